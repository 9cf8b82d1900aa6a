package com.tuya.smart.family.model;

import com.tuya.smart.android.mvp.model.IModel;

/**
 * Joining a family: answering an invitation, or an invite code.
 */
public interface IFamilyInvitationModel extends IModel {

    void processInvitation(long homeId, boolean isAccept);

    /**
     * homeKey is the invite code the user entered.
     */
    void joinFamilyByInviteCode(String homeKey);
}
