package com.tuya.smart.api.tab.bar;

import android.content.Context;
import android.view.ViewGroup;

/**
 * The tab bar that holds the tab items' views.
 */
public interface INavBar {
    /**
     * Returns the group that the tab items' content views are added to.
     */
    ViewGroup createView(Context context);
}
