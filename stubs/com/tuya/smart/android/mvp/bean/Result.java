/* Stand-in for the device-cloud SDK's MVP error result: what a model's resultError hands the presenter. */
package com.tuya.smart.android.mvp.bean;

public class Result {
    private final String errorCode;
    private final String error;

    public Result(String errorCode, String error) {
        this.errorCode = errorCode;
        this.error = error;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getError() {
        return error;
    }
}
