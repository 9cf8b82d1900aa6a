/*
 * Starts HomeActivity the way the launcher would, on the homes and devices held in Cloud's store,
 * and checks the rendered home page. It covers the family name, one ViewPager page per room with
 * each page tagged by its room id, taps and long presses that start activities or dispatch routes,
 * family switches, the network tip and the reload timeout. Some tests change the store before
 * launch or while the page is up. Others drive FamilyRoomPagerAdapter directly on a plain
 * activity. A RecordingModule registered with EventDispatcher captures routes, and the @After
 * method registers null for those routes again.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewpager.widget.ViewPager;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.base.database.StorageHelper;
import com.tuya.smart.android.base.event.NetWorkStatusEventModel;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.deviceconfig.auto.activity.DeviceBindActivity;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.cloud.Cloud;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.RoomUIBean;
import com.tuya.smart.homepage.view.classic.kahomepage.activity.KADeviceListActivity;
import com.tuya.smart.sdk.api.IResultCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    /** No module of the program handles these routes: the recording module goes again. */
    @After
    public void unregisterTheRecordingModule() {
        EventDispatcher.registerModule(null, "room_manage", "family_setting");
    }

    private static Intent launcher() {
        // An explicit class name, together with MAIN and LAUNCHER, starts HomeActivity as the
        // app's entry screen.
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), HomeActivity.class.getName());
    }

    private static Activity launch() {
        return Screens.start(launcher());
    }

    private static ViewPager pager(Activity home) {
        return home.findViewById(R.id.viewpager);
    }

    private static FamilyServiceImpl familyService() {
        return ServiceLocator.getInstance().findService(AbsFamilyService.class.getName());
    }

    @Test
    public void launcherShowsTheFamilyAndOnePagePerRoom() {
        Activity home = launch();
        List<String> texts = Screens.texts(home);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("My Home", "All devices", "Living Room", "Bedroom",
                "Lighting", "Plugs", "Switches", "All Lights")));
        // There are three pages: "All devices" plus the two rooms of the first home.
        assertEquals(3, pager(home).getAdapter().getCount());
    }

    @Test
    public void aRoomPageCategoryTapOpensThatRoomsDeviceList() {
        Activity home = launch();
        pager(home).setCurrentItem(2);
        Screens.settle(500);
        Screens.texts(home);
        // Each room page is tagged with its room id; 12 is the Bedroom.
        View bedroom = pager(home).findViewWithTag(12L);
        Screens.find(bedroom, "Lighting", R.id.cv_multi_item).performClick();
        // The tap starts KADeviceListActivity, filtered to category "dj" and to room 12.
        Intent deviceList = shadowOf(home).getNextStartedActivity();
        assertEquals(KADeviceListActivity.class.getName(), deviceList.getComponent().getClassName());
        assertEquals("dj", deviceList.getStringExtra("category"));
        assertEquals(12L, deviceList.getLongExtra("roomId", 0));
    }

    @Test
    public void aGroupTapOpensItsPanel() {
        Activity home = launch();
        Screens.rowView(home, "All Lights", R.id.cv_multi_item).performClick();
        Intent panel = shadowOf(home).getNextStartedActivity();
        // A group row starts the panel action with the group's id, 101, in the extras.
        assertEquals(PanelCallerServiceImpl.ACTION_PANEL, panel.getAction());
        assertEquals(101L, panel.getLongExtra("groupId", 0));
    }

    @Test
    public void anEmptyFamilyOffersToAddADeviceOnlyToItsAdmin() {
        // The first home is emptied of devices, groups and shared devices, so the page shows the
        // add button.
        Cloud.store().getJSONArray("homes").getJSONObject(0).getJSONArray("devices").clear();
        Cloud.store().getJSONArray("homes").getJSONObject(0).getJSONArray("groups").clear();
        Cloud.store().getJSONArray("homes").getJSONObject(0).getJSONArray("sharedDevices").clear();
        Activity home = launch();
        View add = home.findViewById(R.id.tv_add_device);
        assertEquals(View.VISIBLE, add.getVisibility());

        // After switching to home 2, emptied the same way, the add button is hidden.
        Cloud.store().getJSONArray("homes").getJSONObject(1).getJSONArray("devices").clear();
        familyService().switchFamily(2L, "Holiday Home");
        Screens.settle(3000);
        assertEquals(View.GONE, home.findViewById(R.id.tv_add_device).getVisibility());
    }

    @Test
    public void aLocalBindShowsTheBoundDeviceOnTheHomePage() {
        JSONObject myHome = Cloud.store().getJSONArray("homes").getJSONObject(0);
        myHome.getJSONArray("devices").clear();
        myHome.getJSONArray("groups").clear();
        myHome.getJSONArray("sharedDevices").clear();
        Activity home = launch();
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_add_device).getVisibility());
        // Running the bind activity adds a device, and the page then shows a Plugs row.
        Screens.start(new Intent(home, DeviceBindActivity.class));
        assertNotNull(Screens.rowView(home, "Plugs", R.id.cv_multi_item));
    }

    @Test
    public void aRoomPageShowsADeviceTheCloudAddsAfterItWasDrawn() {
        // A controller is kept so the activity can be sent through the background and back later.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, launcher()).setup();
        Screens.settle(3000);
        pager(controller.get()).setCurrentItem(2);
        Screens.settle(500);
        Screens.texts(controller.get());
        // The Bedroom page has no Plugs row before the cloud changes.
        assertNull(Screens.find(pager(controller.get()).findViewWithTag(12L), "Plugs", R.id.cv_multi_item));

        JSONArray devices = Cloud.store().getJSONArray("homes").getJSONObject(0).getJSONArray("devices");
        // Copies the third device record, which renders as a plug, under a new devId and moves it
        // to room 12.
        JSONObject plug = devices.getJSONObject(2).clone();
        plug.put("devId", "dev_bedroom_plug");
        plug.put("roomId", 12);
        devices.add(plug);
        // The cloud change is picked up only once the activity goes to the background and comes
        // back.
        controller.pause().stop().restart().start().resume();
        Screens.settle(3000);
        Screens.texts(controller.get());
        assertNotNull(Screens.find(pager(controller.get()).findViewWithTag(12L), "Plugs", R.id.cv_multi_item));
    }

    @Test
    public void aFamilySwitchReloadsThePage() {
        Activity home = launch();
        familyService().switchFamily(2L, "Holiday Home");
        Screens.settle(3000);
        List<String> texts = Screens.texts(home);
        // Home 2's name and its room "Lounge" replace home 1's rooms.
        assertTrue(texts.toString(), texts.contains("Holiday Home") && texts.contains("Lounge"));
        assertFalse(texts.toString(), texts.contains("Bedroom"));
    }

    @Test
    public void losingTheNetworkShowsTheTipAndRegainingItHidesIt() {
        Activity home = launch();
        TextView tip = home.findViewById(R.id.tv_net_tip);
        // The network state arrives as an event on the SDK's bus; losing the network shows the tip
        // with the no-network text.
        TuyaSmartSdk.getEventBus().post(new NetWorkStatusEventModel(false));
        Screens.settle(200);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals(home.getString(R.string.ty_no_net_info), tip.getText().toString());
        TuyaSmartSdk.getEventBus().post(new NetWorkStatusEventModel(true));
        // Regaining the network hides the tip within 2 seconds.
        Screens.settle(2000);
        assertEquals(View.GONE, tip.getVisibility());
    }

    @Test
    public void roomPagesFilterTheirItems() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FamilyRoomPagerAdapter adapter = new FamilyRoomPagerAdapter(host);
        HomeItemUIBean inRoom = item("dev-a", 1, false, 11L);
        HomeItemUIBean sharedNoRoom = item("dev-b", 3, true);
        HomeItemUIBean ownNoRoom = item("dev-c", 2, false);
        List<HomeItemUIBean> all = Arrays.asList(inRoom, sharedNoRoom, ownNoRoom);
        // Items are ordered by descending clientSortId (3, 2, 1). Room -1 returns all three items.
        assertEquals(Arrays.asList(sharedNoRoom, ownNoRoom, inRoom), adapter.filterItemsByRoom(all, -1L));
        // Room -2 drops the item that is neither shared nor in a room, keeping the order of 3 then
        // 1.
        assertEquals(Arrays.asList(sharedNoRoom, inRoom), adapter.filterItemsByRoom(all, -2L));
        // A real room id keeps only the items whose roomBelongList contains it.
        assertEquals(Arrays.asList(inRoom), adapter.filterItemsByRoom(all, 11L));
    }

    @Test
    public void updateRoomsReportsOnlyRealChanges() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FamilyRoomPagerAdapter adapter = new FamilyRoomPagerAdapter(host);
        // updateRooms returns true only when something changed. Repeating the same list gives
        // false; a new background, a new name or a removed room each give true.
        assertTrue(adapter.updateRooms(Arrays.asList(room(11L, "Living Room", "a"), room(12L, "Bedroom", "b"))));
        assertFalse(adapter.updateRooms(Arrays.asList(room(11L, "Living Room", "a"), room(12L, "Bedroom", "b"))));
        assertTrue(adapter.updateRooms(Arrays.asList(room(11L, "Living Room", "a"), room(12L, "Bedroom", "c"))));
        assertTrue(adapter.updateRooms(Arrays.asList(room(11L, "Lounge", "a"), room(12L, "Bedroom", "c"))));
        assertTrue(adapter.updateRooms(Arrays.asList(room(11L, "Lounge", "a"))));
    }

    @Test
    public void aLoadThatNeverAnswersOffersTheUpdateButton() {
        Activity home = launch();
        // With the session ended, the load never answers, so the timeout decides what happens.
        Cloud.endSession("modifyPwd");
        View update = home.findViewById(R.id.tv_update);
        update.performClick();
        Screens.settle(14000);
        // The button stays hidden 14 seconds after the tap. By 15.5 seconds it is back, with the
        // load-error toast, so the timeout ends between the two.
        assertEquals(View.GONE, update.getVisibility());
        Screens.settle(1500);
        assertEquals(View.VISIBLE, update.getVisibility());
        assertEquals(home.getString(R.string.load_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void roomPagesAreMadeOnceAndRemadeAfterTheyAreDestroyed() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FamilyRoomPagerAdapter adapter = new FamilyRoomPagerAdapter(host);
        adapter.updateRooms(Arrays.asList(room(-1L, "All devices", null), room(11L, "Living Room", null)));
        FrameLayout container = new FrameLayout(host);
        // Asking twice for the same live position returns the same page, and page 1 maps to room
        // 11.
        Object page = adapter.instantiateItem(container, 1);
        assertSame(page, adapter.instantiateItem(container, 1));
        assertEquals(Long.valueOf(11L), adapter.getRoomId(1));
        adapter.destroyItem(container, 1, page);
        // Once destroyed, the position gets a new page.
        assertNotSame(page, adapter.instantiateItem(container, 1));
    }

    /**
     * Looks through every window the shadow window manager holds for the one containing
     * recycler_func. It returns null once the popup has closed.
     */
    private static RecyclerView popupRows(Activity home) {
        ShadowWindowManagerImpl windowManager = Shadow.extract(home.getSystemService(Context.WINDOW_SERVICE));
        for (View window : windowManager.getViews()) {
            if (window.findViewById(R.id.recycler_func) != null) {
                return window.findViewById(R.id.recycler_func);
            }
        }
        return null;
    }

    /** Records the routes dispatched to it. */
    static final class RecordingModule extends ModuleApp {
        /**
         * Targets are kept in dispatch order, so tests can check the count and the position of
         * each.
         */
        final List<String> routes = new ArrayList<>();
        /**
         * Only the bundle of the latest route is kept.
         */
        Bundle last;

        @Override
        public void route(Context context, String target, Bundle bundle, int requestCode) {
            routes.add(target);
            last = bundle;
        }
    }

    @Test
    public void aRoomPageEditButtonOpensTheRoomEditor() {
        Activity home = launch();
        pager(home).setCurrentItem(1);
        Screens.settle(500);
        Screens.texts(home);
        // Page 1 is the Living Room, tagged 11; its edit button is clicked.
        pager(home).findViewWithTag(11L).findViewById(R.id.tv_edit).performClick();
        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEquals("com.tuya.smart.family.kafamily.activity.KAFamilyAddRoomActivity", editor.getComponent().getClassName());
        // The editor gets room_type 1, plus the room's id as an int and its name.
        assertEquals(1, editor.getIntExtra("room_type", 0));
        assertEquals(11, editor.getIntExtra("room_id", 0));
        assertEquals("Living Room", editor.getStringExtra("room_name"));
    }

    @Test
    public void aLongPressOpensRoomSettingsForAdminsOnly() {
        RecordingModule module = new RecordingModule();
        // The RecordingModule is registered here and removed again by the @After method.
        EventDispatcher.registerModule(module, "room_manage", "family_setting");
        Activity home = launch();
        Screens.rowView(home, "Plugs", R.id.cv_multi_item).performLongClick();
        // A long press by the admin of home 1 routes to room_manage, carrying homeId 1.
        assertEquals(Arrays.asList("room_manage"), module.routes);
        assertEquals(1L, module.last.getLong("homeId"));

        home.findViewById(R.id.tv_room_set).performClick();
        // The room-settings button routes to family_setting as the second route.
        assertEquals("family_setting", module.routes.get(1));

        familyService().switchFamily(2L, "Holiday Home");
        Screens.settle(3000);
        Screens.rowView(home, "Climate", R.id.cv_multi_item).performLongClick();
        // In home 2 the long press routes nothing, so there are still two routes. Instead an alert
        // titled with the member-not-allowed text appears.
        assertEquals(2, module.routes.size());
        assertEquals(home.getString(R.string.ty_member_not_operate),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void theFunctionPopupSwitchesTheListStyle() {
        Activity home = launch();
        // The stored list style is read first, so the tap can be shown to change it.
        String before = StorageHelper.getStringValue("home_list_type");
        home.findViewById(R.id.ll_tools).performClick();
        Screens.settle(200);
        RecyclerView rows = popupRows(home);
        // Measure and layout are needed before the RecyclerView has rows to click: 600 px wide, at
        // most 600 px high.
        rows.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 600, 600);
        rows.getChildAt(0).performClick();
        // Choosing a row closes the popup and stores a different list style.
        assertNull(popupRows(home));
        assertFalse(before.equals(StorageHelper.getStringValue("home_list_type")));
    }

    @Test
    public void aRenameChangesTheNameAndARemovalShowsTheDialogAndTheFirstPage() {
        Activity home = launch();
        // Renames home 1 through the SDK directly; both callbacks are deliberately empty because
        // the test checks only the page.
        TuyaHomeSdk.newHomeInstance(1L).updateHome("Sweet Home", 121.47, 31.23, "Shanghai", new ArrayList<>(), false,
                new IResultCallback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(String code, String error) {
                    }
                });
        Screens.settle(500);
        assertEquals("Sweet Home", ((TextView) home.findViewById(R.id.tv_family_name)).getText().toString());

        pager(home).setCurrentItem(1);
        Screens.settle(500);
        // With page 1 showing, the user is removed from home 1.
        Cloud.removeUserFromHome(1L);
        Screens.settle(3000);
        // The dialog names the family by its new name.
        assertEquals("You have been removed from the family \"Sweet Home\"",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertTrue(Screens.texts(home).contains("Holiday Home"));
        // The page moves to Holiday Home, and its "All devices" page (-1) sits at the left edge,
        // as the first page.
        assertEquals(0, pager(home).findViewWithTag(-1L).getLeft());
    }

    /**
     * Each room id passed adds one entry to roomBelongList; with none, the item belongs to no
     * room.
     */
    private static HomeItemUIBean item(String id, long sortId, boolean shared, Long... rooms) {
        HomeItemUIBean item = new HomeItemUIBean();
        item.setId(id);
        item.setClientSortId(sortId);
        item.setShared(shared);
        item.getRoomBelongList().addAll(Arrays.asList(rooms));
        return item;
    }

    private static RoomUIBean room(long id, String name, String background) {
        RoomUIBean room = new RoomUIBean();
        room.setId(id);
        room.setName(name);
        room.setBackground(background);
        return room;
    }
}
