package com.tuya.smart.homepage.security.api;

import android.content.Context;

import com.tuya.smart.homearmed.protection.api.listener.OnResultCallbackListener;

/**
 * The security module: a(homeId, listener) refreshes a family's security data, a(context) checks
 * the security state. No module of this program provides it.
 */
public interface SecurityApi {
    void a(long homeId, OnResultCallbackListener listener);

    void a(Context context);
}
