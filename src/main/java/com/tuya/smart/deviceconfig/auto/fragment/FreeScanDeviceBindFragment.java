/*
 * Base for bind-step fragments. A subclass supplies the presenter, which is created and told to
 * start binding in onCreate and released in onDestroy. finishActivity closes the host screen.
 */
package com.tuya.smart.deviceconfig.auto.fragment;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import unnamed.DeviceBindPresenter;
import unnamed.IDeviceBindResultView;
import unnamed.IDeviceBindView;

/** The free-scan bind step: its presenter starts binding as soon as the screen is created. */
public abstract class FreeScanDeviceBindFragment extends Fragment implements IDeviceBindView, IDeviceBindResultView {
    private DeviceBindPresenter presenter;

    /**
     * Called once in each onCreate; the result must not be null, since startBind and onDestroy are
     * called on it without a check.
     */
    protected abstract DeviceBindPresenter createPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        presenter.startBind();
    }

    @Override
    public void finishActivity() {
        Activity activity = getActivity();
        // getActivity is null once the fragment is detached, and then there is no screen to
        // finish.
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }
}
