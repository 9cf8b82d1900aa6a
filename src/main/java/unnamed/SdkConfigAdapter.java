/*
 * Answers each typed SDK config lookup by reading the key from TuyaConfig under stencil:sdkconfig,
 * passing the caller's default along. AppInitializer installs it in debug builds.
 */
package unnamed;

import com.tuya.smart.android.network.api.IHomeSdkConfig;
import com.tuya.smart.android.tangram.api.TuyaConfig;

public class SdkConfigAdapter implements IHomeSdkConfig {
    @Override
    public String valueString(String key, String defValue) {
        return TuyaConfig.path("stencil:sdkconfig").valueString(key, defValue);
    }

    @Override
    public boolean valueBoolean(String key, boolean defValue) {
        return TuyaConfig.path("stencil:sdkconfig").valueBoolean(key, defValue);
    }

    @Override
    public int valueInteger(String key, int defValue) {
        return TuyaConfig.path("stencil:sdkconfig").valueInt(key, defValue);
    }
}
