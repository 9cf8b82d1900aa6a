package com.tuya.smart.homepage.bean;

import com.tuya.smart.homepage.view.bean.IHomeUIItem;

/**
 * The home list has no device: the add-device prompt.
 */
public class HomeUIEmpty implements IHomeUIItem {
}
