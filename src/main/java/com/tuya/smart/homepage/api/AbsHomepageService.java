package com.tuya.smart.homepage.api;

/**
 * Lets other modules make the home page reload.
 */
public abstract class AbsHomepageService {

    public abstract void refreshHomepage();
}
