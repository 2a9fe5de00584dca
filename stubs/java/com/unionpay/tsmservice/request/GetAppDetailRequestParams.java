// Stand-in for com.unionpay.tsmservice.request.GetAppDetailRequestParams of the UnionPay TSM SDK (UPTsmAddon jar, not served by Maven Central):
// a plain holder of the request fields that the first commit reads and writes.
package com.unionpay.tsmservice.request;

import com.unionpay.tsmservice.AppID;

public class GetAppDetailRequestParams extends RequestParams {
    private AppID appID;

    public AppID getAppID() {
        return this.appID;
    }

    public void setAppID(AppID appID) {
        this.appID = appID;
    }

    private String transType;

    public String getTransType() {
        return this.transType;
    }

    public void setTransType(String transType) {
        this.transType = transType;
    }
}
