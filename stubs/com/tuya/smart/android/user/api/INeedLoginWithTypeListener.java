/* Stand-in for the device-cloud SDK's listener that is told when the session has ended. */
package com.tuya.smart.android.user.api;

import com.tuya.smart.android.user.bean.LoginOutBean;

public interface INeedLoginWithTypeListener {
    void onNeedLogin(LoginOutBean loginOutBean);
}
