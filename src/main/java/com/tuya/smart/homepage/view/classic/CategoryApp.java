/*
 * Module router that maps three path strings to the home page list screens and starts the matching
 * activity; any other path does nothing. Only the device list path copies the caller's bundle into
 * the intent, and that screen reads its category and room from it. The other two paths ignore the
 * bundle.
 */
package com.tuya.smart.homepage.view.classic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.homepage.view.classic.kahomepage.activity.KACategoryListActivity;
import com.tuya.smart.homepage.view.classic.kahomepage.activity.KADeviceListActivity;
import com.tuya.smart.homepage.view.classic.kahomepage.activity.KASharedDeviceListActivity;

import unnamed.ActivityUtils;
import unnamed.ModuleApp;

public class CategoryApp extends ModuleApp{
    @Override
    public void route(Context context, String urlPath, Bundle bundle, int requestCode) {
        switch (urlPath){
            case "ka_activity_device_list":{
                Intent intent = new Intent(context, KADeviceListActivity.class);
                intent.putExtras(bundle);
                // The context is cast to Activity, so routing from a context that is not an
                // activity throws ClassCastException.
                ActivityUtils.startActivity((Activity) context, intent, 1, false);
                break;
            }
            case "ka_activity_shared_device_list":{
                Intent intent = new Intent(context, KASharedDeviceListActivity.class);
                ActivityUtils.startActivity((Activity) context, intent, 1, false);
                break;
            }
            case "ka_activity_category_list":{
                Intent intent = new Intent(context, KACategoryListActivity.class);
                ActivityUtils.startActivity((Activity) context, intent, 1, false);
                break;
            }
        }
    }
}
