/*
 * Holds the home page config fields with a getter and setter each and no logic; values stay false,
 * 0 or null until set.
 */
package com.tuya.smart.homepage.bean;

/**
 * The home page config from the cloud: camera preview switch and threshold, guide links.
 */
public class ConfigBean {
    /**
     * Read together with ipcThreshold as the camera preview settings.
     */
    private boolean ipcSwitch;
    private int ipcThreshold;
    /**
     * Goes with authGuideUrl; deviceGroupGuideUrl is a separate link.
     */
    private String authGuideCategory;
    private String authGuideUrl;
    private String deviceGroupGuideUrl;

    public boolean isIpcSwitch() {
        return ipcSwitch;
    }

    public void setIpcSwitch(boolean ipcSwitch) {
        this.ipcSwitch = ipcSwitch;
    }

    public int getIpcThreshold() {
        return ipcThreshold;
    }

    public void setIpcThreshold(int ipcThreshold) {
        this.ipcThreshold = ipcThreshold;
    }

    public String getAuthGuideCategory() {
        return authGuideCategory;
    }

    public void setAuthGuideCategory(String authGuideCategory) {
        this.authGuideCategory = authGuideCategory;
    }

    public String getAuthGuideUrl() {
        return authGuideUrl;
    }

    public void setAuthGuideUrl(String authGuideUrl) {
        this.authGuideUrl = authGuideUrl;
    }

    public String getDeviceGroupGuideUrl() {
        return deviceGroupGuideUrl;
    }

    public void setDeviceGroupGuideUrl(String deviceGroupGuideUrl) {
        this.deviceGroupGuideUrl = deviceGroupGuideUrl;
    }
}
