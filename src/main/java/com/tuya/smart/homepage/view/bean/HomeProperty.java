package com.tuya.smart.homepage.view.bean;

/**
 * What the home list shows besides its items: the layout style and whether the user is admin.
 */
public class HomeProperty {
    /**
     * A new property lays out as TYPE_FEW and is not admin until set.
     */
    private Style style = Style.TYPE_FEW;
    private boolean admin;

    public Style getStyle() {
        return style;
    }

    public void setStyle(Style style) {
        this.style = style;
    }

    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }
}
