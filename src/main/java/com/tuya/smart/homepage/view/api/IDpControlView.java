package com.tuya.smart.homepage.view.api;

/**
 * Offers a device's or group's switch when its item asks for it, while its screen is resumed.
 */
public interface IDpControlView {
    void onResume();

    void onPause();

    void onDestroy();
}
