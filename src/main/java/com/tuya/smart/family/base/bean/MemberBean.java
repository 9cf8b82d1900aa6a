/*
 * Holds one member's name, account, home, ids, status and role, with plain accessors and no logic.
 * Every field is a String or a primitive, so the whole bean serializes as it is into an Intent
 * extra.
 */
package com.tuya.smart.family.base.bean;

import java.io.Serializable;

/**
 * A family member as the member screens take it in their extras.
 */
public class MemberBean implements Serializable {
    private String memberName;
    private String account;
    private boolean admin;
    private long homeId;
    /**
     * Together with homeId, it names the member in the home SDK's member calls, such as the role
     * update and the room authorization calls.
     */
    private long memberId;
    private String headUrl;
    private String uid;
    private int memberStatus;
    /**
     * Role code as the member screens use it: 1 admin, 0 member, -1 custom, with 2 for the owner;
     * FamilyMemberActivity changes it only after the cloud accepts a new role.
     */
    private int role;

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public long getHomeId() {
        return homeId;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    public long getMemberId() {
        return memberId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setMemberStatus(int memberStatus) {
        this.memberStatus = memberStatus;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }
}
