/*
 * Helpers that wrap a key and value in a bool or string event bean and post it on the Tuya SDK
 * event bus.
 */
package com.tuya.sdk.bluetooth;

import com.tuya.smart.android.base.TuyaSmartSdk;

import unnamed.BoolEventBean;
import unnamed.StringEventBean;

public class EventPoster {

    public static void sendBoolEvent(String key,boolean value){

        BoolEventBean boolBean=new BoolEventBean();
        // Both wrappers set type 1 before posting, so subscribers see the same type value for bool
        // and string events.
        boolBean.setType(1);
        boolBean.setKey(key);
        boolBean.setValue(value);
        EventPoster.postEvent(boolBean);
    }

    public static void sendStringEvent(String key,String value){

        StringEventBean stringBean=new StringEventBean();
        stringBean.setType(1);
        stringBean.setKey(key);
        stringBean.setValue(value);
        EventPoster.postEvent(stringBean);
    }

    /**
     * Posts any object as-is; subscribers receive it according to its runtime class.
     */
    public static void postEvent(Object message){

        TuyaSmartSdk.getEventBus().post(message);
    }
}
