package com.tuya.smart.commonbiz.api.infrared;

import java.util.ArrayList;
import java.util.List;

/**
 * The per-home display settings of infrared gateways' sub-devices and their listeners.
 */
public class InfraredSubDevDisplaySettings {
    /**
     * An ArrayList keeps duplicates, so a listener added twice is told twice and one remove drops
     * only one of them.
     */
    private final List<OnInfraredSubDevDisplaySettingsListener> listeners = new ArrayList<>();

    public void addListener(OnInfraredSubDevDisplaySettingsListener listener) {
        listeners.add(listener);
    }

    public void removeListener(OnInfraredSubDevDisplaySettingsListener listener) {
        listeners.remove(listener);
    }

    /** Forgets a removed gateway's setting and tells the listeners. */
    public void removeSetting(long homeId, String gwId) {
        // Iterates a copy, so a listener may remove itself during the callback without a
        // ConcurrentModificationException.
        for (OnInfraredSubDevDisplaySettingsListener listener : new ArrayList<>(listeners)) {
            listener.onDisplaySettingsRemoved(homeId, gwId);
        }
    }
}
