/* Stand-in for the device-cloud SDK's member manager: home members, their room rights and invitations, through the stand-in Cloud. */
package com.tuya.smart.home.sdk.cloud;

import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.home.sdk.bean.RoomAuthBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetMemberListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaGetRoomAuthListCallback;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemberApi {

    /** Everyone in the home, invited members (memberStatus 1) included; a home not the user's answers onError. */
    public void queryMemberList(long homeId, ITuyaGetMemberListCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("homeId", homeId);
        Cloud.request(CloudApis.MEMBER_LIST, params, true, new Cloud.Callback() {
            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(Object result) {
                callback.onSuccess((List<MemberBean>) result);
            }

            @Override
            public void onFailure(String code, String message) {
                callback.onError(code, message);
            }
        });
    }

    /** One entry per room of the home, authorised when the member may use that room. */
    public void queryRoomAuthList(long homeId, long memberId, ITuyaGetRoomAuthListCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("homeId", homeId);
        params.put("memberId", memberId);
        Cloud.request(CloudApis.MEMBER_ROOM_AUTH_LIST, params, true, new Cloud.Callback() {
            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(Object result) {
                callback.onSuccess((List<RoomAuthBean>) result);
            }

            @Override
            public void onFailure(String code, String message) {
                callback.onError(code, message);
            }
        });
    }

    /**
     * Accept: the user becomes a member of the home and the invitation is gone. Decline: the
     * invitation is gone. Without an invitation to that home: onError.
     */
    public void processInvitation(long homeId, boolean accept, IResultCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("homeId", homeId);
        params.put("accept", accept);
        Cloud.request(CloudApis.INVITATION_PROCESS, params, true, DeviceApi.answer(callback));
    }
}
