package com.tuya.smart.homepage.presenter;

import android.app.Activity;

/**
 * The screens the home page leads to.
 */
public interface IRouterPresenter {
    /** The screen for a user without a family, or back to the family list. */
    void openNoFamily(boolean hasHome);

    void openAddDevice();

    void openAddDevice(Activity activity, long homeId);

    void openFamilyManage();

    void openDeviceManage();

    void openRoomSettings();

    void openRoomList();

    void openMemberList();

    void openRoomManage(long homeId, String roomId, Long pageRoomId);

    void openMemberInvite(long homeId);

    void openFamilySetting(long homeId);

    /** The device list of a category in a room (-1: every room). */
    void openDeviceList(String category, String categoryName, String categoryId, Long roomId);

    /** Add room for the current family. */
    void openAddRoom();

    /** Edit room: rename, change the background or delete the room. */
    void gotoRoomEdit(String name, long id, String background, int defaultBackground, int roomCount, boolean canDelete);
}
