/*
 * Holds the parts of a storage signature as a plain bean; getUri joins endUri and cloudkey by
 * string concatenation, so a null part shows up as the text "null" in the result.
 */
package com.tuya.smart.family.kafamily.bean;

import com.tuya.smart.android.mvp.bean.IBean;

import java.util.HashMap;

public class StorageSign implements IBean {

    public String endUri;
    public String cloudkey;
    public HashMap headers;
    public String url;

    public String getCloudkey() {
        return cloudkey;
    }

    public void setCloudkey(String cloudkey) {
        this.cloudkey = cloudkey;
    }

    public String getEndUri() {
        return endUri;
    }

    public void setEndUri(String endUri) {
        this.endUri = endUri;
    }

    public HashMap getHeaders() {
        return headers;
    }

    public void setHeaders(HashMap headers) {
        this.headers = headers;
    }

    public String getUri(){
        return endUri + cloudkey;
    }
}
