package com.tuya.smart.typecategory;

import java.util.List;

/**
 * Supplies the devices that DeviceCategoryHelper groups by type category, and decides for each
 * one.
 *
 * @param <T> the device item type
 */
public interface IDeviceDataSorter<T> {
    /** The devices to group. */
    List<T> getDevices();

    /** Whether the device takes part in the grouping at all. */
    boolean isIncluded(T data);

    /** Whether a device that matches no category is kept as unmapped. */
    boolean isKeptUnmapped(T data);

    /** The device's product id. */
    String getProductId(T data);

    /** The device's category code. */
    String getCategory(T data);

    /** Hands back the kept devices that matched no category. */
    void onUnmapped(List<T> unmapped);
}
