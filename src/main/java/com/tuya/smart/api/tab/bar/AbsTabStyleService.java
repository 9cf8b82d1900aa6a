package com.tuya.smart.api.tab.bar;

import android.content.Context;

/**
 * Gives the tab bar another look: its own nav bar, its own tab item, or the name of a built-in
 * style ("icon_style"). No module of this program implements it; a null answer keeps the default.
 */
public abstract class AbsTabStyleService {
    public abstract INavBar getNavBar();

    public abstract ITabItemUi getTabItemUi(Context context);

    /**
     * Names a built-in style such as "icon_style" instead of giving views of its own.
     */
    public abstract String getStyleName();
}
