package unnamed;

import com.tuya.android.mist.api.MistCore;

/**
 * The Mist layout engine's start-up settings.
 */
public class MistInitConfig extends MistCore.Config {
    public void applyDefaults() {
        // Follows the flag that SdkManager.setDebug stores.
        debug = AppContext.getAppHolder().isDebugBuild();
        templateDir = "mist";
    }
}
