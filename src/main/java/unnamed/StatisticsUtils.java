package unnamed;

import com.tuya.android.tracker.core.ViewTrackerAgent;

/**
 * Hands tracked events to the tracking SDK.
 */
public class StatisticsUtils {
    public static void trackEvent(String eventId) {
        // eventId goes to the tracker unchanged.
        ViewTrackerAgent.onEvent(eventId);
    }
}
