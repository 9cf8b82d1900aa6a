/* Stand-in for the device-cloud SDK's callback of a member's room rights query. */
package com.tuya.smart.home.sdk.callback;

import com.tuya.smart.home.sdk.bean.RoomAuthBean;

import java.util.List;

public interface ITuyaGetRoomAuthListCallback {
    void onSuccess(List<RoomAuthBean> roomAuthBeans);

    void onError(String errorCode, String error);
}
