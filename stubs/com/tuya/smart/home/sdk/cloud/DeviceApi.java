/* Stand-in for the device-cloud SDK's one-device handle (newDeviceInstance): sends DP commands to the device through the stand-in Cloud. */
package com.tuya.smart.home.sdk.cloud;

import com.tuya.smart.sdk.api.IResultCallback;

import java.util.HashMap;
import java.util.Map;

public class DeviceApi {
    private final String devId;

    public DeviceApi(String devId) {
        this.devId = devId;
    }

    /**
     * Sends DPs, a JSON object such as {"1":true}: the device takes them and, after the callback,
     * reports the changed ones to the data instance's DP listeners. An offline or unknown device,
     * or a DP the device does not have, answers onError and changes nothing.
     */
    public void publishDps(String dps, IResultCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("devId", devId);
        params.put("dps", dps);
        Cloud.request(CloudApis.DEVICE_PUBLISH, params, true, answer(callback));
    }

    /** A Cloud callback that answers an IResultCallback (which may be null). */
    static Cloud.Callback answer(IResultCallback callback) {
        return new Cloud.Callback() {
            @Override
            public void onSuccess(Object result) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure(String code, String message) {
                if (callback != null) {
                    callback.onError(code, message);
                }
            }
        };
    }
}
