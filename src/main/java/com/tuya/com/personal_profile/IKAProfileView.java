/*
 * Declares the two callbacks a profile screen gives its presenter for showing a User.
 */
package com.tuya.com.personal_profile;

import com.tuya.smart.android.mvp.view.IView;
import com.tuya.smart.android.user.bean.User;

public interface IKAProfileView extends IView{

    void showUserInfo(User user);

    void showHeadPhoto(User user);
}
