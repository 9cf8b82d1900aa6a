/*
 * Default text-style tab item whose title colors come from TabConfig's normal and selected colors
 * at construction.
 */
package unnamed;

import android.content.Context;

public class TextTabItemUi extends BaseTabItemUi{
    public TextTabItemUi(Context context) {
        super(context);
        // set default color
        setTitleColor(TabConfig.getInstance().createTextColorList(context));
    }
}
