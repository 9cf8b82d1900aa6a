package unnamed;

import android.app.Application;

import com.tuya.com.personal_profile.ProfileApp;
import com.tuya.smart.scene.ui.kascene.HomeSceneApp;

/**
 * Where the module framework starts: it registers the route modules and the services that the
 * program implements.
 */
public class SdkManager {
    private static SdkInitListener initListener;

    public static void setDebug(boolean debug) {
        AppContext.getAppHolder().setDebugBuild(debug);
    }

    public static void init(Application application, SdkInitListener listener, AppEnvironment environment) {
        AppContext.setApplication(application);
        initListener = listener;
        EventDispatcher.registerModule(new ProfileApp(), "ka_personal_profile");
        EventDispatcher.registerModule(new HomeSceneApp(), "sceneList");
        listener.onModulesRegistered(environment);
    }

    public static void start() {
        initListener.onStarted();
    }
}
