// Stand-in for the UnionPay payment control's entry point (com.unionpay.UPPayAssistEx, UPPayAssistEx jar, not served
// by Maven Central). Payments are billing: startPay() opens no payment page and answers -1, the control's
// "payment plugin not installed" result, so no order is ever paid.
package com.unionpay;

import android.content.Context;

public class UPPayAssistEx {

    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        return -1;
    }
}
