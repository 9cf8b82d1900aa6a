package com.tuya.smart.homepage.kahome.bean;

import java.io.Serializable;

/**
 * A room of a family in the location list: its id, name and background.
 */
public class KARoomBean implements Serializable {
    /**
     * The bean is Serializable, so every field added must be serializable too, or serializing it
     * fails.
     */
    private long id;
    private String name;
    private String background;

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
}
