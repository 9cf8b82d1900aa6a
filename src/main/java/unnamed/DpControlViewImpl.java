/*
 * Offers an item's on/off switch in a dialog while its screen is resumed. The event bus delivers a
 * DpControlEvent only between onResume and onPause. The switch DP is then chosen and the dialog
 * shown, and a button press builds a one-entry DP JSON and sends it to a group or a device through
 * DpStatusModel. Only the latest dialog is kept and dismissed on destroy.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.commonbiz.bean.IClientParseBean;
import com.tuya.smart.homepage.view.api.IDpControlView;

/**
 * While its screen is resumed, takes the DpControlEvent an item posts and offers that item's
 * switch: on or off, sent through DpStatusModel. A device without a switch gets nothing; a
 * group's switch is its DP "1".
 */
public class DpControlViewImpl implements IDpControlView {
    private static final String GROUP_SWITCH_DP = "1";
    private final Activity activity;
    private final DpStatusModel dpStatusModel;
    private AlertDialog dialog;

    public DpControlViewImpl(Activity activity) {
        this.activity = activity;
        dpStatusModel = new DpStatusModel(activity);
    }

    public void onEventMainThread(DpControlEvent event) {
        // Groups always use DP "1". A device replaces it with the switch DP from its parsed bean,
        // and with no bean or no switch DP the event ends here without a dialog.
        String dpId = GROUP_SWITCH_DP;
        if (!event.isGroup()) {
            IClientParseBean parseBean = dpStatusModel.getParseBean(event.getUiId());
            if (parseBean == null || parseBean.getSwitchDpId() == null) {
                return;
            }
            dpId = parseBean.getSwitchDpId();
        }
        // The lambdas below need an effectively final variable, and dpId is reassigned above, so a
        // final copy is taken.
        final String switchDp = dpId;
        // Each event builds a new dialog and overwrites the field, so onDestroy can dismiss only
        // the most recent one.
        dialog = new AlertDialog.Builder(activity).setTitle(R.string.dp_control_title)
                .setPositiveButton(R.string.dp_control_on, (d, which) -> send(event, switchDp, true))
                .setNegativeButton(R.string.dp_control_off, (d, which) -> send(event, switchDp, false))
                .show();
    }

    private void send(DpControlEvent event, String dpId, boolean on) {
        JSONObject dps = new JSONObject();
        // The payload maps the DP id to a boolean; switching a group off gives {"1":false}.
        dps.put(dpId, on);
        if (event.isGroup()) {
            dpStatusModel.operateGroupDp(event.getUiId(), dps.toJSONString());
        } else {
            // A group is addressed by its UI id as it stands, while a device's UI id first has its
            // device prefix removed by HomeItemListBuilder.
            dpStatusModel.operateDeviceDp(HomeItemListBuilder.stripDevPrefix(event.getUiId()), dps.toJSONString());
        }
    }

    @Override
    public void onResume() {
        // Registering on resume and unregistering on pause means events posted while the screen is
        // paused are not handled here.
        TuyaSmartSdk.getEventBus().register(this);
    }

    @Override
    public void onPause() {
        TuyaSmartSdk.getEventBus().unregister(this);
    }

    @Override
    public void onDestroy() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
