package com.tuya.smart.commonbiz.api;

import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.List;

/**
 * Told of device and group changes in the current family: a(ids, added) devices added,
 * a(devId) a device removed, t_() the device list reloaded, a(devices) devices updated,
 * a_(meshId, gwId) a mesh sub-device changed, a(gwId, exceptionId) a gateway error,
 * b(groupId) a group removed, a(groupId) a group added, b(groups) groups updated.
 */
public interface OnDeviceServiceListener {
    void a(List<String> devIds, boolean added);

    void a(String devId);

    void t_();

    void a(List<DeviceBean> devices);

    void a_(long meshId, String gwDevId);

    void a(String gwDevId, String hasExceptionId);

    void b(long groupId);

    void a(long groupId);

    void b(List<GroupBean> groups);
}
