package com.tuya.smart.homepage.view.bean;

/**
 * The home list's layout: few devices, or many.
 */
public enum Style {
    /**
     * HomeProperty starts at TYPE_FEW.
     */
    TYPE_FEW, TYPE_MULTI
}
