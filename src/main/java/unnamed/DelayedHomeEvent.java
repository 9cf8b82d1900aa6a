package unnamed;

/**
 * Asks the home page to open a group's panel a moment later; the payload is the group id.
 */
public class DelayedHomeEvent {
    private final long groupId;

    public DelayedHomeEvent(long groupId) {
        this.groupId = groupId;
    }

    /**
     * Boxed into a Long, so the payload is never null.
     */
    public Long getPayload() {
        return groupId;
    }
}
