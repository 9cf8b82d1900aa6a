package com.tuya.smart.panel.custom.service.api;

import unnamed.PanelEntry;

/**
 * Custom panels of the app: a() reloads their config, b() the panel entry to open first. No
 * module of this program implements it.
 */
public abstract class AbsCustomPanelService {
    public abstract void a();

    public abstract PanelEntry b();
}
