/*
 * Checks the start-up wiring and the handling of an ended cloud session. The first test requires
 * the test application to be SmartApplication, and checks that dispatching a route starts an
 * activity only for a registered route. The other two end the session and make a request through
 * StringBusiness. With reason "accountChange" and a session in place, the failure carries
 * SESSION_INVALID and a relogin toast appears. After clearing the session and ending it with
 * "applyLogout", no toast appears and no user remains.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.tuya.com.personal_profile.activity.KAProfileActivity;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.cloud.Cloud;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startRegistersRouteModulesAndDropsUnknownRoutes() {
        // Robolectric creates the application class declared in the manifest, so this checks the
        // start-up class itself.
        assertTrue(RuntimeEnvironment.getApplication() instanceof SmartApplication);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        EventDispatcher.dispatch(EventDispatcher.buildEvent(host, "messageCenter"));
        // Dispatching "messageCenter" starts nothing and throws nothing, so an unhandled route is
        // dropped quietly.
        assertNull(shadowOf(host).getNextStartedActivity());

        EventDispatcher.dispatch(EventDispatcher.buildEvent(host, "ka_personal_profile"));
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(KAProfileActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void endedSessionShowsTheTipForItsReason() {
        Cloud.endSession("accountChange");
        // A one-element array lets the anonymous listener hand the failure back to the test.
        final BusinessResponse[] failure = new BusinessResponse[1];
        new StringBusiness().requestString(new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse response, String result, String apiName) {
                failure[0] = response;
            }

            @Override
            public void onSuccess(BusinessResponse response, String result, String apiName) {
            }
        });
        // Running the main looper delivers the failure callback and the toast before the
        // assertions read them.
        ShadowLooper.idleMainLooper();

        assertEquals(Cloud.SESSION_INVALID, failure[0].getErrorCode());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.initializer_multi_devices_relogin_tip),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void endedSessionWithoutUserClearsItSilently() {
        // Clearing the session first means no user is present when the session ends.
        SessionManager.clearSession();
        Cloud.endSession("applyLogout");
        new StringBusiness().requestString(new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse response, String result, String apiName) {
            }

            @Override
            public void onSuccess(BusinessResponse response, String result, String apiName) {
            }
        });
        ShadowLooper.idleMainLooper();

        // Neither a toast nor a user is left behind, so this path ends silently.
        assertNull(ShadowToast.getLatestToast());
        assertNull(SessionManager.getCurrentUser());
    }
}
