package unnamed;

/** A bind screen as its presenter sees it. */
public interface IDeviceBindView {
    /**
     * Closes the bind screen with no result, as when no device is found.
     */
    void finishActivity();
}
