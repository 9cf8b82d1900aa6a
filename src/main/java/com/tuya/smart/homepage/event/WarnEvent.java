package com.tuya.smart.homepage.event;

import unnamed.RefreshEvent;

/**
 * Receives the device warnings that ask the home page to refresh.
 */
public interface WarnEvent {
    /**
     * Called once for each warning event that asks for a refresh.
     */
    void onEvent(RefreshEvent event);
}
