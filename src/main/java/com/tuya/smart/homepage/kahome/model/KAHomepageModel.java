/*
 * Loads the current home's rooms and devices and reports the results to the UI as numbered
 * messages on the handler. A home-detail request from the family service lands in
 * homeResultCallback, and fetchFamilyExtras then merges in backgrounds and room lists from a
 * location-list API. processHomeData rebuilds roomList, reloads the per-home show configs, has
 * FamilyHomeDataManager refresh its items and finally calls requestUpdateView, which spaces 9091
 * update messages at least 1500 ms apart. Device-service events, infrared display changes,
 * Bluetooth broadcasts and warning events sampled every 5 s all end in that same update path.
 * currentHomeId, roomList, showConfigs, style and updateTimes are shared across these paths, and
 * onDestroy undoes the registrations made by the constructor and initServices.
 */
package com.tuya.smart.homepage.kahome.model;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tuya.smart.android.base.database.StorageHelper;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.commonbiz.api.OnDeviceServiceListener;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.OnCurrentFamilyGetter;
import com.tuya.smart.commonbiz.api.infrared.OnInfraredSubDevDisplaySettingsListener;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.homepage.bean.ConfigBean;
import com.tuya.smart.homepage.bean.ShowBean;
import com.tuya.smart.homepage.event.WarnEvent;
import com.tuya.smart.homepage.kahome.bean.KAFamilyBean;
import com.tuya.smart.homepage.kahome.bean.KARoomBean;
import com.tuya.smart.homepage.model.manager.FamilyHomeDataManager;
import com.tuya.smart.homepage.trigger.api.AbsHomepageTriggerService;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.RoomUIBean;
import com.tuya.smart.homepage.view.bean.Style;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IRequestCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuyasmart.stencil.utils.CheckPermissionUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import unnamed.BluetoothUtils;
import unnamed.DeviceAddLauncher;
import unnamed.HomeResultAdapter;
import unnamed.HomeStateUtils;
import unnamed.HomeTriggerType;
import unnamed.LocationUtils;
import unnamed.MessageFactory;
import unnamed.R;
import unnamed.RefreshEvent;
import unnamed.ServiceLocator;
import unnamed.ThreadPool;

/**
 * Results and errors leave this model only as handler messages with codes: 9091 updates the view,
 * 9092 requests location permission, 9093 is a home-data error, 9094 and 9095 carry family-list
 * and current-family availability, 9096 and 9097 are the home-config result, and 9098 follows a
 * completed detail load.
 */
public class KAHomepageModel extends BaseModel implements WarnEvent, IKAHomepageModel {

    /**
     * Label for the "all devices" room that addDefaultRoom puts first in roomList; it is read from
     * resources once.
     */
    private final String allDeviceName;
    private OnWarningListener warningListener;
    private Disposable warnDisposable;
    private AbsFamilyService familyService;
    private CheckPermissionUtils permissionUtils;
    /**
     * Due times of scheduled view updates, always kept in ascending order. Entries are appended by
     * requestUpdateView and dropped by findNextUpdateTime once their time has passed.
     */
    private List<Long> updateTimes;
    private Activity activity;
    private AbsDeviceService deviceService;
    private List<RoomUIBean> roomList;
    /**
     * Per-item visibility settings for the current home, loaded from storage in loadShowConfig and
     * pruned in clearInvalidShowConfig.
     */
    private List<ShowBean> showConfigs;
    /**
     * Null means no list style has been chosen yet; getStyle fills it lazily, and
     * setCurrentFamilyId resets it.
     */
    private Style style = null;
    /**
     * Fixed value returned by getDeviceSizeLimit; nothing in this class changes it.
     */
    private long sizeLimit = 65535L;

    /**
     * Shared callback for every home-detail request. On success the extras are fetched before any
     * processing; an error becomes a 9093 message.
     */
    private ITuyaHomeResultCallback homeResultCallback = new HomeResultAdapter() {
        @Override
        public void onSuccess(HomeBean bean, boolean isLoadFromLocalCache) {
            L.d("HlmHomeData", String.format("mITuyaHomeResultCallback success. isLoadFromLocalCache: %b", isLoadFromLocalCache));
            fetchFamilyExtras(bean);
        }

        @Override
        public void onError(String errorCode, String errorMsg) {
            L.d("FamilyHomeModel", "mITuyaHomeResultCallback onError s " + errorCode + " s1 " + errorMsg);
            resultError(9093, errorCode, errorMsg);
        }
    };

    public KAHomepageModel(Context context, Activity act, SafeHandler handler, CheckPermissionUtils permissionUtils) {
        super(context, handler);
        allDeviceName = context.getString(R.string.ty_all_device);
        activity = act;
        showConfigs = new CopyOnWriteArrayList<>();

        // initServices must run before addDefaultRoom, because getMemberRole reads familyService;
        // with familyService still null, the role would always be -999.
        initServices();

        this.permissionUtils = permissionUtils;
        updateTimes = new CopyOnWriteArrayList<>();

        roomList = new ArrayList<>();
        // This runs before any home is loaded, so getMemberRole may return -999 and add no default
        // room.
        addDefaultRoom("");
        registerBluetoothReceiver();
        // Subscribing here is what installs warningListener, so onEvent has nowhere to forward to
        // until this line has run.
        warnDisposable = createWarnObservable();
    }

    @Override
    public long getDeviceSizeLimit() {
        return sizeLimit;
    }

    /**
     * dataGetListener gives the data manager its view of visibility, BLE, location and change
     * notifications. The device and infrared listeners are attached only when a device service is
     * found. Registering on the SDK event bus is what lets onEvent receive refresh events.
     */
    public void initServices() {
        FamilyHomeDataManager.getInstance().init();
        FamilyHomeDataManager.getInstance().setOnDataGetListener(dataGetListener);

        deviceService = ServiceLocator.getInstance().findService(AbsDeviceService.class.getName());
        if (deviceService != null) {
            deviceService.addDeviceServiceListener(deviceServiceListener);
            deviceService.getInfraredSettings().addListener(displaySettingsListener);
        }

        familyService = ServiceLocator.getInstance().findService(AbsFamilyService.class.getName());

        TuyaSdk.getEventBus().register(this);
    }

    private void registerBluetoothReceiver() {
        // Bluetooth state changes arrive as local broadcasts under this action, with the new state
        // in the "state" extra.
        IntentFilter filter = new IntentFilter("com.tuya.smart.bluetooth.received");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(bluetoothReceiver, filter);
    }

    private void unregisterBluetoothReceiver() {
        if (bluetoothReceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(bluetoothReceiver);
        }
    }

    /**
     * Examples: with the list empty, a call at t=1000 stores 1000 and sends 9091 at once. A call
     * at t=1200 computes next=2500 and sends a 9091 delayed by 1300 ms if none is pending. A call
     * at t=1300 sees last=2500, which is later than now, so it adds nothing and is served by the
     * update already due at 2500.
     */
    public void requestUpdateView() {
        L.v("HlmHomeData", "requestUpdateView");

        // Update requests are spaced at least 1500 ms apart
        long time = System.currentTimeMillis();
        if (updateTimes.isEmpty()) {
            updateTimes.add(time);
            mHandler.sendMessage(MessageFactory.create(9091, time));
            return;
        }

        // The last entry is the latest due time because every append is either the first entry or
        // last+1500.
        long last = updateTimes.get(updateTimes.size() - 1);
        if (time > last) {
            long next = last + 1500;
            updateTimes.add(next);
            // Only one 9091 message is pending at a time. The extra due times stay queued so the
            // handler can chain to them through findNextUpdateTime.
            if (!mHandler.hasMessages(9091)) {
                mHandler.sendMessageDelayed(MessageFactory.create(9091, next), next - time);
            }
        }
    }

    @Override
    public long findNextUpdateTime(long time) {
        long nextTime = -1;

        List<Long> removeList = new ArrayList<>();
        for (Long updateTime : updateTimes) {
            if (time >= updateTime) {
                removeList.add(updateTime);
            } else if (time < updateTime) {
                nextTime = updateTime;
                break;
            }
        }

        if (!removeList.isEmpty()) {
            updateTimes.removeAll(removeList);
        }

        return nextTime;
    }

    /**
     * Configs reload only when the home changes. The check works because processHomeData calls
     * this before it assigns currentHomeId. An empty stored value clears the configs, but a null
     * parse result keeps the old ones.
     */
    private void loadShowConfig(long homeId) {
        if (homeId == 0 || homeId == currentHomeId) {
            return;
        }

        String json = StorageHelper.getStringValue("device_show_more_config_json" + homeId);
        if (!TextUtils.isEmpty(json)) {
            List<ShowBean> showBeans = JSONArray.parseArray(json, ShowBean.class);
            if (showBeans != null) {
                showConfigs.clear();
                showConfigs.addAll(showBeans);
            }
        } else {
            showConfigs.clear();
        }
    }

    @Override
    public void setCurrentFamilyId(long homeId) {
        if (homeId == 0 || familyService == null) {
            return;
        }

        if (getHomeItems() != null) {
            getHomeItems().clear();
            style = null;
        }

        if (deviceService != null) {
            deviceService.clearDeviceCache();
        }
        requestData();
        FamilyHomeDataManager.getInstance().switchHome(homeId);
    }

    @Override
    public boolean isFamilyAdmin() {
        long homeId = 0;
        if (familyService != null) {
            homeId = familyService.getCurrentHomeId();
        }
        if (homeId == 0) {
            return false;
        }

        HomeBean bean = TuyaHomeSdk.getDataInstance().getHomeBean(homeId);
        return bean != null && bean.isAdmin();
    }

    @Override
    public int getMemberRole() {
        long homeId = 0;
        if (familyService != null) {
            homeId = familyService.getCurrentHomeId();
        }
        if (homeId == 0) {
            return -999;
        }

        HomeBean bean = TuyaHomeSdk.getDataInstance().getHomeBean(homeId);
        return (bean != null ? bean.getRole() : -999);
    }

    @Override
    public long getCurrentHomeId() {
        return currentHomeId;
    }

    /**
     * Stays 0 until the first home is processed. It is set after loadShowConfig in both
     * processHomeData and refreshDevListDisplay, and it keys the storage writes in
     * clearInvalidShowConfig.
     */
    private long currentHomeId = 0;

    /**
     * Used only when no style has been saved. It counts own and shared devices and groups, with
     * null lists counting as 0: 6 devices, 3 shared devices and 2 groups make 11, which is above
     * 10 and gives TYPE_MULTI, while exactly 10 gives TYPE_FEW. The choice goes into the field but
     * is not persisted here.
     */
    private void updateStyle(HomeBean homeBean) {
        if (!TextUtils.isEmpty(StorageHelper.getStringValue("home_list_type"))) {
            return;
        }

        if (homeBean == null) {
            return;
        }
        int total = 0;
        total += (homeBean.getDeviceList() != null ? homeBean.getDeviceList().size() : 0);
        total += (homeBean.getSharedDeviceList() != null ? homeBean.getSharedDeviceList().size() : 0);
        total += (homeBean.getGroupList() != null ? homeBean.getGroupList().size() : 0);
        total += (homeBean.getSharedGroupList() != null ? homeBean.getSharedGroupList().size() : 0);
        style = total > 10 ? Style.TYPE_MULTI : Style.TYPE_FEW;
    }

    /**
     * A null bean or a zero home id is reported as 9093 with code "11100123", and roomList is left
     * unchanged.
     */
    private void processHomeData(HomeBean bean) {
        L.v("HlmHomeData", "dataDeal, homeName: " + (bean != null ? bean.getName() : ""));
        if (bean == null || bean.getHomeId() == 0) {
            L.e("FamilyHomeModel", "home bean data error!");
            resultError(9093, "11100123", "");
            return;
        }

        updateStyle(bean);
        loadShowConfig(bean.getHomeId());

        currentHomeId = bean.getHomeId();

        // roomList is rebuilt from scratch: the default room, if the role allows it, comes first,
        // followed by one entry per room carrying its background and its device and group counts.
        roomList.clear();
        addDefaultRoom(bean.getBackground());

        List<RoomBean> rooms = bean.getRooms();
        for (RoomBean roomBean : rooms) {
            RoomUIBean uiBean = new RoomUIBean();
            uiBean.setId(roomBean.getRoomId());
            uiBean.setName(roomBean.getName());
            uiBean.setBackground(roomBean.getBackground());
            uiBean.setDeviceNum(roomBean.getDeviceList().size());
            uiBean.setGroupNum(roomBean.getGroupList().size());
            roomList.add(uiBean);
        }

        // The first refresh has no completion callback. The follow-up clearAndRefreshItems prunes
        // the show configs and schedules a view update on the thread pool only after the items
        // have been rebuilt, so the pruning compares against the new item set.
        FamilyHomeDataManager.getInstance().refreshItems(null);

        FamilyHomeDataManager.getInstance().clearAndRefreshItems(new Runnable() {
            @Override
            public void run() {
                ThreadPool.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        clearInvalidShowConfig();
                        L.e("HlmHomeData", "dataDeal.");
                        requestUpdateView();
                    }
                });

            }
        });
    }

    @Override
    public Object resolveItemTag(HomeItemUIBean homeItemUIBean) {
        return FamilyHomeDataManager.getInstance().getItemBean(homeItemUIBean);
    }

    /**
     * Roles 0, 1 and 2 get id -1, role -1 gets id -2, and every other role, including the -999
     * sentinel, gets no default room.
     */
    private void addDefaultRoom(String background) {
        RoomUIBean defaultBean = new RoomUIBean();
        switch (getMemberRole()) {
            case 0:
            case 1:
            case 2:
                defaultBean.setId(-1L);
                break;
            case -1:
                defaultBean.setId(-2L);
                break;
            default:
                // Other roles get no "all devices" room
                return;
        }

        defaultBean.setName(allDeviceName);
        defaultBean.setDefaultBackground(R.drawable.ka_family_default_bg);
        defaultBean.setBackground(background);
        roomList.add(defaultBean);
    }

    @Override
    public void refreshData() {

        TuyaHomeSdk.getHomeManagerInstance().queryHomeList(new ITuyaGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> list) {
                L.d("FamilyHomeModel", "requestAvailableFamilies success.");
                List<HomeBean> homeBeans = new ArrayList<>();
                HomeBean myfamily = null;
                for (HomeBean homeBean : list) {
                    if (homeBean.getHomeStatus() == 2) {
                        homeBeans.add(homeBean);
                    }
                    if (familyService != null && homeBean.getHomeId() == familyService.getCurrentHomeId()) {
                        myfamily = homeBean;
                    }
                }

                final HomeBean localBean = myfamily;
                // A current home with a null or empty room list is fetched again from the cloud;
                // if that fetch fails, the locally listed bean is used instead.
                final boolean needToGetCloudFamily = myfamily != null && (myfamily.getRooms() == null || myfamily.getRooms().isEmpty());
                L.i("FamilyHomeModel", "rooms.isRoomsUnCompleted:" + needToGetCloudFamily);
                if (needToGetCloudFamily) {
                    TuyaHomeSdk.getHomeManagerInstance().queryHomeInfo(myfamily.getHomeId(), new ITuyaHomeResultCallback() {
                        @Override
                        public void onSuccess(HomeBean homeBean) {
                            L.d("FamilyHomeModel", "queryHomeInfo success.");
                            handleAvailableFamilies(homeBeans, homeBean);
                        }

                        @Override
                        public void onError(String errorCode, String errorMsg) {
                            L.e("FamilyHomeModel", "queryHomeInfo error.");
                            handleAvailableFamilies(homeBeans, localBean);
                        }
                    });
                } else {
                    handleAvailableFamilies(homeBeans, localBean);
                }

            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                L.e("FamilyHomeModel", "requestAvailableFamilies error.");
                // This local lookup shadows the field of the same name, so this path works with a
                // freshly located service.
                AbsFamilyService familyService = ServiceLocator.getInstance().findService(AbsFamilyService.class.getName());
                if (familyService != null) {
                    String familyName = familyService.getCurrentHomeName();
                    L.d("FamilyHomeModel", "familyName : " + familyName);

                    // When listing homes fails, only the stored family name is checked, and 9094
                    // carries its availability, as on the other paths.
                    boolean isFamilyNameAvailable = HomeStateUtils.isFamilyNameAvailable(activity, familyName);
                    mHandler.sendMessage(MessageFactory.create(9094, isFamilyNameAvailable));
                }
            }
        });
    }

    /**
     * Sends 9094 for list availability before 9095 for current-family availability. currentFamily
     * is null when no listed home matched the current id.
     */
    private void handleAvailableFamilies(List<HomeBean> homeBeanList, HomeBean currentFamily) {
        L.d("FamilyHomeModel", "requestAvailableFamilies currentFamily " + currentFamily);

        boolean isFamilyListAvailable = HomeStateUtils.isFamilyListAvailable(activity, homeBeanList, currentFamily);
        mHandler.sendMessage(MessageFactory.create(9094, isFamilyListAvailable));

        boolean isCurrentFamilyAvailable = HomeStateUtils.isCurrentFamilyAvailable(activity, currentFamily);
        mHandler.sendMessage(MessageFactory.create(9095, isCurrentFamilyAvailable));
    }

    @Override
    public void registerListeners() {
        if (familyService != null) {
            familyService.addCurrentFamilyGetter(currentFamilyGetter);
        }
    }

    private final OnCurrentFamilyGetter currentFamilyGetter = new OnCurrentFamilyGetter() {
        @Override
        public void onCurrentFamilyInfoGet(long currentId, String currentName) {
            if (familyService != null) {
                familyService.removeCurrentFamilyGetter(this);
                familyService.requestHomeDetail(homeResultCallback, true);
                FamilyHomeDataManager.getInstance().switchHome(familyService.getCurrentHomeId());
            }
        }
    };

    @Override
    public void requestData() {
        L.d("FamilyHomeModel", "requestData");
        // Unlike most callers, this does not check familyService for null; every result arrives
        // through homeResultCallback.
        familyService.requestHomeDetail(homeResultCallback, false);
    }

    @Override
    public void requestWarnData() {
        L.v("HlmHomeData", "requestWarnData.");
        if (familyService == null) {
            return;
        }

        HomeBean homeBean = TuyaHomeSdk.getDataInstance().getHomeBean(familyService.getCurrentHomeId());
        if (homeBean != null) {
            L.d("HlmHomeData", "requestWarnData of " + homeBean.getName());
            FamilyHomeDataManager.getInstance().setHomeId(homeBean.getHomeId());
            processHomeData(homeBean);
        }

    }

    @Override
    public void updateCacheData() {
        L.v("HlmHomeData", "updateCacheData.");
        if (familyService == null) {
            return;
        }

        HomeBean homeBean = TuyaHomeSdk.getDataInstance().getHomeBean(familyService.getCurrentHomeId());
        processHomeData(homeBean);
    }

    @Override
    public List<HomeItemUIBean> getHomeItems() {
        return FamilyHomeDataManager.getInstance().getHomeItems();
    }

    @Override
    public List<RoomUIBean> getRooms() {
        return roomList;
    }

    /**
     * Refreshes the items and then schedules a view update on the thread pool.
     */
    public void updateBLEStatus(final boolean bleOpened, final boolean hasLocationPermission) {
        L.v("HlmHomeData", "updateBLEStatus.");
        FamilyHomeDataManager.getInstance().refreshItems(new Runnable() {
            @Override
            public void run() {
                ThreadPool.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        L.e("HlmHomeData", "updateBLEStatus");
                        requestUpdateView();
                    }
                });
            }
        });

    }

    /**
     * An item with no matching config counts as not shown.
     */
    private boolean isDeviceShown(String deviceId) {
        ShowBean showBean = findShowBean(deviceId);
        return showBean != null && showBean.isShown();
    }

    /**
     * Linear search that skips configs with an empty id and returns the first exact match, or
     * null.
     */
    private ShowBean findShowBean(String id) {
        ShowBean result = null;
        for (ShowBean showBean : showConfigs) {
            if (TextUtils.isEmpty(showBean.getHomeBeanId())) {
                continue;
            }
            if (showBean.getHomeBeanId().equals(id)) {
                result = showBean;
                break;
            }
        }
        return result;
    }

    /**
     * Skips pruning while the item list is empty, so an unloaded list cannot wipe every config.
     * Example: configs a, b and c with items a and c remove b and store [a, c] under the current
     * home's key. Storage is written only when something was removed.
     */
    private void clearInvalidShowConfig() {
        if (FamilyHomeDataManager.getInstance().getHomeItems().isEmpty()) {
            return;
        }

        List<ShowBean> removeList = new ArrayList<>();
        for (ShowBean showBean : showConfigs) {
            boolean isExist = false;
            String id = showBean.getHomeBeanId();
            for (HomeItemUIBean uiBean : FamilyHomeDataManager.getInstance().getHomeItems()) {
                if (uiBean.getId().equals(id)) {
                    isExist = true;
                    break;
                }
            }

            if (!isExist) {
                removeList.add(showBean);
            }
        }

        if (!removeList.isEmpty()) {
            showConfigs.removeAll(removeList);
            StorageHelper.setStringValue("device_show_more_config_json" + currentHomeId, JSONArray.toJSONString(showConfigs));
        }
    }

    @Override
    public void onDestroy() {
        L.v("HlmHomeData", "onDestroy");
        if (warnDisposable != null && !warnDisposable.isDisposed()) {
            warnDisposable.dispose();
        }

        unregisterBluetoothReceiver();
        if (deviceService != null) {
            deviceService.getInfraredSettings().removeListener(displaySettingsListener);
            deviceService.removeDeviceServiceListener(deviceServiceListener);
            deviceService.onDestroy();
        }
        if (familyService != null) {
            familyService.onDestroy();
        }
        TuyaSdk.getEventBus().unregister(this);
    }

    /**
     * Acts only when a broadcast contradicts the current state: "off" while isBleAvailable is
     * true, or "on" while it is false. Because availability also requires location, turning
     * Bluetooth on with location off still triggers a refresh.
     */
    private final BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            L.d("FamilyHomeModel", "bluetooth state change:" + intent.getIntExtra("state", 0));
            final int state = intent.getIntExtra("state", 0);
            switch (state) {
                case 10: // bluetooth off
                    if (isBleAvailable()) {
                        updateBLEStatus(false, hasCoarseLocationPermission());
                    }
                    break;
                case 12: // bluetooth on
                    if (!isBleAvailable()) {
                        updateBLEStatus(true, hasCoarseLocationPermission());
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onEvent(RefreshEvent event) {
        L.v("HlmHomeData", "onEvent: WarnUpdateEventModel.");
        if (warningListener != null) {
            warningListener.onWarnIncoming();
        }
    }

    /**
     * Each warning emits "warn", and sample keeps at most the latest emission in each 5000 ms
     * window, on the main thread. Ten warnings within one window therefore cause a single
     * onWarnSampled call. subscribeOn makes subscribe, and with it the setWarningListener call,
     * run on the main thread.
     */
    private Disposable createWarnObservable() {
        final Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                L.d("HlmHomeData", "subscribe");
                setWarningListener(() -> emitWarn(emitter));
            }

            private void emitWarn(ObservableEmitter emitter) {
                L.d("HlmHomeData", "onWarnIncoming");
                emitter.onNext("warn");
            }
        });

        return observable != null ? observable.sample(5000L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread()).subscribe(s -> onWarnSampled(s)) : null;
    }

    /**
     * Ignored while no items are loaded. Otherwise the items are refreshed and the completion hops
     * to the thread pool, through requestWarnUpdate and onWarnUpdated, to reach requestUpdateView.
     */
    private void onWarnSampled(String result) throws Exception {
        L.d("HlmHomeData", "accept.");
        final KAHomepageModel model = this;
        if (!FamilyHomeDataManager.getInstance().getHomeItems().isEmpty()) {
            FamilyHomeDataManager.getInstance().refreshItems(() -> model.requestWarnUpdate());
        }
    }

    private void requestWarnUpdate() {
        final KAHomepageModel model = this;
        ThreadPool.getInstance().execute(() -> model.onWarnUpdated());
    }

    private void onWarnUpdated() {
        L.e("HlmHomeData", "WarnUpdateEventModel....");
        requestUpdateView();
    }

    private void setWarningListener(OnWarningListener l) {
        warningListener = l;
    }

    /**
     * Callbacks the data manager uses to query visibility, BLE and location state and to report
     * changes. With clearData set, the items are cleared and rebuilt before the update is
     * scheduled; without it, the update is scheduled directly.
     */
    private final FamilyHomeDataManager.OnDataGetListener dataGetListener = new FamilyHomeDataManager.OnDataGetListener() {
        @Override
        public List<HomeItemUIBean> getHomeItems() {
            return FamilyHomeDataManager.getInstance().getHomeItems();
        }

        @Override
        public boolean isItemShown(String id) {
            return isDeviceShown(id);
        }

        @Override
        public void onDataChanged(boolean hasMeshSubDev, boolean clearData) {
            L.i("HlmHomeData", String.format("notifyDataChanged, hasErrorDevice: %b, needClearCache: %b", hasMeshSubDev, clearData));
            Runnable notifyTask = new Runnable() {
                @Override
                public void run() {
                    L.e("HlmHomeData", "notifyDataChanged");
                    requestUpdateView();
                }
            };

            if (clearData) {
                FamilyHomeDataManager.getInstance().clearAndRefreshItems(new Runnable() {
                    @Override
                    public void run() {
                        ThreadPool.getInstance().execute(notifyTask);
                    }
                });
            } else {
                ThreadPool.getInstance().execute(notifyTask);
            }
        }

        @Override
        public void requestLocationPermission() {
            // The permission request goes to the UI as an empty 9092 message.
            mHandler.sendEmptyMessage(9092);
        }

        @Override
        public boolean canScanBle() {
            return isBleAvailable();
        }

        @Override
        public boolean isLocationGranted() {
            return hasCoarseLocationPermission();
        }
    };

    interface OnWarningListener {
        void onWarnIncoming();
    }

    /**
     * Scanning requires both Bluetooth and device location to be enabled.
     */
    public boolean isBleAvailable() {
        return bleEnabled() && locationEnabled();
    }

    private boolean bleEnabled() {
        return BluetoothUtils.isBluetoothEnabled(mContext);
    }

    private boolean locationEnabled() {
        return LocationUtils.isLocationEnabled(activity);
    }

    public boolean hasCoarseLocationPermission() {
        return permissionUtils.hasPermission("android.permission.ACCESS_COARSE_LOCATION");
    }

    private void saveStyle(Style _style) {
        StorageHelper.setStringValue("home_list_type", _style.name());
    }

    private String loadSavedStyle() {
        return StorageHelper.getStringValue("home_list_type");
    }

    /**
     * Resolution order: the cached field, then the stored style name, then the item count, where
     * more than 10 items gives TYPE_MULTI. Only that last branch and shiftStyle persist a choice.
     */
    @Override
    public Style getStyle() {
        if (style != null) {
            return style;
        }

        String _style = loadSavedStyle();
        if (!TextUtils.isEmpty(_style)) {
            style = Style.valueOf(_style);
            return style;
        }

        if (getHomeItems().size() > 10) {
            style = Style.TYPE_MULTI;
        } else {
            style = Style.TYPE_FEW;
        }
        saveStyle(style);

        return style;
    }

    @Override
    public void shiftStyle() {
        if (style == Style.TYPE_FEW) {
            style = Style.TYPE_MULTI;
        } else {
            style = Style.TYPE_FEW;
        }

        saveStyle(style);
        L.e("HlmHomeData", "shiftStyle");
        requestUpdateView();
    }

    @Override
    public void requestHomeConfig() {
        new DeviceAddLauncher().launch(configResultListener);
    }

    private final Business.ResultListener<ConfigBean> configResultListener = new Business.ResultListener<ConfigBean>() {
        @Override
        public void onFailure(BusinessResponse businessResponse, ConfigBean configBean, String apiName) {
            if (businessResponse != null) {
                resultError(9096, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            } else {
                resultError(9096, "", "");
            }
        }

        @Override
        public void onSuccess(BusinessResponse businessResponse, ConfigBean configBean, String apiName) {
            mHandler.sendMessage(MessageFactory.create(9097, configBean));
        }
    };

    /**
     * Changes for any home other than the current one are ignored. Otherwise the cached current
     * home is rebuilt, with the new shown flag passed as force.
     */
    private final OnInfraredSubDevDisplaySettingsListener displaySettingsListener = new OnInfraredSubDevDisplaySettingsListener() {
        @Override
        public void onDisplaySettingsChanged(Long homeId, String gwId, Boolean shown) {
            L.d("FamilyHomeModel", String.format(Locale.ENGLISH, "onDisplaySettingsChanged, homeId: %d, gwId: %s, shown: %b", homeId, gwId, shown));
            if (homeId == null || familyService == null || familyService.getCurrentHomeId() != homeId) {
                L.e("FamilyHomeModel", "Params{homeId} is illegal, not equal to currentHomeId.");
                return;
            }

            refreshDevListDisplay(TuyaHomeSdk.getDataInstance().getHomeBean(familyService.getCurrentHomeId()), shown);
        }

        @Override
        public void onDisplaySettingsRemoved(Long homeId, String gwId) {
            L.d("FamilyHomeModel", String.format(Locale.ENGLISH, "onDisplaySettingsRemoved, homeId: %d, gwId: %s", homeId, gwId));
        }

        // Same rebuild as processHomeData, except that room entries carry only id and name. When
        // force is true, the clearing and config pruning are skipped and the view update is
        // scheduled directly.
        private void refreshDevListDisplay(HomeBean bean, boolean force) {
            L.v("HlmHomeData", "refreshDevListDisplay, homeName: " + (bean != null ? bean.getName() : ""));
            if (bean == null || bean.getHomeId() == 0) {
                L.e("FamilyHomeModel", "home bean data error!");
                resultError(9093, "11100123", "");
                return;
            }

            updateStyle(bean);
            loadShowConfig(bean.getHomeId());

            currentHomeId = bean.getHomeId();

            roomList.clear();
            addDefaultRoom(bean.getBackground());

            List<RoomBean> rooms = bean.getRooms();
            for (RoomBean roomBean : rooms) {
                RoomUIBean uiBean = new RoomUIBean();
                uiBean.setId(roomBean.getRoomId());
                uiBean.setName(roomBean.getName());
                roomList.add(uiBean);
            }

            FamilyHomeDataManager.getInstance().refreshItems(null);
            if (!force) {
                FamilyHomeDataManager.getInstance().clearAndRefreshItems(new Runnable() {
                    @Override
                    public void run() {
                        ThreadPool.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                clearInvalidShowConfig();
                                L.e("HlmHomeData", "clearCacheData, refreshDevListDisplay.");
                                requestUpdateView();
                            }
                        });

                    }
                });
            } else {
                ThreadPool.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        L.e("HlmHomeData", "refreshDevListDisplay.");
                        requestUpdateView();
                    }
                });
            }
        }
    };

    /**
     * Every event except onDevicesAdd with added set rebuilds from the SDK cache through
     * updateCacheData.
     */
    private final OnDeviceServiceListener deviceServiceListener = new OnDeviceServiceListener() {

        @Override
        public void onDevicesAdd(List<String> devices, boolean added) {
            L.d("FamilyHomeModel", "onDevicesAdd, devicesIds: " + devices);
            // If devices were added, the home detail is requested again instead of refreshing from
            // the cache.
            if (added) {
                requestData();
            } else {
                updateCacheData();
            }
        }

        @Override
        public void onDeviceRemoved(String devId) {
            L.d("FamilyHomeModel", "onDeviceRemoved, devId: " + devId);
            // When an infrared Wi-Fi gateway is removed, its display setting for the current home
            // is dropped before the rebuild.
            if (devId != null) {
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                if (deviceBean != null && deviceBean.isInfraredWifi() && deviceService != null) {
                    L.i("FamilyHomeModel", "Infrared gw dev: " + deviceBean.getName() + " removed.");
                    deviceService.getInfraredSettings().removeSetting(currentHomeId, devId);
                }
            }
            updateCacheData();
        }

        @Override
        public void onDevicesReloaded() {
            updateCacheData();
        }

        @Override
        public void onDevicesUpdated(List<DeviceBean> list) {
            updateCacheData();
        }

        @Override
        public void onSubDeviceChanged(long devId, String gwDevId) {
            updateCacheData();
        }

        @Override
        public void onGatewayException(String gwDevId, String hasExceptionId) {
            updateCacheData();
        }

        @Override
        public void onGroupRemoved(long groupId) {
            updateCacheData();
        }

        @Override
        public void onGroupAdded(long groupId) {
            updateCacheData();
        }

        @Override
        public void onGroupsUpdated(List<GroupBean> list) {
            updateCacheData();
        }
    };

    /**
     * Calls "tuya.m.location.list" version 2.0. For the entry whose gid matches this home, it
     * copies the home background and keeps only rooms that appear in both lists, in the home's
     * order, with their backgrounds. Example: home rooms 1, 2 and 3 with response rooms 1 and 3
     * leave [1, 3]. With no matching entry, the bean is processed unchanged. Processing then runs
     * and sends 9095 and 9098, followed by 9094 true only when the current family is available.
     */
    private void fetchFamilyExtras(final HomeBean home) {
        TuyaHomeSdk.getRequestInstance().requestWithApiName("tuya.m.location.list", "2.0", null, new IRequestCallback() {
            @Override
            public void onSuccess(Object result) {
                JSONArray jsonArray = (JSONArray) result;
                List<KAFamilyBean> kaFamilyBeans = JSON.parseArray(jsonArray.toString(), KAFamilyBean.class);
                for (KAFamilyBean familyBean : kaFamilyBeans) {
                    if (familyBean.getGid() != home.getHomeId()) {
                        continue;
                    }
                    home.setBackground(familyBean.getBackground());

                    List<RoomBean> rooms = home.getRooms();
                    List<RoomBean> extraRooms = new ArrayList<>();
                    List<KARoomBean> kaRooms = familyBean.getRooms();
                    for (RoomBean roomBean : rooms) {
                        for (KARoomBean kaRoomBean : kaRooms) {
                            if (roomBean.getRoomId() == kaRoomBean.getId()) {
                                roomBean.setBackground(kaRoomBean.getBackground());
                                extraRooms.add(roomBean);
                                break;
                            }
                        }
                    }
                    home.setRooms(extraRooms);
                }

                AbsHomepageTriggerService homepageTriggerService = ServiceLocator.getInstance().findService(AbsHomepageTriggerService.class.getName());
                if (homepageTriggerService != null) {
                    homepageTriggerService.trigger(activity, home, HomeTriggerType.DEVICES_READY);
                }

                FamilyHomeDataManager.getInstance().setHomeId(home.getHomeId());
                processHomeData(home);

                final boolean isCurrentFamilyAvailable = HomeStateUtils.isCurrentFamilyAvailable(activity, home);
                mHandler.sendMessage(MessageFactory.create(9095, isCurrentFamilyAvailable));
                mHandler.sendMessage(MessageFactory.create(9098, null));

                if (isCurrentFamilyAvailable) {
                    mHandler.sendMessage(MessageFactory.create(9094, true));
                }

            }

            @Override
            public void onFailure(String error, String errorCode) {
                // A failed request reports 9093 with the two strings received, passed in this
                // order.
                resultError(9093, error, errorCode);
            }
        });
    }
}
