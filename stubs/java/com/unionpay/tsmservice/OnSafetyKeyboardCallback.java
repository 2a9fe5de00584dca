// Stand-in for com.unionpay.tsmservice.OnSafetyKeyboardCallback of the UnionPay TSM SDK (UPTsmAddon jar, not served by Maven Central):
// the listener of the SDK's safety keyboard; only passed along here.
package com.unionpay.tsmservice;

public interface OnSafetyKeyboardCallback {
}
