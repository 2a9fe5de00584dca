// Stand-in for com.unionpay.tsmservice.request.GetAssociatedAppRequestParams of the UnionPay TSM SDK (UPTsmAddon jar, not served by Maven Central):
// a plain holder of the request fields that the first commit reads and writes.
package com.unionpay.tsmservice.request;

public class GetAssociatedAppRequestParams extends RequestParams {
    private String encryptPan;

    public String getEncryptPan() {
        return this.encryptPan;
    }

    public void setEncryptPan(String encryptPan) {
        this.encryptPan = encryptPan;
    }
}
