package com.tuya.smart.homepage.model.manager;

import com.tuya.smart.commonbiz.bean.IClientParseBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.HomeItemListBuilder;

/**
 * Builds the current home's list items from its devices and groups as the SDK holds them, answers
 * an item's DeviceBean or GroupBean, and runs the tasks the home page model queues after a
 * rebuild. Device items have the id "dev-" + device id, groups their group id.
 */
public class FamilyHomeDataManager {
    /**
     * Device items carry this prefix and group items do not. getItemBean relies on that to send a
     * "dev-" id only to the device lookup.
     */
    private static final String DEV_PREFIX = "dev-";
    /** The DP that a device's quick switch turns, when it is a boolean. */
    private static final String SWITCH_DP = "1";
    private static final FamilyHomeDataManager INSTANCE = new FamilyHomeDataManager();

    /**
     * Readers iterate over a snapshot, so getHomeItems callers can loop while a rebuild clears and
     * refills the list without a ConcurrentModificationException.
     */
    private final List<HomeItemUIBean> homeItems = new CopyOnWriteArrayList<>();
    /**
     * switchHome and setHomeId write this without the lock. Being volatile, the new id is seen by
     * the next rebuild on any thread.
     */
    private volatile long homeId;
    private OnDataGetListener dataGetListener;

    public static FamilyHomeDataManager getInstance() {
        return INSTANCE;
    }

    /** Starts empty, with no home. */
    public void init() {
        homeItems.clear();
        homeId = 0;
    }

    public void setOnDataGetListener(OnDataGetListener listener) {
        dataGetListener = listener;
    }

    /** A new current family: the old family's items are dropped. */
    public void switchHome(long newHomeId) {
        // Switching to the same home keeps its items, so the list does not blank out.
        if (newHomeId != homeId) {
            homeItems.clear();
        }
        homeId = newHomeId;
    }

    /** The home whose devices the items are built from. */
    public void setHomeId(long id) {
        // Unlike switchHome, this keeps the old home's items until the next refresh.
        homeId = id;
    }

    public List<HomeItemUIBean> getHomeItems() {
        return homeItems;
    }

    /** Rebuilds the items from the SDK's data, then runs the task (when there is one). */
    public synchronized void refreshItems(Runnable then) {
        // The items are built before the list is cleared, so the list is only empty for the swap,
        // not for the whole build. The lock keeps two rebuilds from interleaving their clear and
        // addAll.
        List<HomeItemUIBean> items = buildItems();
        homeItems.clear();
        homeItems.addAll(items);
        if (then != null) {
            // Runs on the calling thread while the lock is still held.
            then.run();
        }
    }

    /** Drops the cached items before rebuilding them, then runs the task. */
    public synchronized void clearAndRefreshItems(Runnable then) {
        // Unlike refreshItems, the list stays empty for the whole build.
        homeItems.clear();
        refreshItems(then);
    }

    /** The DeviceBean or GroupBean an item stands for, or null. */
    public Object getItemBean(HomeItemUIBean item) {
        return item == null ? null : getItemBean(item.getId());
    }

    /** By item id, device id or group id: the DeviceBean or GroupBean, or null. */
    public Object getItemBean(String id) {
        if (id == null) {
            return null;
        }
        // The id is tried as a device id first, so a plain id that names a device answers the
        // device even if a group has the same number.
        String devId = HomeItemListBuilder.stripDevPrefix(id);
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        // A "dev-" id never reaches the group lookup: an unknown device answers null.
        if (device != null || id.startsWith(DEV_PREFIX)) {
            return device;
        }
        // Group ids are longs written as text. Any other text answers null instead of throwing.
        // For example "abc" gives null, and "42" gives group 42's bean.
        try {
            return TuyaHomeSdk.getDataInstance().getGroupBean(Long.parseLong(id));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The quick switch of an item, by item id or device id; null for an unknown one. */
    public IClientParseBean getParseBean(String id) {
        // The id matches either as it stands or with "dev-" put in front, so "abc" finds the item
        // "abc" or "dev-abc". The first match wins.
        for (HomeItemUIBean item : homeItems) {
            if (item.getId().equals(id) || item.getId().equals(DEV_PREFIX + id)) {
                return new ParseBean(item);
            }
        }
        return null;
    }

    private List<HomeItemUIBean> buildItems() {
        List<HomeItemUIBean> items = new ArrayList<>();
        // A homeId of 0 means no home. The build is then empty, so a refresh empties the list.
        HomeBean home = homeId == 0 ? null : TuyaHomeSdk.getDataInstance().getHomeBean(homeId);
        if (home == null) {
            return items;
        }
        List<DeviceBean> devices = new ArrayList<>();
        addAll(devices, home.getDeviceList());
        // Devices from this index on came from the shared list and are marked shared. ownGroups
        // does the same for groups.
        int ownCount = devices.size();
        addAll(devices, home.getSharedDeviceList());
        List<GroupBean> groups = new ArrayList<>();
        addAll(groups, home.getGroupList());
        int ownGroups = groups.size();
        addAll(groups, home.getSharedGroupList());

        // The ids count down from the total, so earlier items hold larger ids and the last holds
        // 1. With 3 devices and 2 groups, the devices get 5, 4, 3 and the groups 2, 1. Own items
        // come before shared ones, and devices before groups.
        long sortId = devices.size() + groups.size();
        for (int i = 0; i < devices.size(); i++) {
            items.add(deviceItem(home, devices.get(i), i >= ownCount, sortId--));
        }
        for (int i = 0; i < groups.size(); i++) {
            items.add(groupItem(home, groups.get(i), i >= ownGroups, sortId--));
        }
        return items;
    }

    private HomeItemUIBean deviceItem(HomeBean home, DeviceBean device, boolean shared, long sortId) {
        HomeItemUIBean item = new HomeItemUIBean();
        item.setId(DEV_PREFIX + device.getDevId());
        item.setTitle(device.getName());
        item.setCategory(device.getCategory());
        item.setIconUrl(device.getIconUrl());
        item.setShared(shared);
        // getIsOnline gives a Boolean. A null counts as offline and is never unboxed.
        item.setOnline(Boolean.TRUE.equals(device.getIsOnline()));
        item.setClientSortId(sortId);
        Map<String, Object> dps = device.getDps();
        // Only a Boolean under DP "1" gives a quick switch. Otherwise switchDpId stays null and
        // switchStatus stays 0.
        Object switchDp = dps == null ? null : dps.get(SWITCH_DP);
        if (switchDp instanceof Boolean) {
            item.setSwitchDpId(SWITCH_DP);
            item.setSwitchStatus((Boolean) switchDp ? 1 : 0);
        }
        // A device listed in several rooms collects every one of their ids. The scan covers each
        // room's whole device list for every item.
        for (RoomBean room : home.getRooms()) {
            for (DeviceBean roomDevice : room.getDeviceList()) {
                if (roomDevice.getDevId().equals(device.getDevId())) {
                    item.getRoomBelongList().add(room.getRoomId());
                }
            }
        }
        return item;
    }

    private HomeItemUIBean groupItem(HomeBean home, GroupBean group, boolean shared, long sortId) {
        HomeItemUIBean item = new HomeItemUIBean();
        item.setId(String.valueOf(group.getId()));
        item.setTitle(group.getName());
        item.setCategory(group.getCategory());
        item.setIconUrl(group.getIconUrl());
        item.setGroup(true);
        item.setShared(shared);
        // Groups are always marked online.
        item.setOnline(true);
        item.setClientSortId(sortId);
        for (RoomBean room : home.getRooms()) {
            for (GroupBean roomGroup : room.getGroupList()) {
                if (roomGroup.getId() == group.getId()) {
                    item.getRoomBelongList().add(room.getRoomId());
                }
            }
        }
        return item;
    }

    /**
     * A null list from the SDK counts as empty.
     */
    private static <T> void addAll(List<T> to, List<T> from) {
        if (from != null) {
            to.addAll(from);
        }
    }

    /**
     * Each call reads the wrapped item, so later changes to that item show. A rebuild puts new
     * items in the list, and the wrapper keeps the old one.
     */
    private static final class ParseBean implements IClientParseBean {
        private final HomeItemUIBean item;

        ParseBean(HomeItemUIBean item) {
            this.item = item;
        }

        @Override
        public String getId() {
            return item.getId();
        }

        @Override
        public String getSwitchDpId() {
            return item.getSwitchDpId();
        }

        @Override
        public boolean isSwitchOn() {
            // Any status other than 1 counts as off.
            return item.getSwitchStatus() == 1;
        }
    }

    /**
     * What the manager asks of the home page model: its items, whether an item is shown, that the
     * data changed, to ask for the location permission, whether Bluetooth scanning is available
     * and whether coarse location is granted.
     */
    public interface OnDataGetListener {
        List<HomeItemUIBean> getHomeItems();

        boolean isItemShown(String id);

        void onDataChanged(boolean hasMeshSubDev, boolean clearData);

        void requestLocationPermission();

        boolean canScanBle();

        boolean isLocationGranted();
    }
}
