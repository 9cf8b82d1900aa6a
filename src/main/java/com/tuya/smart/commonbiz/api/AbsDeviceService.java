package com.tuya.smart.commonbiz.api;

import com.tuya.smart.commonbiz.api.infrared.InfraredSubDevDisplaySettings;
import com.tuya.smart.sdk.api.IResultCallback;

/**
 * The devices of the current family: their listeners and the DP commands sent to them.
 */
public abstract class AbsDeviceService {

    /**
     * A listener stays registered until it is removed, so a screen that adds one should remove it
     * when it goes.
     */
    public abstract void addDeviceServiceListener(OnDeviceServiceListener listener);

    public abstract void removeDeviceServiceListener(OnDeviceServiceListener listener);

    /** Forgets the device states reported for the family that is left. */
    public abstract void clearDeviceCache();

    /**
     * Listeners of these settings hear of changed and removed sub-device display settings.
     */
    public abstract InfraredSubDevDisplaySettings getInfraredSettings();

    /** Sends DPs (a JSON object) to a device. */
    public abstract void publishDps(String devId, String dps, IResultCallback callback);

    /** Sends DPs to each device of a group. */
    public abstract void publishDps(long groupId, String dps, IResultCallback callback);

    public abstract void onDestroy();
}
