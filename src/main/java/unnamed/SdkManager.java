/*
 * Runs start-up in two calls that must come in order. init stores the Application, keeps the
 * listener and binds route names to their modules in EventDispatcher. start then fills
 * ServiceLocator with one implementation per abstract service and tells the listener. start uses
 * the listener saved by init, so init must run first.
 */
package unnamed;

import android.app.Application;

import com.tuya.com.personal_profile.ProfileApp;
import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.family.api.AbsFamilyBusinessService;
import com.tuya.smart.familymember.FamilyMemberApp;
import com.tuya.smart.homepage.HomepageApp;
import com.tuya.smart.homepage.api.AbsHomepageService;
import com.tuya.smart.homepage.service.HomepageServiceImpl;
import com.tuya.smart.homepage.view.classic.CategoryApp;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.scene.ui.kascene.HomeSceneApp;
import com.tuya.smart.tuyatangramapi.TangramApiService;

/**
 * Where the module framework starts: it registers the route modules and the services that the
 * program implements.
 */
public class SdkManager {
    /**
     * Set by init and read by start. Because it is static, only the latest listener is kept.
     */
    private static SdkInitListener initListener;

    public static void setDebug(boolean debug) {
        // The flag is stored on the app holder, where MistInitConfig.applyDefaults reads it back.
        AppContext.getAppHolder().setDebugBuild(debug);
    }

    public static void init(Application application, SdkInitListener listener, AppEnvironment environment) {
        // Stored before the modules are built, so code that calls AppContext.getApplication, such
        // as StorageUtils.getRootPath, finds it.
        AppContext.setApplication(application);
        initListener = listener;
        EventDispatcher.registerModule(new HomepageApp(), "home");
        EventDispatcher.registerModule(new WebApp(), "web");
        EventDispatcher.registerModule(new ProfileApp(), "ka_personal_profile");
        EventDispatcher.registerModule(new HomeSceneApp(), "sceneList");
        // One module may serve several route names. CategoryApp takes all three list routes,
        // including ka_activity_device_list, which RouterPresenter.openDeviceList dispatches.
        EventDispatcher.registerModule(new CategoryApp(), "ka_activity_category_list", "ka_activity_device_list",
                "ka_activity_shared_device_list");
        EventDispatcher.registerModule(new FamilyMemberApp(), "add_member", "rn_add_member", "tysh_family_add_member_rn",
                "tysh_family_link_member_rn", "member_info", "family_member");
        listener.onModulesRegistered(environment);
    }

    /** The services start once the SDK has, since they listen to it. */
    public static void start() {
        ServiceLocator services = ServiceLocator.getInstance();
        // Each service is keyed by its abstract class's name, the same key that RouterPresenter
        // and LocalDeviceBindPresenter pass to findService. Registering a name again replaces the
        // earlier service.
        services.registerService(AbsFamilyService.class.getName(), new FamilyServiceImpl());
        services.registerService(AbsDeviceService.class.getName(), new DeviceServiceImpl());
        services.registerService(AbsHomepageService.class.getName(), new HomepageServiceImpl());
        services.registerService(AbsFamilyBusinessService.class.getName(), new FamilyBusinessServiceImpl());
        services.registerService(AbsPanelCallerService.class.getName(), new PanelCallerServiceImpl());
        services.registerService(TangramApiService.class.getName(), new TangramApiService());
        // The listener hears of the start only after every service above is registered.
        initListener.onStarted();
    }
}
