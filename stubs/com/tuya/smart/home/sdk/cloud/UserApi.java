/* Stand-in for the device-cloud SDK's user manager: the signed-in user kept by the stand-in Cloud. */
package com.tuya.smart.home.sdk.cloud;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.user.bean.User;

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
}
