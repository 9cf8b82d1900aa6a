/*
 * Holds a family's fields with a getter and setter each and no logic. It is Serializable, and
 * rooms holds TRoomBean, which is Serializable too, so the bean can go into an Intent or Bundle as
 * long as the list assigned is itself serializable, as ArrayList is.
 */
package com.tuya.smart.family.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A family as the family module shows it: its home id, name, place, background and rooms, and,
 * for an invitation, its status and who invited.
 */
public class FamilyBean implements Serializable {
    /**
     * 0 until set, the same value AbsFamilyService uses for no current family.
     */
    private long homeId;
    private String familyName;
    private String address;
    /**
     * Both coordinates read 0 until set, so an unset place cannot be told apart from 0, 0.
     */
    private double lon;
    private double lat;
    private String background;
    /**
     * The setter keeps the caller's list itself without copying it, so later changes to that list
     * show here.
     */
    private List<TRoomBean> rooms;
    /**
     * Read together with inviteName when the bean stands for an invitation rather than a joined
     * family.
     */
    private int familyStatus;
    private String inviteName;

    public long getHomeId() {
        return homeId;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public List<TRoomBean> getRooms() {
        return rooms;
    }

    public void setRooms(List<TRoomBean> rooms) {
        this.rooms = rooms;
    }

    public int getFamilyStatus() {
        return familyStatus;
    }

    public void setFamilyStatus(int familyStatus) {
        this.familyStatus = familyStatus;
    }

    public String getInviteName() {
        return inviteName;
    }

    public void setInviteName(String inviteName) {
        this.inviteName = inviteName;
    }
}
