package com.tuya.smart.homepage.security.api;

import android.content.Context;

import com.tuya.smart.homearmed.protection.api.listener.OnResultCallbackListener;

/**
 * The security module: refreshes a family's security data and checks the security state. No module of this program provides it.
 */
public interface SecurityApi {
    void refreshSecurity(long homeId, OnResultCallbackListener listener);

    void checkSecurity(Context context);
}
