package com.tuya.smart.commonbiz.bean;

/**
 * A device or group as its parsed DPs describe it: the quick switch and its state.
 */
public interface IClientParseBean {
    String getId();

    /** The DP the quick switch turns, or null. */
    String getSwitchDpId();

    /**
     * The state of the DP that getSwitchDpId names.
     */
    boolean isSwitchOn();
}
