/*
 * Sends data point commands to a group or a single device. Both are looked up through the
 * FamilyHomeDataManager singleton, and commands go through an AbsDeviceService that the
 * ServiceLocator finds at construction. Results are int codes: 0 means the command was handed to
 * the service, -1 means a missing item or service, and -2 means sending was refused.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.commonbiz.bean.IClientParseBean;
import com.tuya.smart.homepage.model.IDpStatusModel;
import com.tuya.smart.homepage.model.manager.FamilyHomeDataManager;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

public class DpStatusModel extends BaseModel implements IDpStatusModel {
    private AbsDeviceService deviceService;

    public DpStatusModel(Context context) {
        super(context);
        // The service is looked up only once; if it is null here, every operate call returns -1.
        deviceService = ServiceLocator.getInstance().findService(AbsDeviceService.class.getName());
    }

    public GroupBean getGroup(String groupId) {
        // The cast assumes the id names a group; a bean of another type under that id throws
        // ClassCastException.
        return (GroupBean) FamilyHomeDataManager.getInstance().getItemBean(groupId);
    }

    public IClientParseBean getParseBean(String devId) {
        return FamilyHomeDataManager.getInstance().getParseBean(devId);
    }

    @Override
    public int operateGroupDp(String groupId, String dps) {
        GroupBean familyGroupBean = getGroup(groupId);
        if (familyGroupBean == null) {
            return -1;
        }

        // group without devices
        if (familyGroupBean.getDeviceNum() == 0) {
            return -2;
        }

        if (deviceService != null) {
            // The callback is null, so 0 only means the command was published, not that the group
            // applied the dps.
            deviceService.publishDps(familyGroupBean.getId(), dps, null);
            return 0;
        }
        return -1;
    }

    public int operateDeviceDp(String devId, String dps) {
        DeviceBean deviceBean = (DeviceBean) FamilyHomeDataManager.getInstance().getItemBean(devId);
        if (deviceBean != null) {
            // All three conditions must hold for the -2 refusal; a "v" gateway type or a runtime
            // env other than "prod" still sends while offline.
            ConnectionStatus.ConnectionState state = ConnectionMonitor.getConnectionState();
            // non-virtual production device while the network is not online
            if (!TextUtils.equals("v", deviceBean.getGwType())
                    && !ConnectionStatus.ConnectionState.ONLINE.equals(state)
                    && "prod".equals(deviceBean.getRuntimeEnv())) {
                return -2;
            }
            if (deviceService != null) {
                deviceService.publishDps(deviceBean.getDevId(), dps, null);
                return 0;
            }
        }

        // This is reached both for a missing device and for a null service, so the log cannot tell
        // them apart.
        L.e("DpStatusModel", "requestDpOperate REQUEST_DEVICE_FAIL_UNKNOWN...");
        return -1;
    }

    @Override
    public void onDestroy() {

    }
}
