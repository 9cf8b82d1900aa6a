package unnamed;

import androidx.core.content.ContextCompat;

/**
 * The app's theme colours, read from the colour resources.
 */
public final class ThemeManager {
    public static final ThemeManager INSTANCE = new ThemeManager();

    private final ThemeConfig themeConfig = new ThemeConfig();

    private ThemeManager() {
    }

    public ThemeConfig getThemeConfig() {
        return themeConfig;
    }

    public static final class ThemeConfig {
        /** The theme's main colour, e.g. for tinted icons. */
        public int getPrimaryColor() {
            return ContextCompat.getColor(AppContext.getApplication(), R.color.ty_theme_color_m1);
        }
    }
}
