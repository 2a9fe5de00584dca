/*
 * Payment strategy that starts an AliPayTask with the given content as an AsyncTask.
 */
package app.pay.dispatch;

import android.content.Context;

import app.pay.alipay.AliPayTask;

public class AlipayStrategy implements PayStrategy {

    @Override
    public void pay(Context context, String content) {
        // 异步发起支付宝支付
        new AliPayTask(context).execute(content);
    }
}
