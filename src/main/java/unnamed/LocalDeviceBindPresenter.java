/*
 * Runs a two-step bind through SDK callbacks: a local-network search whose result id feeds a bind
 * call against the current home. If the search fails, the screen ends through the plain view. Bind
 * outcomes go through the result view, so a caller gets a result only once a device id exists.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.homepage.api.AbsHomepageService;
import com.tuya.smart.sdk.api.IRequestCallback;
import com.tuya.smart.sdk.api.IResultCallback;

/**
 * Binds the device found on the local network to the current family. With no device found the
 * screen just closes; otherwise it ends with the device's id and whether the bind worked.
 */
public class LocalDeviceBindPresenter extends DeviceBindPresenter {
    /**
     * Kept apart from the base view; it receives the device id together with the outcome.
     */
    private final IDeviceBindResultView resultView;

    public LocalDeviceBindPresenter(Context context, IDeviceBindView view, IDeviceBindResultView resultView) {
        super(context, view);
        this.resultView = resultView;
    }

    @Override
    public void startBind() {
        TuyaHomeSdk.getActivatorInstance().searchLocalDevice(new IRequestCallback() {
            @Override
            public void onSuccess(Object devId) {
                // The search result is taken as the device id string.
                bind((String) devId);
            }

            @Override
            public void onFailure(String code, String error) {
                view.finishActivity();
            }
        });
    }

    private void bind(String devId) {
        // The family service is looked up in the registry at bind time, so SdkManager.start must
        // have registered it by then.
        AbsFamilyService familyService = ServiceLocator.getInstance().findService(AbsFamilyService.class.getName());
        TuyaHomeSdk.getActivatorInstance().bindLocalDevice(familyService.getCurrentHomeId(), devId, new IResultCallback() {
            @Override
            public void onSuccess() {
                AbsHomepageService homepageService = ServiceLocator.getInstance().findService(AbsHomepageService.class.getName());
                // If no homepage service is registered, the refresh is skipped but success is
                // still reported.
                if (homepageService != null) {
                    homepageService.refreshHomepage();
                }
                // The refresh is requested before the screen finishes with success.
                resultView.finishWithResult(devId, true);
            }

            @Override
            public void onError(String code, String error) {
                resultView.finishWithResult(devId, false);
            }
        });
    }
}
