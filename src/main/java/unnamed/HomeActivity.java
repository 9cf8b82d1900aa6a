/*
 * Hosts the home page fragment above a tab bar that TabConfig builds, with one equal-width item
 * each for home, scene and profile. Only the home item is marked selected. Tapping scene or
 * profile dispatches the sceneList or ka_personal_profile route through EventDispatcher, while
 * tapping home does nothing.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tuya.smart.api.tab.bar.ITabItemUi;

/**
 * The launcher: hosts the home page above the tab bar; the scene and profile tabs dispatch their
 * routes.
 */
public class HomeActivity extends BaseActivity {
    private static final String[] TABS = {"home", "scene", "profile"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // On recreation the fragment manager restores the existing fragment, so adding it only on
        // a fresh start avoids a second home page stacked in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_home, new HomePageFragment()).commit();
        }
        TabConfig config = TabConfig.getInstance();
        ViewGroup bar = config.createNavBar().createView(this);
        ((ViewGroup) findViewById(R.id.fl_tab_bar)).addView(bar);
        for (String tab : TABS) {
            ITabItemUi item = config.createTabItemUi(this);
            item.setTitle(config.getDefaultTitle(this, tab));
            item.setIconDrawable(config.getTabDrawable(this, tab));
            View view = item.getContentView();
            // Selection is set once here; taps never change it, so home stays the only selected
            // item.
            view.setSelected("home".equals(tab));
            view.setOnClickListener(v -> openTab(tab));
            // A width of 0 with weight 1 splits the bar evenly, giving each of the three items a
            // third of the width.
            bar.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /**
     * Home has no branch, so its tab opens nothing; the other two leave this screen as it is and
     * hand the route to the module registered for it.
     */
    private void openTab(String tab) {
        if ("scene".equals(tab)) {
            EventDispatcher.dispatch(EventDispatcher.buildEvent(this, "sceneList"));
        } else if ("profile".equals(tab)) {
            EventDispatcher.dispatch(EventDispatcher.buildEvent(this, "ka_personal_profile"));
        }
    }

    @Override
    public String getPageName() {
        return "HomeActivity";
    }
}
