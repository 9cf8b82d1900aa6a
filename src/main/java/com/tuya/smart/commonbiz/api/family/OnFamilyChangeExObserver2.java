package com.tuya.smart.commonbiz.api.family;

/**
 * A family observer that is also told b() when the family data has been reloaded.
 */
public interface OnFamilyChangeExObserver2 extends OnFamilyChangeExObserver {
    void b();
}
