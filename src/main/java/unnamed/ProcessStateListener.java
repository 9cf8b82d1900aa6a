package unnamed;

import com.tuya.smart.android.common.utils.L;

/**
 * Told by ActivityLifecycleTracker when the app's process enters or leaves the foreground.
 */
public class ProcessStateListener {
    /**
     * Only logs; override this to act on the change.
     */
    public void onProcessStateChanged(boolean foreground) {
        L.i("ProcessState", foreground ? "enter foreground" : "enter background");
    }
}
