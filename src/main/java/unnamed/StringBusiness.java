/*
 * Issues an asynchronous API request that requires a session and hands its String result to the
 * given listener.
 */
package unnamed;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;

public class StringBusiness extends Business{

    public void requestString(ResultListener<String> resultListener){
        ApiParams apiParams = new ApiParams("", "");
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, String.class, resultListener);
    }
}
