package unnamed;

import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;

/**
 * A home detail callback that also tells whether the home came from the local cache; answers
 * from the cloud are not from the cache.
 */
public abstract class HomeResultAdapter implements ITuyaHomeResultCallback {
    @Override
    public void onSuccess(HomeBean bean) {
        // Answers that come through this callback count as cloud answers, so the cache flag is
        // false.
        onSuccess(bean, false);
    }

    /**
     * Subclasses get the flag; the one-argument form passes false every time.
     */
    public abstract void onSuccess(HomeBean bean, boolean isLoadFromLocalCache);
}
