/* Stand-in for the Mist layout engine: a plain stand-in that only takes its start-up config and styles. */
package com.tuya.android.mist.api;

import com.alibaba.fastjson.JSONObject;

public class MistCore {
    private static final MistCore INSTANCE = new MistCore();
    private Config config;
    private JSONObject styles;

    public static MistCore getInstance() {
        return INSTANCE;
    }

    public void init(Config config) {
        this.config = config;
    }

    public void setStyles(JSONObject styles) {
        this.styles = styles;
    }

    /** The engine's start-up settings. */
    public static class Config {
        protected boolean debug;
        protected String templateDir;
    }
}
