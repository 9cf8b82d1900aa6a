package unnamed;

import android.app.Application;

import com.tuya.smart.android.common.utils.PhoneUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The one holder of the application and its process state: the Application, whether this is a
 * debug build and the listeners told when the app enters or leaves the
 * foreground.
 */
public class AppContext {
    /**
     * Created eagerly, so getAppHolder never returns null.
     */
    private static final AppContext HOLDER = new AppContext();
    /**
     * Null until initialize or setApplication runs; getApplication and getDeviceIdentity depend on
     * it.
     */
    private static Application application;

    private boolean debugBuild;
    /**
     * Listeners are never removed and are told in the order they were added.
     */
    private final List<ProcessStateListener> processListeners = new ArrayList<>();

    public static Application getApplication() {
        return application;
    }

    static void setApplication(Application app) {
        application = app;
    }

    public static AppContext getAppHolder() {
        return HOLDER;
    }

    public static void initialize(Application app, String channel, boolean isDebug) {
        application = app;
        HOLDER.debugBuild = isDebug;
    }

    public static String getDeviceIdentity() {
        return PhoneUtil.getDeviceID(application);
    }

    public boolean isDebugBuild() {
        return debugBuild;
    }

    void setDebugBuild(boolean debugBuild) {
        this.debugBuild = debugBuild;
    }

    public void addProcessListener(ProcessStateListener listener) {
        processListeners.add(listener);
    }

    /**
     * Package-private; ActivityLifecycleTracker calls it on the first start and the last stop.
     */
    void onProcessStateChanged(boolean foreground) {
        for (ProcessStateListener listener : processListeners) {
            listener.onProcessStateChanged(foreground);
        }
    }
}
