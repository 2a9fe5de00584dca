// Stand-in for com.unionpay.tsmservice.result.VendorPayStatusResult of the UnionPay TSM SDK (UPTsmAddon jar, not served by Maven Central):
// the result a TSM service puts under "result"; it carries the vendor pay status as a Bundle.
package com.unionpay.tsmservice.result;

import android.os.Bundle;

public class VendorPayStatusResult {
    private Bundle vendorPayStatusResult;

    public Bundle getVendorPayStatusResult() {
        return this.vendorPayStatusResult;
    }
}
