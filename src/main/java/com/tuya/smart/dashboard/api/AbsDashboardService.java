package com.tuya.smart.dashboard.api;

/**
 * The home page's dashboard (the head view's weather and environment panel). No module of this
 * program implements it.
 */
public abstract class AbsDashboardService {

    public abstract void onDestroy();
}
