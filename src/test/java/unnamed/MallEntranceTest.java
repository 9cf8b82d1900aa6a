/*
 * Checks MallEntranceManager's shared instance: the entrance flag, and the mall and
 * personal-center URLs it gets from Cloud. The @Before method resets the instance so each test
 * starts from a false flag and empty URLs. init applies the saved preference at once, then
 * overwrites both the flag and the preference with the cloud's answer. The requests report through
 * the callbacks below, which record each answer as a string so a single assertion can check order
 * and content.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.cloud.Cloud;
import com.tuya.smart.tuyamall.api.IGetMallUrlCallback;
import com.tuya.smart.tuyamall.api.IRequestMallEntranceCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MallEntranceTest {
    private final MallEntranceManager mall = MallEntranceManager.instance;
    private final List<String> answers = new ArrayList<>();

    private final IRequestMallEntranceCallback entranceCallback = new IRequestMallEntranceCallback() {
        @Override
        public void onSuccess(boolean show) {
            // Recorded as "show " plus the flag.
            answers.add("show " + show);
        }

        @Override
        public void onError(String errorCode, String errorMsg) {
            answers.add("error " + errorCode);
        }
    };

    private final IGetMallUrlCallback urlCallback = new IGetMallUrlCallback() {
        @Override
        public void onSuccess(String url) {
            // The URL itself is recorded.
            answers.add(url);
        }

        @Override
        public void onError(String errorCode, String errorMsg) {
            answers.add("error " + errorCode);
        }
    };

    @Before
    public void clearMall() {
        mall.reset();
    }

    @Test
    public void initShowsTheSavedFlagThenTakesTheCloudsAnswers() {
        PreferencesUtil.set("show_mall_entrance", true);
        Cloud.store().getJSONObject("siteAccess").put("86", false);
        mall.init(RuntimeEnvironment.getApplication());
        // Right after init, the flag holds the saved preference, true.
        assertTrue(mall.mallEntranceEnabled);
        Screens.settle(500);
        // Once the cloud answers, the flag and the saved preference both become false, and both
        // URLs are filled.
        assertFalse(mall.mallEntranceEnabled);
        assertFalse(PreferencesUtil.getBoolean("show_mall_entrance", true));
        assertEquals("https://example.com/mall/home", mall.mallUrl);
        assertEquals("https://example.com/mall/personal", mall.personalCenterUrl);

        mall.reset();
        assertFalse(mall.mallEntranceEnabled);
        // Concatenated, so one check proves that both URLs are empty after reset.
        assertEquals("", mall.mallUrl + mall.personalCenterUrl);

        // The SDK config adapter reports "{}" for "sdkConfig", and the OEM switch "showMall" reads
        // true.
        assertEquals("{}", new SdkConfigAdapter().valueString("sdkConfig", null));
        assertTrue(OemConfigs.getOemBoolean("showMall", false));
    }

    @Test
    public void withoutAUserNothingIsAsked() {
        PreferencesUtil.set("show_mall_entrance", true);
        // With no user, init leaves the flag false despite the saved true, and no request reaches
        // the callback.
        TuyaHomeSdk.getUserInstance().removeUser();
        mall.init(RuntimeEnvironment.getApplication());
        mall.requestMallEntrance(entranceCallback);
        Screens.settle(500);
        assertFalse(mall.mallEntranceEnabled);
        assertEquals("", mall.mallUrl);
        assertTrue(answers.isEmpty());
    }

    @Test
    public void failedRequestsKeepWhatWasThere() {
        // The preset values show that failures leave existing state alone.
        mall.mallEntranceEnabled = true;
        mall.mallUrl = "https://example.com/old";
        // An empty phone code fails the entrance request with PARAM_ILLEGAL. Removing the domains
        // fails the URL request with DOMAIN_NOT_FOUND.
        Cloud.store().getJSONObject("user").put("phoneCode", "");
        Cloud.store().remove("domains");
        mall.requestMallEntrance(entranceCallback);
        mall.requestMallUrl(urlCallback);
        Screens.settle(500);
        // The answers arrive in call order.
        assertEquals("[error PARAM_ILLEGAL, error DOMAIN_NOT_FOUND]", answers.toString());
        assertTrue(mall.mallEntranceEnabled);
        assertEquals("https://example.com/old", mall.mallUrl);
    }
}
