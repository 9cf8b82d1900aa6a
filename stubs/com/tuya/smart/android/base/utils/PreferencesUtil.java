/* Stand-in for the device-cloud SDK's preferences helper: the app's SharedPreferences. */
package com.tuya.smart.android.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.tuya.smart.sdk.TuyaSdk;

public class PreferencesUtil {
    private static SharedPreferences sp() {
        return TuyaSdk.getApplication().getSharedPreferences("tuya_preferences", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void set(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }
}
