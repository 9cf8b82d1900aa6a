/* Stand-in for the device-cloud SDK's one-group handle (newGroupInstance): sends DP commands to every device of the group through the stand-in Cloud. */
package com.tuya.smart.home.sdk.cloud;

import com.tuya.smart.sdk.api.IResultCallback;

import java.util.HashMap;
import java.util.Map;

public class GroupApi {
    private final long groupId;

    public GroupApi(long groupId) {
        this.groupId = groupId;
    }

    /**
     * Sends DPs to each online device of the group; each device that changes reports to the DP
     * listeners after the callback. An unknown group answers onError.
     */
    public void publishDps(String dps, IResultCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("dps", dps);
        Cloud.request(CloudApis.GROUP_PUBLISH, params, true, DeviceApi.answer(callback));
    }
}
