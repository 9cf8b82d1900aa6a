/*
 * Extends the family bean with its own name, id, group, position, background and room fields, and
 * moves values between these and the inherited family fields. setXtrFamilyBean pulls values from
 * another family bean into this one. setFamilyBean pushes this bean's name and gid into the
 * inherited family name and home id. Because the lat, lon and background accessors are overridden,
 * callers holding a FamilyBean reference read and write the fields declared here.
 */
package com.tuya.smart.family.kafamily.bean;

import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.homepage.kahome.bean.KARoomBean;

import java.io.Serializable;
import java.util.List;

public class XtrFamilyBean extends FamilyBean implements Serializable {

    private boolean admin;
    private int ealStatus;
    private int displayOrder;
    private double lat;
    private double lon;
    private String geoName;
    private long gid;
    private long groupId;
    private long groupUserId;
    private String id;
    private String background;
    private String name;
    private List<KARoomBean> rooms;



    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    @Override
    public String getBackground() {
        return background;
    }

    @Override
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

    @Override
    public double getLat() {
        return lat;
    }

    @Override
    public void setLat(double lat) {
        this.lat = lat;
    }

    @Override
    public double getLon() {
        return lon;
    }

    @Override
    public void setLon(double lon) {
        this.lon = lon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns this class's private room list, which only setXtrRooms writes, so it can differ from
     * the list the inherited setRooms holds.
     */
    public List<KARoomBean> getXtrRooms() {
        return rooms;
    }

    public void setXtrRooms(List<KARoomBean> rooms) {
        this.rooms = rooms;
    }

    public void setXtrFamilyBean(FamilyBean familyBean){
        // The source's family name feeds both this class's name and, through setFamilyName below,
        // the inherited family name; lon and lat go through the overrides into this class's
        // fields.
        setName(familyBean.getFamilyName());
        setAddress(familyBean.getAddress());
        setHomeId(familyBean.getHomeId());
        setLon(familyBean.getLon());
        setLat(familyBean.getLat());
        setRooms(familyBean.getRooms());
        setFamilyStatus(familyBean.getFamilyStatus());
        setInviteName(familyBean.getInviteName());
        setFamilyName(familyBean.getFamilyName());

    }

    /**
     * Must run after setName and setGid, since it copies their current values; with gid never set,
     * home id becomes 0.
     */
    public void setFamilyBean(){
        setFamilyName(getName());
        setHomeId(getGid());
    }
}
