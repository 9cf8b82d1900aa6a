package com.tuya.smart.homepage.device.list.base;

/**
 * The home page's pull-to-refresh state.
 */
public interface IPullView {
    /** Whether a reload is under way. */
    boolean isRefreshing();
}
