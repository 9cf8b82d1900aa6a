package com.tuya.smart.tuyamall.api;

/** Told whether the mall entrance is shown for the user's site, or why the request failed. */
public interface IRequestMallEntranceCallback {
    void onSuccess(boolean show);

    void onError(String errorCode, String errorMsg);
}
