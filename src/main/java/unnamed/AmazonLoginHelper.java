package unnamed;

import com.tuya.smart.sociallogin_api.ITuyaAmazonLogin;

/**
 * The Amazon account linking service, when a module provides one (none in this program).
 */
public class AmazonLoginHelper {
    public static ITuyaAmazonLogin getLogin() {
        // Looked up by the interface's full class name.
        return ServiceLocator.getInstance().findService(ITuyaAmazonLogin.class.getName());
    }
}
