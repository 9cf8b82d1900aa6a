/*
 * Sets the app's resource locale from a stored language choice by indexing a fixed table of
 * locales.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Applies the language the user chose: 0 follows the system, 1 is Chinese, 2 is English.
 */
public class LanguageManager {
    /**
     * Index 0 holds null; applyLanguage returns before reading it.
     */
    private static final Locale[] LANGUAGES = {null, Locale.SIMPLIFIED_CHINESE, Locale.ENGLISH};

    public static void applyLanguage(Context context, int language) {
        // Out-of-range choices such as 3 or -1 also leave the locale unchanged.
        if (language <= 0 || language >= LANGUAGES.length) {
            return;
        }
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(LANGUAGES[language]);
        // The configuration is changed in place and then pushed back, so resources loaded
        // afterwards use the new locale.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
