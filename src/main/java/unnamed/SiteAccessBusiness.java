/*
 * Sends the "tuya.mall.app.site.app.access" API call, version 1.0, with {"site": site} as the
 * "input" post field, and delivers the Boolean answer asynchronously to the listener.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;

final class SiteAccessBusiness extends Business {

    void checkSiteAccess(String site, ResultListener<Boolean> resultListener) {

        JSONObject input = new JSONObject();
        input.put("site", site);
        ApiParams apiParams = new ApiParams("tuya.mall.app.site.app.access", "1.0");
        // The call is sent with the user session.
        apiParams.setSessionRequire(true);
        apiParams.putPostData("input", input);
        asyncRequest(apiParams, Boolean.class, resultListener);
    }
}
