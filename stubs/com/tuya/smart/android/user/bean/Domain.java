/* Stand-in for the device-cloud SDK's region domain bean. */
package com.tuya.smart.android.user.bean;

public class Domain {
    private String mobileApiUrl;

    public String getMobileApiUrl() {
        return mobileApiUrl;
    }

    public void setMobileApiUrl(String mobileApiUrl) {
        this.mobileApiUrl = mobileApiUrl;
    }
}
