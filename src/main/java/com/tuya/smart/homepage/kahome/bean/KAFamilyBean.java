/*
 * Serializable data holder for one family: an admin flag, background, display order, place name
 * with latitude and longitude, several numeric and string identifiers, a name and its rooms. Every
 * field has a plain getter and setter with no validation. Until they are set, numeric fields stay
 * at zero, admin stays false and object fields stay null.
 */
package com.tuya.smart.homepage.kahome.bean;

import java.io.Serializable;
import java.util.List;

public class KAFamilyBean implements Serializable {

    private boolean admin;
    private String background;
    private int ealStatus;
    private int displayOrder;
    private String geoName;
    private long gid;
    private long groupId;
    private long groupUserId;
    private String id;
    private double lat;
    private double lon;
    private String name;
    /**
     * setRooms stores the caller's list itself and getRooms hands back that same list, so changes
     * made through either reference show up in this bean; a null list is kept as null.
     */
    private List<KARoomBean> rooms;

    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public int getEalStatus() {
        return ealStatus;
    }

    public void setEalStatus(int ealStatus) {
        this.ealStatus = ealStatus;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public String getGeoName() {
        return geoName;
    }

    public void setGeoName(String geoName) {
        this.geoName = geoName;
    }

    public long getGid() {
        return gid;
    }

    public void setGid(long gid) {
        this.gid = gid;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public long getGroupUserId() {
        return groupUserId;
    }

    public void setGroupUserId(long groupUserId) {
        this.groupUserId = groupUserId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<KARoomBean> getRooms() {
        return rooms;
    }

    public void setRooms(List<KARoomBean> rooms) {
        this.rooms = rooms;
    }

    /**
     * Prints only the name, after the literal "name" with no separator. A family named Home gives
     * "nameHome", and an unset name gives "namenull".
     */
    @Override
    public String toString() {
        return "name" + this.name;
    }
}
