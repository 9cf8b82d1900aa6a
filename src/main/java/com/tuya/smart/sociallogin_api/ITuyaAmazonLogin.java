package com.tuya.smart.sociallogin_api;

import android.app.Activity;

/**
 * Amazon account linking of a family. A sign-in service that this
 * program does not include.
 */
public interface ITuyaAmazonLogin {
    void bindFamily(Activity activity, long homeId);
}
