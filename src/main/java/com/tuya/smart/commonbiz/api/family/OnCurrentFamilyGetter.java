package com.tuya.smart.commonbiz.api.family;

/**
 * Answered with the current family once it is known.
 */
public interface OnCurrentFamilyGetter {
    void onCurrentFamilyInfoGet(long currentId, String currentName);
}
