/* Stand-in for the device-cloud SDK's API address provider; the stand-in cloud runs in-process. */
package com.tuya.smart.android.base.provider;

import android.content.Context;

public class ApiUrlProvider {
    protected final Context context;

    public ApiUrlProvider(Context context) {
        this.context = context;
    }
}
