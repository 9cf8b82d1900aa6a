package com.tuyasmart.stencil.debug;

import android.content.Context;

import com.tuya.smart.android.base.provider.ApiUrlProvider;

import unnamed.ConnectionStatus;

/**
 * The debug tools' settings: a() the cloud environment, a(context) the API addresses, b() the
 * gateway environment tag, c() whether packet capture is on. No module of this program
 * implements it.
 */
public abstract class AbstractDebugConfigService {
    public abstract ConnectionStatus.ConnectionState a();

    public abstract ApiUrlProvider a(Context context);

    public abstract String b();

    public abstract boolean c();
}
