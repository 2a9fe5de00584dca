// Stand-in for com.unionpay.tsmservice.request.RequestParams of the UnionPay TSM SDK (UPTsmAddon jar, not served by Maven Central):
// a plain holder of the request fields that the first commit reads and writes.
package com.unionpay.tsmservice.request;

public class RequestParams {
    private String reserve;

    public String getReserve() {
        return this.reserve;
    }

    public void setReserve(String reserve) {
        this.reserve = reserve;
    }
}
