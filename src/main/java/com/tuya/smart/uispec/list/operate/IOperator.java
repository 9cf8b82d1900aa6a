package com.tuya.smart.uispec.list.operate;

/**
 * Work a delegate does on each view holder it creates.
 */
public interface IOperator<T> {
    /**
     * Runs once per holder when it is created, not on each bind.
     */
    void operate(T holder);
}
