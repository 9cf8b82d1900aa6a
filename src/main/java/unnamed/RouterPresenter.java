/*
 * Maps home page navigation requests either to direct activity starts or to named routes. The room
 * add and edit screens and the device bind screen are started as intents. Every other request
 * packs its arguments into a Bundle and goes through dispatch, which builds an EventDispatcher
 * event from the held activity and the route name. The held activity is the starting context on
 * both paths, except for the two-argument openAddDevice.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.deviceconfig.auto.activity.DeviceBindActivity;
import com.tuya.smart.family.kafamily.activity.KAFamilyAddRoomActivity;
import com.tuya.smart.homepage.presenter.IRouterPresenter;

/**
 * The home page's routes: the screens of this program (rooms, device lists, member invite, device
 * bind) are opened, every other route is dispatched through EventDispatcher.
 */
public class RouterPresenter implements IRouterPresenter {
    private final Activity activity;

    public RouterPresenter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void openNoFamily(boolean hasHome) {
        Bundle extras = new Bundle();
        // hasHome travels as a boolean extra to whatever module is registered for noFamily.
        extras.putBoolean("hasHome", hasHome);
        dispatch("noFamily", extras);
    }

    /** The bind screen adds the device to the current family. */
    @Override
    public void openAddDevice() {
        openAddDevice(activity, 0L);
    }

    @Override
    public void openAddDevice(Activity from, long homeId) {
        // Starts the bind screen from the given activity rather than the held one, with request
        // code 0.
        ActivityUtils.startActivity(from, new Intent(from, DeviceBindActivity.class), 0, false);
    }

    @Override
    public void openFamilyManage() {
        dispatch("family_manage", new Bundle());
    }

    @Override
    public void openDeviceManage() {
        dispatch("device_manage", new Bundle());
    }

    @Override
    public void openRoomSettings() {
        dispatch("room_setting", new Bundle());
    }

    @Override
    public void openRoomList() {
        dispatch("room_list", new Bundle());
    }

    @Override
    public void openMemberList() {
        dispatch("member_list", new Bundle());
    }

    @Override
    public void openRoomManage(long homeId, String roomId, Long pageRoomId) {
        Bundle extras = new Bundle();
        extras.putLong("homeId", homeId);
        extras.putString("roomId", roomId);
        // pageRoomId is optional; when it is null the key is left out entirely, so no default is
        // sent.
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
        // A null room id is sent as -1, so the roomId key always holds a long.
        extras.putLong("roomId", roomId == null ? -1L : roomId);
        dispatch("ka_activity_device_list", extras);
    }

    @Override
    public void openAddRoom() {
        AbsFamilyService familyService = ServiceLocator.getInstance().findService(AbsFamilyService.class.getName());
        Intent intent = new Intent(activity, KAFamilyAddRoomActivity.class);
        intent.putExtra("room_type", 0);
        // The new room goes into the home the family service reports as current. room_type is 0
        // here and 1 in gotoRoomEdit, which tells the shared screen which job it has.
        intent.putExtra("location_id", familyService.getCurrentHomeId());
        ActivityUtils.startActivity(activity, intent, 0, false);
    }

    @Override
    public void gotoRoomEdit(String name, long id, String background, int defaultBackground, int roomCount, boolean canDelete) {
        Intent intent = new Intent(activity, KAFamilyAddRoomActivity.class);
        intent.putExtra("room_type", 1);
        // The screen reads the room id as an int.
        intent.putExtra("room_id", (int) id);
        intent.putExtra("room_name", name);
        intent.putExtra("location_old_bg", background);
        intent.putExtra("default_bg", defaultBackground);
        intent.putExtra("room_size", roomCount);
        intent.putExtra("is_delete", canDelete);
        ActivityUtils.startActivity(activity, intent, 0, false);
    }

    private void dispatch(String route, Bundle extras) {
        // The extras are merged into the event's parameters. EventDispatcher then hands the event
        // to the module registered for that route name, for example FamilyMemberApp for add_member
        // as SdkManager registers it.
        EventDispatcher.dispatch(EventDispatcher.buildEvent(activity, route).putExtras(extras));
    }
}
