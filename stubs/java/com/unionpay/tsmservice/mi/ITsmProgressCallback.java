// Stand-in for com.unionpay.tsmservice.mi.ITsmProgressCallback of the UnionPay TSM SDK (UPTsmAddon jar, not served by Maven Central):
// the progress listener a caller may give with download-type requests; only passed along here.
package com.unionpay.tsmservice.mi;

public interface ITsmProgressCallback {
}
