/*
 * Builds home-page events and posts them on the SDK's event bus. A device item becomes a control
 * event carrying its id, group flag and the caller's admin flag, while panel and refresh requests
 * post ready-made event objects.
 */
package unnamed;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;

public final class DeviceEvents {
    public static void postDeviceEvent(HomeItemUIBean uiBean,boolean isAdmin) {
        DpControlEvent event = new DpControlEvent();
        event.setAdmin(isAdmin);
        event.setUiId(uiBean.getId());
        event.setGroup(uiBean.isGroup());
        // Type 0 replaces the event's default type of 1.
        event.setType(0);
        postEvent(event);
    }

    public static void postGoPanelEvent(String devId) {
        TuyaSmartSdk.getEventBus().post(new GoPanelEvent(devId));
    }

    public static void postRefreshEvent() {
        postEvent(new RefreshEvent());
    }


    static void postEvent(Object event) {
        TuyaSmartSdk.getEventBus().post(event);
    }
}
