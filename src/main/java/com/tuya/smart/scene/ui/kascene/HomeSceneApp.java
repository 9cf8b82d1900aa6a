/*
 * Maps route names to activity classes and opens the matching activity, passing the given bundle
 * as the intent's extras. Only "sceneList" is registered; it opens KAHouseSceneActivity. An empty
 * or unregistered route does nothing. invokeEvent only hands off to ModuleApp.
 */
package com.tuya.smart.scene.ui.kascene;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.scene.ui.kascene.activity.KAHouseSceneActivity;

import java.util.HashMap;
import java.util.Map;

import unnamed.ModuleApp;

public class HomeSceneApp extends ModuleApp {
    private static final String TAG = HomeSceneApp.class.getSimpleName();

    private static Map<String, Class> routes = new HashMap<>();

    static {
        routes.put("sceneList", KAHouseSceneActivity.class);
    }

    @Override
    public void route(Context context, String route, Bundle bundle, int requestCode) {
        if (TextUtils.isEmpty(route)) {
            return;
        }
        Class clazz = routes.get(route);
        if (clazz != null) {
            Intent intent = new Intent(context, clazz);
            intent.putExtras(bundle);
            // A result is requested only when the request code is positive and the context is an
            // Activity, since only an Activity can receive one; any other case starts the activity
            // plainly.
            if (requestCode > 0 && context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        }
    }

    @Override
    public void invokeEvent(String event, Bundle bundle) {
        super.invokeEvent(event, bundle);
    }
}
