package com.tuya.smart.homepage.bean;

import com.tuya.smart.homepage.view.bean.IHomeUIItem;

/**
 * The row that leads to the shared devices.
 */
public class HomeUIShareTip implements IHomeUIItem {
}
