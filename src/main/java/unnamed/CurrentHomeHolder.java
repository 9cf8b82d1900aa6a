package unnamed;

import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;

/**
 * The current family's home, as the SDK holds it; null when there is none.
 */
public class CurrentHomeHolder {
    public static HomeBean getCurrentHome() {
        AbsFamilyService familyService = ServiceLocator.getInstance().findService(AbsFamilyService.class.getName());
        // Null when no family service is registered; otherwise whatever the SDK holds for the
        // stored current home id.
        return familyService == null ? null : TuyaHomeSdk.getDataInstance().getHomeBean(familyService.getCurrentHomeId());
    }
}
