/* Stand-in for the statistics SDK's entry point: its provider hands out the debug log, which only records. */
package com.tuya.smart.statsdk;

import com.tuya.smart.statsdk.utils.Log;

public class AnalysisManager {
    private static final ApiProvider PROVIDER = new ApiProvider();

    public static ApiProvider getApiProvider() {
        return PROVIDER;
    }

    /** What the statistics SDK offers its users; b() is its debug log. */
    public static class ApiProvider {
        private final Log log = new Log();

        public Log b() {
            return log;
        }
    }
}
