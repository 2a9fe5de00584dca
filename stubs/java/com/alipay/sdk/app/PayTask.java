// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app.PayTask, alipaySdk AAR, not served by Maven Central).
// Payments are billing: pay() never takes money and always answers as a payment the user cancelled
// (resultStatus 6001), in the SDK's result string format.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public synchronized String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
