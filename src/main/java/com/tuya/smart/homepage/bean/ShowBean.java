package com.tuya.smart.homepage.bean;

/**
 * Whether one item of the home (by its id) is shown on the home page.
 */
public class ShowBean {
    private String homeBeanId;
    /**
     * False until set, so an item counts as hidden unless it is marked shown.
     */
    private boolean shown;

    public String getHomeBeanId() {
        return homeBeanId;
    }

    public void setHomeBeanId(String homeBeanId) {
        this.homeBeanId = homeBeanId;
    }

    public boolean isShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }
}
