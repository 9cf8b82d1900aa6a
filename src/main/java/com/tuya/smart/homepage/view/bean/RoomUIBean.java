package com.tuya.smart.homepage.view.bean;

/**
 * A room page of the home: id (-1 all devices), name, background URL or default drawable, and how
 * many devices and groups it holds.
 */
public class RoomUIBean {
    private long id;
    private String name;
    private String background;
    private int defaultBackground;
    private int deviceNum;
    private int groupNum;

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

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public int getDefaultBackground() {
        return defaultBackground;
    }

    public void setDefaultBackground(int defaultBackground) {
        this.defaultBackground = defaultBackground;
    }

    public int getDeviceNum() {
        return deviceNum;
    }

    public void setDeviceNum(int deviceNum) {
        this.deviceNum = deviceNum;
    }

    public int getGroupNum() {
        return groupNum;
    }

    public void setGroupNum(int groupNum) {
        this.groupNum = groupNum;
    }

    /** Two room beans are equal when they stand for the same room under the same name. */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RoomUIBean)) {
            return false;
        }
        RoomUIBean other = (RoomUIBean) o;
        // Counts and backgrounds take no part, so a bean whose device count changed still equals
        // the old one.
        return id == other.id && java.util.Objects.equals(name, other.name);
    }

    @Override
    public int hashCode() {
        // The hash uses the same fields as equals, as hash-based collections need. Add any new
        // field to both or to neither.
        return java.util.Objects.hash(id, name);
    }
}
