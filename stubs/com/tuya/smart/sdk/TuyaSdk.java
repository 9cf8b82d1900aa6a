/* Stand-in for the device-cloud SDK's init: keeps the app's credentials; the event bus is shared. */
package com.tuya.smart.sdk;

import android.app.Application;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.base.provider.ApiUrlProvider;

import de.greenrobot.event.EventBus;

public class TuyaSdk {
    private static String appKey;
    private static ApiUrlProvider urlProvider;

    /**
     * Ignores appSecret, ttid and sdkConfig; the real SDK needs appSecret for its cloud.
     */
    public static void init(Application application, String appKey, String appSecret, String ttid, String sdkConfig, ApiUrlProvider provider) {
        if (TuyaSmartSdk.getApplication() != application) {
            TuyaSmartSdk.init(application);
        }
        TuyaSdk.appKey = appKey;
        urlProvider = provider;
    }

    public static Application getApplication() {
        return TuyaSmartSdk.getApplication();
    }

    public static EventBus getEventBus() {
        return TuyaSmartSdk.getEventBus();
    }
}
