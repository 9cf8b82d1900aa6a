package com.tuya.smart.homepage.view.bean;

/**
 * One entry of a home page list: a device, a group, a category card or a tip.
 */
public interface IHomeUIItem {
}
