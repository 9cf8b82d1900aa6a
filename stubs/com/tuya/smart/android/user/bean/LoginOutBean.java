/* Stand-in for the device-cloud SDK's session-end bean: "from" names why the session ended. */
package com.tuya.smart.android.user.bean;

public class LoginOutBean {
    private String from;

    public LoginOutBean(String from) {
        this.from = from;
    }

    public String getFrom() {
        return from;
    }
}
