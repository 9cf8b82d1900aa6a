package com.tuya.smart.tuyamall.api;

/** Told a mall page's URL, or why the query failed. */
public interface IGetMallUrlCallback {
    void onSuccess(String url);

    void onError(String errorCode, String errorMsg);
}
