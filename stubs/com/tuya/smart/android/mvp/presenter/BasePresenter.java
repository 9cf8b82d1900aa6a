/* Stand-in for the device-cloud SDK's MVP presenter base: a main-thread handler for model results. */
package com.tuya.smart.android.mvp.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.tuya.smart.android.common.utils.SafeHandler;

public class BasePresenter implements Handler.Callback {
    protected final Context mContext;
    protected final SafeHandler mHandler;

    public BasePresenter(Context context) {
        mContext = context;
        mHandler = new SafeHandler(this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
    }
}
