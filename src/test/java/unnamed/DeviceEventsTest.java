/*
 * Checks how device and home events travel and how data-point commands are answered. Events posted
 * through DeviceEvents and EventPoster reach an object registered on the SDK event bus in posting
 * order. A HomeChangeListener hears a home joined by invite code, and EntryCache stores and clears
 * entries. The other tests send commands through DpStatusModel and check the status codes it
 * returns. Those codes depend on the groups in Cloud.store() and on the environment given to
 * ConnectionMonitor.start.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.tuya.sdk.bluetooth.EntryCache;
import com.tuya.sdk.bluetooth.EventPoster;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.cloud.Cloud;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeviceEventsTest {
    /**
     * Collects every event the bus hands to onEvent in delivery order, so the test reads them back
     * by index 0, 1 and 2.
     */
    public static class Recorder {
        final List<Object> events = new ArrayList<>();

        public void onEvent(Object event) {
            events.add(event);
        }
    }

    @Test
    public void eventsGoOnTheSdkBusAndHomeChangesReachTheListener() {
        Recorder recorder = new Recorder();
        TuyaSmartSdk.getEventBus().register(recorder);
        HomeItemUIBean group = new HomeItemUIBean();
        group.setId("101");
        group.setGroup(true);
        // A group item posted with true arrives as a DpControlEvent.
        DeviceEvents.postDeviceEvent(group, true);
        EventPoster.sendBoolEvent("bluetooth_on", true);
        EventPoster.sendStringEvent("bluetooth_mac", "AA:BB");
        // Unregistering before the reads keeps any later events out of the list.
        TuyaSmartSdk.getEventBus().unregister(recorder);

        DpControlEvent control = (DpControlEvent) recorder.events.get(0);
        // The fields are joined into one string so a single assertion shows them all: ui id 101,
        // group true, admin true (matching the second argument), type 0.
        assertEquals("101 true true 0", control.getUiId() + " " + control.isGroup() + " " + control.isAdmin() + " " + control.getType());
        BoolEventBean bool = (BoolEventBean) recorder.events.get(1);
        // Bool and string events both carry type 1 plus the key and value given to EventPoster.
        assertEquals("1 bluetooth_on true", bool.getType() + " " + bool.getKey() + " " + bool.getValue());
        StringEventBean text = (StringEventBean) recorder.events.get(2);
        assertEquals("1 bluetooth_mac AA:BB", text.getType() + " " + text.getKey() + " " + text.getValue());

        List<Long> added = new ArrayList<>();
        HomeChangeListener listener = new HomeChangeListener() {
            @Override
            public void onHomeAdded(long homeId) {
                // super runs first so the listener's own handling still happens; then the id is
                // recorded.
                super.onHomeAdded(homeId);
                added.add(homeId);
            }
        };
        TuyaHomeSdk.getHomeManagerInstance().registerTuyaHomeChangeListener(listener);
        // Invite code FRIEND3 adds home 3. No callback is given, so Screens.settle(500) lets the
        // addition reach the listener.
        TuyaHomeSdk.getHomeManagerInstance().joinHomeByInviteCode("FRIEND3", null);
        Screens.settle(500);
        assertEquals("[3]", added.toString());

        CacheEntry entry = new CacheEntry();
        EntryCache.getInstance().putEntry("dev_light", entry);
        assertEquals(entry, EntryCache.getInstance().getEntry("dev_light"));
        // clearEntries removes every entry, after which getEntry returns null.
        EntryCache.getInstance().clearEntries();
        assertNull(EntryCache.getInstance().getEntry("dev_light"));
    }

    @Test
    public void groupDpsAnswerUnknownEmptyOrSent() {
        // Group 102 is added to the first home with an empty devIds list, so an unknown group can
        // be told apart from a group with no devices.
        Cloud.store().getJSONArray("homes").getJSONObject(0).getJSONArray("groups")
                .add(com.alibaba.fastjson.JSON.parseObject("{\"id\": 102, \"name\": \"Empty\", \"roomId\": 11, \"devIds\": []}"));
        DpStatusModel model = new DpStatusModel(RuntimeEnvironment.getApplication());
        // The codes are -1 for an id with no group, -2 for a group without devices and 0 once the
        // command is sent. Group 101 contains dev_lamp, whose dp 1 is then on.
        assertEquals(-1, model.operateGroupDp("999", "{\"1\":true}"));
        assertEquals(-2, model.operateGroupDp("102", "{\"1\":true}"));
        assertEquals(0, model.operateGroupDp("101", "{\"1\":true}"));
        Screens.settle(500);
        assertEquals(true, TuyaHomeSdk.getDataInstance().getDeviceBean("dev_lamp").getDps().get("1"));
    }

    @Test
    public void aProductionDeviceIsNotCommandedOutsideTheOnlineEnvironment() {
        Context app = RuntimeEnvironment.getApplication();
        DpStatusModel model = new DpStatusModel(app);
        // In the DAILY environment a command to dev_lamp returns -2. After ONLINE is set it
        // returns 0, while an unknown device returns -1.
        ConnectionMonitor.start(RuntimeEnvironment.getApplication(), "p", "k", "c",
                new ConnectionStatus(ConnectionStatus.ConnectionState.DAILY));
        assertEquals(-2, model.operateDeviceDp("dev_lamp", "{\"1\":true}"));
        ConnectionMonitor.start(RuntimeEnvironment.getApplication(), "p", "k", "c",
                new ConnectionStatus(ConnectionStatus.ConnectionState.ONLINE));
        assertEquals(0, model.operateDeviceDp("dev_lamp", "{\"1\":true}"));
        assertEquals(-1, model.operateDeviceDp("dev_unknown", "{\"1\":true}"));
    }
}
