/* Stand-in for the device-cloud SDK's device listener: told of the DPs a device reports. */
package com.tuya.smart.sdk.api;

/**
 * Only onDpUpdate is declared here; the SDK's IDevListener also has onRemoved, onStatusChanged,
 * onNetworkStatusChanged and onDevInfoUpdate.
 */
public interface IDevListener {
    /** dpsJson is a JSON object of the DPs that changed, such as {"1":true}. */
    void onDpUpdate(String devId, String dpsJson);
}
