/*
 * Picks a PayStrategy from the PayChannel once, at construction, and forwards each later pay call
 * to it.
 */
package app.pay.dispatch;

import android.content.Context;

import app.pay.PayChannel;

public class PayDispatcher {

    public PayStrategy strategy;

    public PayDispatcher(PayChannel channel) {
        switch (channel) {
            case WECHAT:
                strategy = new ProviderStrategy();
                break;
            case ALI:
                strategy = new AlipayStrategy();
                break;
            case UNIONPAY:
                strategy = new UnionPayStrategy();
                break;
            // Any other channel leaves strategy null, so pay does nothing for it.
            default:
                break;
        }
    }

    public void pay(Context context, String content) {
        if (strategy != null) {
            strategy.pay(context, content);
        }
    }
}
