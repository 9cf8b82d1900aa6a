/* Stand-in for the device-cloud SDK's config hook: where the SDK reads its settings. */
package com.tuya.smart.android.network.api;

public interface IHomeSdkConfig {
    String valueString(String key, String defValue);

    boolean valueBoolean(String key, boolean defValue);

    int valueInteger(String key, int defValue);
}
