/*
 * Drives AddFamilyModel and FamilyInvitationModel inside a Robolectric activity against the
 * in-process Cloud, and collects every message the models post to a SafeHandler. Each step calls
 * one model method, then blocks in await until a message with the expected what code arrives. It
 * then checks that message's payload and what TuyaHomeSdk's data cache, the event bus or a
 * registered listener shows afterwards. The results list is shared across the steps of a test, so
 * steps that expect a code already seen clear it first. Cloud.start() and Cloud.endSession(...)
 * are called between steps to set up the next case.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Message;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.bean.RoomCheckBean;
import com.tuya.smart.family.bean.TRoomBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.cloud.Cloud;
import com.tuya.smart.homepage.view.api.IHomeListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FamilyModelsTest {
    /**
     * Holds copies made with Message.obtain(msg), so each entry keeps its what and obj independent
     * of the instance the handler was given.
     */
    private final List<Message> results = new ArrayList<>();
    private final SafeHandler handler = new SafeHandler(msg -> results.add(Message.obtain(msg)));
    private Activity host;

    @Before
    public void setUp() {
        // A fully set-up activity serves as the models' host, so they have a live context to show
        // dialogs and toasts in.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Polls up to 50 rounds, each scanning results in arrival order and then settling 100 ms, so
     * it gives up after about 5 seconds. It returns the first message with a matching code, even
     * an old one, which is why later steps clear results before awaiting a code again. On timeout
     * it fails and lists every code that did arrive.
     */
    private Message await(int what) {
        for (int i = 0; i < 50; i++) {
            for (Message message : results) {
                if (message.what == what) {
                    return message;
                }
            }
            Screens.settle(100);
        }
        throw new AssertionError("no result " + what + " in " + codes());
    }

    /**
     * Gives the codes in arrival order, for failure messages and for the check that nothing was
     * reported.
     */
    private List<Integer> codes() {
        List<Integer> codes = new ArrayList<>();
        for (Message message : results) {
            codes.add(message.what);
        }
        return codes;
    }

    /**
     * Keeps the order of home.getRooms(), so assertions on it also check room order.
     */
    private static List<String> roomNames(HomeBean home) {
        List<String> names = new ArrayList<>();
        for (RoomBean room : home.getRooms()) {
            names.add(room.getName());
        }
        return names;
    }

    /**
     * Looks the family service up by the abstract service's class name and returns it as
     * FamilyServiceImpl, so tests can call switchFamily.
     */
    private static FamilyServiceImpl familyService() {
        return ServiceLocator.getInstance().findService(AbsFamilyService.class.getName());
    }

    /** Counts the FamilyJoinedEvents the SDK's event bus delivers. */
    public static class JoinedListener {
        /**
         * Only onEvent changes it; the invitation test reads it after each step to count
         * deliveries.
         */
        int joined;

        public void onEvent(FamilyJoinedEvent event) {
            joined++;
        }
    }

    // Room check, background upload, new family

    @Test
    @SuppressWarnings("unchecked")
    public void addFamilyChecksRoomsUploadsTheBackgroundAndAddsTheFamily() throws Exception {
        AddFamilyModel model = new AddFamilyModel(host, handler);
        // Code 1 carries the offered rooms: the first is "Living Room" and starts checked, while
        // the third starts unchecked.
        model.checkRooms();
        List<RoomCheckBean> offered = (List<RoomCheckBean>) await(1).obj;
        assertEquals("Living Room", offered.get(0).getName());
        assertTrue(offered.get(0).isChecked());
        assertFalse(offered.get(2).isChecked());

        // Four known bytes go into the picture, so the stored background can be compared byte for
        // byte at the end.
        File picture = File.createTempFile("family", ".png");
        byte[] bytes = {1, 2, 3, 4};
        Files.write(picture.toPath(), bytes);
        // Code 7 reports the upload, and by then its progress dialog must be closed.
        model.uploadBackground("family.png", picture);
        await(7);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The second number comes back as the home's latitude, 30.25, and only the two named rooms
        // are created.
        model.addFamily("Beach House", 120.5, 30.25, "Ningbo", Arrays.asList("Living Room", "Kitchen"));
        FamilyBean family = (FamilyBean) await(3).obj;
        assertEquals("Beach House", family.getFamilyName());
        assertEquals("Ningbo", family.getAddress());
        // The background is the key the upload produced, which starts with "location/".
        assertTrue(family.getBackground().startsWith("location/"));

        HomeBean home = TuyaHomeSdk.getDataInstance().getHomeBean(family.getHomeId());
        assertEquals("Beach House", home.getName());
        assertEquals(30.25, home.getLat(), 0);
        assertTrue(home.isAdmin());
        assertEquals(Arrays.asList("Living Room", "Kitchen"), roomNames(home));
        // The home's background resolves to a URL whose content must equal the four bytes written
        // above.
        try (InputStream stored = new URL(home.getBackground()).openStream()) {
            assertArrayEquals(bytes, stored.readAllBytes());
        }
    }

    // Update of the current family

    @Test
    @SuppressWarnings("unchecked")
    public void updateFamilyUpdatesTheHomeAndTellsTheHomePage() {
        List<String> calls = new ArrayList<>();
        // Records every call the presenter makes on the view. Methods returning boolean get false,
        // because a proxy that returns null for a primitive return type throws a
        // NullPointerException.
        IHomeListView view = (IHomeListView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IHomeListView.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    return method.getReturnType() == boolean.class ? false : null;
                });
        // The presenter is kept only through its link to the recording view.
        new HomePagePresenter(host, view);
        // Makes home 1 the current family before it is updated.
        familyService().switchFamily(1L, "My Home");

        new AddFamilyModel(host, handler).updateFamily(1L, "Main Home", 121.5, 31.2, "Shanghai Pudong",
                Arrays.asList("Living Room", "Garage"), false);
        FamilyBean family = (FamilyBean) await(5).obj;
        assertEquals(1L, family.getHomeId());
        assertEquals("Main Home", family.getFamilyName());
        List<String> rooms = new ArrayList<>();
        for (TRoomBean room : family.getRooms()) {
            rooms.add(room.getName());
        }
        // The FamilyBean in code 5 lists exactly the rooms passed in.
        assertEquals(Arrays.asList("Living Room", "Garage"), rooms);

        HomeBean home = TuyaHomeSdk.getDataInstance().getHomeBean(1L);
        assertEquals("Main Home", home.getName());
        assertEquals("Shanghai Pudong", home.getGeoName());
        // The stored home keeps its existing "Bedroom" and appends "Garage", so it has three
        // rooms, not the two passed in.
        assertEquals(Arrays.asList("Living Room", "Bedroom", "Garage"), roomNames(home));
        assertTrue(calls.toString(), calls.contains("onFamilyUpdated"));
    }

    // Invitation accepted, invitation declined, invite code

    @Test
    public void invitationsAndInviteCodesMakeTheUserAMember() {
        JoinedListener listener = new JoinedListener();
        // The finally block unregisters the listener, so its count never leaks into other tests.
        TuyaSmartSdk.getEventBus().register(listener);
        try {
            FamilyInvitationModel model = new FamilyInvitationModel(host, handler);
            model.processInvitation(3L, true);
            // Accepting reports code 100 with no payload, sets home 3's status to 2 and delivers
            // one joined event.
            assertNull(await(100).obj);
            assertEquals(2, TuyaHomeSdk.getDataInstance().getHomeBean(3L).getHomeStatus());
            assertEquals(1, listener.joined);

            Cloud.start();
            // Cleared so that the next await cannot match a message from the previous step.
            results.clear();
            model.processInvitation(3L, false);
            await(-102);
            // Declining reports code -102, drops home 3 from the cache and delivers no joined
            // event.
            assertNull(TuyaHomeSdk.getDataInstance().getHomeBean(3L));
            assertEquals(1, listener.joined);

            Cloud.start();
            results.clear();
            // Joining by this invite code reports code 100 again, gives home 3 status 2 and
            // delivers a second joined event.
            model.joinFamilyByInviteCode("FRIEND3");
            await(100);
            assertEquals(2, TuyaHomeSdk.getDataInstance().getHomeBean(3L).getHomeStatus());
            assertEquals(2, listener.joined);
        } finally {
            TuyaSmartSdk.getEventBus().unregister(listener);
        }
    }

    // rules: the success and failure code of each call

    @Test
    public void failuresReportTheirCodes() {
        AddFamilyModel addModel = new AddFamilyModel(host, handler);
        // Updating home 2 fails with code 6, whose payload is a Result.
        addModel.updateFamily(2L, "Not Mine", 0, 0, "", null, false);
        assertTrue(await(6).obj instanceof Result);

        FamilyInvitationModel invitations = new FamilyInvitationModel(host, handler);
        // Each call here expects a different code, so no clearing is needed between steps: an
        // accept fails with -100 and a String, and a decline reports 102.
        invitations.processInvitation(2L, true);
        assertTrue(await(-100).obj instanceof String);
        invitations.processInvitation(2L, false);
        await(102);
        invitations.joinFamilyByInviteCode("NOSUCHCODE");
        assertEquals("INVITE_CODE_INVALID", ((Result) await(-111).obj).getErrorCode());

        // Once the session is ended, checkRooms fails with code 2, whose Result holds
        // Cloud.SESSION_INVALID.
        Cloud.endSession("modifyPwd");
        addModel.checkRooms();
        assertEquals(Cloud.SESSION_INVALID, ((Result) await(2).obj).getErrorCode());
    }

    @Test
    public void aFailedAddSignOrUploadShowsTheToastAndReportsNothing() throws IOException {
        AddFamilyModel model = new AddFamilyModel(host, handler);
        // The homes count is taken first so the failed add can be shown to have stored nothing.
        int homes = Cloud.store().getJSONArray("homes").size();
        // An empty name shows a toast, and the cloud's homes array stays the same size.
        model.addFamily("", 0, 0, "", null);
        Screens.settle(500);
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertEquals(homes, Cloud.store().getJSONArray("homes").size());

        // the storage starts anew after signing, so it refuses the upload
        model.uploadBackground("family.png", File.createTempFile("family", ".png"));
        Cloud.start();
        // The toast is reset so the loop below waits for a new toast; it gives up after 50 rounds
        // of 100 ms.
        ShadowToast.reset();
        for (int i = 0; i < 50 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Screens.settle(100);
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(host.getString(R.string.family_upload_failure), ShadowToast.getTextOfLatestToast());
        model.addFamily("Beach House", 0, 0, "", null);
        // After the failed upload, the next family is added with no background.
        assertNull(((FamilyBean) await(3).obj).getBackground());
        // Cleared so that the final check sees only what the last upload reports.
        results.clear();

        Cloud.endSession("modifyPwd");
        model.uploadBackground("family.png", new File("family.png"));
        Screens.settle(500);
        // The toast shows the reason passed to endSession, and no code at all reaches the handler.
        assertEquals("modifyPwd", ShadowToast.getTextOfLatestToast());
        assertTrue(codes().toString(), codes().isEmpty());
    }

    // rule: the family-complete event only for the current family

    @Test
    public void updatingAnotherFamilySendsNoCompleteEvent() {
        List<Long> updated = new ArrayList<>();
        com.tuya.smart.family.api.AbsFamilyBusinessService business = ServiceLocator.getInstance()
                .findService(com.tuya.smart.family.api.AbsFamilyBusinessService.class.getName());
        // Records the home id of every family-complete notification.
        business.registerFamilyCompleteListener((homeId, name, latitude, longitude, geoName, rooms) -> updated.add(homeId));
        familyService().switchFamily(2L, "Holiday Home");

        // Home 2 is now current, so updating home 1 reports code 5 and renames it, but the
        // listener stays empty.
        new AddFamilyModel(host, handler).updateFamily(1L, "Main Home", 121.5, 31.2, "Shanghai", null, false);
        await(5);
        assertTrue(updated.isEmpty());
        assertEquals("Main Home", TuyaHomeSdk.getDataInstance().getHomeBean(1L).getName());
    }
}
