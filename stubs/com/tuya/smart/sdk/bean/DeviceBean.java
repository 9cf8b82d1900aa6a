/* Stand-in for the device-cloud SDK's device bean, built by the stand-in Cloud from its store. */
package com.tuya.smart.sdk.bean;

import java.util.Map;

/**
 * Only a few fields are kept here; the SDK's DeviceBean also carries others, such as schema and
 * localKey.
 */
public class DeviceBean {
    private String devId;
    private String name;
    private String productId;
    private String category;
    private String iconUrl;
    private long roomId;
    private Boolean isOnline;
    private Boolean isShare;
    private String gwType;
    private String runtimeEnv;
    private boolean infraredWifi;
    private Map<String, Object> dps;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public Boolean getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(Boolean isOnline) {
        this.isOnline = isOnline;
    }

    public Boolean getIsShare() {
        return isShare;
    }

    public void setIsShare(Boolean isShare) {
        this.isShare = isShare;
    }

    public String getGwType() {
        return gwType;
    }

    public void setGwType(String gwType) {
        this.gwType = gwType;
    }

    public String getRuntimeEnv() {
        return runtimeEnv;
    }

    public void setRuntimeEnv(String runtimeEnv) {
        this.runtimeEnv = runtimeEnv;
    }

    public boolean isInfraredWifi() {
        return infraredWifi;
    }

    public void setInfraredWifi(boolean infraredWifi) {
        this.infraredWifi = infraredWifi;
    }

    public Map<String, Object> getDps() {
        return dps;
    }

    public void setDps(Map<String, Object> dps) {
        this.dps = dps;
    }
}
