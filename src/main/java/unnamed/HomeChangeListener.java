package unnamed;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.home.sdk.api.ITuyaHomeChangeListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.List;

/**
 * 家庭变化监听
 *
 * Base listener that logs home add and remove and ignores the other callbacks; subclasses
 * override only what they need.
 */
public abstract class HomeChangeListener implements ITuyaHomeChangeListener {

    public static final String tag = HomeChangeListener.class.getSimpleName();

    @Override
    public void onHomeAdded(long homeId) {
        // Both add and remove log "onHomeRemoved"; filter logs by homeId and method name, not by
        // this prefix.
        L.d(tag, "onHomeRemoved onHomeAdded homeId=" + homeId);
    }

    @Override
    public void onHomeRemoved(long homeId) {
        L.d(tag, "onHomeRemoved homeId=" + homeId);
    }

    @Override
    public void onHomeInfoChanged(long homeId) {

    }

    @Override
    public void onSharedDeviceList(List<DeviceBean> list) {

    }

    @Override
    public void onSharedGroupList(List<GroupBean> list) {

    }

    @Override
    public void onServerConnectSuccess() {

    }
}
