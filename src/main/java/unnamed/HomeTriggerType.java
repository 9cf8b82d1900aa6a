package unnamed;

/**
 * Home page moments other modules may hook on.
 */
public enum HomeTriggerType {
    /**
     * The home page's devices are loaded and ready to show.
     */
    DEVICES_READY
}
