package com.tuya.smart.uispec.list.bean;

/**
 * A row of a settings list; the delegate that is for its bean shows it.
 */
public interface IUIItemBean {
}
