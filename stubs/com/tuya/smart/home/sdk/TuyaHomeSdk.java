/* Stand-in for the device-cloud SDK's entry point: its managers answer from the stand-in Cloud. */
package com.tuya.smart.home.sdk;

import com.tuya.smart.android.user.api.INeedLoginWithTypeListener;
import com.tuya.smart.android.user.bean.LoginOutBean;
import com.tuya.smart.home.sdk.cloud.UserApi;

public class TuyaHomeSdk {
    private static INeedLoginWithTypeListener needLoginListener;
    private static final UserApi USER = new UserApi();

    public static void setOnNeedLoginWithTypeListener(INeedLoginWithTypeListener listener) {
        needLoginListener = listener;
    }

    /** Called when the cloud answers that the session has ended. */
    public static void needLogin(LoginOutBean bean) {
        if (needLoginListener != null) {
            needLoginListener.onNeedLogin(bean);
        }
    }

    public static UserApi getUserInstance() {
        return USER;
    }
}
