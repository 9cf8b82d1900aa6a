/* Stand-in for the device-cloud SDK's push channel: the listeners the app added, told of homes and DPs that the cloud changed. */
package com.tuya.smart.home.sdk.cloud;

import com.tuya.smart.home.sdk.api.ITuyaHomeChangeListener;
import com.tuya.smart.sdk.api.IDevListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Every report runs on the main thread, after the callback of the call that caused it (Cloud.afterAnswer). */
final class CloudListeners {
    private static final List<ITuyaHomeChangeListener> HOME_LISTENERS = new CopyOnWriteArrayList<>();
    private static final List<IDevListener> DP_LISTENERS = new CopyOnWriteArrayList<>();

    private CloudListeners() {
    }

    /** A new start of the SDK drops the listeners of the one before. */
    static void clear() {
        HOME_LISTENERS.clear();
        DP_LISTENERS.clear();
    }

    static void addHomeListener(ITuyaHomeChangeListener listener) {
        if (listener != null && !HOME_LISTENERS.contains(listener)) {
            HOME_LISTENERS.add(listener);
        }
    }

    static void addDpListener(IDevListener listener) {
        if (listener != null && !DP_LISTENERS.contains(listener)) {
            DP_LISTENERS.add(listener);
        }
    }

    /** Reported after the current call's answer. */
    static void homeAdded(long homeId) {
        Cloud.afterAnswer(() -> {
            for (ITuyaHomeChangeListener listener : HOME_LISTENERS) {
                listener.onHomeAdded(homeId);
            }
        });
    }

    static void homeRemoved(long homeId) {
        Cloud.afterAnswer(() -> homeRemovedNow(homeId));
    }

    static void homeRemovedNow(long homeId) {
        for (ITuyaHomeChangeListener listener : HOME_LISTENERS) {
            listener.onHomeRemoved(homeId);
        }
    }

    static void homeInfoChanged(long homeId) {
        Cloud.afterAnswer(() -> {
            for (ITuyaHomeChangeListener listener : HOME_LISTENERS) {
                listener.onHomeInfoChanged(homeId);
            }
        });
    }

    static void dpUpdated(String devId, String dpsJson) {
        Cloud.afterAnswer(() -> {
            for (IDevListener listener : DP_LISTENERS) {
                listener.onDpUpdate(devId, dpsJson);
            }
        });
    }
}
