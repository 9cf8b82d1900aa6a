package unnamed;

/** A bind screen that hands its caller the bound device's id and whether binding worked. */
public interface IDeviceBindResultView {
    /**
     * status is true only when the bind worked; configId names the device.
     */
    void finishWithResult(String configId, boolean status);
}
