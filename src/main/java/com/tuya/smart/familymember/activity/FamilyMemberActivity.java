/*
 * Edits one member of a family. onCreate reads the member, draws the role rows and starts the room
 * query. A tapped role row maps to a role code, and saveRole sends it when it differs from the
 * stored one. Each change of the ticked rooms sends the full room id list. Any refused save goes
 * through the refused callback, which redraws both lists from the member's stored role and the
 * cloud's room list.
 */
package com.tuya.smart.familymember.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.family.base.bean.MemberBean;
import com.tuya.smart.familymember.adapter.FamilyRightAdapter;
import com.tuya.smart.familymember.adapter.RoomPickAdapter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.RoomAuthBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetRoomAuthListCallback;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseActivity;
import unnamed.R;
import unnamed.ToastUtils;

/**
 * One family member ("member"): name and account, the role rows for the caller's "role" with the
 * member's role checked, and the rooms the member may use. A picked role or a ticked room is saved
 * to the cloud at once.
 */
public class FamilyMemberActivity extends BaseActivity {

    /**
     * Comes from the "member" extra; its role field is the last role the cloud accepted and is the
     * base that showRole redraws from.
     */
    private MemberBean member;
    private RoomPickAdapter roomAdapter;

    /**
     * Only shows the error text; success is ignored. Load failures use it directly, so a failed
     * room query leaves the rows as they were.
     */
    private final IResultCallback errorToast = new IResultCallback() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onError(String code, String error) {
            ToastUtils.showToast(FamilyMemberActivity.this, error);
        }
    };

    /** A refused change: the toast, then the member's stored role and rooms again. */
    private final IResultCallback refused = new IResultCallback() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onError(String code, String error) {
            // Redrawing undoes the refused change: showRole rebuilds the rows from
            // member.getRole(), which saveRole only changes on success, and loadRooms fetches the
            // cloud's room list again.
            errorToast.onError(code, error);
            showRole();
            loadRooms();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_member_activity_member);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        setTitle(R.string.family_member_title);

        // The screen needs this extra; the next lines call member methods without a null check.
        member = (MemberBean) getIntent().getSerializableExtra("member");
        ((TextView) findViewById(R.id.tv_member_name)).setText(member.getMemberName());
        ((TextView) findViewById(R.id.tv_member_account)).setText(member.getAccount());

        RecyclerView rightList = findViewById(R.id.rv_right);
        rightList.setLayoutManager(new LinearLayoutManager(this));
        showRole();

        roomAdapter = new RoomPickAdapter(this);
        // Every change of the ticked rooms saves at once, with no save button.
        roomAdapter.setSelectionListener(this::saveRooms);
        RecyclerView roomList = findViewById(R.id.rv_rooms);
        roomList.setLayoutManager(new LinearLayoutManager(this));
        roomList.setAdapter(roomAdapter);
        loadRooms();
    }

    /**
     * Builds a new adapter on each call, so calling it after a refusal resets the checked row to
     * the stored role. The caller's role comes from the "role" extra, 0 when absent. Row type t
     * maps to role 1 - t, so type 0 gives 1 (admin) and type 2 gives -1 (custom).
     */
    private void showRole() {
        // Rows of type 0, 1 and 2 stand for the roles 1 (admin), 0 (member) and -1 (custom).
        ((RecyclerView) findViewById(R.id.rv_right)).setAdapter(new FamilyRightAdapter(this, 1,
                FamilyRightAdapter.MenuItem.buildMenuItems(this, true, getIntent().getIntExtra("role", 0), member.getRole(), false),
                (adapter, item) -> saveRole(1 - item.type)));
    }

    /**
     * Asynchronous: on success it replaces every row with the cloud's list for this member and
     * home.
     */
    private void loadRooms() {
        TuyaHomeSdk.getMemberInstance().queryRoomAuthList(member.getHomeId(), member.getMemberId(),
                new ITuyaGetRoomAuthListCallback() {
                    @Override
                    public void onSuccess(List<RoomAuthBean> roomAuthBeans) {
                        roomAdapter.setRooms(RoomPickAdapter.buildRoomItems(FamilyMemberActivity.this, roomAuthBeans));
                        roomAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(String errorCode, String error) {
                        errorToast.onError(errorCode, error);
                    }
                });
    }

    private void saveRole(int role) {
        // Tapping the row that is already checked sends nothing. Example: the member's role is 0
        // and the type 1 row is tapped, so 1 - 1 = 0 and the method returns.
        if (role == member.getRole()) {
            return;
        }
        TuyaHomeSdk.getMemberInstance().updateMemberRole(member.getHomeId(), member.getMemberId(), role,
                new IResultCallback() {
                    @Override
                    public void onSuccess() {
                        // Stored only after success, so that a later refusal redraws from the role
                        // the cloud really holds.
                        member.setRole(role);
                    }

                    @Override
                    public void onError(String code, String error) {
                        refused.onError(code, error);
                    }
                });
    }

    private void saveRooms() {
        // Collects the ids of all rooms the adapter reports as ticked. An empty list is sent as it
        // is. Success changes nothing on screen, and an error reloads both lists.
        List<Long> roomIds = new ArrayList<>();
        for (RoomAuthBean room : roomAdapter.getAuthRooms()) {
            roomIds.add(room.getId());
        }
        TuyaHomeSdk.getMemberInstance().saveAuthRoomList(member.getHomeId(), member.getMemberId(), roomIds, refused);
    }

    @Override
    public String getPageName() {
        return "FamilyMemberActivity";
    }
}
