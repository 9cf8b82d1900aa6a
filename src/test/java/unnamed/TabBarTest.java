package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Pair;
import android.widget.TextView;

import com.tuya.smart.api.tab.bar.AbsTabStyleService;
import com.tuya.smart.api.tab.bar.INavBar;
import com.tuya.smart.api.tab.bar.ITabItemUi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TabBarTest {

    /** A style service that answers what it was made with. */
    private static AbsTabStyleService style(INavBar navBar, ITabItemUi itemUi, String styleName) {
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

    private static int shown(Drawable tab, boolean selected) {
        tab.setState(selected ? new int[]{android.R.attr.state_selected} : new int[0]);
        return shadowOf(tab.getCurrent()).getCreatedFromResId();
    }

    @Test
    public void textTabColoursItsTitleBySelectionAndTakesTheDefaultTitleAndIcon() {
        Context context = RuntimeEnvironment.getApplication();
        TabConfig config = TabConfig.getInstance();
        config.setTabColors(Color.GRAY, Color.BLUE);
        config.setTitleResIds(Collections.singletonMap("scene", R.string.ka_personal_scenes));
        TextTabItemUi tab = new TextTabItemUi(context);
        tab.setTitle(config.getDefaultTitle(context, "scene"));
        tab.setIconDrawable(config.getTabDrawable(context, "scene"));

        TextView title = tab.getContentView().findViewById(R.id.tab_item_title);
        assertEquals("Scenes", title.getText().toString());
        assertEquals(Color.GRAY, title.getCurrentTextColor());
        tab.getContentView().setSelected(true);
        assertEquals(Color.BLUE, title.getCurrentTextColor());
        assertEquals("", config.getDefaultTitle(context, "mall"));
        config.setTitleResIds(null);
        assertEquals("", config.getDefaultTitle(context, "scene"));
    }

    @Test
    public void tabDrawableTakesTheRegisteredPairThenThePlaceholderByNameAndNullForAnUnknownTab() {
        Context context = RuntimeEnvironment.getApplication();
        TabConfig config = TabConfig.getInstance();
        config.setDrawableResIds(null);
        String[] tabs = {"home", "scene", "mall", "profile"};
        int[][] placeholders = {
                {R.drawable.tabconfig_ty_nav_home_normal, R.drawable.tabconfig_ty_nav_home_selected},
                {R.drawable.tabconfig_ty_nav_scene_normal, R.drawable.tabconfig_ty_nav_scene_selected},
                {R.drawable.tabconfig_ty_nav_mall_normal, R.drawable.tabconfig_ty_nav_mall_selected},
                {R.drawable.tabconfig_ty_nav_profile_normal, R.drawable.tabconfig_ty_nav_profile_selected}};
        for (int i = 0; i < tabs.length; i++) {
            Drawable tab = config.getTabDrawable(context, tabs[i]);
            assertEquals(tabs[i], placeholders[i][0], shown(tab, false));
            assertEquals(tabs[i], placeholders[i][1], shown(tab, true));
        }
        assertNull(config.getTabDrawable(context, "devices"));

        // a registered pair is <selected, normal> and wins over the name; a half pair does not count
        Map<String, Pair<Integer, Integer>> pairs = new HashMap<>();
        pairs.put("home", new Pair<>(R.drawable.tabconfig_ty_nav_mall_selected, R.drawable.tabconfig_ty_nav_mall_normal));
        pairs.put("scene", new Pair<>(R.drawable.tabconfig_ty_nav_mall_selected, null));
        pairs.put("devices", new Pair<>(R.drawable.tabconfig_ty_nav_profile_selected, R.drawable.tabconfig_ty_nav_profile_normal));
        config.setDrawableResIds(pairs);
        Drawable home = config.getTabDrawable(context, "home");
        assertEquals(R.drawable.tabconfig_ty_nav_mall_normal, shown(home, false));
        assertEquals(R.drawable.tabconfig_ty_nav_mall_selected, shown(home, true));
        assertEquals(R.drawable.tabconfig_ty_nav_scene_selected, shown(config.getTabDrawable(context, "scene"), true));
        assertEquals(R.drawable.tabconfig_ty_nav_profile_selected, shown(config.getTabDrawable(context, "devices"), true));
        config.setDrawableResIds(null);
    }

    @Test
    public void navBarAndTabItemComeFromTheStyleServiceBeforeTheDefaults() {
        Context context = RuntimeEnvironment.getApplication();
        TabConfig config = TabConfig.getInstance();
        String name = AbsTabStyleService.class.getName();
        assertTrue(config.createNavBar() instanceof DefaultNavBar);
        assertTrue(config.createTabItemUi(context) instanceof TextTabItemUi);

        ServiceLocator.getInstance().registerService(name, style(null, null, "icon_style"));
        assertTrue(config.createNavBar() instanceof DefaultNavBar);
        assertTrue(config.createTabItemUi(context) instanceof IconTabItemUi);

        INavBar navBar = new DefaultNavBar();
        ITabItemUi itemUi = new TextTabItemUi(context);
        ServiceLocator.getInstance().registerService(name, style(navBar, itemUi, "icon_style"));
        assertSame(navBar, config.createNavBar());
        assertSame(itemUi, config.createTabItemUi(context));

        ServiceLocator.getInstance().registerService(name, style(null, null, "other_style"));
        assertTrue(config.createTabItemUi(context) instanceof TextTabItemUi);
    }

    @Test
    public void pageKeysMapToTheirTabTags() {
        assertEquals("ty_device", PageTagMapper.toPageTag("devList"));
        assertEquals("ty_device", PageTagMapper.toPageTag("panel"));
        assertEquals("ty_personal", PageTagMapper.toPageTag("profiles"));
        assertEquals("ty_scene", PageTagMapper.toPageTag("smartScene"));
        assertEquals("mall", PageTagMapper.toPageTag("oem_mall_index"));
        assertEquals("", PageTagMapper.toPageTag("unknown"));
    }
}
