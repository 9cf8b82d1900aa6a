/* Stand-in for the device-cloud SDK's request base: sends ApiParams to the stand-in Cloud and maps the answer. */
package com.tuya.smart.android.network;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.cloud.Cloud;

import java.util.ArrayList;

public class Business {
    private volatile boolean destroyed;

    public interface ResultListener<T> {
        void onFailure(BusinessResponse response, T result, String apiName);

        void onSuccess(BusinessResponse response, T result, String apiName);
    }

    protected <T> void asyncRequest(ApiParams params, Class<T> type, ResultListener<T> listener) {
        final String api = params.getApiName();
        Cloud.request(api, params.getPostData(), params.isSessionRequire(), new Cloud.Callback() {
            @Override
            public void onSuccess(Object result) {
                if (!destroyed) {
                    listener.onSuccess(new BusinessResponse(true, null, null), convert(result, type), api);
                }
            }

            @Override
            public void onFailure(String code, String message) {
                if (!destroyed) {
                    listener.onFailure(new BusinessResponse(false, code, message), null, api);
                }
            }
        });
    }

    /** Like asyncRequest for an API that answers a list: each element is converted to the type. */
    protected <T> void asyncArrayList(ApiParams params, Class<T> type, ResultListener<ArrayList<T>> listener) {
        final String api = params.getApiName();
        Cloud.request(api, params.getPostData(), params.isSessionRequire(), new Cloud.Callback() {
            @Override
            public void onSuccess(Object result) {
                if (!destroyed) {
                    ArrayList<T> list = result == null ? null : new ArrayList<>(JSON.parseArray(JSON.toJSONString(result), type));
                    listener.onSuccess(new BusinessResponse(true, null, null), list, api);
                }
            }

            @Override
            public void onFailure(String code, String message) {
                if (!destroyed) {
                    listener.onFailure(new BusinessResponse(false, code, message), null, api);
                }
            }
        });
    }

    private static <T> T convert(Object result, Class<T> type) {
        if (result == null || type.isInstance(result)) {
            return type.cast(result);
        }
        return JSON.parseObject(JSON.toJSONString(result), type);
    }

    /** Answers that arrive after this are dropped. */
    public void onDestroy() {
        destroyed = true;
    }
}
