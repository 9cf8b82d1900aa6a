package com.tuya.smart.homepage.view.bean;

/**
 * A list entry that stands for a device or a group.
 */
public interface IDevUIBean extends IHomeUIItem {
    /**
     * For HomeItemUIBean this is "dev-" + the device id, or the group id.
     */
    String getId();
}
