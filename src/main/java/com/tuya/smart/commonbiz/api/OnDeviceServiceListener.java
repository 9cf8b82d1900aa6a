/*
 * Listeners added through AbsDeviceService.addDeviceServiceListener get these calls; device
 * changes arrive by id or as DeviceBean lists, and group changes by group id or as GroupBean
 * lists.
 */
package com.tuya.smart.commonbiz.api;

import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.List;

/**
 * Told of device and group changes in the current family.
 */
public interface OnDeviceServiceListener {
    void onDevicesAdd(List<String> devIds, boolean added);

    void onDeviceRemoved(String devId);

    void onDevicesReloaded();

    void onDevicesUpdated(List<DeviceBean> devices);

    void onSubDeviceChanged(long meshId, String gwDevId);

    /**
     * Both arguments are gateway-related strings, passed as the service reports them.
     */
    void onGatewayException(String gwDevId, String hasExceptionId);

    void onGroupRemoved(long groupId);

    void onGroupAdded(long groupId);

    void onGroupsUpdated(List<GroupBean> groups);
}
