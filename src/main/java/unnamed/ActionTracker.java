package unnamed;

/**
 * Tracks that a member opened an item's room settings.
 */
public class ActionTracker {
    public static void track() {
        // Records only the event name; no item or room is attached.
        StatisticsUtils.trackEvent("room_operate");
    }
}
