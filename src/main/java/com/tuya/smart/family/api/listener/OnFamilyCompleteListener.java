package com.tuya.smart.family.api.listener;

import java.util.List;

/**
 * Told when a family's details were completed or updated.
 */
public interface OnFamilyCompleteListener {
    /**
     * Takes latitude before longitude, the reverse of the lon, lat order of
     * sendFamilyCompleteEvent.
     */
    void onFamilyUpdated(long homeId, String name, double latitude, double longitude, String geoName, List<String> roomNameList);
}
