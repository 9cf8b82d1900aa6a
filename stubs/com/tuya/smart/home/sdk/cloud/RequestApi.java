/* Stand-in for the device-cloud SDK's generic API request: sends an API name and params to the stand-in Cloud and answers fastjson JSON. */
package com.tuya.smart.home.sdk.cloud;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.sdk.api.IRequestCallback;

import java.util.HashMap;
import java.util.Map;

public class RequestApi {

    /**
     * Reaches the same Cloud handler as Business.asyncRequest for the API name (the version is not
     * looked at). An object answer arrives as a JSONObject, a list as a JSONArray, other values as
     * they are; an unknown API answers onFailure("API_NOT_FOUND", ...).
     */
    public void requestWithApiName(String apiName, String version, Map<String, Object> params, IRequestCallback callback) {
        Map<String, Object> sent = params == null ? new HashMap<>() : new HashMap<>(params);
        Cloud.request(apiName, sent, true, new Cloud.Callback() {
            @Override
            public void onSuccess(Object result) {
                callback.onSuccess(result == null ? null : JSON.toJSON(result));
            }

            @Override
            public void onFailure(String code, String message) {
                callback.onFailure(code, message);
            }
        });
    }
}
