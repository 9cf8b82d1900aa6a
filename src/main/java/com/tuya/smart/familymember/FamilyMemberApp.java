/*
 * Routes named URL paths of the family member module to the add-member and member screens,
 * converting bundle values into intent extras. The add and link paths first ask RouteGuard and
 * stop after its onBlocked callback when blocked. The member_info path fetches the home's member
 * list asynchronously and opens the member screen only once the requested member is found. Every
 * launch casts the context to an Activity, so callers must pass one.
 */
package com.tuya.smart.familymember;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.familymember.activity.AddMemberActivity;
import com.tuya.smart.familymember.activity.FamilyMemberActivity;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetMemberListCallback;

import java.util.List;

import unnamed.ActivityUtils;
import unnamed.ModuleApp;
import unnamed.RouteGuard;

public class FamilyMemberApp extends ModuleApp {
    private static final String TAG = FamilyMemberApp.class.getSimpleName();

    @Override
    public void route(Context context, String urlPath, Bundle bundle, int requestCode) {
        if (TextUtils.equals(urlPath, "add_member")) {
            if (RouteGuard.isBlocked()) {
                RouteGuard.onBlocked(context);
                return;
            }

            Intent intent = new Intent(context, AddMemberActivity.class);
            // Here homeId arrives as a long, and getLong yields 0 when the key is absent;
            // familyName and role are forwarded only when present, otherwise the target gets no
            // such extra.
            intent.putExtra("homeId", bundle.getLong("homeId"));
            if (bundle.containsKey("familyName")) {
                intent.putExtra("familyName", bundle.getString("familyName"));
            }
            if (bundle.containsKey("role")) {
                intent.putExtra("role", bundle.getInt("role"));
            }

            ActivityUtils.startActivityForResult((Activity) context, intent, requestCode, 3, false);
        } else if (TextUtils.equals(urlPath, "rn_add_member") ||
                TextUtils.equals(urlPath, "tysh_family_add_member_rn")) {
            if (RouteGuard.isBlocked()) {
                RouteGuard.onBlocked(context);
                return;
            }

            // These rn paths carry homeId as a string; a missing or non-numeric value makes
            // Long.valueOf throw NumberFormatException, which is caught, so nothing is launched.
            String homeIdString = bundle.getString("homeId");
            try {
                Intent intent = new Intent(context, AddMemberActivity.class);
                intent.putExtra("rn", true);
                intent.putExtra("homeId", Long.valueOf(homeIdString));
                ActivityUtils.startActivityForResult((Activity) context, intent, requestCode, 3, false);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else if (TextUtils.equals(urlPath, "tysh_family_link_member_rn")){
            if (RouteGuard.isBlocked()){
                RouteGuard.onBlocked(context);
                return;
            }

            String homeId = bundle.getString("homeId");
            // Unlike the branch above, a failed parse doesn't abort: homeIdLong stays null and the
            // homeId extra is left out, while memberId (0 if absent) and isAdmin (false if absent)
            // are always sent.
            Long homeIdLong = null;
            try {
                homeIdLong = Long.parseLong(homeId);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            final long memberId = bundle.getLong("memberId");

            final boolean isAdmin = bundle.getBoolean("isAdmin");
            Intent intent = new Intent();
            if (null != homeIdLong) {
                intent.putExtra("homeId", homeIdLong);
            }
            intent.putExtra("memberId", memberId);
            intent.putExtra("isAdmin", isAdmin);
            intent.putExtra("rn", true);
            ActivityUtils.startActivity((Activity) context, intent, 0, false);
        } else if (TextUtils.equals(urlPath, "member_info")) {
            // All three values arrive as strings; any missing or non-numeric one throws inside the
            // try, and the catch prints the stack trace, so no query is made.
            String memberId = bundle.getString("memberId");
            String homeId = bundle.getString("homeId");
            String role = bundle.getString("role");
            try {
                queryAndShowMember(context, Long.parseLong(homeId), Long.parseLong(memberId), Integer.parseInt(role));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (TextUtils.equals(urlPath, "family_member")) {
            Intent intent = new Intent(context, FamilyMemberActivity.class);
            // Forwards the caller's whole bundle unchanged; a path matched by no branch does
            // nothing.
            intent.putExtras(bundle);
            ActivityUtils.startActivityForResult((Activity) context, intent, 0, 0, false);
        }
    }

    /**
     * Results arrive later in the callback, so the screen opens after route returns, or never if
     * the query fails or the member isn't listed.
     */
    private void queryAndShowMember(final Context context, final long homeId, final long memberId, final int role) {
        TuyaHomeSdk.getMemberInstance().queryMemberList(homeId, new ITuyaGetMemberListCallback() {
            @Override
            public void onSuccess(List<MemberBean> memberBeanList) {
                User user = TuyaHomeSdk.getUserInstance().getUser();

                // Finds the signed-in user's entry and takes its admin flag, stopping at the first
                // uid match; it stays false when there is no user or no match.
                boolean currentIdentity = false;
                for (MemberBean memberBean : memberBeanList) {
                    if (user != null && TextUtils.equals(user.getUid(), memberBean.getUid())) {
                        currentIdentity = memberBean.isAdmin();
                        break;
                    }
                }

                for (MemberBean memberBean : memberBeanList) {
                    if (memberId != memberBean.getMemberId()) {
                        continue;
                    }

                    // Converts the SDK member into the family base member bean field by field; it
                    // travels as a Serializable extra under "member" together with the role the
                    // caller supplied.
                    com.tuya.smart.family.base.bean.MemberBean member = new com.tuya.smart.family.base.bean.MemberBean();
                    member.setMemberName(memberBean.getNickName());
                    member.setAccount(memberBean.getAccount());
                    member.setAdmin(memberBean.isAdmin());
                    member.setHomeId(memberBean.getHomeId());
                    member.setMemberId(memberBean.getMemberId());
                    member.setHeadUrl(memberBean.getHeadPic());
                    member.setUid(memberBean.getUid());
                    member.setMemberStatus(memberBean.getMemberStatus());
                    member.setRole(memberBean.getRole());

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("member", member);
                    bundle.putInt("role", role);

                    Intent intent = new Intent(context, FamilyMemberActivity.class);
                    intent.putExtras(bundle);
                    ActivityUtils.startActivityForResult((Activity) context, intent, 0, 0, false);
                    // Only the first member with a matching id opens a screen.
                    break;
                }
            }

            @Override
            public void onError(String errorCode, String error) {
                // Failures are only logged; the caller gets no feedback and no screen opens.
                L.e(TAG, "query family member list error " + errorCode + " " + error);
            }
        });
    }
}
