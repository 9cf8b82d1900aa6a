/* Stand-in for the device-cloud SDK's callback of a generic API request. */
package com.tuya.smart.sdk.api;

public interface IRequestCallback {
    void onSuccess(Object result);

    void onFailure(String code, String error);
}
