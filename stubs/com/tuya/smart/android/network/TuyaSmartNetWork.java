/* Stand-in for the device-cloud SDK's network layer: its settings and a real OkHttpClient. */
package com.tuya.smart.android.network;

import com.tuya.smart.android.network.api.IHomeSdkConfig;

import okhttp3.OkHttpClient;

public class TuyaSmartNetWork {
    public static boolean mSdk;
    public static String envTag;
    public static boolean mPacketCaptureEnabled;
    private static IHomeSdkConfig homeSdkConfig;
    private static OkHttpClient client;

    public static void setHomeSdkConfig(IHomeSdkConfig config) {
        homeSdkConfig = config;
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
