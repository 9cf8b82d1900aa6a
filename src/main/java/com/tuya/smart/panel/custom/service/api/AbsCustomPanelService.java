package com.tuya.smart.panel.custom.service.api;

import unnamed.PanelEntry;

/**
 * Custom panels of the app: reloads their config, and gives the panel entry to open first. No
 * module of this program implements it.
 */
public abstract class AbsCustomPanelService {
    public abstract void reloadConfig();

    public abstract PanelEntry getFirstPanelEntry();
}
