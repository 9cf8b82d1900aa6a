/* Stand-in for the device-cloud SDK's MVP model type. */
package com.tuya.smart.android.mvp.model;

public interface IModel {
    void onDestroy();
}
