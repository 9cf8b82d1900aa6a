/* Stand-in for the device-cloud SDK's region domain bean. */
package com.tuya.smart.android.user.bean;

public class Domain {
    private String mobileApiUrl;
    private String regionCode;

    public String getMobileApiUrl() {
        return mobileApiUrl;
    }

    public void setMobileApiUrl(String mobileApiUrl) {
        this.mobileApiUrl = mobileApiUrl;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }
}
