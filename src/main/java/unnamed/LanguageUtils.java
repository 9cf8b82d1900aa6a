package unnamed;

import android.content.Context;

import com.tuya.smart.android.base.database.StorageHelper;

import java.util.Locale;

/**
 * Whether the app's language changed since the last check; the current one is kept for the next.
 */
public class LanguageUtils {
    private static final String KEY_LANGUAGE = "app_language";

    public static boolean isLanguageChanged(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        String current = locale.toString();
        // Null on the first check, which counts as no change.
        String last = StorageHelper.getStringValue(KEY_LANGUAGE);
        // Saved before comparing: zh_CN then en_US gives true, and a second en_US check gives
        // false.
        StorageHelper.setStringValue(KEY_LANGUAGE, current);
        return last != null && !last.equals(current);
    }
}
