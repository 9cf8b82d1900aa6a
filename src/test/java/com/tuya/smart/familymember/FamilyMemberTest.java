/*
 * Tests the family-member routes and screens. Routes are dispatched from a blank host activity and
 * the intent they start is checked, or the screen is opened and driven through its recycler rows.
 * Saved changes are read back from the member records of the first home in Cloud.store(). The list
 * builders MenuItem.buildMenuItems and RoomPickAdapter.buildRoomItems are also checked directly,
 * without a screen.
 */
package com.tuya.smart.familymember;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.family.base.bean.MemberBean;
import com.tuya.smart.familymember.activity.AddMemberActivity;
import com.tuya.smart.familymember.activity.FamilyMemberActivity;
import com.tuya.smart.familymember.adapter.FamilyRightAdapter.MenuItem;
import com.tuya.smart.familymember.adapter.RoomPickAdapter;
import com.tuya.smart.familymember.adapter.RoomPickAdapter.RoomItem;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.RoomAuthBean;
import com.tuya.smart.home.sdk.cloud.Cloud;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.EventDispatcher;
import unnamed.R;
import unnamed.Screens;

@RunWith(RobolectricTestRunner.class)
public class FamilyMemberTest {

    /** Dispatches the route from a plain activity; answers the intent it started, or null. */
    private static Intent dispatch(String route, Bundle extras) {
        // Tests treat a null answer as a route that was refused or dropped.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EventDispatcher.dispatch(EventDispatcher.buildEvent(host, route).putExtras(extras));
        // Settling before reading the shadow catches an intent that is started only after
        // asynchronous work.
        Screens.settle(500);
        return shadowOf(host).getNextStartedActivity();
    }

    private static Bundle memberInfo(String memberId) {
        Bundle extras = new Bundle();
        extras.putString("memberId", memberId);
        // homeId and role are given as strings, yet the started intent is expected to carry role
        // as the int 2.
        extras.putString("homeId", "1");
        extras.putString("role", "2");
        return extras;
    }

    private static JSONObject storedMember(String account) {
        // Only the first home's members are searched, matched on account; when none matches, the
        // method answers null.
        for (Object member : Cloud.store().getJSONArray("homes").getJSONObject(0).getJSONArray("members")) {
            if (account.equals(((JSONObject) member).getString("account"))) {
                return (JSONObject) member;
            }
        }
        return null;
    }

    private static RecyclerView.ViewHolder row(Activity screen, int list, int position) {
        Screens.texts(screen);
        // findViewHolderForAdapterPosition answers null for a row that is not laid out, so the row
        // must be on screen.
        return ((RecyclerView) screen.findViewById(list)).findViewHolderForAdapterPosition(position);
    }

    private static void click(Activity screen, int list, int position) {
        row(screen, list, position).itemView.performClick();
        Screens.settle(500);
    }

    private static boolean checked(Activity screen, int list, int position) {
        ImageView check = row(screen, list, position).itemView.findViewById(R.id.iv_check);
        // A row counts as checked when its check image was created from family_member_check_on;
        // the resource ids are compared, not the pixels.
        return shadowOf(check.getDrawable()).getCreatedFromResId() == R.drawable.family_member_check_on;
    }

    private static RoomAuthBean room(long id, String name, int type, boolean auth) {
        RoomAuthBean room = new RoomAuthBean();
        room.setId(id);
        room.setName(name);
        room.setType(type);
        room.setAuth(auth);
        return room;
    }

    @Test
    public void addMemberRoutesOpenTheAddScreen() {
        Bundle extras = new Bundle();
        extras.putLong("homeId", 1L);
        extras.putString("familyName", "My Home");
        extras.putInt("role", 2);
        // add_member passes homeId, familyName and role through as typed extras.
        Intent add = dispatch("add_member", extras);
        assertEquals(AddMemberActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(1L, add.getLongExtra("homeId", 0));
        assertEquals("My Home", add.getStringExtra("familyName"));
        assertEquals(2, add.getIntExtra("role", -9));

        // Both routes take homeId as a string, turn "1" into the long extra 1 and set rn to true;
        // a homeId such as "my home", which is not a number, starts nothing.
        for (String route : new String[]{"rn_add_member", "tysh_family_add_member_rn"}) {
            Bundle rn = new Bundle();
            rn.putString("homeId", "1");
            Intent intent = dispatch(route, rn);
            assertEquals(AddMemberActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(1L, intent.getLongExtra("homeId", 0));
            assertTrue(intent.getBooleanExtra("rn", false));
            rn.putString("homeId", "my home");
            assertNull(route, dispatch(route, rn));
        }
    }

    @Test
    public void linkMemberRouteIsDroppedWithoutACrash() {
        // as on a device: an intent that no activity resolves throws ActivityNotFoundException
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Bundle extras = new Bundle();
        extras.putString("homeId", "1");
        extras.putLong("memberId", 1002L);
        extras.putBoolean("isAdmin", true);
        assertNull(dispatch("tysh_family_link_member_rn", extras));
    }

    @Test
    public void signedOutTheAddAndLinkRoutesAreBlocked() {
        // Once signed out, add_member starts nothing and shows the session-expired toast, and the
        // rn add and link routes also start nothing.
        TuyaHomeSdk.getUserInstance().removeUser();
        Bundle extras = new Bundle();
        extras.putLong("homeId", 1L);
        assertNull(dispatch("add_member", extras));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.login_session_expired),
                ShadowToast.getTextOfLatestToast());
        extras.putString("homeId", "1");
        assertNull(dispatch("rn_add_member", extras));
        assertNull(dispatch("tysh_family_link_member_rn", extras));
    }

    @Test
    public void memberInfoOpensTheMatchingMemberAndFamilyMemberForwardsItsExtras() {
        // member_info looks up the member by the string id 1002 among home 1's members and puts
        // the found MemberBean into the intent; id 9999 matches no member and starts nothing.
        Intent info = dispatch("member_info", memberInfo("1002"));
        assertEquals(FamilyMemberActivity.class.getName(), info.getComponent().getClassName());
        MemberBean maria = (MemberBean) info.getSerializableExtra("member");
        assertEquals("Maria", maria.getMemberName());
        assertEquals("maria@example.com", maria.getAccount());
        assertEquals(1002L, maria.getMemberId());
        // The bean's own role of 0 is separate from the intent's role extra, which keeps the
        // dispatched 2.
        assertEquals(0, maria.getRole());
        assertEquals(2, info.getIntExtra("role", -9));
        assertNull(dispatch("member_info", memberInfo("9999")));

        // family_member is given the extras that member_info produced and forwards the member and
        // role unchanged.
        Intent forwarded = dispatch("family_member", info.getExtras());
        assertEquals(FamilyMemberActivity.class.getName(), forwarded.getComponent().getClassName());
        assertEquals("Maria", ((MemberBean) forwarded.getSerializableExtra("member")).getMemberName());
        assertEquals(2, forwarded.getIntExtra("role", -9));
    }

    @Test
    public void anAddLeavesTheMemberInTheFamilyInThePickedRole() {
        Bundle extras = new Bundle();
        extras.putLong("homeId", 1L);
        extras.putInt("role", 2);
        Activity screen = Screens.open("add_member", extras);
        assertTrue(Screens.texts(screen).contains(screen.getString(R.string.ty_manager)));
        ((EditText) screen.findViewById(R.id.et_account)).setText("chris@example.com");
        // Clicking the first role row and then Add stores the new member with uid u3, role 1 and
        // memberStatus 1, and the screen finishes.
        click(screen, R.id.rv_right, 0);
        screen.findViewById(R.id.btn_add_member).performClick();
        Screens.settle(500);

        JSONObject chris = storedMember("chris@example.com");
        assertEquals("u3", chris.getString("uid"));
        assertEquals(1, chris.getIntValue("role"));
        assertEquals(1, chris.getIntValue("memberStatus"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theMemberScreenSavesAPickedRoleAndRooms() {
        Activity screen = Screens.start(dispatch("member_info", memberInfo("1002")));
        assertTrue(Screens.texts(screen).containsAll(Arrays.asList("Maria", "maria@example.com",
                screen.getString(R.string.ty_manager), screen.getString(R.string.family_member_jurisdiction_custom),
                "Living Room", "Bedroom")));
        assertTrue(checked(screen, R.id.rv_right, 1));

        // Picking role row 2 is saved at once, with no save button: the stored role becomes -1,
        // and only row 2 shows as checked.
        click(screen, R.id.rv_right, 2);
        assertEquals(-1, storedMember("maria@example.com").getIntValue("role"));
        assertEquals(Arrays.asList(false, false, true), Arrays.asList(checked(screen, R.id.rv_right, 0),
                checked(screen, R.id.rv_right, 1), checked(screen, R.id.rv_right, 2)));

        // Position 0 of the room list is the section title, so position 2 is the second room;
        // ticking it gives authorised room ids 11 and 12.
        click(screen, R.id.rv_rooms, 2);
        assertEquals(Arrays.asList(11L, 12L), storedMember("maria@example.com").getJSONArray("authRoomIds").toJavaList(Long.class));
    }

    @Test
    public void aRoomTickTheCloudRefusesIsUndone() {
        Bundle extras = memberInfo("2002");
        extras.putString("homeId", "2");
        // In home 2 the cloud refuses the room change, so the tick shows a toast and is reverted.
        Activity screen = Screens.start(dispatch("member_info", extras));
        assertFalse(checked(screen, R.id.rv_rooms, 1));
        click(screen, R.id.rv_rooms, 1);
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertFalse(checked(screen, R.id.rv_rooms, 1));
    }

    @Test
    public void roleRowsShowTheAdminRowOnlyForTheOwner() {
        Context context = RuntimeEnvironment.getApplication();
        // With these arguments two rows come back: set-to-admin first and unchecked, then a row
        // that is checked.
        List<MenuItem> owner = MenuItem.buildMenuItems(context, false, 2, 0, false);
        assertEquals(2, owner.size());
        assertEquals(MenuItem.TYPE_SET_TO_ADMIN, owner.get(0).type);
        assertFalse(owner.get(0).isChecked());
        assertTrue(owner.get(1).isChecked());

        // With these arguments no admin row appears: the rows are set-to-ordinary and
        // custom-jurisdiction, and the second is checked.
        List<MenuItem> admin = MenuItem.buildMenuItems(context, true, 1, -1, false);
        assertEquals(Arrays.asList(MenuItem.TYPE_SET_TO_ORDINARY, MenuItem.TYPE_CUSTOM_JURISDICTION),
                Arrays.asList(admin.get(0).type, admin.get(1).type));
        assertTrue(admin.get(1).isChecked());
    }

    @Test
    public void roomRowsAreTopMidBottomOrSingleAndLeaveUnassignedRoomsOut() {
        Context context = RuntimeEnvironment.getApplication();
        RoomPickAdapter adapter = new RoomPickAdapter(context);
        // Four rooms go in, one of them the room with id 0 and type 2. The result is a section
        // title plus three rows, so that room is left out and the three left are styled top, mid
        // and bottom.
        adapter.setRooms(RoomPickAdapter.buildRoomItems(context, Arrays.asList(room(11, "A", 1, true),
                room(0, "Unassigned", 2, true), room(12, "B", 1, false), room(13, "C", 1, true))));
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            types.add(adapter.getItemViewType(i));
        }
        assertEquals(Arrays.asList(RoomItem.TYPE_SECTION_TITLE, RoomItem.TYPE_ROOM_TOP, RoomItem.TYPE_ROOM_MID,
                RoomItem.TYPE_ROOM_BOTTOM), types);
        List<Long> authorised = new ArrayList<>();
        // getAuthRooms answers only the rooms whose auth is true, here ids 11 and 13, in input
        // order.
        for (RoomAuthBean room : adapter.getAuthRooms()) {
            authorised.add(room.getId());
        }
        assertEquals(Arrays.asList(11L, 13L), authorised);

        // A lone room sits at position 1 after the title and is styled single; since it is
        // unauthorised, getAuthRooms is empty.
        adapter.setRooms(RoomPickAdapter.buildRoomItems(context, Arrays.asList(room(11, "A", 1, false))));
        assertEquals(RoomItem.TYPE_ROOM_SINGLE, adapter.getItemViewType(1));
        assertTrue(adapter.getAuthRooms().isEmpty());
        // With only the id-0 room, buildRoomItems returns nothing, not even a section title.
        assertTrue(RoomPickAdapter.buildRoomItems(context, Arrays.asList(room(0, "Unassigned", 2, true))).isEmpty());
    }
}
