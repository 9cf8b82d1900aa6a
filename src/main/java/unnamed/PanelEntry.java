package unnamed;

/**
 * A custom panel to open for a device instead of its own panel.
 */
public class PanelEntry {
    /**
     * Compared with the device being opened; only that device gets panelUrl.
     */
    private final String devId;
    private final String panelUrl;

    public PanelEntry(String devId, String panelUrl) {
        this.devId = devId;
        this.panelUrl = panelUrl;
    }

    public String getDevId() {
        return devId;
    }

    public String getPanelUrl() {
        return panelUrl;
    }
}
