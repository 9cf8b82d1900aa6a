package com.tuya.smart.homearmed.protection.api.listener;

/**
 * The answer of a security request.
 */
public interface OnResultCallbackListener {
    void onResult(boolean success);
}
