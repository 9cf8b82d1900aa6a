package unnamed;

import androidx.core.content.ContextCompat;

/**
 * The app's theme colours, read from the colour resources.
 */
public final class ThemeManager {
    /**
     * Created eagerly; the private constructor keeps this the only instance.
     */
    public static final ThemeManager INSTANCE = new ThemeManager();

    private final ThemeConfig themeConfig = new ThemeConfig();

    private ThemeManager() {
    }

    /**
     * Always the same config object. Its getters cache nothing and read the colour resource again
     * on every call.
     */
    public ThemeConfig getThemeConfig() {
        return themeConfig;
    }

    public static final class ThemeConfig {
        /** The theme's main colour, e.g. for tinted icons. */
        public int getPrimaryColor() {
            // Resolved through the application context from AppContext, not through an activity.
            return ContextCompat.getColor(AppContext.getApplication(), R.color.ty_theme_color_m1);
        }

        /** The colour of the lines between list rows. */
        public int getDividerColor() {
            return ContextCompat.getColor(AppContext.getApplication(), R.color.ty_theme_list_divider);
        }

        /** The background of popups and cards. */
        public int getBackgroundColor() {
            return ContextCompat.getColor(AppContext.getApplication(), R.color.white);
        }
    }
}
