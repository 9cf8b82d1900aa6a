/*
 * Tab item that gives BaseTabItemUi the icon layout; TabConfig creates it for the "icon_style" tab
 * style.
 */
package unnamed;

import android.content.Context;

public class IconTabItemUi extends BaseTabItemUi{
    public IconTabItemUi(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return TabBundleResources.layout.ty_tab_item_icon;
    }
}
