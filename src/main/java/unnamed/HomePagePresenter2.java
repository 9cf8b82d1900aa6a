/*
 * Drives a home-page list screen by wiring a fragment and its list view to a home-page data model
 * and to service objects looked up by class name. The presenter turns their callbacks into view
 * updates and navigation. The model is handed this presenter's mHandler, and its results come back
 * as Message codes that handleMessage routes: for example, 9091 redraws the list and 9093 reports
 * a failed load. refreshAll and refreshDevices arm a 15-second timeout message (10214), which a
 * successful or failed load cancels. Family, device and network events refresh data or security
 * state, and onDestroy leaves the event bus and detaches the family and device listeners.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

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
 * The constructor registers this instance on the SDK event bus, so its onEvent and
 * onEventMainThread methods receive posted events until onDestroy unregisters it.
 */
public class HomePagePresenter2 extends BasePresenter implements NetWorkStatusEvent, HomepageServiceListener, ISecurityApiPresenter,
        IClientListPresenter, GroupDeviceJumpEvent, MyDeviceUpdateEvent, OpenDevControlPanelEvent, PersonalInfoEvent {
    /**
     * Owns data loading. It is created in the constructor with this presenter's handler, so load
     * results arrive in handleMessage rather than as return values.
     */
    protected KAHomepageModel homepageModel;
    /**
     * Wraps the IHomeListView passed to the constructor; every UI change in this class goes
     * through it.
     */
    private HomeListView homeListView;
    private Activity activity;
    private Fragment fragment;
    private AbsPanelCallerService panelCallerService;
    private AbsCustomPanelService customPanelService;
    // 家庭切换接口
    private AbsFamilyService familyService;
    private HomepageServiceImpl homepageService;
    private AbsDeviceService deviceService;
    // 安防接口，设备增删时调用
    private SecurityApi securityApi;
    private AbsFamilyBusinessService familyBusinessService;
    private IRouterPresenter routerPresenter;
    private CheckPermissionUtils permissionUtils;
    private HomeProperty homeProperty;
    /**
     * Supplies the selected room id for the room-manage and category screens. It stays null until
     * setRoomIdHolder is called.
     */
    private IRoomIdHolder roomIdHolder;
    /**
     * Called by the confirm button of the "contact manager" dialogs below; those dialogs check it
     * for null before calling it.
     */
    private FamilyDialogUtils.ConfirmListener confirmListener = () -> {

    };
    private OnFamilyChangeExObserver familyChangeObserver = new OnFamilyChangeExObserver() {
        @Override
        public void onNoFamily(boolean hasHome) {
            // Cancels any pending 15-second load timeout so its "load error" toast does not appear
            // on top of the no-family route.
            mHandler.removeMessages(10214);
            AbsFamilyBusinessService absFamilyBusinessService = ServiceLocator.getInstance().findService(AbsFamilyBusinessService.class.getName());
            // Routing only happens when a family business service exists and its no-family screen
            // is not already on top; with no service registered the change is ignored here.
            if (absFamilyBusinessService != null && !absFamilyBusinessService.noFamilyActivityInTop()) {
                if (AppUiSdkConfig.isRecordPageEnabled()) {
                    ActivityUtils.recordActivity(activity.getLocalClassName());
                }
                routerPresenter.openNoFamily(hasHome);
            }
        }

        @Override
        public void onFamilyListChanged(List<HomeBean> homeList, HomeBean currentHome) {
            // Toolbar and dashboard visibility are recomputed on each list change from the new
            // list and current home, not kept as state here.
            boolean isToolbar = HomeStateUtils.isToolbarShow(activity, homeList, currentHome);
            homeListView.updateToolbar(isToolbar);

            boolean showDashboard = HomeStateUtils.isDashboardShow(activity, currentHome);
            homeListView.updateDashboard(showDashboard);
        }

        @Override
        public void onCurrentFamilyRemoved(long oldFamilyId, String oldFamilyName, boolean isDefaultHomeSelected) {
            // When a default home has already been selected, no dialog is shown. Otherwise a
            // "removed from family" dialog is requested by dispatching a DialogEvent that carries
            // its texts in a bundle.
            if (!isDefaultHomeSelected) {
                // Appends the old family name in quotes to the localized title; for a family named
                // Home A the title ends with "Home A" in quotes.
                String home_title = String.format(activity.getResources().getString(R.string.ty_remove_out_family_title) + "\"%s\"", oldFamilyName);
                DialogEvent dialogEvent = new DialogEvent(activity, "home");
                Bundle bundle = new Bundle();
                bundle.putString("event_type", "show_dialog");
                bundle.putString("dialog_txt", activity.getResources().getString(R.string.ty_remove_out_family_subtitle));
                bundle.putString("confirm_button", activity.getResources().getString(R.string.got_it));
                bundle.putString("dialog_title", home_title);
                bundle.putString("dialog_id", "current_family_removed");
                dialogEvent.setBundle(bundle);
                EventDispatcher.dispatch(dialogEvent);
            }
        }

        @Override
        public void onFamilyRenamed(String newFamilyName) {
            homeListView.updateFamilyName(newFamilyName);
        }

        @Override
        public void onFamilySwitched(long newFamilyId, String newFamilyName) {
            // A switch to the id the model already holds is ignored, so a repeated switch callback
            // does not clear the shown list.
            if (newFamilyId != homepageModel.getCurrentHomeId()) {
                homeListView.clearUICache();
                homeListView.loadStart();
                // The view is cleared and set to loading before the model is pointed at the new
                // family. The login binding then moves to the same id.
                homepageModel.setCurrentFamilyId(newFamilyId);
                bindAmazonLogin(newFamilyId);
            }
        }

        @Override
        public void onFamilyReloaded() {
        }
    };

    /**
     * Attached only by setSecurityApi when a security API is given. After that, each added or
     * removed device re-runs the security refresh for the current home.
     */
    private final OnDeviceServiceListener deviceServiceListener = new DeviceListenerAdapter() {
        @Override
        public void onDeviceRemoved(String devId) {
            L.d("HomePagePresenter", "onDeviceRemoved, devId: " + devId);
            // A home id of 0 counts as no current home, so no refresh is requested then.
            if (securityApi != null
                    && familyService != null
                    && familyService.getCurrentHomeId() != 0L) {
                securityApi.refreshSecurity(familyService.getCurrentHomeId(), null);
            }
        }

        @Override
        public void onDevicesAdd(List<String> devicesIds, boolean success) {
            L.d("HomePagePresenter", "onDevicesAdd, devicesIds: " + devicesIds);
            if (securityApi != null
                    && familyService != null
                    && familyService.getCurrentHomeId() != 0L) {
                securityApi.refreshSecurity(familyService.getCurrentHomeId(), null);
            }
        }
    };
    /**
     * Refreshes the list view after a family's details are updated; the callback's arguments are
     * not used.
     */
    private OnFamilyCompleteListener familyCompleteListener = new OnFamilyCompleteListener() {
        @Override
        public void onFamilyUpdated(long groupId,
                                    String groupName,
                                    double lon,
                                    double lat,
                                    String location,
                                    List<String> roomNameList) {
            homeListView.onFamilyUpdated();
        }
    };
    /**
     * Leaving a family reloads the home data through the model.
     */
    private OnLeaveFamilyListener leaveFamilyListener = new OnLeaveFamilyListener() {
        @Override
        public void onLeaveFamily(long homeId) {
            reloadHome();
        }
    };


    /**
     * Counts clicks on list items the model could not resolve; onItemClick uses it to throttle
     * cache reloads.
     */
    private int reloadCount = 0;

    /**
     * The model is built with mHandler so it can post results back. initServices runs last, after
     * activity is set, because bindAmazonLogin reads activity.
     */
    public HomePagePresenter2(Fragment fragment, IHomeListView view) {
        super(fragment.getContext());
        // Category filter loading reports back through filterStatusListener, which may post 9091
        // to redraw the list.
        DeviceCategoryHelper.addFilterStatusListener(fragment.getContext(), filterStatusListener);
        TuyaSdk.getEventBus().register(this);
        this.activity = fragment.getActivity();
        this.fragment = fragment;

        homeProperty = new HomeProperty();
        homeListView = new HomeListView();
        homeListView.init(0L, view, null);
        this.routerPresenter = new RouterPresenter(activity);
        this.permissionUtils = new CheckPermissionUtils(activity);
        // The model gets mHandler and the permission helper, so the message codes handled in
        // handleMessage can come from it.
        this.homepageModel = new KAHomepageModel(fragment.getContext(), activity, mHandler, permissionUtils);
        initServices();
    }

    /**
     * Returns false when there is no model; otherwise returns the model's admin flag.
     */
    public boolean isAdmin() {
        return null != homepageModel ? homepageModel.isFamilyAdmin() : false;
    }

    /**
     * Each service is looked up by its abstract class name and may be absent. Listeners are
     * attached only to the services that were found, and onDestroy checks the same fields for null
     * before detaching.
     */
    private void initServices() {
        panelCallerService = ServiceLocator.getInstance().findService(AbsPanelCallerService.class.getName());
        customPanelService = ServiceLocator.getInstance().findService(AbsCustomPanelService.class.getName());
        familyService = ServiceLocator.getInstance().findService(AbsFamilyService.class.getName());
        if (null != familyService) {
            familyService.addFamilyChangeObserver(familyChangeObserver);
            // Binds the login helper to the home that is current at startup; later switches rebind
            // it in onFamilySwitched.
            bindAmazonLogin(familyService.getCurrentHomeId());
        }
        deviceService = ServiceLocator.getInstance().findService(AbsDeviceService.class.getName());
        homepageService = ServiceLocator.getInstance().findService(AbsHomepageService.class.getName());
        if (null != homepageService) {
            // This presenter receives onRoomRelationChanged, onFamilyDevsChanged and
            // onNetChangedUpdateCache through this listener.
            homepageService.addListener(this);
        }

        familyBusinessService = ServiceLocator.getInstance().findService(AbsFamilyBusinessService.class.getName());
        if (null != familyBusinessService) {
            familyBusinessService.registerFamilyCompleteListener(familyCompleteListener);
            familyBusinessService.registerLeaveFamilyListener(leaveFamilyListener);
        }

        // A language change since the last run only records a tracking event here.
        boolean isLangChanged = LanguageUtils.isLanguageChanged(activity);
        L.d("HomePagePresenter", "app language changed : " + isLangChanged);
        if (isLangChanged) {
            StatisticsUtils.trackEvent("4f472f9159e7fb624bc1dc388fe0951f");
        }

        // If the custom panel service has a first panel entry, the panel caller is told to treat
        // that entry as a first click.
        if (null != customPanelService) {
            PanelEntry panelEntry = customPanelService.getFirstPanelEntry();
            if (panelEntry != null) {
                panelCallerService.insertFirstClickDeal(true, panelEntry);
            }
        }
    }

    private void bindAmazonLogin(long homeId) {
        ITuyaAmazonLogin loginService = AmazonLoginHelper.getLogin();
        if (loginService != null) {
            loginService.bindFamily(activity, homeId);
        }
    }

    /**
     * Room and device changes both show loading and request fresh data. Neither arms the load
     * timeout, unlike refreshAll and refreshDevices.
     */
    @Override
    public void onRoomRelationChanged() {
        L.v("HomePagePresenter", "onRoomRelationChanged");
        homeListView.loadStart();
        homepageModel.requestData();
    }

    @Override
    public void onFamilyDevsChanged() {
        L.v("HomePagePresenter", "onFamilyDevsChanged.");
        homeListView.loadStart();
        homepageModel.requestData();
    }

    /**
     * Asks the model to update its cached data and does not show a loading state.
     */
    @Override
    public void onNetChangedUpdateCache() {
        L.v("HomePagePresenter", "onNetChangedUpdateCache.");
        homepageModel.updateCacheData();
    }

    /**
     * Each status event shows or hides the network tip, and when the network becomes available the
     * warning data is requested again.
     */
    @Override
    public void onEvent(NetWorkStatusEventModel eventModel) {
        updateNetStatus(eventModel.isAvailable());
        if (eventModel.isAvailable()) {
            homepageModel.requestWarnData();
        }
    }

    /**
     * Defers the jump by one second. Message 10212 carries the event payload, which handleMessage
     * casts to Long and uses as a group id, so the payload must be a Long.
     */
    @Override
    public void onEvent(DelayedHomeEvent event) {
        Message message = Message.obtain();
        message.obj = event.getPayload();
        message.what = 10212;
        mHandler.sendMessageDelayed(message, 1000);
    }

    /**
     * A result with request code 12340 and result code -2 clears the recorded activity by passing
     * null.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 12340 && resultCode == -2) {
            ActivityUtils.recordActivity(null);
        }
    }

    public void checkNetwork() {
        // Reads the current connection state and updates the tip the same way network events do.
        updateNetStatus(NetworkUtil.isNetworkAvailable(activity));
    }

    /**
     * 取消面板加载
     */
    public void cancelPanelCall() {
        if (null != panelCallerService) {
            panelCallerService.cancel();
        }
    }

    /**
     * msgResId is used only when the tip is shown; callers pass -1 when hiding it.
     */
    private void updateNetTip(boolean isConnectNet, int msgResId) {
        if (isConnectNet) {
            homeListView.hideNetWorkTipView();
        } else {
            homeListView.showNetWorkTipView(msgResId);
        }
    }

    private void updateNetStatus(boolean available) {
        if (available) {
            updateNetTip(true, -1);
        } else {
            updateNetTip(false, R.string.ty_no_net_info);
        }
    }

    /**
     * Handles the location permission request with code 222, which message 9092 sends. On denial a
     * stored flag is set so that 9092 does not ask again.
     */
    public void handlePermissionResult(int requestCode, String permissions[], int[] grantResults) {
        if (requestCode == 222 && grantResults.length > 0) {
            if (permissionUtils.isGranted(permissions, grantResults)) {
                // On grant, the model's bluetooth status is updated with its current availability.
                homepageModel.updateBLEStatus(homepageModel.isBleAvailable(), true);
            } else {
                ToastUtils.showToast(activity, R.string.ty_ble_permission_tip);
                StorageHelper.setBooleanValue("HAS_CHOOSE_PROHIBIT_BLE_LOCATE", true);
            }
        }
    }

    /**
     * Routes message codes posted by the model, the timeout and the event methods. Each handled
     * code returns true; only unknown codes reach super.handleMessage.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 10212:
                // The object must be a Long group id, as posted by onEvent(DelayedHomeEvent).
                jumpToGroup(((Long) msg.obj).longValue());
                break;
            case 9091:
                updateDeviceList(msg);
                break;
            case 9093:
                // A failed load ends loading and cancels the timeout. The error is shown unless
                // its code is "11100123", and a null or empty item list switches the view to its
                // error state.
                homeListView.loadFinish();
                mHandler.removeMessages(10214);
                Result result = (Result) msg.obj;
                if (null != result && !"11100123".equals(result.getErrorCode())) {
                    homeListView.showToast(result.getError());
                    homeListView.onRequestFailure(result.getErrorCode(), result.getError());
                }
                if (null == homepageModel.getHomeItems() || homepageModel.getHomeItems().isEmpty()) {
                    homeListView.updateNoneDataByError();
                }
                break;
            case 9098:
                homeListView.startDeviceDiscovery();
                break;
            case 9094:
                // Codes 9094 and 9095 carry a Boolean that sets toolbar and dashboard visibility;
                // any other object type would fail the cast.
                homeListView.updateToolbar((boolean) msg.obj);
                break;
            case 9095:
                homeListView.updateDashboard((boolean) msg.obj);
                break;
            case 9092:
                // Location permission is requested only if the flag stored by
                // handlePermissionResult on an earlier denial is not set.
                if (!StorageHelper.getBooleanValue("HAS_CHOOSE_PROHIBIT_BLE_LOCATE")) {
                    permissionUtils.requestPermission(fragment, Manifest.permission.ACCESS_FINE_LOCATION, 222);
                }
                break;
            case 10214:
                // Reached when the timeout armed by startLoadTimeout fires before a 9091 or 9093
                // message has cancelled it. Loading stops, an error toast appears and a retry
                // button is shown.
                homeListView.showToast(R.string.load_error);
                homeListView.loadFinish();
                homeListView.showUpdateBt(true);
                break;
            case 9097:
                // Stores the server config so that updateIpcPreview and later loads can read it,
                // then tells the custom panel service to reload its config.
                if (msg.obj instanceof ConfigBean) {
                    ConfigBean configBean = (ConfigBean) msg.obj;
                    StorageHelper.setBooleanValue("ipc_switch", configBean.isIpcSwitch());
                    StorageHelper.setIntValue("ipc_threshold", configBean.getIpcThreshold());
                    StorageHelper.setStringValue("auth_guide_category", configBean.getAuthGuideCategory());
                    StorageHelper.setStringValue("auth_guide_url", configBean.getAuthGuideUrl());
                    StorageHelper.setStringValue("group_guide_url", configBean.getDeviceGroupGuideUrl());

                    if (null != customPanelService) {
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
     * Group ids unknown to the data instance are ignored.
     */
    private void jumpToGroup(long groupId) {
        GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
        if (null != groupBean) {
            goPanel(groupBean);
        }
    }

    /**
     * The success path stops loading, hides the retry button and cancels the timeout before it
     * pushes style, admin flag, rooms and items to the view.
     */
    private void updateDeviceList(Message msg) {
        homeListView.loadFinish();
        homeListView.showUpdateBt(false);
        mHandler.removeMessages(10214);
        List<HomeItemUIBean> homeItemUIBeans = homepageModel.getHomeItems();
        L.e("HomePagePresenter", "updateDeviceList " + homeItemUIBeans.size());
        homeProperty.setStyle(homepageModel.getStyle());
        // 设置用户是否是管理员
        homeProperty.setAdmin(homepageModel.isFamilyAdmin());
        homeListView.updateData(homeProperty, homepageModel.getRooms(), homepageModel.getHomeItems());
        if (null != familyService) {
            homeListView.updateFamilyName(familyService.getCurrentHomeName());
        }
        // 空消息不带 id，此时不滚动
        if (msg.obj instanceof Long) {
            long dueTime = (Long) msg.obj;
            long nextTime = homepageModel.findNextUpdateTime(dueTime);
            // msg.obj is the due time of this update; the next queued due time, if any, is posted
            // as 9091 after 1.5 s, so the queued updates run one after another.
            if (nextTime != -1) {
                mHandler.sendMessageDelayed(MessageFactory.create(9091, nextTime), 1500);
            }
        }
        // IPC preview visibility is recomputed after each list update, using the items that were
        // just shown.
        updateIpcPreview(homepageModel.getHomeItems());
    }

    /**
     * Shows the preview entry when the stored switch is on and at least ipc_threshold non-shared
     * items have category "sp". For example, with a threshold of 2 and items sp, shared sp, sp,
     * the count reaches 2 on the third item and the entry is shown. With one non-shared sp item it
     * stays hidden.
     */
    private void updateIpcPreview(List<HomeItemUIBean> homeItemUIBeans) {
        boolean isIpcSwitchOn = StorageHelper.getBooleanValue("ipc_switch");
        int ipcThreshold = StorageHelper.getIntValue("ipc_threshold", 0);
        if (!isIpcSwitchOn || ipcThreshold == 0) {
            //仅影响预览入口的显示逻辑
            homeListView.setIpcPreviewVisible(false);
        } else {
            int ipcDevCount = 0;
            if (homeItemUIBeans != null) {
                for (HomeItemUIBean bean : homeItemUIBeans) {
                    if ((bean.getCategory() != null)
                            && !bean.isShared()
                            && (TextUtils.equals(bean.getCategory(), "sp"))) {
                        ipcDevCount++;
                        // Counting stops once the threshold is reached, because a larger count
                        // gives the same result.
                        if (ipcDevCount >= ipcThreshold) {
                            break;
                        }
                    }
                }
            }
            if (ipcDevCount >= ipcThreshold) {
                homeListView.setIpcPreviewVisible(true);
            } else {
                homeListView.setIpcPreviewVisible(false);
            }
        }
    }

    /**
     * Delegates to the model's refresh. Unlike refreshAll, it sets no loading state and no
     * timeout.
     */
    public void reloadHome() {
        homepageModel.refreshData();
    }

    public void openRouter() {
        routerPresenter.openFamilyManage();
    }

    /**
     * Does a full reload: it shows loading, requests the home config, re-registers the model's
     * listeners and arms the 15-second timeout.
     */
    public void refreshAll() {
        homeListView.loadStart();
        homepageModel.requestHomeConfig();
        homepageModel.registerListeners();
        startLoadTimeout();
    }

    public void refreshDevices() {
        homepageModel.requestData();
        startLoadTimeout();
    }

    /**
     * Removing the old message first keeps a single pending timeout, so each refresh restarts the
     * 15-second window instead of stacking toasts.
     */
    private void startLoadTimeout() {
        mHandler.removeMessages(10214);
        mHandler.sendEmptyMessageDelayed(10214, 15000L);
    }

    /**
     * The model resolves the item to a bean; when one is found, goPanel opens it and a tracking
     * event is recorded.
     */
    public void onItemClick(HomeItemUIBean item) {
        Object bean = homepageModel.resolveItemTag(item);
        if (null != bean) {
            goPanel(bean);
            //首页设备点击埋点
            StatisticsUtils.trackEvent("4f3nbUVR1c9H3ofCcpRen");
        } else {
            // The count starts at 0 and is raised on every unresolved click, so the first one and
            // every third after it reload the cache.
            if (reloadCount % 3 == 0) {
                homepageModel.updateCacheData();
            }
            reloadCount++;
        }
    }

    /**
     * Nothing happens without the panel caller service or for beans that are neither GroupBean nor
     * DeviceBean. Groups also pass the admin flag.
     */
    private void goPanel(Object uiBean) {
        if (null == uiBean || null == panelCallerService) {
            return;
        }

        if (uiBean instanceof GroupBean) {
            panelCallerService.goPanel(activity, (GroupBean) uiBean, homepageModel.isFamilyAdmin());
        } else if (uiBean instanceof DeviceBean) {
            panelCallerService.goPanel(activity, (DeviceBean) uiBean);
        }
    }

    /**
     * Opens a panel by device id through the checking path, which also receives the event's tip.
     */
    @Override
    public void onEventMainThread(GoPanelEvent goPanel) {
        if (null != panelCallerService) {
            panelCallerService.goPanelWithCheckAndTip(activity, goPanel.getDevId(), goPanel.getTip());
        }
    }

    @Override
    public void onEvent(HeadPicEvent event) {
        homeListView.updateHeadPic();
    }

    /**
     * Listener removal runs only when a fragment is set, but unregistering from the event bus
     * happens in every case.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != fragment) {
            if (null != deviceService) {
                deviceService.removeDeviceServiceListener(deviceServiceListener);
            }

            if (null != homepageModel) {
                ((BaseModel) homepageModel).onDestroy();
            }

            if (null != panelCallerService) {
                panelCallerService.onDestroy();
            }

            if (null != familyService) {
                familyService.removeFamilyChangeObserver(familyChangeObserver);
            }
            if (null != homepageService) {
                homepageService.onDestroy();
            }
            if (null != familyBusinessService) {
                familyBusinessService.unregisterFamilyCompleteListener(familyCompleteListener);
                familyBusinessService.unregisterLeaveFamilyListener(leaveFamilyListener);
            }
        }
        TuyaSdk.getEventBus().unregister(this);
    }

    @Override
    public void onEventMainThread(HomeRefreshEvent event) {
        homepageModel.updateCacheData();
    }

    /**
     * Non-admins get a dialog pointing them to the family manager instead of the add-device
     * screen.
     */
    @Override
    public void onAddDeviceMenuClick() {
        StatisticsUtils.trackEvent("2ec6bf7d398f63b1bab56d5746bf1549");
        if (!homepageModel.isFamilyAdmin()) {
            FamilyDialogUtils.showConfirmAndCancelDialog(activity,
                    activity.getString(R.string.ty_room_none_permission_title),
                    activity.getString(R.string.ty_contact_manager),
                    activity.getString(R.string.cancel_tip),
                    "",
                    true, new BooleanConfirmAndCancelListener() {
                        @Override
                        public boolean onConfirm(Object var) {
                            if (confirmListener != null) {
                                confirmListener.onConfirmClick();
                            }
                            return true;
                        }

                        @Override
                        public boolean onCancel(Object var) {
                            return true;
                        }
                    });
            return;
        }
        routerPresenter.openAddDevice();
    }

    public void onDeviceManage() {
        StatisticsUtils.trackEvent("d077b17f40473eecb363881a6404faec");
        routerPresenter.openDeviceManage();
    }

    /**
     * Works like onAddDeviceMenuClick but also checks the device count. When the current home
     * already has at least getDeviceLimit() devices, a limit dialog is shown instead; for example,
     * with a limit of 100 and 100 devices, 100 >= 100 blocks the add.
     */
    public void onAddDevice() {
        long homeId = 0L;
        if (null != familyService) {
            homeId = familyService.getCurrentHomeId();
        }

        if (!homepageModel.isFamilyAdmin()) {
            FamilyDialogUtils.showConfirmAndCancelDialog(activity,
                    activity.getString(R.string.ty_room_none_permission_title),
                    activity.getString(R.string.ty_contact_manager),
                    activity.getString(R.string.cancel_tip),
                    "",
                    true, new BooleanConfirmAndCancelListener() {
                        @Override
                        public boolean onConfirm(Object var) {
                            if (confirmListener != null) {
                                confirmListener.onConfirmClick();
                            }
                            return true;
                        }

                        @Override
                        public boolean onCancel(Object var) {
                            return true;
                        }
                    });
            return;
        }
        // The device count is read for the home held by CurrentHomeHolder, while the id passed to
        // the router comes from familyService and is 0 when that service is absent.
        List<DeviceBean> deviceBeans = TuyaHomeSdk.getDataInstance().getHomeDeviceList(CurrentHomeHolder.getCurrentHome().getHomeId());
        if (deviceBeans != null && deviceBeans.size() >= getDeviceLimit()) {
            FamilyDialogUtils.showConfirmDialog(activity, "", activity.getString(R.string.ty_home_device_over_limit),
                    activity.getString(R.string.got_it),new FamilyDialogUtils.ConfirmAndCancelListener(){

                        @Override
                        public void onConfirmClick() {

                        }

                        @Override
                        public void onCancelClick() {

                        }
                    }
            );
            return;
        }
        routerPresenter.openAddDevice(activity, homeId);
    }

    public void onRoomSettings() {
        routerPresenter.openRoomSettings();
    }

    public void onAddRoom() {
        routerPresenter.openAddRoom();
    }

    @Override
    public void onRoomManageMenuClick() {
        StatisticsUtils.trackEvent("3e9c21353d80a01330171d2c63fc1492");
        // A role of 0 or below, including -999 when there is no model, blocks room management with
        // a dialog.
        if (getOperatorRole() <= 0) {
            FamilyDialogUtils.showConfirmAndCancelDialog(activity,
                    activity.getString(R.string.ty_member_not_operate),
                    activity.getString(R.string.ty_contact_manager),
                    activity.getString(R.string.cancel_tip),
                    "",
                    true, new BooleanConfirmAndCancelListener() {
                        @Override
                        public boolean onConfirm(Object var) {
                            if (confirmListener != null) {
                                confirmListener.onConfirmClick();
                            }
                            return true;
                        }

                        @Override
                        public boolean onCancel(Object var) {
                            return true;
                        }
                    });
            return;
        }
        // The selected room id is passed when a room holder is set; otherwise null is passed.
        Long uniqueNodeId = getRoomIdHolder() != null ? getRoomIdHolder().getRoomId() : null;
        routerPresenter.openRoomManage(homepageModel.getCurrentHomeId(), "", uniqueNodeId);
    }

    @Override
    public void onSwitchStyleMenuClick() {
        StatisticsUtils.trackEvent("3e001bec6c2c38a5f65d04a164af63d9");
        homepageModel.shiftStyle();
    }

    /**
     * Runs the check only when there is a security API, a family service and a nonzero current
     * home id.
     */
    public void checkSecurity() {
        if (null != securityApi && null != familyService && 0L != familyService.getCurrentHomeId()) {
            securityApi.checkSecurity(fragment.getContext());
        }
    }

    /**
     * A non-null API also turns on device add and remove listening, so security is refreshed on
     * those changes; onDestroy removes that listener.
     */
    public void setSecurityApi(SecurityApi securityApi) {
        this.securityApi = securityApi;
        if (null != securityApi && null != deviceService) {
            deviceService.addDeviceServiceListener(deviceServiceListener);
        }
    }

    @Override
    public void setRoomIdHolder(IRoomIdHolder roomIdHolder) {
        this.roomIdHolder = roomIdHolder;
    }

    public IRoomIdHolder getRoomIdHolder() {
        return roomIdHolder;
    }

    /**
     * -999 marks a missing model; callers compare the role against 0.
     */
    public int getOperatorRole() {
        return null != homepageModel ? homepageModel.getMemberRole() : -999;
    }

    public void openFamilySettings() {
        long homeId = 0L;
        if (null != familyService) {
            homeId = familyService.getCurrentHomeId();
        }
        routerPresenter.openMemberInvite(homeId);
    }

    /**
     * Members with role 0 or below get only an information dialog. The action is tracked before
     * the null check, so a null item is still counted but opens nothing.
     */
    public void onItemOperate(HomeItemUIBean data) {
        if (getOperatorRole() <= 0) {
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
        if (data == null) {
            return;
        }
        Long uniqueNodeId = getRoomIdHolder() != null ? getRoomIdHolder().getRoomId() : null;
        routerPresenter.openRoomManage(homepageModel.getCurrentHomeId(), data.getId(), uniqueNodeId);
    }

    public void reloadCache() {
        homepageModel.updateCacheData();
    }

    /**
     * Read from the model on each call; onAddDevice compares the home's device count against it.
     */
    public long getDeviceLimit() {
        return homepageModel.getDeviceSizeLimit();
    }

    /**
     * Receives category-filter loading callbacks. A successful local load posts 9091 with no due
     * time, which redraws the list through updateDeviceList without queueing a follow-up. The
     * filters are refreshed whether or not the load succeeded.
     */
    private IFilterStatusListener filterStatusListener = new IFilterStatusListener() {
        @Override
        public void onLocalLoadStart() {
            L.e("Alex-- onParseFileStart:", "Alex-- onParseFileStart:");
        }

        @Override
        public void onLocalLoadFinish(boolean isSuccess, int source) {
            L.e("Alex-- onParseFileFinish:", "Alex-- onParseFileFinish:" + isSuccess + "-" + source);
            if (isSuccess) {
                mHandler.sendEmptyMessage(9091);
            }
            DeviceCategoryHelper.refreshFilters();
        }

        @Override
        public void onRemoteLoadStart() {
            L.e("Alex-- onRequestStart:", "Alex-- onRequestStart:");
        }

        @Override
        public void onRemoteLoadFinish(boolean result) {
            L.e("Alex-- onRequestFinish:", "Alex-- onRequestFinish:" + result);
        }
    };

    @Override
    @Deprecated
    public void c() {

    }

    public void openRoomList() {
        routerPresenter.openRoomList();
    }

    public void openMemberList() {
        routerPresenter.openMemberList();
    }

    @Override
    public void onFamilySettingClick() {
        routerPresenter.openFamilySetting(familyService.getCurrentHomeId());
    }

    public void openDeviceCategory(String categoryCode, String categoryName, String uniqueNodeId) {
        // getRoomIdHolder() must have been set through setRoomIdHolder before this call, or it
        // throws.
        routerPresenter.openDeviceList(categoryCode, categoryName, uniqueNodeId, getRoomIdHolder().getRoomId());
    }
}
