/*
 * Holds one list entry as plain mutable fields, filled in by FamilyHomeDataManager when it
 * rebuilds a home's items. Devices and groups share this one type, and the group flag tells them
 * apart. The lists start non-null, so callers can read and add to them without a check.
 */
package com.tuya.smart.homepage.view.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A device or group of the home as its list shows it. Device ids are "dev-" + the device id,
 * group ids the group id. The "ka" fields are set when the item stands for its category's card.
 */
public class HomeItemUIBean implements IDevUIBean {
    /**
     * Unique within one home's item list. FamilyHomeDataManager.getParseBean matches it against
     * both a bare device id and its "dev-" form.
     */
    private String id;
    private String title;
    private String category;
    private String iconUrl;
    /**
     * True only for items built from a GroupBean. Such items are also always marked online.
     */
    private boolean group;
    /**
     * Set for the devices and groups that come after the home's own ones in the built list, that
     * is, those from the shared lists.
     */
    private boolean shared;
    private boolean online;
    private boolean updating;
    /**
     * Counts down from the number of devices plus groups, devices first. With 3 devices and 2
     * groups, the devices get 5, 4 and 3, and the groups get 2 and 1.
     */
    private long clientSortId;
    private long roomSortId;
    /**
     * Filled through the getter, which returns the live list. One room id is added for each time a
     * room's list contains this device or group.
     */
    private List<Long> roomBelongList = new ArrayList<>();
    /** The DP that the quick switch turns, or null when the item has none. */
    private String switchDpId;
    /** 1 on, 0 off. */
    private int switchStatus;
    /**
     * Devices without Bluetooth keep this default.
     */
    private BleOnlineStatus bleOnlineStatus = BleOnlineStatus.NOT_BLE;
    private String monitorUIBean;
    /**
     * Starts empty and is never null, so it can be iterated directly.
     */
    private List<String> sensorUIBeanList = new ArrayList<>();
    /**
     * The four ka fields stay null or 0 on the device and group items that FamilyHomeDataManager
     * builds.
     */
    private String kaCategoryName;
    private String kaCategoryIcon;
    private String kaCategoryId;
    private int kaDevNum;

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    public boolean isShared() {
        return shared;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public boolean isUpdating() {
        return updating;
    }

    public long getClientSortId() {
        return clientSortId;
    }

    public void setClientSortId(long clientSortId) {
        this.clientSortId = clientSortId;
    }

    public long getRoomSortId() {
        return roomSortId;
    }

    public List<Long> getRoomBelongList() {
        return roomBelongList;
    }

    public String getSwitchDpId() {
        return switchDpId;
    }

    public void setSwitchDpId(String switchDpId) {
        this.switchDpId = switchDpId;
    }

    public int getSwitchStatus() {
        return switchStatus;
    }

    public void setSwitchStatus(int switchStatus) {
        this.switchStatus = switchStatus;
    }

    public BleOnlineStatus getBleOnlineStatus() {
        return bleOnlineStatus;
    }

    public String getMonitorUIBean() {
        return monitorUIBean;
    }

    public List<String> getSensorUIBeanList() {
        return sensorUIBeanList;
    }

    public String getKaCategoryName() {
        return kaCategoryName;
    }

    public void setKaCategoryName(String kaCategoryName) {
        this.kaCategoryName = kaCategoryName;
    }

    public String getKaCategoryIcon() {
        return kaCategoryIcon;
    }

    public void setKaCategoryIcon(String kaCategoryIcon) {
        this.kaCategoryIcon = kaCategoryIcon;
    }

    public String getKaCategoryId() {
        return kaCategoryId;
    }

    public void setKaCategoryId(String kaCategoryId) {
        this.kaCategoryId = kaCategoryId;
    }

    public int getKaDevNum() {
        return kaDevNum;
    }

    public void setKaDevNum(int kaDevNum) {
        this.kaDevNum = kaDevNum;
    }
}
