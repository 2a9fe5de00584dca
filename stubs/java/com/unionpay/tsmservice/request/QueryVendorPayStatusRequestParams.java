// Stand-in for com.unionpay.tsmservice.request.QueryVendorPayStatusRequestParams of the UnionPay TSM SDK (UPTsmAddon jar, not served by Maven Central):
// a plain holder of the request fields that the first commit reads and writes.
package com.unionpay.tsmservice.request;

public class QueryVendorPayStatusRequestParams extends RequestParams {
}
