/*
 * Handles module route requests: the target "ka_personal_profile" opens the profile activity, and
 * any other target is ignored. The supplied context is cast to Activity, so a caller routing that
 * target must pass an Activity.
 */
package com.tuya.com.personal_profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.com.personal_profile.activity.KAProfileActivity;

import unnamed.ActivityUtils;
import unnamed.ModuleApp;

public class ProfileApp extends ModuleApp {


    @Override
    public void route(Context context, String target, Bundle bundle, int requestCode) {

        switch (target) {
            case "ka_personal_profile": {
                Intent intent = new Intent(context, KAProfileActivity.class);
                // The requestCode and bundle parameters are not used here; fixed arguments 1 and
                // false go to ActivityUtils instead.
                ActivityUtils.startActivity((Activity) context, intent, 1, false);
                break;
            }
        }
    }

}
