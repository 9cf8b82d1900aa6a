/* Stand-in for the device-cloud SDK's base: holds the application, the event bus, starts the Cloud. */
package com.tuya.smart.android.base;

import android.app.Application;

import com.tuya.smart.home.sdk.cloud.Cloud;

import de.greenrobot.event.EventBus;

public class TuyaSmartSdk {
    private static Application application;

    public static void init(Application app) {
        application = app;
        Cloud.start();
    }

    public static Application getApplication() {
        return application;
    }

    public static EventBus getEventBus() {
        return EventBus.getDefault();
    }
}
