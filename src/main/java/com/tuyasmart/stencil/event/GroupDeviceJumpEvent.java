package com.tuyasmart.stencil.event;

import unnamed.DelayedHomeEvent;

/**
 * A group panel to open a moment later.
 */
public interface GroupDeviceJumpEvent {
    /**
     * Named onEvent, not onEventMainThread, so the handler need not run on the main thread.
     */
    void onEvent(DelayedHomeEvent event);
}
