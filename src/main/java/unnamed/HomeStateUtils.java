/*
 * Decides whether the home page may show its family-bound parts. Every check first needs a live
 * Activity that is not finishing, then adds its own conditions. The list check therefore implies
 * the current-family check, and the toolbar and dashboard checks reuse those two unchanged.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.tuya.smart.home.sdk.bean.HomeBean;

import java.util.List;

/**
 * Whether the home page has a usable family: each check is false while the screen is finishing.
 */
public class HomeStateUtils {

    /**
     * A null bean, or one whose home id is 0, counts as no usable family.
     */
    public static boolean isCurrentFamilyAvailable(Activity activity, HomeBean currentFamily) {
        return isAlive(activity) && currentFamily != null && currentFamily.getHomeId() != 0;
    }

    public static boolean isFamilyListAvailable(Activity activity, List<HomeBean> homeBeanList, HomeBean currentFamily) {
        return isCurrentFamilyAvailable(activity, currentFamily) && homeBeanList != null && !homeBeanList.isEmpty();
    }

    public static boolean isFamilyNameAvailable(Activity activity, String familyName) {
        return isAlive(activity) && !TextUtils.isEmpty(familyName);
    }

    public static boolean isToolbarShow(Activity activity, List<HomeBean> homeBeanList, HomeBean currentHome) {
        return isFamilyListAvailable(activity, homeBeanList, currentHome);
    }

    public static boolean isDashboardShow(Activity activity, HomeBean currentHome) {
        return isCurrentFamilyAvailable(activity, currentHome);
    }

    /**
     * A null Activity counts as not alive, so every public check returns false without one.
     */
    private static boolean isAlive(Activity activity) {
        return activity != null && !activity.isFinishing();
    }
}
