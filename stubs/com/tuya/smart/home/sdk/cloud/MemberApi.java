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

    /**
     * Invites the person with this account into the home in the role (1 admin, 0 member, -1 custom):
     * a pending member (memberStatus 1) until they accept. Only an admin may; an account the cloud
     * does not know, or one already in the home, answers onError.
     */
    public void addMember(long homeId, String account, int role, IResultCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("homeId", homeId);
        params.put("account", account);
        params.put("role", role);
        Cloud.request(CloudApis.MEMBER_ADD, params, true, DeviceApi.answer(callback));
    }

    /** Gives the member the role (1, 0 or -1); only an admin may, and the owner's role stays. */
    public void updateMemberRole(long homeId, long memberId, int role, IResultCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("homeId", homeId);
        params.put("memberId", memberId);
        params.put("role", role);
        Cloud.request(CloudApis.MEMBER_ROLE_UPDATE, params, true, DeviceApi.answer(callback));
    }

    /** The member may use exactly these rooms of the home from now on; only an admin may set them. */
    public void saveAuthRoomList(long homeId, long memberId, List<Long> roomIds, IResultCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("homeId", homeId);
        params.put("memberId", memberId);
        params.put("roomIds", roomIds);
        Cloud.request(CloudApis.MEMBER_ROOM_AUTH_SAVE, params, true, DeviceApi.answer(callback));
    }
}
