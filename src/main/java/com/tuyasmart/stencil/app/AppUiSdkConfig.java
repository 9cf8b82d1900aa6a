package com.tuyasmart.stencil.app;

import unnamed.AppContext;
import unnamed.R;

/**
 * The app's UI settings.
 */
public class AppUiSdkConfig {
    /** Whether a screen records itself before the no-family screen opens over it. */
    public static boolean isRecordPageEnabled() {
        // Read from the resource on each call; the application must be set first.
        return AppContext.getApplication().getResources().getBoolean(R.bool.app_record_page);
    }
}
