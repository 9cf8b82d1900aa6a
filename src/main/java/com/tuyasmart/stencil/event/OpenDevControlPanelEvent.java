package com.tuyasmart.stencil.event;

import unnamed.GoPanelEvent;

/**
 * A device panel to open, with a tip.
 */
public interface OpenDevControlPanelEvent {
    /**
     * Handlers open the panel and show the tip; the name asks for main-thread delivery.
     */
    void onEventMainThread(GoPanelEvent event);
}
