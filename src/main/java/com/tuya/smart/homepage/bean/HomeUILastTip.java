package com.tuya.smart.homepage.bean;

import com.tuya.smart.homepage.view.bean.IHomeUIItem;

/**
 * The last row of the home list.
 */
public class HomeUILastTip implements IHomeUIItem {
}
