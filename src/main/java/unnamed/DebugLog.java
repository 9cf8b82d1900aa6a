/*
 * Gates debug logging behind a static switch that starts off. Once setDebugEnabled(true) is
 * called, log sends the message, tagged with a "TuyaStat-" prefix, to the stats SDK's Log from
 * AnalysisManager. Nothing is written if that provider returns null.
 */
package unnamed;

import com.tuya.smart.statsdk.AnalysisManager;
import com.tuya.smart.statsdk.utils.Log;

public class DebugLog {
    private static boolean debugEnabled;

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static boolean getDebugEnabled() {
        return debugEnabled;
    }

    public static void log(String tag, String message) {
        if (debugEnabled) {
            Log trackLog = getTrackLog();
            if (trackLog != null) {
                trackLog.a("TuyaStat-" + tag, message);
            }
        }
    }

    private static Log getTrackLog() {
        return AnalysisManager.getApiProvider().b();
    }
}
