package unnamed;

import android.content.Context;

import com.tuya.smart.android.mvp.presenter.BasePresenter;

/** The presenter of a free-scan bind screen: binds the device the scan found. */
public abstract class DeviceBindPresenter extends BasePresenter {
    protected final IDeviceBindView view;

    public DeviceBindPresenter(Context context, IDeviceBindView view) {
        super(context);
        this.view = view;
    }

    /**
     * Each scan screen's subclass binds here and reports to the view given at construction.
     */
    public abstract void startBind();
}
