/*
 * Gives every OnDeviceServiceListener callback an empty body, so a subclass overrides only the
 * device, gateway or group changes it handles and silently drops the rest. DeviceServiceImpl calls
 * only onDevicesUpdated on its listeners, so a subclass used there needs to override just that one
 * method.
 */
package unnamed;

import com.tuya.smart.commonbiz.api.OnDeviceServiceListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.List;

/**
 * A device service listener that ignores every change; subclasses override what they need.
 */
public abstract class DeviceListenerAdapter implements OnDeviceServiceListener {
    @Override
    public void onDevicesAdd(List<String> devIds, boolean added) {
    }

    @Override
    public void onDeviceRemoved(String devId) {
    }

    @Override
    public void onDevicesReloaded() {
    }

    @Override
    public void onDevicesUpdated(List<DeviceBean> devices) {
    }

    @Override
    public void onSubDeviceChanged(long meshId, String gwDevId) {
    }

    @Override
    public void onGatewayException(String gwDevId, String hasExceptionId) {
    }

    @Override
    public void onGroupRemoved(long groupId) {
    }

    @Override
    public void onGroupAdded(long groupId) {
    }

    @Override
    public void onGroupsUpdated(List<GroupBean> groups) {
    }
}
