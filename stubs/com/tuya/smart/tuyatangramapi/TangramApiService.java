/* Stand-in for the remote-config SDK's service: the values of a config path, from the same seed "config" as TuyaConfig. */
package com.tuya.smart.tuyatangramapi;

import com.tuya.smart.android.tangram.api.TuyaConfig;

public class TangramApiService {

    public TuyaConfig path(String path) {
        return TuyaConfig.path(path);
    }
}
