package com.tuya.smart.typecategory;

/**
 * A sorter that also names the one type category whose devices are wanted.
 *
 * @param <T> the device item type
 */
public interface IDeviceDataFilter<T> extends IDeviceDataSorter<T> {
    /** The id of the wanted type category. */
    String getTypeCategoryId();
}
