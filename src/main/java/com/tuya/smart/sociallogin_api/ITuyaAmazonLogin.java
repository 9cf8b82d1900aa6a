package com.tuya.smart.sociallogin_api;

import android.app.Activity;

/**
 * Amazon account linking: a(activity, homeId) links the family. A sign-in service that this
 * program does not include.
 */
public interface ITuyaAmazonLogin {
    void a(Activity activity, long homeId);
}
