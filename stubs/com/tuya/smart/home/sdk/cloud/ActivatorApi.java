/* Stand-in for the device-cloud SDK's local-network activator (getActivatorInstance): the devices the phone finds on its local network are the stand-in Cloud's "localDevices"; binding one makes it a device of a home. */
package com.tuya.smart.home.sdk.cloud;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.sdk.api.IRequestCallback;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivatorApi {
    static final String LOCAL_BIND = "sdk.activator.local.bind";

    /** Answers the id of a device found on the local network and waiting to be bound; none found answers onFailure. */
    public void searchLocalDevice(IRequestCallback callback) {
        String devId;
        synchronized (Cloud.class) {
            List<JSONObject> found = CloudData.objects(Cloud.store(), "localDevices");
            devId = found.isEmpty() ? null : found.get(0).getString("devId");
        }
        Cloud.post(() -> {
            if (devId == null) {
                callback.onFailure("DEVICE_NOT_FOUND", "no device found on the local network");
            } else {
                callback.onSuccess(devId);
            }
        });
    }

    /** Binds a found device to a home an admin of it names: it joins the home's devices (in no room). An unknown id fails. */
    public void bindLocalDevice(long homeId, String devId, IResultCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("homeId", homeId);
        params.put("devId", devId);
        Cloud.request(LOCAL_BIND, params, true, DeviceApi.answer(callback));
    }

    static Object bind(JSONObject store, Map<String, Object> params) throws Cloud.CloudException {
        JSONObject home = CloudData.adminHome(store, CloudData.requireUid(store), CloudData.longParam(params, "homeId"));
        String devId = CloudData.textParam(params, "devId");
        for (JSONObject device : CloudData.objects(store, "localDevices")) {
            if (device.getString("devId").equals(devId)) {
                CloudData.array(store, "localDevices").remove(device);
                CloudData.array(home, "devices").add(device);
                CloudListeners.homeInfoChanged(home.getLongValue("homeId"));
                return true;
            }
        }
        throw new Cloud.CloudException("DEVICE_NOT_FOUND", "no device " + devId + " found on the local network");
    }
}
