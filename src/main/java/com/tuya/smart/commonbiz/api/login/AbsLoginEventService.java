package com.tuya.smart.commonbiz.api.login;

import android.content.Context;

/**
 * Login events of the account module: the session was cleared without a user, or the user has
 * to sign in again. No module of this program implements it.
 */
public abstract class AbsLoginEventService {
    public abstract void onSessionCleared(Context context);

    public abstract void onRelogin(Context context, boolean async);
}
