/*
 * Strategy for the UNIONPAY channel that hands the content to a new UnionPayTask.
 */
package app.pay.dispatch;

import android.content.Context;

import app.pay.unionpay.UnionPayTask;

public class UnionPayStrategy implements PayStrategy {

    @Override
    public void pay(Context context, String content) {
        // 异步发起银联支付
        new UnionPayTask(context).execute(content);
    }
}
