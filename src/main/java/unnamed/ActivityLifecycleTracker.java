/*
 * Each start raises the count and each stop lowers it. Going from 0 to 1 reports foreground and
 * going from 1 to 0 reports background to AppContext's holder, which passes the change on to its
 * listeners. None of the other callbacks take part.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts the started activities and tells the app holder when the first one starts or the last
 * one stops.
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    private int started;

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment compares the old value, so only the start that finds 0 reports
        // foreground.
        if (started++ == 0) {
            AppContext.getAppHolder().onProcessStateChanged(true);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Without the guard, a stop with no start counted before it would drive the count below
        // zero.
        if (started > 0 && --started == 0) {
            AppContext.getAppHolder().onProcessStateChanged(false);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
