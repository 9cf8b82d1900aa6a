package com.tuya.smart.familymember.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.familymember.adapter.FamilyRightAdapter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.api.IResultCallback;

import unnamed.BaseActivity;
import unnamed.R;
import unnamed.ToastUtils;

/**
 * Adds a member to the family "homeId": the admin enters the new member's account and picks the
 * role from the role rows; the cloud then invites that account into the family in that role.
 */
public class AddMemberActivity extends BaseActivity {

    private long homeId;
    private EditText accountView;
    // The ordinary member row (role 0) is the one checked at first.
    private int role = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_member_activity_add);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        setTitle(R.string.family_add_member);
        mToolBar.setSubtitle(getIntent().getStringExtra("familyName"));

        // Without the extra, homeId is 0.
        homeId = getIntent().getLongExtra("homeId", 0);
        // The rows follow the caller's role (the admin row only for the owner, role 2); routes that
        // pass no role use the user's role in that home.
        HomeBean home = TuyaHomeSdk.getDataInstance().getHomeBean(homeId);
        // Without home data the caller counts as an ordinary member (0), so the admin row is not
        // offered.
        int callerRole = getIntent().getIntExtra("role", home == null ? 0 : home.getRole());

        accountView = findViewById(R.id.et_account);
        RecyclerView rightList = findViewById(R.id.rv_right);
        rightList.setLayoutManager(new LinearLayoutManager(this));
        // Rows of type 0, 1 and 2 stand for the roles 1 (admin), 0 (member) and -1 (custom).
        rightList.setAdapter(new FamilyRightAdapter(this, 0,
                FamilyRightAdapter.MenuItem.buildMenuItems(this, false, callerRole, role, false),
                (adapter, item) -> role = 1 - item.type));
        findViewById(R.id.btn_add_member).setOnClickListener(v -> addMember());
    }

    private void addMember() {
        // Trimmed, so an account of only spaces counts as empty.
        String account = accountView.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showToast(this, R.string.family_member_account_empty);
            return;
        }
        // role is the row picked last, or 0 when no row was tapped.
        TuyaHomeSdk.getMemberInstance().addMember(homeId, account, role, new IResultCallback() {
            @Override
            public void onSuccess() {
                // RESULT_OK tells the caller that a member was added.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(String code, String error) {
                // The screen stays open with the account kept, so the admin can correct it and
                // send again.
                ToastUtils.showToast(AddMemberActivity.this, error);
            }
        });
    }

    @Override
    public String getPageName() {
        return "AddMemberActivity";
    }
}
