/*
 * Checks the bottom tab bar of HomeActivity and how TabConfig picks the nav bar and the tab item
 * UI. One test starts HomeActivity as the launcher does and reads the three tabs inside
 * fl_tab_bar. It checks their titles, their colors, their icons for the selected first tab against
 * the others, and which activity each click starts. Another test registers AbsTabStyleService
 * implementations in the ServiceLocator singleton, and the @After hook removes the entry by
 * reflection, since a registration would otherwise outlive the test. Two more tests cover tab
 * drawables and the mapping from page keys to tab tags.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.com.personal_profile.activity.KAProfileActivity;
import com.tuya.smart.api.tab.bar.AbsTabStyleService;
import com.tuya.smart.api.tab.bar.INavBar;
import com.tuya.smart.api.tab.bar.ITabItemUi;
import com.tuya.smart.scene.ui.kascene.activity.KAHouseSceneActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TabBarTest {

    @After
    public void unregisterTheStyleService() {
        Screens.unregisterService(AbsTabStyleService.class.getName());
    }

    /** A style service that answers what it was made with. */
    private static AbsTabStyleService style(INavBar navBar, ITabItemUi itemUi, String styleName) {
        // Each method returns exactly what was passed in, so a test can supply null or a chosen
        // object for each part.
        return new AbsTabStyleService() {
            @Override
            public INavBar getNavBar() {
                return navBar;
            }

            @Override
            public ITabItemUi getTabItemUi(Context context) {
                return itemUi;
            }

            @Override
            public String getStyleName() {
                return styleName;
            }
        };
    }

    @Test
    public void launcherTabBarShowsTheTabsAndOpensTheSceneAndProfileScreens() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), HomeActivity.class.getName());
        Activity home = Screens.start(launcher);
        // The tab views are the children of the first child of fl_tab_bar, one per tab in display
        // order.
        ViewGroup bar = (ViewGroup) ((ViewGroup) home.findViewById(R.id.fl_tab_bar)).getChildAt(0);
        assertEquals(3, bar.getChildCount());
        String[] titles = {"Home", "Scenes", "Profile"};
        int[][] icons = {
                {R.drawable.tabconfig_ty_nav_home_normal, R.drawable.tabconfig_ty_nav_home_selected},
                {R.drawable.tabconfig_ty_nav_scene_normal, R.drawable.tabconfig_ty_nav_scene_selected},
                {R.drawable.tabconfig_ty_nav_profile_normal, R.drawable.tabconfig_ty_nav_profile_selected}};
        for (int i = 0; i < titles.length; i++) {
            TextView title = bar.getChildAt(i).findViewById(R.id.tab_item_title);
            Drawable icon = ((ImageView) bar.getChildAt(i).findViewById(R.id.tab_item_icon)).getDrawable();
            assertEquals(titles[i], title.getText().toString());
            // Only tab 0 starts selected: it uses the theme color ty_theme_color_m1, and the other
            // tabs use homepage_text_secondary.
            assertEquals(home.getColor(i == 0 ? R.color.ty_theme_color_m1 : R.color.homepage_text_secondary),
                    title.getCurrentTextColor());
            // Column 1 holds the selected icon and is used only for tab 0. getCurrent takes the
            // drawable actually shown, in case the icon is a container, and its shadow gives the
            // resource it was created from.
            assertEquals(icons[i][i == 0 ? 1 : 0], shadowOf(icon.getCurrent()).getCreatedFromResId());
        }

        bar.getChildAt(1).performClick();
        assertEquals(KAHouseSceneActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        bar.getChildAt(2).performClick();
        assertEquals(KAProfileActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Tab 0 is the screen already showing, so clicking it starts no activity.
        bar.getChildAt(0).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void tabDrawableIsNullForAnUnknownTabOrAMissingPlaceholder() {
        Context context = RuntimeEnvironment.getApplication();
        // Both "devices" and "mall" give null rather than a drawable.
        assertNull(TabConfig.getInstance().getTabDrawable(context, "devices"));
        assertNull(TabConfig.getInstance().getTabDrawable(context, "mall"));
    }

    @Test
    public void navBarAndTabItemComeFromTheStyleServiceBeforeTheDefaults() {
        Context context = RuntimeEnvironment.getApplication();
        TabConfig config = TabConfig.getInstance();
        String name = AbsTabStyleService.class.getName();
        // With no style service registered, both parts come from the defaults.
        assertTrue(config.createNavBar() instanceof DefaultNavBar);
        assertTrue(config.createTabItemUi(context) instanceof TextTabItemUi);

        // A service that returns null still leaves DefaultNavBar as the nav bar, but its style
        // name "icon_style" switches the item UI to IconTabItemUi.
        ServiceLocator.getInstance().registerService(name, style(null, null, "icon_style"));
        assertTrue(config.createNavBar() instanceof DefaultNavBar);
        assertTrue(config.createTabItemUi(context) instanceof IconTabItemUi);

        INavBar navBar = new DefaultNavBar();
        ITabItemUi itemUi = new TextTabItemUi(context);
        // Registering under the same name replaces the earlier service. Non-null parts from the
        // service are returned as the same objects, ahead of any default.
        ServiceLocator.getInstance().registerService(name, style(navBar, itemUi, "icon_style"));
        assertSame(navBar, config.createNavBar());
        assertSame(itemUi, config.createTabItemUi(context));

        // With another style name and a null item UI, the text item UI comes back.
        ServiceLocator.getInstance().registerService(name, style(null, null, "other_style"));
        assertTrue(config.createTabItemUi(context) instanceof TextTabItemUi);
    }

    @Test
    public void pageKeysMapToTheirTabTags() {
        assertEquals("ty_device", PageTagMapper.toPageTag("devList"));
        // Two different keys, "devList" and "panel", share the ty_device tag.
        assertEquals("ty_device", PageTagMapper.toPageTag("panel"));
        assertEquals("ty_personal", PageTagMapper.toPageTag("profiles"));
        assertEquals("ty_scene", PageTagMapper.toPageTag("smartScene"));
        assertEquals("mall", PageTagMapper.toPageTag("oem_mall_index"));
        // An unknown key gives an empty string, not null.
        assertEquals("", PageTagMapper.toPageTag("unknown"));
    }
}
