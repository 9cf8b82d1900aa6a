package com.tuyasmart.stencil.debug;

import android.content.Context;

import com.tuya.smart.android.base.provider.ApiUrlProvider;

import unnamed.ConnectionStatus;

/**
 * The debug tools' settings: the cloud environment, the API addresses, the gateway environment
 * tag, and whether packet capture is on. No module of this program
 * implements it.
 */
public abstract class AbstractDebugConfigService {
    /**
     * The cloud environment, one of ONLINE, PREVIEW or DAILY.
     */
    public abstract ConnectionStatus.ConnectionState getConnectionState();

    public abstract ApiUrlProvider getApiUrlProvider(Context context);

    public abstract String getEnvTag();

    /**
     * Whether packet capture is switched on in the debug tools.
     */
    public abstract boolean isPacketCaptureEnabled();
}
