package com.tuya.smart.api.start;

import com.tuya.smart.home.sdk.TuyaHomeSdk;

/**
 * The launcher's agent in the application: what the launch led to. A launch with a signed-in user
 * goes on to the user's features (the mall); one without goes to sign-in first.
 */
public class LauncherApplicationAgent {
    private static final LauncherApplicationAgent INSTANCE = new LauncherApplicationAgent();

    public static LauncherApplicationAgent getInstance() {
        return INSTANCE;
    }

    /** Whether the app runs with a signed-in user. */
    public boolean isLogin() {
        // Asks the SDK's user instance on each call, so a sign-in or sign-out shows at the next
        // call.
        return TuyaHomeSdk.getUserInstance().isLogin();
    }
}
