/*
 * Exercises adding, editing and deleting rooms and picking room backgrounds, under Robolectric.
 * Screens are reached through RouterPresenter from a blank host activity and launched with
 * Screens.start. Names are typed into the name row's dialog, and rooms are read back through the
 * location list API rather than from the screen. Results arrive asynchronously, so tests wait with
 * Screens.settle or settleUntil before asserting. The picker and the room screen are separate
 * activities here, so the picker's result is handed back by hand with receiveResult.
 */
package com.tuya.smart.family.kafamily.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.cloud.Cloud;
import com.tuya.smart.homepage.api.AbsHomepageService;
import com.tuya.smart.homepage.api.HomepageServiceListener;
import com.tuya.smart.homepage.service.HomepageServiceImpl;
import com.tuya.smart.multimedia.crop.CropActivity;
import com.tuya.smart.sdk.api.IRequestCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.ref.Reference;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import unnamed.FamilyServiceImpl;
import unnamed.R;
import unnamed.RouterPresenter;
import unnamed.Screens;
import unnamed.ServiceLocator;
import unnamed.StorageUtils;

@RunWith(RobolectricTestRunner.class)
public class RoomsTest {

    private static Activity addRoom(long homeId, String homeName) {
        // Switching the family first decides which home the add-room screen works on. openAddRoom
        // only starts an intent from the host, which is then taken from the shadow and launched.
        AbsFamilyService familyService = ServiceLocator.getInstance().findService(AbsFamilyService.class.getName());
        ((FamilyServiceImpl) familyService).switchFamily(homeId, homeName);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new RouterPresenter(host).openAddRoom();
        return Screens.start(shadowOf(host).getNextStartedActivity());
    }

    /** Types the name into the name row's dialog and confirms it; answers the dialog. */
    private static Dialog enterName(Activity screen, String name) {
        // The row is found by its label text and view id. Clicking it opens a dialog, which
        // getLatestDialog then returns.
        Screens.rowView(screen, screen.getString(R.string.room_name), R.id.name).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_message)).setText(name);
        dialog.findViewById(R.id.confirm).performClick();
        // Callers check isShowing on the returned dialog: an accepted name closes it, while a
        // refused one, such as an empty string, leaves it open with a toast.
        Screens.settle(500);
        return dialog;
    }

    private static void settleUntil(BooleanSupplier done) {
        // Polls at most 100 rounds; each round calls Screens.settle(100) and then sleeps 20 ms of
        // real time so background threads can post back. It stops early once done is true and
        // never fails by itself, so callers assert afterwards.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Screens.settle(100);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is restored rather than swallowed.
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The rooms of the family as tuya.m.location.list answers them. */
    private static JSONArray rooms(long homeId) {
        // The one-element array lets the anonymous callback hand out its result, because a local
        // variable captured by an inner class must be effectively final.
        JSONArray[] families = new JSONArray[1];
        TuyaHomeSdk.getRequestInstance().requestWithApiName("tuya.m.location.list", "2.0", null, new IRequestCallback() {
            @Override
            public void onSuccess(Object result) {
                families[0] = (JSONArray) result;
            }

            @Override
            public void onFailure(String code, String error) {
            }
        });
        // The answer arrives asynchronously, and the loop below relies on it having come within
        // these 200 ms.
        Screens.settle(200);
        for (Object family : families[0]) {
            // Families are matched on their gid field; when no family matches, the method answers
            // null.
            if (((JSONObject) family).getLongValue("gid") == homeId) {
                return ((JSONObject) family).getJSONArray("rooms");
            }
        }
        return null;
    }

    /**
     * Answers the first room of that family whose name equals the given name, or null; the
     * deletion check relies on that null.
     */
    private static JSONObject room(long homeId, String name) {
        for (Object room : rooms(homeId)) {
            if (name.equals(((JSONObject) room).getString("name"))) {
                return (JSONObject) room;
            }
        }
        return null;
    }

    private static Activity openPicker(Activity screen) {
        // The intent is checked before it is launched, so a click that routes elsewhere fails
        // here.
        Screens.rowView(screen, screen.getString(R.string.family_room_background), R.id.background).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(KASelectBgActivity.class.getName(), intent.getComponent().getClassName());
        return Screens.start(intent);
    }

    @Test
    public void addRoomUploadsTheBackgroundAndCreatesTheRoom() throws IOException {
        // A one-slot array lets the listener count calls. Adding one room is expected to raise
        // exactly one family-devices change.
        int[] refreshes = new int[1];
        // The service holds its listeners weakly, so this one is kept reachable until it is checked.
        HomepageServiceListener listener = new HomepageServiceListener() {
            public void onNetChangedUpdateCache() {
            }

            public void onRoomRelationChanged() {
            }

            public void onFamilyDevsChanged() {
                refreshes[0]++;
            }
        };
        ((HomepageServiceImpl) ServiceLocator.getInstance().<AbsHomepageService>findService(AbsHomepageService.class.getName()))
                .addListener(listener);
        Activity screen = addRoom(1L, "My Home");
        assertEquals(screen.getString(R.string.add_room), screen.getTitle().toString());

        // The dialog must close for an accepted name. OK then uploads the background and adds the
        // room, and the screen finishing marks success.
        assertFalse(enterName(screen, "Garage").isShowing());
        screen.findViewById(R.id.ok).performClick();
        settleUntil(screen::isFinishing);

        assertTrue(screen.isFinishing());
        assertEquals(1, refreshes[0]);
        Reference.reachabilityFence(listener);
        // The room's background field holds the URL that the upload answered with. Fetching that
        // URL must give 200 and exactly the bytes of the first file the screen wrote under the
        // storage root's pic folder.
        String background = room(1L, "Garage").getString("background");
        try (Response stored = new OkHttpClient().newCall(new Request.Builder().url(background).build()).execute()) {
            assertEquals(200, stored.code());
            File written = new File(StorageUtils.getRootPath(), "pic").listFiles()[0];
            assertArrayEquals(Files.readAllBytes(written.toPath()), stored.body().bytes());
        }
    }

    @Test
    public void editRoomRenamesChangesTheBackgroundAndDeletes() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The last argument, true, lets the room be deleted; the Living Room call below passes
        // false and expects the OK button to be hidden.
        new RouterPresenter(host).gotoRoomEdit("Bedroom", 12L, "", R.drawable.ka_default_bed_room1, 2, true);
        Activity screen = Screens.start(shadowOf(host).getNextStartedActivity());
        // The title shows the name in upper case: "Bedroom" becomes "BEDROOM".
        assertEquals("BEDROOM", screen.getTitle().toString());

        enterName(screen, "Master Bedroom");
        // A rename is saved without pressing OK: the title changes, and the room under its new
        // name still has an empty background.
        settleUntil(() -> "Master Bedroom".equals(screen.getTitle().toString()));
        assertEquals("Master Bedroom", screen.getTitle().toString());
        assertEquals("", room(1L, "Master Bedroom").getString("background"));

        Activity picker = openPicker(screen);
        ListView list = picker.findViewById(R.id.lv_choose_bg);
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        picker.findViewById(R.id.tv_choose_bg_done).performClick();
        // The picker's result is delivered as the system would deliver it. The edit screen then
        // uploads the background, and the room's background becomes a URL on the loopback address.
        shadowOf(screen).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        settleUntil(() -> !room(1L, "Master Bedroom").getString("background").isEmpty());
        assertTrue(room(1L, "Master Bedroom").getString("background").startsWith("http://127.0.0.1:"));

        // On the edit screen, OK deletes the room, and afterwards the room is gone from the
        // location list.
        screen.findViewById(R.id.ok).performClick();
        settleUntil(screen::isFinishing);
        assertTrue(screen.isFinishing());
        assertNull(room(1L, "Master Bedroom"));

        new RouterPresenter(host).gotoRoomEdit("Living Room", 11L, "", R.drawable.ka_default_bed_room1, 2, false);
        Activity undeletable = Screens.start(shadowOf(host).getNextStartedActivity());
        assertEquals(View.GONE, undeletable.findViewById(R.id.ok).getVisibility());
    }

    @Test
    public void pickerReturnsTheChosenBackgroundAsASavedFile() {
        Activity picker = openPicker(addRoom(1L, "My Home"));
        ListView list = picker.findViewById(R.id.lv_choose_bg);
        // Item 5 is clicked with 5 as both its position and id. Done then makes the picker finish
        // with result code 2030 and a path extra naming a saved image, whose decoded width is
        // expected to be 96 pixels.
        list.performItemClick(list.getAdapter().getView(5, null, list), 5, 5);
        picker.findViewById(R.id.tv_choose_bg_done).performClick();

        assertTrue(picker.isFinishing());
        assertEquals(2030, shadowOf(picker).getResultCode());
        String path = shadowOf(picker).getResultIntent().getStringExtra("path");
        assertEquals(96, BitmapFactory.decodeFile(path).getWidth());
    }

    @Test
    public void thePreviewShowsThePickedBackground() {
        Activity screen = addRoom(1L, "My Home");
        Activity picker = openPicker(screen);
        ListView list = picker.findViewById(R.id.lv_choose_bg);
        list.performItemClick(list.getAdapter().getView(5, null, list), 5, 5);
        picker.findViewById(R.id.tv_choose_bg_done).performClick();
        shadowOf(screen).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        ImageView preview = screen.findViewById(R.id.iv_room_choose_bg);
        // The preview is filled asynchronously, so the test waits until it holds a bitmap 96
        // pixels wide, the same width as the saved file.
        settleUntil(() -> preview.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) preview.getDrawable()).getBitmap().getWidth() == 96);
        assertEquals(96, ((BitmapDrawable) preview.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void emptyNamesAreRefused() {
        Activity screen = addRoom(1L, "My Home");
        // OK with no name entered shows the rename prompt toast and keeps the screen open.
        screen.findViewById(R.id.ok).performClick();
        Screens.settle(1000);
        assertEquals(screen.getString(R.string.x_edit_location_list_rename), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        // An empty name is refused inside the dialog itself: the dialog stays open with the
        // empty-string toast, and the family still has its 2 rooms.
        assertTrue(enterName(screen, "").isShowing());
        assertEquals(screen.getString(R.string.cannot_input_empty_string), ShadowToast.getTextOfLatestToast());
        assertEquals(2, rooms(1L).size());
    }

    @Test
    public void aFailedSignShowsItsErrorAndKeepsTheScreen() {
        Activity screen = addRoom(1L, "My Home");
        enterName(screen, "Garage");
        // Ending the session makes the next cloud call fail. The string passed here is expected
        // back as the toast text, and the screen stays open.
        Cloud.endSession("modifyPwd");
        screen.findViewById(R.id.ok).performClick();
        Screens.settle(2000);
        assertEquals("modifyPwd", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aRefusedOrFailedUploadAddsNoRoomAndKeepsTheScreen() {
        Activity screen = addRoom(1L, "My Home");
        enterName(screen, "Garage");
        // the storage starts anew after signing, so it refuses the upload
        screen.findViewById(R.id.ok).performClick();
        Cloud.start();
        // Waits for any toast to appear, then expects the upload-failure toast, no dialog showing,
        // the screen still open and the room count unchanged at 2.
        settleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(screen.getString(R.string.family_upload_failure), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(screen.isFinishing());
        assertEquals(2, rooms(1L).size());

        // The toast is cleared so the wait below sees only a new one. The saved image files are
        // then deleted, so the second attempt fails because the upload's body cannot be read.
        ShadowToast.reset();
        for (File file : new File(StorageUtils.getRootPath(), "pic").listFiles()) {
            file.delete();
        }
        screen.findViewById(R.id.ok).performClick();
        settleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(screen.getString(R.string.family_upload_failure), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(screen.isFinishing());
        assertEquals(2, rooms(1L).size());
        // OkHttp pools the connection whose request body could not be read, with that request
        // still unsent; dropping it keeps later uploads from reading its answer
        TuyaSmartNetWork.getOkHttpClient().connectionPool().evictAll();
    }

    @Test
    public void aFailedAddShowsItsErrorAndKeepsTheScreen() {
        // Adding to family 2 is expected to fail: some error toast appears, the screen stays open,
        // and the family keeps its single room.
        Activity screen = addRoom(2L, "Holiday Home");
        enterName(screen, "Garage");
        screen.findViewById(R.id.ok).performClick();
        settleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals(1, rooms(2L).size());
    }

    @Test
    public void doneWithoutSelectionFinishesWithoutResult() {
        Activity picker = openPicker(addRoom(1L, "My Home"));
        // With nothing picked, Done finishes with RESULT_CANCELED and no intent, unlike a pick,
        // which answers with 2030 and a path.
        picker.findViewById(R.id.tv_choose_bg_done).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        assertNull(shadowOf(picker).getResultIntent());
    }

    @Test
    public void grantingTheCameraWhenStorageIsGrantedOpensTheSourceDialog() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        Activity picker = openPicker(addRoom(1L, "My Home"));
        ListView list = picker.findViewById(R.id.lv_choose_bg);
        // Clicking the last row with only storage granted is expected to open no dialog; the
        // source dialog appears only after the camera result below.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        assertNull(ShadowDialog.getLatestDialog());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        // The permission answer is fed to the picker directly. The camera is granted in the shadow
        // first, so any later permission check agrees with the result.
        picker.onRequestPermissionsResult(13, new String[]{"android.permission.CAMERA"}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.choose_from_local));
    }

    @Test
    public void aFailedCropShowsTheLoadFailure() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE");
        Activity picker = openPicker(addRoom(1L, "My Home"));
        ListView list = picker.findViewById(R.id.lv_choose_bg);
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        // Choosing a local image starts CropActivity, which in turn starts an ACTION_GET_CONTENT
        // pick.
        ShadowDialog.getLatestDialog().findViewById(R.id.choose_from_local).performClick();

        Intent cropIntent = shadowOf(picker).getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), cropIntent.getComponent().getClassName());
        Activity crop = Robolectric.buildActivity(CropActivity.class, cropIntent).setup().get();
        Intent pick = shadowOf(crop).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The Uri names a file the test never wrote, so the crop cannot load it and finishes.
        Uri unreadable = Uri.fromFile(new File(StorageUtils.getRootPath(), "gone.jpg"));
        shadowOf(crop).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(unreadable));
        assertTrue(crop.isFinishing());

        // The crop's result is passed back to the picker by hand; the picker then shows the
        // image-load-failure toast and stays open.
        shadowOf(picker).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        assertEquals(picker.getString(R.string.image_load_failure), ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
    }
}
