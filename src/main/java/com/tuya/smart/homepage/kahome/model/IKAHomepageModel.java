package com.tuya.smart.homepage.kahome.model;

import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.RoomUIBean;
import com.tuya.smart.homepage.view.bean.Style;

import java.util.List;

/**
 * Contract for the data side of the home page: family selection, room lookup, listener and sync
 * lifecycle, and the item and room lists shown.
 */
public interface IKAHomepageModel {

    public void setCurrentFamilyId(long currentFamilyId);

    public long findNextUpdateTime(long time);

    public void refreshData();

    public void registerListeners();

    public void unregisterListeners();

    public void startDataSync();

    public void stopDataSync();

    public List<HomeItemUIBean> getHomeItems();

    public List<RoomUIBean> getRooms();

    public boolean isFamilyAdmin();

    public long getCurrentGroupId();

    public int getLayoutType();

    public Style getStyle();

    public void fetchHomeDetail();

    public Object resolveItemTag(HomeItemUIBean item);

    public void openAddDevice();

    /**
     * The most devices the family may hold.
     */
    long getDeviceSizeLimit();
}
