/* Stand-in for the device-cloud SDK's MVP model base: results go to the presenter's handler as messages. */
package com.tuya.smart.android.mvp.model;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;

public abstract class BaseModel implements IModel {
    protected final Context mContext;
    protected final Handler mHandler;

    public BaseModel(Context context) {
        this(context, null);
    }

    public BaseModel(Context context, Handler handler) {
        mContext = context;
        mHandler = handler;
    }

    /** Sends message "what" with obj; without a handler nobody hears it. */
    protected void resultSuccess(int what, Object obj) {
        if (mHandler != null) {
            mHandler.sendMessage(Message.obtain(mHandler, what, obj));
        }
    }

    /** Sends message "what" whose obj is a Result with the error code and error. */
    protected void resultError(int what, String errorCode, String error) {
        if (mHandler != null) {
            mHandler.sendMessage(Message.obtain(mHandler, what, new Result(errorCode, error)));
        }
    }
}
