package com.tuya.smart.homepage.device.list.api;

/**
 * The home list's actions: the room page holder, the function menu's add device, list style and
 * room management entries, and the room-set button's family settings; c() is no longer used.
 */
public interface IClientListPresenter {
    /**
     * The presenter gets the shown room page's id from this holder, and that id may be null.
     */
    void setRoomIdHolder(IRoomIdHolder roomIdHolder);

    @Deprecated
    void c();

    void onAddDeviceMenuClick();

    void onSwitchStyleMenuClick();

    void onRoomManageMenuClick();

    void onFamilySettingClick();
}
