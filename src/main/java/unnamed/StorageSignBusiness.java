/*
 * Requests an upload signature from the "tuya.m.storage.upload.sign" API (version 1.0) with the
 * session attached. The four arguments go in as post fields, and asyncRequest parses the reply
 * into a StorageSign for the listener.
 */
package unnamed;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.family.kafamily.bean.StorageSign;

public class StorageSignBusiness extends Business {

    public void uploadSign(String uploadFileName, String type, String method, String biz, Business.ResultListener<StorageSign> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.storage.upload.sign", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("uploadFileName", uploadFileName);
        apiParams.putPostData("type", type);
        apiParams.putPostData("method", method);
        apiParams.putPostData("biz", biz);

        asyncRequest(apiParams, StorageSign.class, listener);
    }
}
