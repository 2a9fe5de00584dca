package app.pay.dispatch;

import android.content.Context;

import app.pay.PayChannel;

public class PayDispatcher {

    public PayStrategy strategy;

    public PayDispatcher(PayChannel channel) {
        switch (channel) {
            case DODO:
                strategy = new ProviderStrategy();
                break;
            case ALI_PAY:
                strategy = new AlipayStrategy();
                break;
            case UNION_PAY:
                strategy = new UnionPayStrategy();
                break;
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
