/*
 * Plugs a local-device bind presenter into the free-scan bind screen. When binding ends, it hands
 * the config id and status back to the hosting activity as a result, then finishes.
 */
package com.tuya.smart.deviceconfig.auto.fragment;

import android.app.Activity;
import android.content.Intent;

import unnamed.DeviceBindPresenter;
import unnamed.LocalDeviceBindPresenter;

public class FreeScanLocalDeviceBindFragment extends FreeScanDeviceBindFragment {

    @Override
    protected DeviceBindPresenter createPresenter() {
        return new LocalDeviceBindPresenter(getActivity(), this, this);
    }

    /**
     * The result is set only while the fragment is still attached, because getActivity() can
     * return null. finishActivity() runs either way. The caller reads the "configId" and
     * "configStatus" extras under RESULT_OK.
     */
    public void finishWithResult(String configId, boolean status) {
        // 添加配网信息
        Intent intent = new Intent();
        intent.putExtra("configId", configId);
        intent.putExtra("configStatus", status);
        Activity activity = getActivity();
        if (null != activity) {
            activity.setResult(Activity.RESULT_OK, intent);
        }

        finishActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
