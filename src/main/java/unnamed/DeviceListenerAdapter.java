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
    public void a(List<String> devIds, boolean added) {
    }

    @Override
    public void a(String devId) {
    }

    @Override
    public void t_() {
    }

    @Override
    public void a(List<DeviceBean> devices) {
    }

    @Override
    public void a_(long meshId, String gwDevId) {
    }

    @Override
    public void a(String gwDevId, String hasExceptionId) {
    }

    @Override
    public void b(long groupId) {
    }

    @Override
    public void a(long groupId) {
    }

    @Override
    public void b(List<GroupBean> groups) {
    }
}
