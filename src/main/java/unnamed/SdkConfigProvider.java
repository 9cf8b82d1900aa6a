package unnamed;

import com.tuya.smart.android.tangram.api.TuyaConfig;

/**
 * The SDK's start-up config, a JSON text kept under "sdkConfig" in the "stencil:sdkconfig" config
 * path; "{}" when none is set.
 */
public class SdkConfigProvider {
    public static String getConfig() {
        // Read anew on each call, so a changed config shows on the next read.
        return TuyaConfig.path("stencil:sdkconfig").valueString("sdkConfig", "{}");
    }
}
