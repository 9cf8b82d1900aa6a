package unnamed;

import com.tuya.smart.android.common.utils.L;

/**
 * Told by SdkManager when its modules are registered and when the SDK has started.
 */
public class SdkInitListener {
    public void onModulesRegistered(AppEnvironment environment) {
        // The environment is logged through its toString.
        L.i("SdkManager", "modules registered on " + environment);
    }

    /**
     * Called at the end of SdkManager.start, after every service is registered.
     */
    public void onStarted() {
        L.i("SdkManager", "sdk started");
    }
}
