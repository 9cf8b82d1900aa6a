/* Stand-in for the device-cloud SDK's phone helper: a device id kept in the app's preferences. */
package com.tuya.smart.android.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PhoneUtil {
    public static synchronized String getDeviceID(Context context) {
        SharedPreferences sp = context.getSharedPreferences("tuya_device", Context.MODE_PRIVATE);
        String id = sp.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("device_id", id).apply();
        }
        return id;
    }
}
