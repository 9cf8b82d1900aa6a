package com.tuya.smart.panelcaller.api;

import android.app.Activity;

import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import unnamed.PanelEntry;

/**
 * Opens the control panel of a device or group.
 */
public abstract class AbsPanelCallerService {

    public abstract void goPanel(Activity activity, DeviceBean deviceBean);

    public abstract void goPanel(Activity activity, GroupBean groupBean, boolean isAdmin);

    public abstract void goPanelWithCheckAndTip(Activity activity, String devId, String tip);

    /** A custom panel that the next click on its device opens first. */
    public abstract void insertFirstClickDeal(boolean enable, PanelEntry entry);

    public abstract void cancel();

    public abstract void onDestroy();
}
