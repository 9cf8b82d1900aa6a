package com.tuya.smart.homepage.api;

/**
 * Told by the homepage service: the network came back, rooms changed, or the family's devices
 * changed and the home page must reload.
 */
public interface HomepageServiceListener {
    void onNetChangedUpdateCache();

    void onRoomRelationChanged();

    void onFamilyDevsChanged();
}
