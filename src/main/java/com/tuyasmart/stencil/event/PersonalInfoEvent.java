package com.tuyasmart.stencil.event;

import unnamed.HeadPicEvent;

/**
 * The user's head picture changed.
 */
public interface PersonalInfoEvent {
    /**
     * Handlers refresh the shown head picture from the event.
     */
    void onEvent(HeadPicEvent event);
}
