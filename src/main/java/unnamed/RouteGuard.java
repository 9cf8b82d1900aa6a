package unnamed;

import android.content.Context;

import com.tuya.smart.home.sdk.TuyaHomeSdk;

/**
 * Guards the routes that bring someone into a family (add member, link member): they act for the
 * signed-in user, so without one they are blocked and the user is asked to sign in.
 */
public class RouteGuard {

    public static boolean isBlocked() {
        // True means nobody is signed in.
        return !TuyaHomeSdk.getUserInstance().isLogin();
    }

    public static void onBlocked(Context context) {
        // Only tells the user; no sign-in screen opens here.
        ToastUtils.showToast(context, R.string.login_session_expired);
    }
}
