package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tuya.smart.api.tab.bar.INavBar;

/**
 * The tab bar used when no style service gives one: the items side by side.
 */
public class DefaultNavBar implements INavBar {
    @Override
    public ViewGroup createView(Context context) {
        LinearLayout bar = new LinearLayout(context);
        // HomeActivity adds each item at zero width and weight 1, so horizontal makes them share
        // the width evenly.
        bar.setOrientation(LinearLayout.HORIZONTAL);
        return bar;
    }
}
