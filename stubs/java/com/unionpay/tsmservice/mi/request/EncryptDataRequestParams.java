// Stand-in for com.unionpay.tsmservice.mi.request.EncryptDataRequestParams of the UnionPay TSM SDK (UPTsmAddon jar, not served by Maven Central):
// a plain holder of the request fields that the first commit reads and writes.
package com.unionpay.tsmservice.mi.request;

import java.util.List;

public class EncryptDataRequestParams extends RequestParams {
    private List<String> data;

    public List<String> getData() {
        return this.data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
