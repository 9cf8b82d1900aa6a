package unnamed;

/**
 * Asks the home page to open a device's panel after checking it, showing the tip if it can't.
 */
public class GoPanelEvent {
    private final String devId;
    private final String tip;

    public GoPanelEvent(String devId) {
        // tip stays null for callers that give no message.
        this(devId, null);
    }

    public GoPanelEvent(String devId, String tip) {
        this.devId = devId;
        this.tip = tip;
    }

    public String getDevId() {
        return devId;
    }

    public String getTip() {
        return tip;
    }
}
