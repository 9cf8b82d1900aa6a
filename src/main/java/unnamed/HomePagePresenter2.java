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
import com.tuya.smart.commonbiz.api.family.OnFamilyChangeExObserver2;
import com.tuya.smart.family.api.AbsFamilyBusinessService;
import com.tuya.smart.family.api.listener.OnFamilyCompleteListener;
import com.tuya.smart.family.api.listener.OnLeaveFamilyListener;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.homearmed.protection.api.listener.OnResultCallbackListener;
import com.tuya.smart.homepage.api.AbsHomepageService;
import com.tuya.smart.homepage.api.HomepageServiceListener;
import com.tuya.smart.homepage.api.ISecurityApiPresenter;
import com.tuya.smart.homepage.bean.ConfigBean;
import com.tuya.smart.homepage.device.list.api.IClientListPresenter;
import com.tuya.smart.homepage.device.list.api.IRoomIdHolder;
import com.tuya.smart.homepage.model.HomepageModel;
import com.tuya.smart.homepage.model.IHomepageModel;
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

public class HomePagePresenter2 extends BasePresenter implements NetWorkStatusEvent, HomepageServiceListener, ISecurityApiPresenter,
        IClientListPresenter, GroupDeviceJumpEvent, MyDeviceUpdateEvent, OpenDevControlPanelEvent, PersonalInfoEvent {
    protected IHomepageModel homepageModel;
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
    private IRoomIdHolder roomIdHolder;
    private FamilyDialogUtils.ConfirmListener confirmListener = () -> {

    };
    private OnFamilyChangeExObserver familyChangeObserver = new OnFamilyChangeExObserver2() {
        @Override
        public void a(boolean isHomeChangeBack) {
            // A family switch arrived, so the pending 15 second load timeout is dropped before
            // routing; otherwise a stale load_error toast could fire after the switch.
            mHandler.removeMessages(10214);
            AbsFamilyBusinessService absFamilyBusinessService = (AbsFamilyBusinessService) ServiceLocator.a().a(AbsFamilyBusinessService.class.getName());
            // Routing only happens when a family business service exists and no family activity is
            // on top; with no service registered the change is ignored here.
            if (absFamilyBusinessService != null && !absFamilyBusinessService.noFamilyActivityInTop()) {
                if (AppUiSdkConfig.b()) {
                    ActivityUtils.a(activity.getLocalClassName());
                }
                routerPresenter.a(isHomeChangeBack);
            }
        }

        @Override
        public void a(List<HomeBean> homeList, HomeBean currentHome) {
            boolean isToolbar = HomeStateUtils.a(activity, homeList, currentHome);
            homeListView.updateToolbar(isToolbar);

            boolean showDashboard = HomeStateUtils.a(activity, currentHome);
            homeListView.updateDashboard(showDashboard);
        }

        @Override
        public void a(long oldFamilyId, String oldFamilyName, boolean isDefaultHomeSelected) {
            // The removal dialog only shows when the app did not fall back to a default home; with
            // a default selected no dialog is raised.
            if (!isDefaultHomeSelected) {
                // The title is the localized prefix followed by the old family name wrapped in
                // quotes; the name goes through %s, so a name containing a percent sign is not
                // parsed as a format specifier.
                String home_title = String.format(activity.getResources().getString(AppResources.StringIds.ty_remove_out_family_title) + "\"%s\"", oldFamilyName);
                DialogEvent dialogEvent = new DialogEvent(activity, "home");
                Bundle bundle = new Bundle();
                bundle.putString("event_type", "show_dialog");
                bundle.putString("dialog_txt", activity.getResources().getString(AppResources.StringIds.ty_remove_out_family_subtitle));
                bundle.putString("confirm_button", activity.getResources().getString(AppResources.StringIds.got_it));
                bundle.putString("dialog_title", home_title);
                bundle.putString("dialog_id", "current_family_removed");
                dialogEvent.a(bundle);
                EventDispatcher.a(dialogEvent);
            }
        }

        @Override
        public void b(String newFamilyName) {
            homeListView.updateFamilyName(newFamilyName);
        }

        @Override
        public void a(long newFamilyId, String newFamilyName) {
            // Only a real change of family id clears the cached UI and reloads; a repeated
            // notification for the current family is a no-op, avoiding a flicker and a duplicate
            // request.
            if (newFamilyId != homepageModel.g()) {
                homeListView.clearUICache();
                homeListView.loadStart();
                homepageModel.b(newFamilyId);
                // The Amazon login binding follows the home id, so it is rebound each time the
                // family changes, as it is once at start-up in initServices.
                bindAmazonLogin(newFamilyId);
            }
        }

        @Override
        public void b() {
        }
    };

    private final OnDeviceServiceListener deviceServiceListener = new DeviceListenerAdapter() {
        @Override
        public void a(String devId) {
            L.d("HomePagePresenter", "onDeviceRemoved, devId: " + devId);
            // The security state is refreshed only when a security api was injected and a current
            // family exists; a family id of 0 means none is selected.
            if (securityApi != null
                    && familyService != null
                    && familyService.b() != 0L) {
                securityApi.a(familyService.b(), (OnResultCallbackListener) null);
            }
        }

        @Override
        public void a(List<String> devicesIds, boolean success) {
            L.d("HomePagePresenter", "onDevicesAdd, devicesIds: " + devicesIds);
            if (securityApi != null
                    && familyService != null
                    && familyService.b() != 0L) {
                securityApi.a(familyService.b(), (OnResultCallbackListener) null);
            }
        }
    };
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
    private OnLeaveFamilyListener leaveFamilyListener = new OnLeaveFamilyListener() {
        @Override
        public void onLeaveFamily(long homeId) {
            reloadHome();
        }
    };


    /**
     * Counts the reloads triggered from clicks on items that could not be resolved to a device or
     * group.
     */
    private int reloadCount = 0;

    /**
     * The event bus is registered here and unregistered in onDestroy; onDestroy must run or this
     * presenter stays reachable from the bus.
     */
    public HomePagePresenter2(Fragment fragment, IHomeListView view) {
        super(fragment.getContext());
        DeviceCategoryHelper2.a(fragment.getContext(), filterStatusListener);
        TuyaSdk.getEventBus().register(this);
        this.activity = fragment.getActivity();
        this.fragment = fragment;

        homeProperty = new HomeProperty();
        homeListView = new HomeListView();
        homeListView.a(0L, view, null);
        this.routerPresenter = new RouterPresenter(activity);
        this.permissionUtils = new CheckPermissionUtils(activity);
        // The model posts its results to mHandler, which dispatches them to handleMessage by
        // message id.
        this.homepageModel = new HomepageModel(fragment.getContext(), activity, mHandler, permissionUtils);
        // Services are looked up last because the family observer and listeners they receive use
        // homeListView, homepageModel and routerPresenter, which must already exist.
        initServices();
    }

    public boolean isAdmin() {
        return null != homepageModel ? homepageModel.e() : false;
    }

    private void initServices() {
        panelCallerService = (AbsPanelCallerService) ServiceLocator.a().a(AbsPanelCallerService.class.getName());
        customPanelService = (AbsCustomPanelService) ServiceLocator.a().a(AbsCustomPanelService.class.getName());
        familyService = (AbsFamilyService) ServiceLocator.a().a(AbsFamilyService.class.getName());
        if (null != familyService) {
            familyService.a(familyChangeObserver);
            bindAmazonLogin(familyService.b());
        }
        deviceService = (AbsDeviceService) ServiceLocator.a().a(AbsDeviceService.class.getName());
        homepageService = (HomepageServiceImpl) ServiceLocator.a().a(AbsHomepageService.class.getName());
        if (null != homepageService) {
            homepageService.a(this);
        }

        familyBusinessService = (AbsFamilyBusinessService) ServiceLocator.a().a(AbsFamilyBusinessService.class.getName());
        if (null != familyBusinessService) {
            familyBusinessService.registerFamilyCompleteListener(familyCompleteListener);
            familyBusinessService.registerLeaveFamilyListener(leaveFamilyListener);
        }

        boolean isLangChanged = LanguageUtils.a(activity);
        L.d("HomePagePresenter", "app language changed : " + isLangChanged);
        if (isLangChanged) {
            StatisticsUtils.a("4f472f9159e7fb624bc1dc388fe0951f");
        }

        // panelCallerService is used without a null check inside this block, so a custom panel
        // entry assumes the panel caller service is also registered.
        if (null != customPanelService) {
            PanelEntry panelEntry = customPanelService.b();
            if (panelEntry != null) {
                panelCallerService.insertFirstClickDeal(true, panelEntry);
            }
        }
    }

    private void bindAmazonLogin(long homeId) {
        ITuyaAmazonLogin loginService = AmazonLoginHelper.c();
        if (loginService != null) {
            loginService.a(activity, homeId);
        }
    }

    @Override
    public void b() {
        L.v("HomePagePresenter", "onRoomRelationChanged");
        homeListView.loadStart();
        homepageModel.j();
    }

    @Override
    public void d() {
        L.v("HomePagePresenter", "onFamilyDevsChanged.");
        homeListView.loadStart();
        homepageModel.j();
    }

    @Override
    public void a() {
        L.v("HomePagePresenter", "onNetChangedUpdateCache.");
        homepageModel.l();
    }

    @Override
    public void onEvent(NetWorkStatusEventModel eventModel) {
        updateNetStatus(eventModel.isAvailable());
        if (eventModel.isAvailable()) {
            homepageModel.k();
        }
    }

    /**
     * The group id from the event is delivered as message 10212 one second later, and
     * handleMessage then opens that group's panel if the group is found.
     */
    @Override
    public void onEvent(DelayedHomeEvent event) {
        Message message = Message.obtain();
        message.obj = event.a();
        message.what = 10212;
        mHandler.sendMessageDelayed(message, 1000);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 12340 returning result code -2 triggers the ActivityUtils handling; any other
        // request or result is ignored.
        if (requestCode == 12340 && resultCode == -2) {
            ActivityUtils.a();
        }
    }

    public void checkNetwork() {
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

    private void updateNetTip(boolean isConnectNet, int msgResId) {
        if (isConnectNet) {
            homeListView.hideNetWorkTipView();
        } else {
            homeListView.showNetWorkTipView(msgResId);
        }
    }

    private void updateNetStatus(boolean b) {
        if (b) {
            updateNetTip(true, -1);
        } else {
            updateNetTip(false, AppResources.StringIds.ty_no_net_info);
        }
    }

    public void handlePermissionResult(int requestCode, String permissions[], int[] grantResults) {
        // Request 222 is the location permission asked for in message 9092; an empty result array,
        // as when the request is cancelled, is ignored.
        if (requestCode == 222 && grantResults.length > 0) {
            if (permissionUtils.a(permissions, grantResults)) {
                homepageModel.a(homepageModel.o(), true);
            } else {
                ToastUtils.a(activity, AppResources.StringIds.ty_ble_permission_tip);
                // Denial is remembered so that message 9092 will not ask for the permission again.
                SpUtils.a("HAS_CHOOSE_PROHIBIT_BLE_LOCATE", true);
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 10212:
                // msg.obj must be a Long group id here; onEvent(DelayedHomeEvent) sets it.
                jumpToGroup(((Long) msg.obj).longValue());
                break;
            case 9091:
                updateDeviceList(msg);
                break;
            case 9093:
                homeListView.loadFinish();
                // Any result or failure means loading ended, so the pending timeout message is
                // cancelled.
                mHandler.removeMessages(10214);
                Result result = (Result) msg.obj;
                // The error code 11100123 is excluded from the toast and failure callback; the
                // empty-list placeholder below still applies.
                if (null != result && !"11100123".equals(result.getErrorCode())) {
                    homeListView.showToast(result.getError());
                    homeListView.onRequestFailure(result.getErrorCode(), result.getError());
                }
                // The error placeholder appears only when there is no cached list to keep showing.
                if (null == homepageModel.m() || homepageModel.m().isEmpty()) {
                    homeListView.updateNoneDataByError();
                }
                break;
            case 9098:
                homeListView.startDeviceDiscovery();
                break;
            case 9094:
                // msg.obj is unboxed to boolean, so it must be a non-null Boolean or this throws.
                homeListView.updateToolbar((boolean) msg.obj);
                break;
            case 9095:
                homeListView.updateDashboard((boolean) msg.obj);
                break;
            case 9092:
                if (!SpUtils.b("HAS_CHOOSE_PROHIBIT_BLE_LOCATE")) {
                    permissionUtils.a(fragment, Manifest.permission.ACCESS_FINE_LOCATION, 222);
                }
                break;
            case 10214:
                homeListView.showToast(AppResources.StringIds.load_error);
                homeListView.loadFinish();
                homeListView.showUpdateBt(true);
                break;
            case 9097:
                if (msg.obj instanceof ConfigBean) {
                    ConfigBean configBean = (ConfigBean) msg.obj;
                    StorageHelper.setBooleanValue("ipc_switch", configBean.isIpcSwitch());
                    StorageHelper.setIntValue("ipc_threshold", configBean.getIpcThreshold());
                    StorageHelper.setStringValue("auth_guide_category", configBean.getAuthGuideCategory());
                    StorageHelper.setStringValue("auth_guide_url", configBean.getAuthGuideUrl());
                    SpUtils.a("group_guide_url", configBean.getDeviceGroupGuideUrl());

                    if (null != customPanelService) {
                        customPanelService.a();
                    }
                }
                break;
            default:
                return super.handleMessage(msg);
        }
        return true;
    }

    private void jumpToGroup(long groupId) {
        GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
        if (null != groupBean) {
            goPanel(groupBean);
        }
    }

    private void updateDeviceList(Message msg) {
        homeListView.loadFinish();
        homeListView.showUpdateBt(false);
        mHandler.removeMessages(10214);
        List<HomeItemUIBean> homeItemUIBeans = homepageModel.m();
        L.e("HomePagePresenter", "updateDeviceList " + homeItemUIBeans.size());
        homeProperty.setStyle(homepageModel.q());
        // 设置用户是否是管理员
        homeProperty.setAdmin(homepageModel.e());
        homeListView.updateData(homeProperty, homepageModel.n(), homepageModel.m());
        if (null != familyService) {
            homeListView.updateFamilyName(familyService.c());
        }
        // 空消息不带 id，此时不滚动
        if (msg.obj instanceof Long) {
            long currentId = (Long) msg.obj;
            long pos = homepageModel.a(currentId);
            // A position of -1 means the id is not in the list; otherwise the position is resent
            // as 9091 after 1.5 s, and that Long is treated as an id again, since updateDeviceList
            // reads msg.obj as an id.
            if (pos != -1) {
                mHandler.sendMessageDelayed(MessageFactory.a(9091, pos), 1500);
            }
        }
        updateIpcPreview(homepageModel.m());
    }

    private void updateIpcPreview(List<HomeItemUIBean> homeItemUIBeans) {
        boolean isIpcSwitchOn = StorageHelper.getBooleanValue("ipc_switch");
        int ipcThreshold = StorageHelper.getIntValue("ipc_threshold", 0);
        // A threshold of 0 disables the preview even when the switch is on.
        if (!isIpcSwitchOn || ipcThreshold == 0) {
            //仅影响预览入口的显示逻辑
            homeListView.setIpcPreviewVisible(false);
        } else {
            int ipcDevCount = 0;
            if (homeItemUIBeans != null) {
                for (HomeItemUIBean bean : homeItemUIBeans) {
                    // Only non-shared items of category "sp" count toward the threshold; items
                    // with a null category are skipped.
                    if ((bean.getCategory() != null)
                            && !bean.isShared()
                            && (TextUtils.equals(bean.getCategory(), "sp"))) {
                        ipcDevCount++;
                        // Counting stops once the threshold is reached, since more matches cannot
                        // change the result.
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

    public void reloadHome() {
        homepageModel.h();
    }

    public void openRouter() {
        routerPresenter.e();
    }

    public void refreshAll() {
        homeListView.loadStart();
        homepageModel.s();
        homepageModel.i();
        startLoadTimeout();
    }

    public void refreshDevices() {
        homepageModel.j();
        startLoadTimeout();
    }

    /**
     * Any earlier timeout is removed first, so only one 15 second timer is pending; if no result
     * message cancels it, 10214 shows load_error and the refresh button.
     */
    private void startLoadTimeout() {
        mHandler.removeMessages(10214);
        mHandler.sendEmptyMessageDelayed(10214, 15000L);
    }

    public void onItemClick(HomeItemUIBean item) {
        Object bean = homepageModel.a(item);
        if (null != bean) {
            goPanel(bean);
            //首页设备点击埋点
            StatisticsUtils.a("4f3nbUVR1c9H3ofCcpRen");
        } else {
            // The count starts at 0, so the first unresolved click reloads the cache; the count is
            // only raised inside this branch, so later unresolved clicks keep reloading as long as
            // it is a multiple of 3.
            if (reloadCount % 3 == 0) {
                homepageModel.l();
                reloadCount++;
            }
        }
    }

    private void goPanel(Object uiBean) {
        if (null == uiBean || null == panelCallerService) {
            return;
        }

        if (uiBean instanceof GroupBean) {
            panelCallerService.goPanel(activity, (GroupBean) uiBean, homepageModel.e());
        } else if (uiBean instanceof DeviceBean) {
            panelCallerService.goPanel(activity, (DeviceBean) uiBean);
        }
    }

    @Override
    public void onEventMainThread(GoPanelEvent goPanel) {
        if (null != panelCallerService) {
            panelCallerService.goPanelWithCheckAndTip(activity, goPanel.a(), goPanel.b());
        }
    }

    @Override
    public void onEvent(HeadPicEvent event) {
        homeListView.updateHeadPic();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Listener teardown is skipped when fragment is null, though the event bus unregister
        // below always runs.
        if (null != fragment) {
            if (null != deviceService) {
                // Removing the device listener is harmless even if setSecurityApi never added it.
                deviceService.b(deviceServiceListener);
            }

            if (null != homepageModel) {
                ((BaseModel) homepageModel).onDestroy();
            }

            if (null != panelCallerService) {
                panelCallerService.onDestroy();
            }

            if (null != familyService) {
                familyService.b(familyChangeObserver);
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
        homepageModel.l();
    }

    @Override
    public void e() {
        StatisticsUtils.a("2ec6bf7d398f63b1bab56d5746bf1549");
        // Only admins reach the router; others get a dialog, and confirming it calls
        // confirmListener, which does nothing.
        if (!homepageModel.e()) {
            FamilyDialogUtils.a(activity,
                    activity.getString(AppResources.StringIds.ty_room_none_permission_title),
                    activity.getString(AppResources.StringIds.ty_contact_manager),
                    activity.getString(AppResources.StringIds.cancel_tip),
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
        routerPresenter.c();
    }

    public void onDeviceManage() {
        StatisticsUtils.a("d077b17f40473eecb363881a6404faec");
        routerPresenter.b();
    }

    public void onAddDevice() {
        long homeId = 0L;
        if (null != familyService) {
            homeId = familyService.b();
        }

        if (!homepageModel.e()) {
            FamilyDialogUtils.a(activity,
                    activity.getString(AppResources.StringIds.ty_room_none_permission_title),
                    activity.getString(AppResources.StringIds.ty_contact_manager),
                    activity.getString(AppResources.StringIds.cancel_tip),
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
        List<DeviceBean> deviceBeans = TuyaHomeSdk.getDataInstance().getHomeDeviceList(CurrentHomeHolder.a().b());
        // The home's device count is compared against the model's limit; at or above the limit
        // adding is blocked with a dialog.
        if (deviceBeans != null && deviceBeans.size() >= getDeviceLimit()) {
            FamilyDialogUtils.a(activity, "", activity.getString(AppResources.StringIds.ty_home_device_over_limit),
                    activity.getString(AppResources.StringIds.got_it),new FamilyDialogUtils.ConfirmAndCancelListener(){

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
        routerPresenter.a(activity, homeId);
    }

    public void onRoomSettings() {
        routerPresenter.d();
    }

    public void onAddRoom() {
        routerPresenter.a();
    }

    @Override
    public void g() {
        StatisticsUtils.a("3e9c21353d80a01330171d2c63fc1492");
        // A role of 0 or below, including -999 when there is no model, is treated as lacking
        // permission.
        if (getOperatorRole() <= 0) {
            FamilyDialogUtils.a(activity,
                    activity.getString(AppResources.StringIds.ty_member_not_operate),
                    activity.getString(AppResources.StringIds.ty_contact_manager),
                    activity.getString(AppResources.StringIds.cancel_tip),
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
        String uniqueNodeId = getRoomIdHolder() != null ? getRoomIdHolder().a() : null;
        routerPresenter.a(homepageModel.g(), "", uniqueNodeId);
    }

    @Override
    public void f() {
        StatisticsUtils.a("3e001bec6c2c38a5f65d04a164af63d9");
        homepageModel.r();
    }

    public void checkSecurity() {
        if (null != securityApi && null != familyService && 0L != familyService.b()) {
            securityApi.a(fragment.getContext());
        }
    }

    public void setSecurityApi(SecurityApi securityApi) {
        this.securityApi = securityApi;
        // The device listener is registered only when a non-null security api is set; calling this
        // twice adds it again.
        if (null != securityApi && null != deviceService) {
            deviceService.a(deviceServiceListener);
        }
    }

    @Override
    public void a(IRoomIdHolder roomIdHolder) {
        this.roomIdHolder = roomIdHolder;
    }

    public IRoomIdHolder getRoomIdHolder() {
        return roomIdHolder;
    }

    public int getOperatorRole() {
        // -999 marks a missing model, so callers treat it as no permission.
        return null != homepageModel ? homepageModel.f() : -999;
    }

    public void openFamilySettings() {
        long homeId = 0L;
        if (null != familyService) {
            homeId = familyService.b();
        }
        routerPresenter.a(homeId);
    }

    public void onItemOperate(HomeItemUIBean data) {
        if (getOperatorRole() <= 0) {
            FamilyDialogUtils.a(activity,
                    activity.getResources().getString(AppResources.StringIds.ty_member_not_operate),
                    activity.getResources().getString(AppResources.StringIds.ty_contact_manager),
                    new FamilyDialogUtils.ConfirmListener() {
                        @Override
                        public void onConfirmClick() {

                        }
                    });
            return;
        }
        // Tracking runs before the null check, so a null item is still recorded.
        ActionTracker.a();
        if (data == null) {
            return;
        }
        String uniqueNodeId = getRoomIdHolder() != null ? getRoomIdHolder().a() : null;
        routerPresenter.a(homepageModel.g(), data.getId(), uniqueNodeId);
    }

    public void reloadCache() {
        homepageModel.b();
    }

    public long getDeviceLimit() {
        return homepageModel.a();
    }

    private IFilterStatusListener filterStatusListener = new IFilterStatusListener() {
        @Override
        public void a() {
            L.e("Alex-- onParseFileStart:", "Alex-- onParseFileStart:");
        }

        @Override
        public void a(boolean isSuccess, int finishCount) {
            L.e("Alex-- onParseFileFinish:", "Alex-- onParseFileFinish:" + isSuccess + "-" + finishCount);
            if (isSuccess) {
                // When category parsing succeeds, an empty 9091 message redraws the list without
                // scrolling.
                mHandler.sendEmptyMessage(9091);
            }
            DeviceCategoryHelper2.a();
        }

        @Override
        public void b() {
            L.e("Alex-- onRequestStart:", "Alex-- onRequestStart:");
        }

        @Override
        public void a(boolean s) {
            L.e("Alex-- onRequestFinish:", "Alex-- onRequestFinish:" + s);
        }
    };

    @Override
    @Deprecated
    public void c() {

    }

    public void openRoomList() {
        routerPresenter.f();
    }

    public void openMemberList() {
        routerPresenter.g();
    }

    @Override
    public void h() {
        // familyService is not null-checked here, unlike the other callers.
        routerPresenter.b(familyService.b());
    }

    public void openDeviceCategory(String categoryCode, String categoryName, String uniqueNodeId) {
        // getRoomIdHolder() must have been set through a(IRoomIdHolder) before this call, or it
        // throws.
        routerPresenter.a(categoryCode, categoryName, uniqueNodeId, getRoomIdHolder().a());
    }
}
