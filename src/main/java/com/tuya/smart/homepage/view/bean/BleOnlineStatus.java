package com.tuya.smart.homepage.view.bean;

/**
 * Whether a Bluetooth device can be reached; devices without Bluetooth are NOT_BLE.
 */
public enum BleOnlineStatus {
    /**
     * HomeItemUIBean starts at NOT_BLE.
     */
    NOT_BLE, BLE_ONLINE, BLE_OFFLINE
}
