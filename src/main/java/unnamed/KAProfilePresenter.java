package unnamed;

import android.content.Context;

import com.tuya.com.personal_profile.IKAProfileView;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

/**
 * Shows the signed-in user on the profile screen.
 */
public class KAProfilePresenter extends BasePresenter {
    private final IKAProfileView view;

    public KAProfilePresenter(Context context, IKAProfileView view) {
        super(context);
        this.view = view;
    }

    /** Without a signed-in user the screen keeps its placeholders. */
    public void loadUserInfo() {
        // The user is read on each call, so a later sign-in shows on the next load.
        User user = TuyaHomeSdk.getUserInstance().getUser();
        if (user != null) {
            // Text first, then the photo; both come from the same user.
            view.showUserInfo(user);
            view.showHeadPhoto(user);
        }
    }
}
