package unnamed;

import com.tuya.smart.homepage.view.bean.HomeItemUIBean;

/**
 * Device checks shared by the list rows.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * A single device with a switch DP has the quick switch; groups never do.
     */
    public static boolean hasQuickSwitch(HomeItemUIBean item) {
        // Both must hold: a group gives false even when it has a switch DP id.
        return item.getSwitchDpId() != null && !item.isGroup();
    }
}
