package com.tuya.smart.family.bean;

import java.io.Serializable;

/**
 * A room of a FamilyBean, by name.
 */
public class TRoomBean implements Serializable {
    /**
     * Serializable so that a FamilyBean with rooms can still be put in extras.
     */
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
