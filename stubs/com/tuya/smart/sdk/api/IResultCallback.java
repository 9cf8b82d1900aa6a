/* Stand-in for the device-cloud SDK's callback of a call that answers nothing but success or an error. */
package com.tuya.smart.sdk.api;

public interface IResultCallback {
    void onSuccess();

    void onError(String code, String error);
}
