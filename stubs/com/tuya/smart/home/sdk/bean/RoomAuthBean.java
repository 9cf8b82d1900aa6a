/* Stand-in for the device-cloud SDK's room right of a member: one room and whether the member may use it. */
package com.tuya.smart.home.sdk.bean;

public class RoomAuthBean {
    private long id;
    private String name;
    private int type;
    private boolean auth;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isAuth() {
        return auth;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }
}
