/* Stand-in for the device-cloud SDK's MVP bean marker. */
package com.tuya.smart.android.mvp.bean;

public interface IBean {
}
