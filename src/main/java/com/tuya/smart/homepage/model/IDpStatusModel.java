package com.tuya.smart.homepage.model;

/**
 * Sends DPs to a group: answers 0 when sent, -1 for an unknown group, -2 for a
 * group without devices.
 */
public interface IDpStatusModel {
    /**
     * A negative answer means nothing was sent, so callers must check it.
     */
    int operateGroupDp(String groupId, String dps);
}
