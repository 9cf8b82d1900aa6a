/*
 * Declares what a home page presenter calls on its screen: the family name, the whole list state,
 * loading and network tips, toolbar and dashboard changes. isForeground is the one query that the
 * screen answers back.
 */
package com.tuya.smart.homepage.view.api;

import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.HomeProperty;
import com.tuya.smart.homepage.view.bean.RoomUIBean;

import java.util.List;

/**
 * A screen that shows the home's devices, driven by a home page presenter.
 */
public interface IHomeListView {
    void updateFamilyName(String name);

    /**
     * The layout style and admin flag, the room pages and the device and group items all arrive
     * together in one call.
     */
    void updateData(HomeProperty property, List<RoomUIBean> rooms, List<HomeItemUIBean> items);

    void onFamilyUpdated();

    void loadStart();

    void loadFinish();

    void updateToolbar(boolean enable);

    void updateDashboard(boolean isZigBeeOffline);

    void showNetWorkTipView(int tipRes);

    void hideNetWorkTipView();

    void setIpcPreviewVisible(boolean visible);

    void updateNoneDataByError();

    void clearUICache();

    boolean isForeground();

    void onRequestFailure(String errorCode, String error);

    void showUpdateBt(boolean showBt);

    void startDeviceDiscovery();

    void updateHeadPic();
}
