package com.tuya.smart.homepage.kahome.model;

import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.RoomUIBean;
import com.tuya.smart.homepage.view.bean.Style;

import java.util.List;

/**
 * Contract for the data side of the home page: family selection, queued list updates, home data
 * requests and cache refreshes, and the item and room lists shown.
 */
public interface IKAHomepageModel {

    public void setCurrentFamilyId(long currentFamilyId);

    public long findNextUpdateTime(long time);

    public void refreshData();

    public void registerListeners();

    public void requestData();

    public void requestWarnData();

    public void updateCacheData();

    public List<HomeItemUIBean> getHomeItems();

    public List<RoomUIBean> getRooms();

    public boolean isFamilyAdmin();

    public long getCurrentHomeId();

    public int getMemberRole();

    public Style getStyle();

    public void shiftStyle();

    public Object resolveItemTag(HomeItemUIBean item);

    public void requestHomeConfig();

    /**
     * The most devices the family may hold.
     */
    long getDeviceSizeLimit();
}
