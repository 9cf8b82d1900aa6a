package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.tuya.smart.android.common.utils.L;

/**
 * Starts and finishes screens; an animation type other than 0 slides the new screen in. An intent
 * that no screen resolves (one of another module's) is logged and dropped.
 */
public class ActivityUtils {
    private static final String TAG = "ActivityUtils";
    private static String recordedActivity;

    public static void startActivity(Activity activity, Intent intent, int animType, boolean finish) {
        // Checked first because startActivity throws ActivityNotFoundException when no screen
        // resolves the intent.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            L.e(TAG, "no screen for " + intent + ", dropped");
            return;
        }
        activity.startActivity(intent);
        afterStart(activity, animType, finish);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, int animType, boolean finish) {
        activity.startActivityForResult(intent, requestCode);
        afterStart(activity, animType, finish);
    }

    public static void finishActivity(Activity activity) {
        activity.finish();
    }

    /** Remembers the screen to come back to after a flow that replaces it. */
    public static void recordActivity(String activityName) {
        // Only the last name is kept; a later call replaces it.
        recordedActivity = activityName;
    }

    /**
     * Runs right after the start, since overridePendingTransition applies to the transition just
     * requested.
     */
    private static void afterStart(Activity activity, int animType, boolean finish) {
        // Every non-zero type gets the same slide-in, and the old screen has no exit animation.
        if (animType != 0) {
            activity.overridePendingTransition(R.anim.slide_in_right, 0);
        }
        if (finish) {
            activity.finish();
        }
    }
}
