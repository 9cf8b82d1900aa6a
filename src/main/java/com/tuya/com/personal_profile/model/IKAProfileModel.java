/*
 * Marker interface for the profile model; it declares no methods of its own.
 */
package com.tuya.com.personal_profile.model;

import com.tuya.smart.android.mvp.model.IModel;

public interface IKAProfileModel extends IModel{

}
