/*
 * Starts logging, the home SDK stack, the Mist view engine and SdkManager when the app starts.
 * initSdk is the entry point and runs its steps in a fixed order. createEnvConfig, which also sets
 * up SdkManager through initTuyaServices, supplies the ConnectionStatus that initSdk receives.
 * initNetwork initialises TuyaSmartSdk, the app modules in debug builds, a device ID task and
 * ConnectionMonitor. initSdkEndpoints then picks the API URL provider, installs the need-login
 * listener and calls TuyaSdk.init last. Several steps use the AbstractDebugConfigService found
 * through ServiceLocator and fall back to defaults when none is registered.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.android.mist.api.MistCore;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.base.database.StorageHelper;
import com.tuya.smart.android.base.provider.ApiUrlProvider;
import com.tuya.smart.android.common.task.Coordinator;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.PhoneUtil;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.user.api.INeedLoginWithTypeListener;
import com.tuya.smart.android.user.bean.Domain;
import com.tuya.smart.android.user.bean.LoginOutBean;
import com.tuya.smart.commonbiz.api.login.AbsLoginEventService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuyasmart.stencil.debug.AbstractDebugConfigService;

public class AppInitializer {

    /**
     * The log switch is set before any step that logs through L, and SdkManager.start runs after
     * the network and Mist setup. psn, not buildChannel, goes to initNetwork as its channel
     * argument; buildChannel only reaches EventDispatcher.
     */
    public static void initSdk(Application application, String productId, String productKey, ConnectionStatus envConfig, String buildChannel, String psn, boolean isDebug) {
        L.setLogSwitcher(isDebug);
        EventDispatcher.setChannel(buildChannel);
        initNetwork(application, productId, productKey, envConfig, psn, isDebug);
        initMist(application);
        initNoop(application);
        SdkManager.start();
    }

    /**
     * Runs initTuyaServices before looking up the debug config service. When that service exists,
     * its connection state is used; otherwise the method logs and uses ONLINE. Both branches build
     * a new ConnectionStatus, so the result is never null.
     */
    public static ConnectionStatus createEnvConfig(boolean debug, Application application) {
        ConnectionStatus connectionStatus = null;
        initTuyaServices(debug, application);
        AbstractDebugConfigService debugConfigService = ServiceLocator.getInstance().findService(AbstractDebugConfigService.class.getName());
        if (debugConfigService != null) {
            connectionStatus = new ConnectionStatus(debugConfigService.getConnectionState());
        } else {
            L.d("SmartApplication","envName:"+
                    ConnectionStatus.ConnectionState.ONLINE.name());
            connectionStatus = new ConnectionStatus(ConnectionStatus.ConnectionState.ONLINE);
        }
        return connectionStatus;
    }

    /**
     * The debug flag is set on SdkManager before init, which gets a fresh SdkInitListener and the
     * current AppEnvironment.
     */
    public static void initTuyaServices(boolean debug, Application application) {
        SdkManager.setDebug(debug);
        SdkManager.init(application, new SdkInitListener(), AppEnvironment.getEnvironment());
    }

    private static void initMist(Context context) {
        MistInitConfig mistInitConfig = new MistInitConfig();
        mistInitConfig.applyDefaults();
        MistCore.getInstance().init(mistInitConfig);
        MistStyleLoader.getInstance().loadStyle(context, "mist_style_config.json");
    }

    /**
     * TuyaSmartSdk.init runs first, and the app modules are set up only in a debug build. The
     * posted device ID task prints and swallows any exception, so a failure there does not stop
     * start-up.
     */
    private static void initNetwork(Application application, String productId, String productKey, ConnectionStatus connectionStatus, String channel, boolean isDebug) {
        TuyaSmartSdk.init(application);
        if (AppContext.getAppHolder().isDebugBuild()) {
            initAppModules(channel, isDebug);
        }
        Coordinator.postTask(new Coordinator.TaggedRunnable("initDeviceId") {
            @Override
            public void run() {
                try {
                    PhoneUtil.getDeviceID(AppContext.getApplication());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // In SDK mode the channel is rewritten before use: device identity abc and productId p1
        // give sdk_abc@p1. ConnectionMonitor and TuyaSdk.init both receive this rewritten value.
        if (TuyaSmartNetWork.mSdk) {
            channel = "sdk_" + AppContext.getDeviceIdentity() + "@" + productId;
        }
        ConnectionMonitor.start(application, productId, productKey, channel, connectionStatus);

        String jsonSdkConfig = SdkConfigProvider.getConfig();

        initSdkEndpoints(productId, productKey, channel, jsonSdkConfig);
    }

    /**
     * Chooses the ApiUrlProvider for TuyaSdk.init. It starts with the debug service's provider, or
     * null without that service, and is replaced by a DomainUrlProvider whenever findDomain
     * returns a Domain. The login listener is registered before TuyaSdk.init runs.
     */
    private static void initSdkEndpoints(String productId, String productKey, String channel, String jsonSdkConfig) {
        ApiUrlProvider apiUrlProvider;
        registerLoginListener();
        AbstractDebugConfigService debugConfigService = ServiceLocator.getInstance()
                .findService(AbstractDebugConfigService.class.getName());
        if (debugConfigService != null) {
            apiUrlProvider = debugConfigService.getApiUrlProvider(AppContext.getApplication());
            String envTag = debugConfigService.getEnvTag();
            boolean packetCaptureEnabled = debugConfigService.isPacketCaptureEnabled();
            // An empty envTag leaves TuyaSmartNetWork.envTag unchanged, but the packet capture
            // flag is always overwritten when the debug service exists.
            if (!TextUtils.isEmpty(envTag)) {
                TuyaSmartNetWork.envTag = envTag; // 设置网关环境版本
            }
            TuyaSmartNetWork.mPacketCaptureEnabled = packetCaptureEnabled; // 设置抓包状态

        } else {
            apiUrlProvider = null;
        }
        Domain gwDomain = DomainUrlProvider.findDomain(AppContext.getApplication());
        if (gwDomain != null) {
            apiUrlProvider = new DomainUrlProvider(AppContext.getApplication(), gwDomain);
        }
        if (AppContext.getAppHolder().isDebugBuild()) {
            TuyaSmartNetWork.setHomeSdkConfig(new SdkConfigAdapter());
        }
        TuyaSdk.init(AppContext.getApplication(), productId, productKey, channel, jsonSdkConfig, apiUrlProvider);
    }

    /**
     * Handles the need-login callback. With no current user, it tells the login event service, if
     * one exists, that the session was cleared, then clears the session. With a user, it reports a
     * relogin synchronously and shows a toast whose text depends on the bean's source.
     */
    private static void registerLoginListener() {
        TuyaHomeSdk.setOnNeedLoginWithTypeListener(new INeedLoginWithTypeListener() {
            @Override
            public void onNeedLogin(LoginOutBean loginOutBean) {
                if (SessionManager.getCurrentUser() == null) {
                    AbsLoginEventService loginService = ServiceLocator.getInstance().findService(AbsLoginEventService.class.getName());
                    if (loginService != null) {
                        loginService.onSessionCleared(AppContext.getApplication());
                    }
                    SessionManager.clearSession();
                } else {
                    AppInitializer.reportRelogin(AppContext.getApplication(), false);
                    String tips = AppContext.getApplication().getString(InitializerRes.string.login_session_expired);
                    // A null bean or an empty source keeps the session-expired text, and so do
                    // modifyPwd and any unknown source. For example, the source accountChange
                    // shows the multi-device relogin tip instead.
                    if (loginOutBean != null && !TextUtils.isEmpty(loginOutBean.getFrom())) {
                        switch (loginOutBean.getFrom()) {
                            case "denyLoginWithMultipleDevice":
                                tips = AppContext.getApplication().getString(InitializerRes.string.initializer_multi_devices_apply_login_tip);
                                break;
                            case "accountChange":
                                tips = AppContext.getApplication().getString(InitializerRes.string.initializer_multi_devices_relogin_tip);
                                break;
                            case "applyLogout":
                                tips = AppContext.getApplication().getString(InitializerRes.string.initializer_apply_logout_tip);
                                break;
                            case "modifyPwd":
                            default:
                                break;
                        }
                    }

                    ToastUtils.showToast(AppContext.getApplication(), tips);
                }
            }
        });
    }

    /**
     * Logs the session_invalid event with the same JSON payload to the server and locally. It then
     * calls onRelogin on the login event service, passing async through; without that service it
     * only writes a local log line.
     */
    private static void reportRelogin(Context context, boolean async) {
        JSONObject dataMap = new JSONObject();
        dataMap.put("location", "wgine");
        L.logServer("session_invalid", dataMap.toJSONString());
        L.i("reloginTag", dataMap.toJSONString());

        AbsLoginEventService loginService = ServiceLocator.getInstance().findService(AbsLoginEventService.class.getName());
        if (loginService != null) {
            loginService.onRelogin(context, async);
        } else {
            L.logInLocal("SmartApplication", "No login event service found");
        }
    }

    private static void initNoop(Context context) {
    }

    /**
     * Called from initNetwork in debug builds only. It registers process and activity lifecycle
     * listeners and dispatches a panelAction event with action initFresco. It then applies the
     * language stored under TY_LANG, with default 0, and initialises AppContext last.
     */
    private static void initAppModules(String channel, boolean isDebug) {
        // 初始化应用状态持有器
        AppContext.getAppHolder().addProcessListener(new ProcessStateListener());

        // 初始化Activity生命周期跟踪器
        AppContext.getApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());

        // 应用启动初始化
        Application appContext = AppContext.getApplication();
        EventDispatcher.dispatch(
                EventDispatcher.buildEvent(appContext, "panelAction")
                        .withParam("action", "initFresco")
        );

        // 初始化语言设置
        LanguageManager.applyLanguage(
                AppContext.getApplication(),
                StorageHelper.getIntValue("TY_LANG", 0)
        );

        // 初始化应用上下文
        AppContext.initialize(AppContext.getApplication(), channel, isDebug);
    }
}
