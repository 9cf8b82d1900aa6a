/*
 * Drives the category list, device list and shared device list screens under Robolectric, checking
 * visible texts, started intents, dialogs and toasts against the data the home SDK holds. Each
 * test opens a screen through Screens.open by its route name, passing extras from deviceListExtras
 * where needed. It then clicks rows found with Screens.rowView and calls Screens.settle before
 * reading device state back from the SDK. Some tests change shared state first, so their
 * assertions depend on that setup running before the screen is opened or refreshed: they switch
 * the current family, set a device limit through reflection, or remove a home from Cloud.store().
 */
package com.tuya.smart.homepage.view.classic.kahomepage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.cloud.Cloud;
import com.tuya.smart.homepage.view.api.IHomeListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.FamilyServiceImpl;
import unnamed.HomePagePresenter;
import unnamed.PanelCallerServiceImpl;
import unnamed.R;
import unnamed.Screens;
import unnamed.ServiceLocator;

@RunWith(RobolectricTestRunner.class)
public class DeviceListsTest {

    /**
     * Builds the four extras the device list reads: a category code, its display name, a category
     * id as a string and a room id. The tests pass -1 to list the category across the whole home
     * and 12 to narrow it to one room.
     */
    private static Bundle deviceListExtras(String category, String name, String categoryId, long roomId) {
        Bundle extras = new Bundle();
        extras.putString("category", category);
        extras.putString("categoryName", name);
        extras.putString("categoryId", categoryId);
        extras.putLong("roomId", roomId);
        return extras;
    }

    /**
     * Finds the tv_dev_status label inside the cv_multi_item row that Screens.rowView picks for
     * the device name and returns its text. Callers compare it with the online or offline string
     * resources.
     */
    private static String status(Activity screen, String device) {
        return ((TextView) Screens.rowView(screen, device, R.id.cv_multi_item).findViewById(R.id.tv_dev_status)).getText().toString();
    }

    @Test
    public void categoryListShowsOneCardPerCategoryAndOpensTheDeviceList() {
        // The category list takes no extras, so null is passed.
        Activity screen = Screens.open("ka_activity_category_list", null);
        List<String> texts = Screens.texts(screen);
        // The number in parentheses is the device count of each category, e.g. Lighting(2).
        // Passing texts.toString() as the message prints the whole screen's texts when the check
        // fails.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Lighting(2)", "Plugs(1)", "Switches(1)", "All Lights")));
        // No Cameras card may be shown, so at least that category is left out of the cards.
        assertFalse(texts.toString(), texts.contains("Cameras(1)"));

        Screens.rowView(screen, "Lighting(2)", R.id.cv_multi_item).performClick();
        // getNextStartedActivity removes the intent from Robolectric's queue, so each click is
        // followed by exactly one read, in order.
        Intent deviceList = shadowOf(screen).getNextStartedActivity();
        assertEquals(KADeviceListActivity.class.getName(), deviceList.getComponent().getClassName());
        assertEquals("dj", deviceList.getStringExtra("category"));
        assertEquals("Lighting", deviceList.getStringExtra("categoryName"));
        assertEquals("1", deviceList.getStringExtra("categoryId"));
        // A category card opens the list for the whole home, marked by roomId -1. The default of 0
        // passed here makes a missing extra fail the check.
        assertEquals(-1L, deviceList.getLongExtra("roomId", 0));

        // The All Lights card opens a group panel instead of a device list, carrying group id 101.
        Screens.rowView(screen, "All Lights", R.id.cv_multi_item).performClick();
        Intent panel = shadowOf(screen).getNextStartedActivity();
        assertEquals(PanelCallerServiceImpl.ACTION_PANEL, panel.getAction());
        assertEquals(101L, panel.getLongExtra("groupId", 0));
    }

    @Test
    public void deviceListShowsTheCategorysDevicesAndSwitchesThem() {
        // These are the same extras the Lighting(2) card sends in the previous test.
        Activity screen = Screens.open("ka_activity_device_list", deviceListExtras("dj", "Lighting", "1", -1L));
        List<String> texts = Screens.texts(screen);
        // Ceiling Light must be listed above Bedside Lamp.
        assertTrue(texts.toString(), texts.indexOf("Ceiling Light") < texts.indexOf("Bedside Lamp"));
        // The lamp starts online, which is why its switch is expected to be visible below.
        assertEquals(screen.getString(R.string.xtr_home_device_online), status(screen, "Bedside Lamp"));

        View lamp = Screens.rowView(screen, "Bedside Lamp", R.id.cv_multi_item);
        View lampSwitch = lamp.findViewById(R.id.iv_dev_switch);
        assertEquals(View.VISIBLE, lampSwitch.getVisibility());
        // Clicking the switch sends a command; Screens.settle(3000) then gives it time to finish
        // before the cached dps are read.
        lampSwitch.performClick();
        Screens.settle(3000);
        // Data point "1" is read from the SDK's device cache, so this checks the stored device
        // state, not the card's look.
        assertEquals(true, TuyaHomeSdk.getDataInstance().getDeviceBean("dev_lamp").getDps().get("1"));

        // The row is fetched again rather than reusing the view found before the switch changed
        // the data.
        lamp = Screens.rowView(screen, "Bedside Lamp", R.id.cv_multi_item);
        // A click on the card itself, not its switch, opens the device panel with the device id.
        lamp.performClick();
        Intent panel = shadowOf(screen).getNextStartedActivity();
        assertEquals(PanelCallerServiceImpl.ACTION_PANEL, panel.getAction());
        assertEquals("dev_lamp", panel.getStringExtra("devId"));
    }

    @Test
    public void aDeviceCardLoadsTheDevicesIconIntoADrawee() {
        Activity screen = Screens.open("ka_activity_device_list", deviceListExtras("dj", "Lighting", "1", -1L));
        // The test compares the request of the controller the card set on the drawee with a
        // controller built fresh for the device bean's icon URL.
        SimpleDraweeView icon = Screens.rowView(screen, "Bedside Lamp", R.id.cv_multi_item).findViewById(R.id.iv_dev_icon);
        String url = TuyaHomeSdk.getDataInstance().getDeviceBean("dev_lamp").getIconUrl();
        assertTrue(url, ((PipelineDraweeController) icon.getController())
                .isSameImageRequest(Fresco.newDraweeControllerBuilder().setUri(url).build()));
    }

    @Test
    public void aLongPressOffersTheDevicesSwitch() {
        Activity screen = Screens.open("ka_activity_device_list", deviceListExtras("dj", "Lighting", "1", -1L));
        // A long press opens a dp control dialog; its positive button turns dp 1 on, just as the
        // switch does.
        Screens.rowView(screen, "Bedside Lamp", R.id.cv_multi_item).performLongClick();
        Screens.settle(200);
        // getLatestAlertDialog returns the most recent AlertDialog shown during the test.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(R.string.dp_control_title), shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.settle(500);
        assertEquals(true, TuyaHomeSdk.getDataInstance().getDeviceBean("dev_lamp").getDps().get("1"));
    }

    @Test
    public void deviceListOfARoomShowsOfflineDevicesWithoutSwitch() {
        // In room 12 the Switches category holds Wall Switch, which is offline.
        Activity screen = Screens.open("ka_activity_device_list", deviceListExtras("kg", "Switches", "3", 12L));
        assertEquals(screen.getString(R.string.xtr_home_device_offline), status(screen, "Wall Switch"));
        // An offline device gets no switch: the view is GONE, not merely INVISIBLE.
        assertEquals(View.GONE, Screens.rowView(screen, "Wall Switch", R.id.cv_multi_item)
                .findViewById(R.id.iv_dev_switch).getVisibility());

        // Lighting limited to room 12 keeps Bedside Lamp and drops Ceiling Light, so the roomId
        // extra filters the category by room.
        Activity bedroomLights = Screens.open("ka_activity_device_list", deviceListExtras("dj", "Lighting", "1", 12L));
        List<String> texts = Screens.texts(bedroomLights);
        assertTrue(texts.toString(), texts.contains("Bedside Lamp"));
        assertFalse(texts.toString(), texts.contains("Ceiling Light"));
    }

    @Test
    public void addDeviceAsksAMemberToContactTheAdmin() {
        // The family is switched to 2 before the screen is opened. The add button then shows the
        // no-permission dialog instead of starting any add flow.
        AbsFamilyService familyService = ServiceLocator.getInstance().findService(AbsFamilyService.class.getName());
        ((FamilyServiceImpl) familyService).switchFamily(2L, "Holiday Home");
        Activity screen = Screens.open("ka_activity_device_list", deviceListExtras("fs", "Climate", "6", -1L));
        screen.findViewById(R.id.iv_menu_right_second).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals(screen.getString(R.string.ty_room_none_permission_title), shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void addDeviceStopsAtTheFamilysDeviceLimit() throws Exception {
        Activity screen = Screens.open("ka_activity_device_list", deviceListExtras("dj", "Lighting", "1", -1L));
        // Reflection reaches the presenter's model and sets its private sizeLimit to 5, so the
        // current family's devices reach the limit. If KADeviceListActivity, HomePagePresenter or
        // the model class lacks the named field, getDeclaredField throws NoSuchFieldException.
        Field presenterField = KADeviceListActivity.class.getDeclaredField("presenter");
        presenterField.setAccessible(true);
        Field modelField = HomePagePresenter.class.getDeclaredField("model");
        modelField.setAccessible(true);
        // model.getClass() is used because the model's declared type is not referenced here.
        Object model = modelField.get(presenterField.get(screen));
        Field limit = model.getClass().getDeclaredField("sizeLimit");
        limit.setAccessible(true);
        limit.set(model, 5L);
        screen.findViewById(R.id.iv_menu_right_second).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals(screen.getString(R.string.ty_home_device_over_limit), shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void sharedListShowsOnlySharedDevices() {
        Activity screen = Screens.open("ka_activity_shared_device_list", null);
        List<String> texts = Screens.texts(screen);
        // Only shared devices appear: the camera is listed, while Ceiling Light and Smart Socket
        // are not.
        assertTrue(texts.toString(), texts.contains("Door Camera"));
        assertFalse(texts.toString(), texts.contains("Ceiling Light"));
        assertFalse(texts.toString(), texts.contains("Smart Socket"));
    }

    @Test
    public void aFailedReloadShowsItsErrorAndKeepsTheList() {
        Activity screen = Screens.open("ka_activity_category_list", null);
        // The first home is removed from the store after the cards have loaded, so the refresh
        // below is expected to fail.
        Cloud.store().getJSONArray("homes").remove(0);
        ((com.tuya.smart.homepage.api.AbsHomepageService) ServiceLocator.getInstance()
                .findService(com.tuya.smart.homepage.api.AbsHomepageService.class.getName())).refreshHomepage();
        Screens.settle(3000);
        // Only the presence of a toast is checked, not its wording.
        assertNotNull(ShadowToast.getTextOfLatestToast());
        // The cards loaded before the failure stay on screen.
        assertTrue(Screens.texts(screen).contains("Lighting(2)"));
    }

    @Test
    public void aLoadThatNeverAnswersShowsTheLoadErrorAfterFifteenSeconds() {
        // Cloud.endSession("modifyPwd") is called before anything loads, so the refresh below gets
        // no answer and only the timeout can end it.
        Cloud.endSession("modifyPwd");
        List<String> calls = new ArrayList<>();
        // A dynamic proxy stands in for the view. It records each call as the method name plus its
        // arguments, e.g. showUpdateBt[true], returns false for boolean methods and null
        // otherwise.
        IHomeListView view = (IHomeListView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IHomeListView.class}, (proxy, method, args) -> {
                    calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
                    return method.getReturnType() == boolean.class ? false : null;
                });
        // A bare Activity hosts the presenter, so no home screen layout is involved.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HomePagePresenter presenter = new HomePagePresenter(host, view);
        // Settling before refreshAll keeps any work started by the constructor out of the timing
        // measured below.
        Screens.settle(1000);
        presenter.refreshAll();
        // At 14000 ms after refreshAll the error must not have shown yet. The next 1500 ms pass
        // the fifteen-second mark (14000 + 1500 = 15500), after which the view must have been told
        // showUpdateBt(true).
        Screens.settle(14000);
        assertFalse(calls.contains("showUpdateBt[true]"));
        Screens.settle(1500);
        assertTrue(calls.toString(), calls.contains("showUpdateBt[true]"));
        // The load error is also shown as a toast with the load_error string.
        assertEquals(host.getString(R.string.load_error), ShadowToast.getTextOfLatestToast());
    }
}
