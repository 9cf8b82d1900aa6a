/* Stand-in for the device-cloud SDK's region domain bean; the stand-in cloud runs in-process, so none of its addresses is read. */
package com.tuya.smart.android.user.bean;

public class Domain {
}
