/* Stand-in for the Mist layout engine: a plain stand-in that only takes its start-up config. */
package com.tuya.android.mist.api;

public class MistCore {
    private static final MistCore INSTANCE = new MistCore();
    private Config config;

    public static MistCore getInstance() {
        return INSTANCE;
    }

    public void init(Config config) {
        this.config = config;
    }

    /** The engine's start-up settings. */
    public static class Config {
        protected boolean debug;
        protected String templateDir;
    }
}
