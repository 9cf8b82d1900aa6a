package com.tuya.smart.uispec.list.plug.text.switchbt;

import unnamed.SwitchItemBean;

/**
 * Told when the user turns a switch row; the bean already holds the new state.
 */
public interface OnSwitchListener {
    /**
     * Read the new state from the bean; no separate value is passed.
     */
    void onSwitchChanged(SwitchItemBean bean);
}
