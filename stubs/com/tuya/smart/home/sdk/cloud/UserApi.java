/* Stand-in for the device-cloud SDK's user manager: the signed-in user kept by the stand-in Cloud. */
package com.tuya.smart.home.sdk.cloud;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.user.api.IQurryDomainCallback;
import com.tuya.smart.android.user.bean.User;

import java.util.HashMap;
import java.util.Map;

public class UserApi {

    public User getUser() {
        JSONObject user = Cloud.store().getJSONObject("user");
        return user == null ? null : user.toJavaObject(User.class);
    }

    public boolean isLogin() {
        return Cloud.store().getJSONObject("user") != null;
    }

    /** Forgets the signed-in user on this phone. */
    public void removeUser() {
        Cloud.store().remove("user");
    }

    /** The URL the cloud keeps for a business (bizCode) and key, from the seed's "domains"; unknown ones answer onError. */
    public void queryDomainByBizCodeAndKey(String bizCode, String key, IQurryDomainCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("bizCode", bizCode);
        params.put("key", key);
        Cloud.request(CloudApis.USER_DOMAIN, params, true, new Cloud.Callback() {
            @Override
            public void onSuccess(Object result) {
                callback.onSuccess((String) result);
            }

            @Override
            public void onFailure(String code, String message) {
                callback.onError(code, message);
            }
        });
    }
}
