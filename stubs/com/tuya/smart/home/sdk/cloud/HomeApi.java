/* Stand-in for the device-cloud SDK's one-home handle (newHomeInstance): reads and updates that home through the stand-in Cloud. */
package com.tuya.smart.home.sdk.cloud;

import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeApi {
    private final long homeId;

    public HomeApi(long homeId) {
        this.homeId = homeId;
    }

    /** The home with its rooms, devices, groups and shared devices and groups; an unknown home answers onError. */
    public void getHomeDetail(ITuyaHomeResultCallback callback) {
        requestDetail(homeId, callback);
    }

    /**
     * Sets name, place and address; room names the home does not have yet become new rooms
     * (existing rooms stay). Only an admin may; others get onError.
     */
    public void updateHome(String name, double lon, double lat, String geoName, List<String> rooms, boolean storedWiFi,
                           IResultCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("homeId", homeId);
        params.put("name", name);
        params.put("lon", lon);
        params.put("lat", lat);
        params.put("geoName", geoName);
        params.put("rooms", rooms == null ? null : new ArrayList<>(rooms));
        Cloud.request(CloudApis.HOME_UPDATE, params, true, DeviceApi.answer(callback));
    }

    static void requestDetail(long homeId, ITuyaHomeResultCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("homeId", homeId);
        Cloud.request(CloudApis.HOME_DETAIL, params, true, new Cloud.Callback() {
            @Override
            public void onSuccess(Object result) {
                callback.onSuccess((HomeBean) result);
            }

            @Override
            public void onFailure(String code, String message) {
                callback.onError(code, message);
            }
        });
    }
}
