/* Stand-in for the device-cloud SDK's home manager: lists and joins homes through the stand-in Cloud and keeps the home-change listeners. */
package com.tuya.smart.home.sdk.cloud;

import com.tuya.smart.home.sdk.api.ITuyaHomeChangeListener;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeManagerApi {

    /** Every home the user belongs to (homeStatus 2) or is invited to (homeStatus 1). */
    public void queryHomeList(ITuyaGetHomeListCallback callback) {
        Cloud.request(CloudApis.HOME_LIST, null, true, new Cloud.Callback() {
            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(Object result) {
                callback.onSuccess((List<HomeBean>) result);
            }

            @Override
            public void onFailure(String code, String message) {
                callback.onError(code, message);
            }
        });
    }

    /** The home with its rooms, devices and groups, as newHomeInstance(homeId).getHomeDetail answers it. */
    public void queryHomeInfo(long homeId, ITuyaHomeResultCallback callback) {
        HomeApi.requestDetail(homeId, callback);
    }

    /** Joins the home whose invite code this is; an unknown code answers onError. */
    public void joinHomeByInviteCode(String inviteCode, IResultCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("inviteCode", inviteCode);
        Cloud.request(CloudApis.HOME_JOIN_BY_CODE, params, true, DeviceApi.answer(callback));
    }

    /** The listener hears, on the main thread, of homes the cloud adds, removes or changes for the user. */
    public void registerTuyaHomeChangeListener(ITuyaHomeChangeListener listener) {
        CloudListeners.addHomeListener(listener);
    }
}
