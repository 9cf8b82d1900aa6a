/* Stand-in for the remote-config SDK: values of a config path come from the stand-in Cloud's seed ("config"). */
package com.tuya.smart.android.tangram.api;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.home.sdk.cloud.Cloud;

public class TuyaConfig {
    private final JSONObject values;

    private TuyaConfig(JSONObject values) {
        this.values = values == null ? new JSONObject() : values;
    }

    public static TuyaConfig path(String path) {
        JSONObject config = Cloud.store().getJSONObject("config");
        return new TuyaConfig(config == null ? null : config.getJSONObject(path));
    }

    public String valueString(String key, String defValue) {
        return values.containsKey(key) ? values.getString(key) : defValue;
    }

    public boolean valueBoolean(String key, boolean defValue) {
        return values.containsKey(key) ? values.getBooleanValue(key) : defValue;
    }

    public int valueInt(String key, int defValue) {
        return values.containsKey(key) ? values.getIntValue(key) : defValue;
    }
}
