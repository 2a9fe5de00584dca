package app.pay.alipay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Map;

import app.pay.PayHelper.PayCallback;

/**
 * Runs the Alipay SDK off the main thread (AlipayPayRunnable) and hands its result back here on the
 * main thread: resultStatus 9000 is paid, 6001 cancelled by the user, anything else failed.
 */
public class AlipayManager {

    public final Context context;
    public final Handler handler;

    public AlipayManager(Context context, final PayCallback callback) {
        this.context = context;
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                PayResult2 payResult = new PayResult2((Map<String, String>) msg.obj);
                if ("9000".equals(payResult.resultStatus)) {
                    callback.onPaySuccess();
                } else if ("6001".equals(payResult.resultStatus)) {
                    callback.onPayCancel();
                } else {
                    callback.onPayError(1, payResult.memo);
                }
            }
        };
    }

    public void pay(String orderInfo) {
        new Thread(new AlipayPayRunnable(this, orderInfo)).start();
    }
}
