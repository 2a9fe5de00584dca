/*
 * Runs the SDK's blocking PayTask.pay on whatever thread executes this runnable. It then hands the
 * parsed result map to the owner's handler as the object of a Message.
 */
package app.pay.alipay;

import android.app.Activity;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

import app.util.AppUtils;

public class AlipayPayRunnable implements Runnable {

    public final AlipayManager owner;

    public final String orderInfo;

    public AlipayPayRunnable(AlipayManager owner, String orderInfo) {
        this.owner = owner;
        this.orderInfo = orderInfo;
    }


    @Override
    public void run() {
        // owner.context must be an Activity, or this cast throws ClassCastException.
        PayTask alipay = new PayTask((Activity) owner.context);
        // 调用支付接口，获取支付结果
        Map<String, String> result;
        synchronized (alipay) {
            result = AppUtils.parseResult(alipay.pay(orderInfo, true));
        }

        Message msg = new Message();
        msg.obj = result;
        owner.handler.sendMessage(msg);
    }
}
