/* Stand-in for the device-cloud SDK's entry point: its managers answer from the stand-in Cloud. */
package com.tuya.smart.home.sdk;

import com.tuya.smart.android.user.api.INeedLoginWithTypeListener;
import com.tuya.smart.android.user.bean.LoginOutBean;
import com.tuya.smart.home.sdk.cloud.ActivatorApi;
import com.tuya.smart.home.sdk.cloud.DeviceApi;
import com.tuya.smart.home.sdk.cloud.GroupApi;
import com.tuya.smart.home.sdk.cloud.HomeApi;
import com.tuya.smart.home.sdk.cloud.HomeDataApi;
import com.tuya.smart.home.sdk.cloud.HomeManagerApi;
import com.tuya.smart.home.sdk.cloud.MemberApi;
import com.tuya.smart.home.sdk.cloud.RequestApi;
import com.tuya.smart.home.sdk.cloud.UserApi;

public class TuyaHomeSdk {
    private static INeedLoginWithTypeListener needLoginListener;
    private static final UserApi USER = new UserApi();
    private static final HomeDataApi DATA = new HomeDataApi();
    private static final HomeManagerApi HOME_MANAGER = new HomeManagerApi();
    private static final MemberApi MEMBER = new MemberApi();
    private static final RequestApi REQUEST = new RequestApi();
    private static final ActivatorApi ACTIVATOR = new ActivatorApi();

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

    public static HomeDataApi getDataInstance() {
        return DATA;
    }

    public static HomeManagerApi getHomeManagerInstance() {
        return HOME_MANAGER;
    }

    public static MemberApi getMemberInstance() {
        return MEMBER;
    }

    public static RequestApi getRequestInstance() {
        return REQUEST;
    }

    public static ActivatorApi getActivatorInstance() {
        return ACTIVATOR;
    }

    public static HomeApi newHomeInstance(long homeId) {
        return new HomeApi(homeId);
    }

    public static DeviceApi newDeviceInstance(String devId) {
        return new DeviceApi(devId);
    }

    public static GroupApi newGroupInstance(long groupId) {
        return new GroupApi(groupId);
    }
}
