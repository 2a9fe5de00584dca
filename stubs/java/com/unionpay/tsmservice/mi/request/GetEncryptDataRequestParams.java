// Stand-in for com.unionpay.tsmservice.mi.request.GetEncryptDataRequestParams of the UnionPay TSM SDK (UPTsmAddon jar, not served by Maven Central):
// a plain holder of the request fields that the first commit reads and writes.
package com.unionpay.tsmservice.mi.request;

public class GetEncryptDataRequestParams extends RequestParams {
    private int type;

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    private String pan;

    public String getPan() {
        return this.pan;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }
}
