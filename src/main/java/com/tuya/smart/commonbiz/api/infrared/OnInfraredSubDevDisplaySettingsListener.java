package com.tuya.smart.commonbiz.api.infrared;

/**
 * Told when an infrared gateway's sub-device display setting changes (a(home, gw, shown)) or is
 * removed (a(home, gw)).
 */
public interface OnInfraredSubDevDisplaySettingsListener {
    void a(Long homeId, String gwId, Boolean shown);

    void a(Long homeId, String gwId);
}
