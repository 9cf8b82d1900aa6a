/*
 * Opens device and group control panels by starting an activity intent that carries their ids as
 * extras. It keeps one pending custom panel entry. When the next device panel opened matches that
 * entry's device, the entry's URL travels along once and the entry is cleared.
 * insertFirstClickDeal, cancel and onDestroy set or clear the entry.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

/**
 * Stand-in for the panel service: a device's control panel is another program, so this only
 * starts an intent naming the device or group.
 */
public class PanelCallerServiceImpl extends AbsPanelCallerService {
    public static final String ACTION_PANEL = "unnamed.action.OPEN_PANEL";
    /**
     * Holds at most one entry: a newer insert replaces the older, and opening a different device
     * leaves it waiting.
     */
    private PanelEntry firstClickEntry;

    @Override
    public void goPanel(Activity activity, DeviceBean deviceBean) {
        Intent intent = new Intent(ACTION_PANEL).putExtra("devId", deviceBean.getDevId());
        // Only the entry's own device uses it up. With an entry for device A, opening B keeps the
        // entry, while opening A adds panelUrl and clears it.
        if (firstClickEntry != null && deviceBean.getDevId().equals(firstClickEntry.getDevId())) {
            intent.putExtra("panelUrl", firstClickEntry.getPanelUrl());
            firstClickEntry = null;
        }
        activity.startActivity(intent);
    }

    @Override
    public void goPanel(Activity activity, GroupBean groupBean, boolean isAdmin) {
        // Group panels never use the first-click entry.
        activity.startActivity(new Intent(ACTION_PANEL).putExtra("groupId", groupBean.getId()).putExtra("isAdmin", isAdmin));
    }

    /** An unknown device shows the tip instead. */
    @Override
    public void goPanelWithCheckAndTip(Activity activity, String devId, String tip) {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (deviceBean != null) {
            goPanel(activity, deviceBean);
        } else if (tip != null) {
            ToastUtils.showToast(activity, tip);
        }
    }

    @Override
    public void insertFirstClickDeal(boolean enable, PanelEntry entry) {
        // Passing enable as false clears any pending entry, whatever entry is passed.
        firstClickEntry = enable ? entry : null;
    }

    @Override
    public void cancel() {
        firstClickEntry = null;
    }

    @Override
    public void onDestroy() {
        cancel();
    }
}
