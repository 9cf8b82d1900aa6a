package com.tuya.smart.commonbiz.api.login;

import android.content.Context;

/**
 * Login events of the account module: a(context) when the session is cleared without a user,
 * a(context, async) when the user has to sign in again. No module of this program implements it.
 */
public abstract class AbsLoginEventService {
    public abstract void a(Context context);

    public abstract void a(Context context, boolean async);
}
