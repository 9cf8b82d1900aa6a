package com.tuya.smart.api.tab.bar;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * One item of the tab bar: an icon and a title.
 */
public interface ITabItemUi {
    View getContentView();

    void setTitle(CharSequence title);

    /**
     * A ColorStateList lets the title colour follow the item's selected or pressed state.
     */
    void setTitleColor(ColorStateList colors);

    void setIconDrawable(Drawable drawable);
}
