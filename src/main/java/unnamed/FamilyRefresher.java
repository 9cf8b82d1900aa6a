package unnamed;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;

import java.util.List;

/**
 * Reloads the user's family list into the SDK, which does not learn of families added through the
 * location API by itself.
 */
public class FamilyRefresher {

    public void refresh() {
        TuyaHomeSdk.getHomeManagerInstance().queryHomeList(new ITuyaGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> homeBeans) {
                L.d("FamilyRefresher", "family list refreshed, size=" + homeBeans.size());
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                L.e("FamilyRefresher", "family list refresh failed: " + errorCode + " " + errorMsg);
            }
        });
    }
}
