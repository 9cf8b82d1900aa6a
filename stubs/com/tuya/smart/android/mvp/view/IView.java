/* Stand-in for the device-cloud SDK's MVP view marker. */
package com.tuya.smart.android.mvp.view;

public interface IView {
}
