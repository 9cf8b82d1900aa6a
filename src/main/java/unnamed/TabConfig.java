/*
 * Holds process-wide settings and factories for the bottom tab bar, reached through a lazily
 * created singleton. Callers set colors, title resource IDs and icon size, and tab items read them
 * back; TextTabItemUi, for example, builds its title colors from createTextColorList. Icons and
 * item views are resolved in priority order. An explicit map or a style service is used first,
 * then drawables found by name in the app's resources, then built-in defaults.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.Pair;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.api.tab.bar.AbsTabStyleService;
import com.tuya.smart.api.tab.bar.INavBar;
import com.tuya.smart.api.tab.bar.ITabItemUi;

import java.util.Map;

public class TabConfig {
    /**
     * volatile lets the double-checked locking in getInstance publish only a fully constructed
     * instance.
     */
    private static volatile TabConfig INSTANCE;
    private boolean customEnabled = false;

    private TabConfig() {

    }

    public static TabConfig getInstance(){
        // The unlocked first check skips locking once the instance exists; the second check inside
        // the lock stops two threads from each creating one.
        if(INSTANCE == null){
            synchronized (TabConfig.class){
                if(INSTANCE == null){
                    INSTANCE = new TabConfig();
                }
            }
        }
        return INSTANCE;
    }

    //--------------configurations-----------------------------

    private String configFileName = "tab_config.json";

    public String getConfigFileName(){
        return configFileName;
    }

    // normal and selected

    public void setTabColors(int normal, int selected) {
        this.normalColor = normal;
        this.selectedColor = selected;
    }

    /**
     * The first state matches any unselected view and the second a selected one, so each gets
     * exactly its color; both colors are 0, fully transparent, until setTabColors is called.
     */
    public ColorStateList createTextColorList(Context context) {
        int[][] states = new int[][]{
                    {-android.R.attr.state_selected}, // unselected
                    {android.R.attr.state_selected} // selected
            };

            int[] colors = new int[]{
                    normalColor,
                    selectedColor
            };
        return new ColorStateList(states, colors);
    }

    private int normalColor;
    private int selectedColor;


    // tab titles
    private Map<String, Integer> titleResIds;

    public String getDefaultTitle(Context context, String categoryId) {
        // A missing map or category gives an empty title and a debug log rather than an exception.
        if (titleResIds == null || titleResIds.get(categoryId) == null) {
            L.d("TabConfig", "no default title found: " + categoryId);
            return "";
        }

        Integer resId = titleResIds.get(categoryId);
        // The check above guarantees resId is non-null, so unboxing it for getString cannot throw.
        return context.getString(resId);
    }

    public void setTitleResIds(Map<String, Integer> titleResIds) {
        this.titleResIds = titleResIds;
    }

    // icons
    private Map<String, Pair<Integer, Integer>> drawableResIds; // <category, <selected, normal>>

    /**
     * Only stored here for tab items to read through getIconWidth and getIconHeight.
     */
    public void setIconSize(int width, int height) {
        this.iconWidth = width;
        this.iconHeight = height;
    }

    private int iconWidth;
    private int iconHeight;

    public int getIconWidth() {
        return this.iconWidth;
    }

    public int getIconHeight() {
        return this.iconHeight;
    }

    public Drawable getTabDrawable(Context context, String category) {
        if (drawableResIds != null) {
            Pair<Integer, Integer> iconResIds = drawableResIds.get(category);
            // An explicit pair for the category wins; it holds the selected icon first and the
            // normal one second, so the two are swapped into createSelectorDrawable's normal,
            // selected order.
            if (iconResIds != null && iconResIds.first != null && iconResIds.second != null) {
                return SelectorDrawables.createSelectorDrawable(context, iconResIds.second, iconResIds.first); // first: selected, second: normal
            }
        }

        int normalIconResId = 0;
        int selectIconResId = 0;
        int index = -1;
        // Maps the four known names to an index; any other category keeps index -1, matches no
        // case below, leaves both IDs at 0 and so returns null.
        switch (category) {
            case "home":
                index = 0;
                break;
            case "scene":
                index = 1;
                break;
            case "mall":
                index = 2;
                break;
            case "profile":
                index = 3;
                break;
        }
        switch (index) {
            case 0:
                // getIdentifier looks the drawable up by name in the app's own package and returns
                // 0 when no such resource exists.
                normalIconResId = getResourceId(context, "drawable", "tabconfig_ty_nav_home_normal");
                selectIconResId = getResourceId(context, "drawable", "tabconfig_ty_nav_home_selected");
                break;
            case 1:
                normalIconResId = getResourceId(context, "drawable", "tabconfig_ty_nav_scene_normal");
                selectIconResId = getResourceId(context, "drawable", "tabconfig_ty_nav_scene_selected");
                break;
            case 2:
                normalIconResId = getResourceId(context, "drawable", "tabconfig_ty_nav_mall_normal");
                selectIconResId = getResourceId(context, "drawable", "tabconfig_ty_nav_mall_selected");
                break;
            case 3:
                normalIconResId = getResourceId(context, "drawable", "tabconfig_ty_nav_profile_normal");
                selectIconResId = getResourceId(context, "drawable", "tabconfig_ty_nav_profile_selected");
                break;
        }

        // Both icons must exist; if either is missing, no partial selector is built and null is
        // returned.
        if (normalIconResId == 0
                || selectIconResId == 0) {
            L.i("TabConfig", "no cuntom drawable found: " + category);
            return null;
        }
        return SelectorDrawables.createSelectorDrawable(context, normalIconResId, selectIconResId);
    }

    // config
    public boolean isCustomEnabled() {
        return customEnabled;
    }

    // factory

    public INavBar createNavBar() {
        // Prefers the nav bar from a registered tab style service and falls back to DefaultNavBar
        // when the service or its nav bar is absent.
        AbsTabStyleService style = ServiceLocator.getInstance().findService(AbsTabStyleService.class.getName());
        INavBar navBar = style != null ? style.getNavBar() : null;
        return navBar != null ? navBar : new DefaultNavBar();
    }

    /**
     * Kept across calls: once a style service has reported a name, later calls still use it even
     * if no service is found.
     */
    private String styleName;
    public ITabItemUi createTabItemUi(Context context) {
        AbsTabStyleService style = ServiceLocator.getInstance().findService(AbsTabStyleService.class.getName());
        if (style != null) {
            ITabItemUi itemUi = style.getTabItemUi(context);
            // An item UI from the style service wins outright, and the style name is then not
            // read.
            if (itemUi != null) { // use this firstly
                L.i("TabConfig", "get custom tabItemUi: " + itemUi);
                return itemUi;
            }
            styleName = style.getStyleName();
            L.i("TabConfig", "get custom style: " + styleName);
        }

        // Any other or unset style gets the text item; calling equals on the literal also handles
        // a null styleName.
        if ("icon_style".equals(styleName)) {
            return new IconTabItemUi(context);
        }

        return new TextTabItemUi(context);
    }

    private int getResourceId(Context context, String type, String name) {
        try {
            // Exceptions are logged and turned into 0, the same value getIdentifier gives for a
            // missing resource, so callers only need to test for 0.
            return context.getResources().getIdentifier(name, type, context.getPackageName());
        } catch (Exception e) {
            L.e("TuyaTabConfig", "getResId error: " + e);
        }
        return 0;
    }
}
