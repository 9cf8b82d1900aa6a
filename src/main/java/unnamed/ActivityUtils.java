package unnamed;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts and finishes screens; an animation type other than 0 slides the new screen in.
 */
public class ActivityUtils {
    private static String recordedActivity;

    public static void startActivity(Activity activity, Intent intent, int animType, boolean finish) {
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
        recordedActivity = activityName;
    }

    private static void afterStart(Activity activity, int animType, boolean finish) {
        if (animType != 0) {
            activity.overridePendingTransition(R.anim.slide_in_right, 0);
        }
        if (finish) {
            activity.finish();
        }
    }
}
