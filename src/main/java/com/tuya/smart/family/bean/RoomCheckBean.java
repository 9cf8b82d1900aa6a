package com.tuya.smart.family.bean;

/**
 * A room name the cloud offers for a new family, and whether it is ticked at first.
 */
public class RoomCheckBean {
    private String name;
    /**
     * Defaults to false, so a room stays unticked until it is set.
     */
    private boolean checked;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
