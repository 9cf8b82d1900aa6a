/* Stand-in for the device-cloud SDK's logger: writes to android.util.Log while the switch is on. */
package com.tuya.smart.android.common.utils;

import android.util.Log;

public class L {
    private static boolean enabled = true;

    public static void setLogSwitcher(boolean on) {
        enabled = on;
    }

    public static void d(String tag, String msg) {
        if (enabled) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (enabled) Log.i(tag, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        if (enabled) Log.v(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void logInLocal(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    /** The SDK would upload this line to its log server; here it is only logged. */
    public static void logServer(String event, String data) {
        Log.i("logServer", event + " " + data);
    }
}
