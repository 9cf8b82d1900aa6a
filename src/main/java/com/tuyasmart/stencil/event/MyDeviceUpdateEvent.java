package com.tuyasmart.stencil.event;

import unnamed.HomeRefreshEvent;

/**
 * The home's devices changed and the cache must be reloaded.
 */
public interface MyDeviceUpdateEvent {
    /**
     * Handlers reload the device cache; the name asks for main-thread delivery.
     */
    void onEventMainThread(HomeRefreshEvent event);
}
