package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.tuya.smart.homepage.presenter.IRouterPresenter;

/**
 * The home page's routes: each dispatches its route through EventDispatcher, and the routes of
 * this program's own screens reach them that way.
 */
public class RouterPresenter implements IRouterPresenter {
    private final Activity activity;

    public RouterPresenter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void openNoFamily(boolean hasHome) {
        Bundle extras = new Bundle();
        extras.putBoolean("hasHome", hasHome);
        dispatch("noFamily", extras);
    }

    @Override
    public void openAddDevice() {
        dispatch("config_device", new Bundle());
    }

    @Override
    public void openAddDevice(Activity from, long homeId) {
        Bundle extras = new Bundle();
        extras.putLong("homeId", homeId);
        EventDispatcher.dispatch(EventDispatcher.buildEvent(from, "config_device").putExtras(extras));
    }

    @Override
    public void openRoomManage(long homeId, String roomId, Long pageRoomId) {
        Bundle extras = new Bundle();
        extras.putLong("homeId", homeId);
        extras.putString("roomId", roomId);
        if (pageRoomId != null) {
            extras.putLong("pageRoomId", pageRoomId);
        }
        dispatch("room_manage", extras);
    }

    @Override
    public void openMemberInvite(long homeId) {
        Bundle extras = new Bundle();
        extras.putLong("homeId", homeId);
        dispatch("add_member", extras);
    }

    @Override
    public void openFamilySetting(long homeId) {
        Bundle extras = new Bundle();
        extras.putLong("homeId", homeId);
        dispatch("family_setting", extras);
    }

    @Override
    public void openDeviceList(String category, String categoryName, String categoryId, Long roomId) {
        Bundle extras = new Bundle();
        extras.putString("category", category);
        extras.putString("categoryName", categoryName);
        extras.putString("categoryId", categoryId);
        extras.putLong("roomId", roomId == null ? -1L : roomId);
        dispatch("ka_activity_device_list", extras);
    }

    private void dispatch(String route, Bundle extras) {
        EventDispatcher.dispatch(EventDispatcher.buildEvent(activity, route).putExtras(extras));
    }
}
