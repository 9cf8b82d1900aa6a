/*
 * Runs a home page device list by tying a loading model, a view wrapper, a router and several
 * services together. The constructor builds the model around the shared `mHandler`, and the model
 * reports back through messages that `handleMessage` routes by their `what` code to view updates.
 * Family, device, homepage and filter listeners, plus event-bus handlers, start new loads or
 * change the view directly. `refreshAll` starts a 15 s timeout that the list update, the error
 * path or the no-family path cancels. `onDestroy` detaches what the constructor attached.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;

import com.tuya.smart.android.base.database.StorageHelper;
import com.tuya.smart.android.base.event.NetWorkStatusEvent;
import com.tuya.smart.android.base.event.NetWorkStatusEventModel;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.commonbiz.api.OnDeviceServiceListener;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.OnFamilyChangeExObserver;
import com.tuya.smart.family.api.AbsFamilyBusinessService;
import com.tuya.smart.family.api.listener.OnFamilyCompleteListener;
import com.tuya.smart.family.api.listener.OnLeaveFamilyListener;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.homepage.api.AbsHomepageService;
import com.tuya.smart.homepage.api.HomepageServiceListener;
import com.tuya.smart.homepage.api.ISecurityApiPresenter;
import com.tuya.smart.homepage.bean.ConfigBean;
import com.tuya.smart.homepage.device.list.api.IClientListPresenter;
import com.tuya.smart.homepage.device.list.api.IRoomIdHolder;
import com.tuya.smart.homepage.kahome.model.IKAHomepageModel;
import com.tuya.smart.homepage.kahome.model.KAHomepageModel;
import com.tuya.smart.homepage.presenter.IRouterPresenter;
import com.tuya.smart.homepage.security.api.SecurityApi;
import com.tuya.smart.homepage.service.HomepageServiceImpl;
import com.tuya.smart.homepage.view.api.IHomeListView;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.HomeProperty;
import com.tuya.smart.panel.custom.service.api.AbsCustomPanelService;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sociallogin_api.ITuyaAmazonLogin;
import com.tuya.smart.typecategory.IFilterStatusListener;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuyasmart.stencil.app.AppUiSdkConfig;
import com.tuyasmart.stencil.event.GroupDeviceJumpEvent;
import com.tuyasmart.stencil.event.MyDeviceUpdateEvent;
import com.tuyasmart.stencil.event.OpenDevControlPanelEvent;
import com.tuyasmart.stencil.event.PersonalInfoEvent;
import com.tuyasmart.stencil.utils.CheckPermissionUtils;

import java.util.List;

/**
 * Implements several event interfaces so that `TuyaSdk.getEventBus()` can deliver network,
 * group-jump, device-update, panel and profile events to the `onEvent` and `onEventMainThread`
 * methods below.
 */
public class HomePagePresenter extends BasePresenter
        implements NetWorkStatusEvent,HomepageServiceListener, ISecurityApiPresenter,
        IClientListPresenter,GroupDeviceJumpEvent, MyDeviceUpdateEvent, OpenDevControlPanelEvent, PersonalInfoEvent {

    private Activity activity;
    /**
     * Built with `mHandler`, so the results of its loads come back as messages to `handleMessage`
     * rather than as return values.
     */
    protected IKAHomepageModel model;
    private IRouterPresenter router;
    /**
     * 介于Presenter和V之间的类
     */
    private HomeListView view;
    /**
     * A single instance reused on every list update; its style and admin flag are overwritten from
     * the model each time before it is passed to the view.
     */
    private HomeProperty homeProperty;
    private CheckPermissionUtils permissionUtils;
    private Fragment fragment;

    private AbsPanelCallerService panelCaller;
    private AbsCustomPanelService customPanelService;
    private AbsFamilyService familyService;
    private AbsDeviceService deviceService;
    private SecurityApi securityApi;

    /**
     * Null until `setRoomId` is called; passed as is to the router by `saveRoom` and
     * `onRoomManageMenuClick`.
     */
    private Long roomId;

    public HomePagePresenter(Activity activity, IHomeListView homeView) {
        super(AppContext.getApplication());
        DeviceCategoryHelper.addFilterStatusListener(AppContext.getApplication(), filterStatusListener);
        TuyaSdk.getEventBus().register(this);
        this.activity = activity;
        homeProperty = new HomeProperty();
        view = new HomeListView();
        // The view wrapper starts with a room id of 0.
        view.init(0L, homeView, null);
        router = new RouterPresenter(this.activity);
        permissionUtils = new CheckPermissionUtils(this.activity);
        // The model receives the activity twice, once per constructor parameter, and shares this
        // presenter's handler and permission helper.
        model = new KAHomepageModel(activity, this.activity, mHandler, permissionUtils);

        panelCaller = ServiceLocator.getInstance().findService(AbsPanelCallerService.class.getName());
        customPanelService = ServiceLocator.getInstance().findService(AbsCustomPanelService.class.getName());
        familyService = ServiceLocator.getInstance().findService(AbsFamilyService.class.getName());

        // The Amazon account binding is synced here with the home that is current at construction,
        // and again in `onFamilySwitched` for each real switch.
        if (familyService != null) {
            familyService.addFamilyChangeObserver(familyChangeObserver);
            syncAmazonLogin(familyService.getCurrentHomeId());
        }
        deviceService = ServiceLocator.getInstance().findService(AbsDeviceService.class.getName());
        if (deviceService != null) {
            deviceService.addDeviceServiceListener(deviceServiceListener);
        }

        // The located homepage service is stored in a `HomepageServiceImpl` field and gets this
        // presenter as a listener, which drives `onRoomRelationChanged`, `onFamilyDevsChanged` and
        // `onNetChangedUpdateCache`.
        homepageService = ServiceLocator.getInstance().findService(AbsHomepageService.class.getName());
        if(homepageService != null) {
            homepageService.addListener(this);
        }

        familyBusinessService = ServiceLocator.getInstance().findService(AbsFamilyBusinessService.class.getName());

        if (familyBusinessService != null) {
            familyBusinessService.registerFamilyCompleteListener(familyCompleteListener);
            familyBusinessService.registerLeaveFamilyListener(leaveFamilyListener);

        }

        // Reports a statistics event only when the app language is found to have changed.
        boolean isLanguageChanged = LanguageUtils.isLanguageChanged(this.activity);
        L.d("HomePagePresenter", "app language changed : " + isLanguageChanged);
        if (isLanguageChanged) {
            StatisticsUtils.trackEvent("4f472f9159e7fb624bc1dc388fe0951f");
        }

        // When the custom panel service has a first panel entry, that entry is handed to the panel
        // caller's first-click handling.
        if (customPanelService != null) {
            PanelEntry panelEntry = customPanelService.getFirstPanelEntry();
            if (panelEntry != null) {
                panelCaller.insertFirstClickDeal(true, panelEntry);
            }
        }

    }

    /**
     * Does nothing when no Amazon login helper is available; otherwise it binds the given family
     * id to the helper.
     */
    private void syncAmazonLogin(long familyId) {
        ITuyaAmazonLogin accountHelper = AmazonLoginHelper.getLogin();
        if (accountHelper != null) {
            accountHelper.bindFamily(activity, familyId);
        }
    }

    /**
     * Reacts to family switches, renames and removals.
     */
    private OnFamilyChangeExObserver familyChangeObserver = new OnFamilyChangeExObserver() {
        @Override
        public void onFamilyListChanged(List<HomeBean> homeBeanList, HomeBean currentHome) {
            // Toolbar and dashboard visibility are both recomputed from the new family list and
            // current home on every change.
            boolean isToolbarShow = HomeStateUtils.isToolbarShow(activity, homeBeanList, currentHome);
            view.updateToolbar(isToolbarShow);
            boolean isDashboardShow = HomeStateUtils.isDashboardShow(activity, currentHome);
            view.updateDashboard(isDashboardShow);
        }

        @Override
        public void onFamilyRenamed(String familyName) {
            view.updateFamilyName(familyName);
        }

        @Override
        public void onCurrentFamilyRemoved(long oldId, String oldName, boolean isFinish) {
            // The dialog is shown only when `isFinish` is false; it is sent as a `DialogEvent`
            // whose bundle keys name the event type, text, button, title and dialog id.
            if (!isFinish) {
                String fmt = activity.getResources().getString(R.string.ty_remove_out_family_title);
                // The title is the resource text followed by the removed family's name in double
                // quotes.
                String title = String.format(fmt + "\"%s\"", oldName);
                DialogEvent dialogEvent = new DialogEvent(activity, "home");
                Bundle bundle = new Bundle();
                bundle.putString("event_type", "show_dialog");
                bundle.putString("dialog_txt", activity.getResources().getString(R.string.ty_remove_out_family_subtitle));
                bundle.putString("confirm_button", activity.getResources().getString(R.string.got_it));
                bundle.putString("dialog_title", title);
                bundle.putString("dialog_id", "current_family_removed");
                dialogEvent.setBundle(bundle);
                EventDispatcher.dispatch(dialogEvent);

            }
        }

        @Override
        public void onFamilySwitched(long newHomeId, String newName) {
            // Compared with the model's home id so that a switch to the already-current home
            // neither clears the UI nor resets the model. The view is cleared and put into its
            // loading state before the model is given the new id.
            if (newHomeId != model.getCurrentHomeId()) {
                view.clearUICache();
                view.loadStart();
                model.setCurrentFamilyId(newHomeId);
                syncAmazonLogin(newHomeId);
            }
        }

        @Override
        public void onNoFamily(boolean hasHome) {
            // Cancels the pending load timeout so the load-error toast and retry button do not
            // appear while the no-family page is opened.
            mHandler.removeMessages(10214);
            AbsFamilyBusinessService absFamilyBusinessService = ServiceLocator.getInstance()
                    .findService(AbsFamilyBusinessService.class.getName());
            // The no-family page is opened only when the business service is found and its
            // no-family activity is not already on top, which keeps a second copy from being
            // stacked.
            if (absFamilyBusinessService != null && !absFamilyBusinessService.noFamilyActivityInTop()) {
                if (AppUiSdkConfig.isRecordPageEnabled()) {
                    ActivityUtils.recordActivity(activity.getLocalClassName());
                }
                router.openNoFamily(hasHome);
            }
        }

        @Override
        public void onFamilyReloaded() {

        }

    };


    /**
     * Both callbacks refresh security for the current home, and both skip the refresh when
     * `securityApi` or the family service is null or the current home id is 0.
     */
    private final OnDeviceServiceListener deviceServiceListener = new DeviceListenerAdapter() {
        @Override
        public void onDeviceRemoved(String devId) {
            L.d("HomePagePresenter", "onDeviceRemoved, devId: " + devId);

            if (securityApi != null && familyService != null && familyService.getCurrentHomeId() != 0L) {
                securityApi.refreshSecurity(familyService.getCurrentHomeId(), null);
            }
        }
        @Override
        public void onDevicesAdd(List<String> deviceIds, boolean successOrFail) {
            L.d("HomePagePresenter", "onDevicesAdd, devicesIds: " + deviceIds);
            if (securityApi != null && familyService != null && familyService.getCurrentHomeId() != 0L) {
                securityApi.refreshSecurity(familyService.getCurrentHomeId(), null);
            }
        }

    };

    /**
     * Any family update only tells the view; the home id, name, location and room names passed in
     * are not used here.
     */
    private OnFamilyCompleteListener familyCompleteListener = new OnFamilyCompleteListener() {
        @Override
        public void onFamilyUpdated(long homeId, String name, double latitude, double longitude, String geoName, List<String> roomNameList) {
            view.onFamilyUpdated();
        }
    };

    /**
     * Leaving a family reloads the home data through `reloadHomeData`.
     */
    private OnLeaveFamilyListener leaveFamilyListener = new OnLeaveFamilyListener() {
        @Override
        public void onLeaveFamily(long homeId) {
            reloadHomeData();
        }
    };

    private AbsFamilyBusinessService familyBusinessService;

    /**
     * Puts the view into its loading state and then asks the model for fresh data; the result
     * arrives later as a handler message.
     */
    @Override
    public void onRoomRelationChanged() {
        L.v("HomePagePresenter", "onRoomRelationChanged");
        view.loadStart();
        model.requestData();
    }

    @Override
    public void onFamilyDevsChanged() {
        L.v("HomePagePresenter", "onFamilyDevsChanged.");
        view.loadStart();
        model.requestData();
    }

    /**
     * Only the model's cache is refreshed here; the view is not put into a loading state.
     */
    @Override
    public void onNetChangedUpdateCache() {
        L.v("HomePagePresenter", "onNetChangedUpdateCache.");
        model.updateCacheData();
    }

    private HomepageServiceImpl homepageService;

    /**
     * When the network comes back, the tip is hidden and warning data is requested; when it is
     * lost, only the tip is shown.
     */
    @Override
    public void onEvent(NetWorkStatusEventModel netWorkStatusEventModel) {
        if (netWorkStatusEventModel.isAvailable()) {
            updateNetTip(true);
            model.requestWarnData();
        } else {
            updateNetTip(false);
        }
    }

    /**
     * The event payload is posted as message 10212 after 1000 ms, and `handleMessage` casts it to
     * `long`, so the payload must be a `Long` group id. For example, a payload of 42L opens the
     * panel of group 42 about one second later, if that group is cached.
     */
    @Override
    public void onEvent(DelayedHomeEvent event) {
        Message message = Message.obtain();
        message.obj = event.getPayload();
        message.what = 10212;
        mHandler.sendMessageDelayed(message, 1000);

    }

    /**
     * Reads the current connectivity from the system and shows or hides the tip to match.
     */
    public void refreshNetworkStatus() {
        updateNetTip(NetworkUtil.isNetworkAvailable(activity));
    }

    public void cancelPanelCall() {
        if (panelCaller != null) {
            panelCaller.cancel();
        }
    }

    /**
     * available == true means the network is available and the tip is hidden; strRes is used only
     * when the tip is shown.
     */
    private void showNetTip(final boolean available, final int strRes) {
        if (available) {
            view.hideNetWorkTipView();
        } else {
            view.showNetWorkTipView(strRes);
        }
    }

    /**
     * Passes -1 when the network is available because `showNetTip` ignores the string resource in
     * that case.
     */
    private void updateNetTip(boolean isAvailable) {
        if (isAvailable) {
            showNetTip(true, -1);
        } else {
            showNetTip(false, R.string.ty_no_net_info);
        }
    }

    /**
     * Handles message 9091. It ends the loading state, hides the retry button and cancels the 15 s
     * timeout before it pushes style, admin flag, rooms and items to the view.
     */
    private void updateDeviceList(Message msg) {
        view.loadFinish();
        view.showUpdateBt(false);
        mHandler.removeMessages(10214);
        L.e("HomePagePresenter", "updateDeviceList " + model.getHomeItems().size());
        homeProperty.setStyle(model.getStyle());
        homeProperty.setAdmin(model.isFamilyAdmin());
        view.updateData(homeProperty, model.getRooms(), model.getHomeItems());
        if (familyService != null) {
            view.updateFamilyName(familyService.getCurrentHomeName());
        }

        // an empty message carries no due time
        if (msg.obj instanceof Long) {
            long dueTime = (long) msg.obj;
            long nextTime = model.findNextUpdateTime(dueTime);
            // A result of -1 means no update is queued. Otherwise 9091 is posted again after
            // 1.5 s with that due time, which redraws the list and may chain further updates.
            if (nextTime != -1) {
                mHandler.sendMessageDelayed(MessageFactory.create(9091, nextTime), 1500);
            }
        }
        updateIpcPreview(model.getHomeItems());
    }

    /**
     * Shows the preview only when the stored `ipc_switch` is true and `ipc_threshold` is non-zero;
     * both are written by message 9097. Non-shared items with category "sp" are counted, and the
     * loop stops once the count reaches the threshold. For example, with a threshold of 2, the
     * items sp, shared sp, sp reach a count of 2 at the third item, so the preview is shown. A
     * null list counts 0 and hides it.
     */
    private void updateIpcPreview(List<HomeItemUIBean> homeItems) {
        boolean isShow = StorageHelper.getBooleanValue("ipc_switch");
        int ipcThreshold = StorageHelper.getIntValue("ipc_threshold", 0);
        if (isShow && ipcThreshold != 0) {
            int ipcCount = 0;
            if (homeItems != null) {
                for (HomeItemUIBean info : homeItems) {
                    String cat = info.getCategory();
                    if (cat != null && !info.isShared() && TextUtils.equals(info.getCategory(), "sp")) {
                        ipcCount++;
                        if (ipcCount >= ipcThreshold) {
                            break;
                        }
                    }
                }
            }
            if (ipcCount >= ipcThreshold) {
                view.setIpcPreviewVisible(true);
            } else {
                view.setIpcPreviewVisible(false);
            }

        } else {
            view.setIpcPreviewVisible(false);
        }
    }

    /**
     * Counts device-item clicks that resolved to no bean; never reset in this class.
     */
    private int retryCount = 0;

    /**
     * Only `onLocalLoadFinish` acts. When local filter data loaded, it posts an empty 9091, which
     * redraws the list without a due time, and it refreshes the filters whether or not the load
     * succeeded.
     */
    private IFilterStatusListener filterStatusListener = new IFilterStatusListener() {
        @Override
        public void onLocalLoadStart() {
            L.e("Jorin-- onParseFileStart:","Jorin-- onParseFileStart:");
        }

        @Override
        public void onLocalLoadFinish(boolean loaded, int source) {
            L.e("Jorin-- onParseFileFinish:","Jorin-- onParseFileFinish:" + loaded + "-" + source);
            if(loaded) {
                mHandler.sendEmptyMessage(9091);
            }
            DeviceCategoryHelper.refreshFilters();
        }

        @Override
        public void onRemoteLoadStart() {
            L.e("Jorin-- onRequestStart:","Jorin-- onRequestStart:");
        }

        @Override
        public void onRemoteLoadFinish(boolean result) {
            L.e("Jorin-- onRequestFinish:","Jorin-- onRequestFinish:" + result);
        }
    };

    /**
     * Returns true for every code handled here and passes any other code to the base presenter.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 9091:
                updateDeviceList(msg);
                break;
            case 9098:
                view.startDeviceDiscovery();
                break;
            // Error path from the model: ends loading and cancels the timeout. The toast and
            // failure callback are skipped only for error code "11100123", and the empty-error
            // state is shown when the model has no items, whether the items are null or empty.
            case 9093:
                view.loadFinish();
                mHandler.removeMessages(10214);
                Result result = (Result) msg.obj;
                if (result != null && !"11100123".equals(result.getErrorCode())) {
                    view.showToast(result.getError());
                    view.onRequestFailure(result.getErrorCode(), result.getError());
                }
                if (model.getHomeItems() == null || model.getHomeItems().isEmpty()) {
                    view.updateNoneDataByError();
                }
                break;
            // Fires 15 s after `scheduleTimeout` unless it was cancelled first; it shows the
            // load-error toast and the retry button.
            case 10214:
                view.showToast(R.string.load_error);
                view.loadFinish();
                view.showUpdateBt(true);
                break;
            case 9094:
                // The message object must be a `Boolean`; messages 9094 and 9095 carry the toolbar
                // and dashboard visibility.
                view.updateToolbar((Boolean) msg.obj);

                break;
            case 9095:
                view.updateDashboard((Boolean) msg.obj);
                break;


            case 9092:
                // Requests fine location on `fragment` with request code 222, unless the stored
                // flag `HAS_CHOOSE_PROHIBIT_BLE_LOCATE` is true.
                boolean prohibitBleLocate = StorageHelper.getBooleanValue("HAS_CHOOSE_PROHIBIT_BLE_LOCATE");
                if (!prohibitBleLocate) {
                    permissionUtils.requestPermission(fragment, "android.permission.ACCESS_FINE_LOCATION", 222);
                }
                break;

            case 10212:
                loadGroupDetail((long) msg.obj);
                break;

            case 9097:
                // Persists the home config so that `updateIpcPreview` and other readers of these
                // keys see it later, then asks the custom panel service to reload its config.
                // Objects that are not a `ConfigBean` are ignored.
                if (msg.obj instanceof ConfigBean) {
                    ConfigBean config = (ConfigBean) msg.obj;
                    StorageHelper.setBooleanValue("ipc_switch", config.isIpcSwitch());
                    StorageHelper.setIntValue("ipc_threshold", config.getIpcThreshold());
                    StorageHelper.setStringValue("auth_guide_category", config.getAuthGuideCategory());
                    StorageHelper.setStringValue("auth_guide_url", config.getAuthGuideUrl());
                    StorageHelper.setStringValue("group_guide_url", config.getDeviceGroupGuideUrl());
                    if (customPanelService != null) {
                        customPanelService.reloadConfig();
                    }
                }

                break;
            default:
                return super.handleMessage(msg);

        }
        return true;
    }

    /**
     * Looks the group up in the SDK's cached data; when no group has that id, nothing opens.
     */
    private void loadGroupDetail(long id) {
        GroupBean bean = TuyaHomeSdk.getDataInstance().getGroupBean(id);
        if (bean != null) {
            openPanel(bean);
        }
    }


    public void reloadHomeData() {
        model.refreshData();
    }

    /**
     * 15 000 ms, the load timeout used by `scheduleTimeout`.
     */
    private static final int DEFAULT_LOAD_TIME = 1000 * 15;

    /**
     * The steps run in this order: loading state, home config request, model listener
     * registration, then the timeout. If neither 9091, 9093 nor `onNoFamily` cancels the timeout
     * within 15 s, message 10214 shows the error and the retry button.
     */
    public void refreshAll() {
        view.loadStart();

        model.requestHomeConfig();
        model.registerListeners();
        scheduleTimeout();
    }

    private void scheduleTimeout() {
        // Removing first means a repeated `refreshAll` restarts the 15 s window instead of queuing
        // a second timeout.
        mHandler.removeMessages(10214);
        mHandler.sendEmptyMessageDelayed(10214, DEFAULT_LOAD_TIME);
    }

    /**
     * The model maps the UI item to a group or device bean, which opens its panel and records a
     * statistics event. For example, four misses in a row run with `retryCount` at 0, 1, 2 and 3,
     * so the first and fourth misses refresh the cache.
     */
    public void onDeviceItemClick(HomeItemUIBean item) {
        Object bean = model.resolveItemTag(item);
        if (bean != null) {
            openPanel(bean);
            StatisticsUtils.trackEvent("4f3nbUVR1c9H3ofCcpRen");
        } else {
            // retryCount starts at 0 and is raised on every miss, so the first miss and every third
            // after it refresh the cache.
            if (retryCount % 3 == 0) {
                model.updateCacheData();
            }
            retryCount++;
        }
    }

    /**
     * Groups are opened with the admin flag and devices without it; any other object type, or a
     * missing panel caller, opens nothing.
     */
    private void openPanel(Object bean) {
        if (bean != null && panelCaller != null) {
            if (bean instanceof GroupBean) {
                panelCaller.goPanel(activity, (GroupBean) bean, model.isFamilyAdmin());
            } else if (bean instanceof DeviceBean) {
                panelCaller.goPanel(activity, (DeviceBean) bean);
            }
        }
    }

    /**
     * Turns the item's quick switch the other way; the card shows the new state once the device
     * reports it.
     */
    public void onSwitchClick(HomeItemUIBean item) {
        JSONObject dps = new JSONObject();
        // A status of 1 sends false; any other status, such as 0, sends true. The value is keyed
        // by the item's switch dp id.
        dps.put(item.getSwitchDpId(), item.getSwitchStatus() != 1);
        // The device id is taken from the item id with its prefix removed by
        // `HomeItemListBuilder.stripDevPrefix`.
        new DpStatusModel(activity).operateDeviceDp(HomeItemListBuilder.stripDevPrefix(item.getId()), dps.toJSONString());
    }

    public void openItemSettings(HomeItemUIBean item) {
        // Posts a device event carrying the item and the current admin flag, then records a
        // statistics event.
        DeviceEvents.postDeviceEvent(item, model.isFamilyAdmin());
        StatisticsUtils.trackEvent("edffd7f343789da1ff93a0e4277aacd8");
    }

    @Override
    public void onEventMainThread(GoPanelEvent event) {
        // Delegates to the panel caller, which checks the device and can show the tip carried by
        // the event.
        if (panelCaller != null) {
            panelCaller.goPanelWithCheckAndTip(activity, event.getDevId(), event.getTip());
        }
    }

    @Override
    public void onEvent(HeadPicEvent event) {
        view.updateHeadPic();
    }


    /**
     * Destroys the panel caller, detaches the device listener, destroys the model, removes the
     * family observer, destroys the homepage service and unregisters the two family-business
     * listeners, then leaves the event bus. The null checks match those in the constructor.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (panelCaller != null) {
            panelCaller.onDestroy();
        }

        if(deviceService != null) {
            deviceService.removeDeviceServiceListener(deviceServiceListener);
        }
        if (model != null) {
            ((BaseModel) model).onDestroy();
        }
        if (familyService != null) {
            familyService.removeFamilyChangeObserver(familyChangeObserver);
        }
        if (homepageService != null) {
            homepageService.onDestroy();
        }
        if (familyBusinessService != null) {
            familyBusinessService.unregisterFamilyCompleteListener(familyCompleteListener);
            familyBusinessService.unregisterLeaveFamilyListener(leaveFamilyListener);
        }

        TuyaSdk.getEventBus().unregister(this);
    }

    @Override
    public void onEventMainThread(HomeRefreshEvent event) {
        model.updateCacheData();
    }

    /**
     * Admins go straight to adding a device. Other members get a dialog whose confirm button calls
     * `confirmListener`, and both dialog callbacks return true.
     */
    @Override
    public void onAddDeviceMenuClick() {
        StatisticsUtils.trackEvent("2ec6bf7d398f63b1bab56d5746bf1549");

        if (model.isFamilyAdmin()) {
            router.openAddDevice();
        } else {
            FamilyDialogUtils.showConfirmAndCancelDialog(activity, activity.getString(R.string.ty_room_none_permission_title),
                    activity.getString(R.string.ty_contact_manager),
                    activity.getString(R.string.cancel_tip), "", true, new BooleanConfirmAndCancelListener(){
                        public boolean onConfirm(Object context){
                            if(confirmListener != null){
                                confirmListener.onConfirmClick();

                            }
                            return true;
                        }
                        public boolean onCancel(Object context){
                            return true;
                        }
                    }
            );
        }
    }

    @Override
    @Deprecated
    public void c() {
    }

    public void onAddClick() {
        // Falls back to home id 0 when no family service was found.
        long homeId = familyService != null ? familyService.getCurrentHomeId() : 0L;
        if (model.isFamilyAdmin()) {

            // The device count comes from `CurrentHomeHolder`'s home and is compared with the
            // model's limit. For example, with a limit of 100 and 100 devices, only the over-limit
            // notice is shown and the router is not called.
            List<DeviceBean> allDevList = TuyaHomeSdk.getDataInstance().getHomeDeviceList(CurrentHomeHolder.getCurrentHome().getHomeId());
            if (allDevList != null && allDevList.size() >= getMaxDeviceCount()) {

                // Both callbacks are empty, so the notice only informs the user.
                FamilyDialogUtils.ConfirmAndCancelListener dialogListener = new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onCancelClick() {

                    }

                    @Override
                    public void onConfirmClick() {

                    }
                };
                FamilyDialogUtils.showConfirmDialog(activity,
                        "", activity.getString(R.string.ty_home_device_over_limit),
                        activity.getString(R.string.got_it), dialogListener);
            } else {
                router.openAddDevice(activity, homeId);
            }
        } else {
            FamilyDialogUtils.showConfirmAndCancelDialog(activity, activity.getString(R.string.ty_room_none_permission_title),
                    activity.getString(R.string.ty_contact_manager),
                    activity.getString(R.string.cancel_tip), "", true, new BooleanConfirmAndCancelListener(){
                        public boolean onConfirm(Object context){
                            if(confirmListener != null){
                                confirmListener.onConfirmClick();

                            }
                            return true;
                        }
                        public boolean onCancel(Object context){
                            return true;
                        }
                    }
            );
        }

    }

    /**
     * Shared by the non-admin dialogs; its confirm callback does nothing in this class.
     */
    private FamilyDialogUtils.ConfirmListener confirmListener = new FamilyDialogUtils.ConfirmListener() {
        @Override
        public void onConfirmClick() {

        }
    };


    @Override
    public void onRoomManageMenuClick() {
        StatisticsUtils.trackEvent("3e9c21353d80a01330171d2c63fc1492");
        // Requires a role above 0; the -999 that `getRole` returns without a model also fails this
        // check.
        if (getRole() > 0) {
            // The conditional passes getRoomId() through either way, so a null roomId reaches the
            // router as null.
            router.openRoomManage(model.getCurrentHomeId(), "", getRoomId() != null ? getRoomId() : null);
        } else {
            FamilyDialogUtils.showConfirmAndCancelDialog(activity, activity.getString(R.string.ty_member_not_operate),
                    activity.getString(R.string.ty_contact_manager),
                    activity.getString(R.string.cancel_tip), "", true, new BooleanConfirmAndCancelListener(){
                        public boolean onConfirm(Object context){
                            if(confirmListener != null){
                                confirmListener.onConfirmClick();

                            }
                            return true;
                        }
                        public boolean onCancel(Object context){
                            return true;
                        }
                    }
            );
        }
    }

    @Override
    public void onSwitchStyleMenuClick() {
        StatisticsUtils.trackEvent("3e001bec6c2c38a5f65d04a164af63d9");
        // Records a statistics event, then lets the model switch the list style.
        model.shiftStyle();
    }

    @Override
    public void setRoomIdHolder(IRoomIdHolder roomIdHolder) {
        // Stored only; no other code in this class reads `roomIdHolder`.
        this.roomIdHolder = roomIdHolder;
    }

    private IRoomIdHolder roomIdHolder;

    public void setRoomId(Long roomId) {
        this.roomId = roomId;
    }

    public Long getRoomId() {
        return this.roomId;
    }

    /**
     * Returns -999 when there is no model, a value below any role the callers allow.
     */
    public int getRole() {
        if (model != null) {
            return model.getMemberRole();
        }
        return -999;
    }


    public void openMemberInvite() {
        long homeId = familyService != null ? familyService.getCurrentHomeId() : 0L;
        router.openMemberInvite(homeId);
    }


    public void onRoomClick(HomeItemUIBean item) {
        // A role of 0 or less shows a dialog and returns before tracking. A null item is tracked
        // but opens nothing; otherwise room management opens for that item with room id -1.
        if (getRole() <= 0) {
            FamilyDialogUtils.showConfirmDialog(activity,
                    activity.getResources().getString(R.string.ty_member_not_operate),
                    activity.getResources().getString(R.string.ty_contact_manager),
                    new FamilyDialogUtils.ConfirmListener() {
                        @Override
                        public void onConfirmClick() {

                        }
                    });
            return;
        }
        ActionTracker.track();
        if (item == null) {
            return;
        }
        router.openRoomManage(model.getCurrentHomeId(), item.getId(), -1L);

    }


    /**
     * The limit comes from the model; `onAddClick` compares the current home's device count with
     * it.
     */
    public long getMaxDeviceCount() {
        return model.getDeviceSizeLimit();
    }

    @Override
    public void onFamilySettingClick() {
        // Opens family settings for the family service's current home id.
        router.openFamilySetting(familyService.getCurrentHomeId());
    }

    public void saveRoom(String name, String oldName, String imgUrl) {
        // Passes the current `roomId` through unchanged, which may be null.
        router.openDeviceList(name, oldName, imgUrl, roomId);
    }

    /**
     * Returns whatever list the model holds, which `updateIpcPreview` and the 9093 case treat as
     * possibly null or empty.
     */
    public List<HomeItemUIBean> getHomeItems() {
        return model.getHomeItems();
    }
}
