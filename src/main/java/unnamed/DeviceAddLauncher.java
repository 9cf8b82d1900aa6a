/*
 * Asks the cloud for the home page config through version 1.0 of the tuya.m.home.config API, which
 * needs a logged-in session, and gives the parsed ConfigBean to the listener.
 */
package unnamed;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.homepage.bean.ConfigBean;

/**
 * Fetches the home page config from the cloud.
 */
public class DeviceAddLauncher extends Business {
    public void launch(ResultListener<ConfigBean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.home.config", "1.0");
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, ConfigBean.class, listener);
    }
}
