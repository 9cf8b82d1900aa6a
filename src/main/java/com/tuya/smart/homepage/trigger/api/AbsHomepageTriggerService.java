package com.tuya.smart.homepage.trigger.api;

import android.app.Activity;

import com.tuya.smart.home.sdk.bean.HomeBean;

import unnamed.HomeTriggerType;

/**
 * Runs what other modules hook on home page moments. No module of this
 * program implements it.
 */
public abstract class AbsHomepageTriggerService {
    public abstract void trigger(Activity activity, HomeBean homeBean, HomeTriggerType type);
}
