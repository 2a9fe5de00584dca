// Stand-in for com.unionpay.tsmservice.mi.request.InitRequestParams of the UnionPay TSM SDK (UPTsmAddon jar, not served by Maven Central):
// a plain holder of the request fields that the first commit reads and writes.
package com.unionpay.tsmservice.mi.request;

public class InitRequestParams extends RequestParams {
    private String signature;

    public String getSignature() {
        return this.signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
