/* Stand-in for the device-cloud SDK's network-change subscriber: the event bus calls onEvent with each change. */
package com.tuya.smart.android.base.event;

public interface NetWorkStatusEvent {
    void onEvent(NetWorkStatusEventModel model);
}
