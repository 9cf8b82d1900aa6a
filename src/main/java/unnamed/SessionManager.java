package unnamed;

import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

/**
 * The signed-in user's session as the SDK keeps it.
 */
public class SessionManager {
    public static User getCurrentUser() {
        // May be null when nobody is signed in; callers check for it.
        return TuyaHomeSdk.getUserInstance().getUser();
    }

    public static void clearSession() {
        TuyaHomeSdk.getUserInstance().removeUser();
    }
}
