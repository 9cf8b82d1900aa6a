/*
 * Holds the mall entrance state for the logged-in user as one enum singleton: whether the entrance
 * is shown, the mall home URL and the personal-center URL. init runs only when the launcher
 * reports a login. It restores the flag saved in preferences, clears both URLs and starts three
 * asynchronous requests. The fields change only when those callbacks succeed, so right after init
 * they still hold the restored or cleared values. Each request method also takes an optional
 * listener that receives the result or the error.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.api.IQurryDomainCallback;
import com.tuya.smart.api.start.LauncherApplicationAgent;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.tuyamall.api.IGetMallUrlCallback;
import com.tuya.smart.tuyamall.api.IRequestMallEntranceCallback;

public enum MallEntranceManager {
    instance;

    public boolean mallEntranceEnabled = false;
    public String mallUrl = "";
    public String personalCenterUrl = "";

    SiteAccessBusiness siteBusiness = new SiteAccessBusiness();

    public void init(Context context) {
        if (LauncherApplicationAgent.getInstance().isLogin()) {
            mallEntranceEnabled = PreferencesUtil.getBoolean("show_mall_entrance", false);
            mallUrl = "";
            personalCenterUrl = "";
            // Null listeners mean the responses only update the fields and nobody is notified.
            requestMallEntrance(null);
            requestMallUrl(null);
            requestPersonalCenterUrl(null);
        }
    }

    /**
     * Resets the fields without clearing the saved preference, so a later init restores the stored
     * flag.
     */
    public void reset() {
        mallEntranceEnabled = false;
        mallUrl = "";
        personalCenterUrl = "";
    }

    public void requestMallEntrance(IRequestMallEntranceCallback listener) {

        // When the user SDK reports no login or no user, no request is sent and the listener is
        // never called.
        if (TuyaHomeSdk.getUserInstance().isLogin() && TuyaHomeSdk.getUserInstance().getUser() != null) {
            // The user's phone country code is sent as the site whose mall access is checked.
            String site = TuyaHomeSdk.getUserInstance().getUser().getPhoneCode();
            siteBusiness.checkSiteAccess(site, new Business.ResultListener<Boolean>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, Boolean result, String apiName) {
                    if (listener != null) {
                        listener.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                    }
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, Boolean show, String apiName) {
                    mallEntranceEnabled = show;
                    // Persisting the flag lets the next init show the last known value before its
                    // own request returns.
                    PreferencesUtil.set("show_mall_entrance", show);
                    if (listener != null) {
                        listener.onSuccess(show);
                    }
                }
            });
        }
    }

    public void requestMallUrl(IGetMallUrlCallback listener) {
        // Looks up the domain registered under biz code "smart_mall" and key "home"; on error
        // mallUrl keeps its previous value.
        TuyaHomeSdk.getUserInstance().queryDomainByBizCodeAndKey("smart_mall", "home", new IQurryDomainCallback() {
            @Override
            public void onSuccess(String url) {
                mallUrl = url;
                if (listener != null) {
                    listener.onSuccess(mallUrl);
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if (listener != null) {
                    listener.onError(errorCode, errorMsg);
                }
            }
        });
    }

    public void requestPersonalCenterUrl(IGetMallUrlCallback listener) {
        TuyaHomeSdk.getUserInstance().queryDomainByBizCodeAndKey("smart_mall", "personalCenter", new IQurryDomainCallback() {
            @Override
            public void onSuccess(String url) {
                personalCenterUrl = url;
                if (listener != null) {
                    listener.onSuccess(personalCenterUrl);
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if (listener != null) {
                    listener.onError(errorCode, errorMsg);
                }
            }
        });
    }
}
