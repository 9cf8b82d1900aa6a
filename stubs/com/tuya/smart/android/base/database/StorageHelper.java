/* Stand-in for the device-cloud SDK's key-value storage: the app's SharedPreferences. */
package com.tuya.smart.android.base.database;

import android.content.Context;
import android.content.SharedPreferences;

import com.tuya.smart.sdk.TuyaSdk;

public class StorageHelper {
    private static SharedPreferences sp() {
        return TuyaSdk.getApplication().getSharedPreferences("tuya_storage", Context.MODE_PRIVATE);
    }

    public static int getIntValue(String key, int def) {
        return sp().getInt(key, def);
    }

    public static void setIntValue(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static boolean getBooleanValue(String key) {
        return sp().getBoolean(key, false);
    }

    public static void setBooleanValue(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static String getStringValue(String key) {
        return sp().getString(key, null);
    }

    public static void setStringValue(String key, String value) {
        sp().edit().putString(key, value).apply();
    }
}
