/* Stand-in for the device-cloud SDK's callback of the domain query. */
package com.tuya.smart.android.user.api;

public interface IQurryDomainCallback {
    void onSuccess(String domain);

    void onError(String errorCode, String error);
}
