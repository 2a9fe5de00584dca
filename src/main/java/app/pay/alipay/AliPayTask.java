package app.pay.alipay;

import android.content.Context;
import android.util.Log;

import app.util.AppUtils;

/**
 * The order string from the alipay endpoint goes unchanged to the Alipay SDK; AlipayPayCallback
 * turns the result into a StatusEvent.
 */
public class AliPayTask extends AlipayTask {

    public AliPayTask(Context context) {
        this.context = context;
    }

    @Override
    public void onPostExecute(Object url) {
        String orderInfo = (String) url;
        Log.i("AliPayTask", "orderInfo=" + orderInfo);
        if (!AppUtils.isEmpty(orderInfo)) {
            new AlipayManager(context, new AlipayPayCallback(this)).pay(orderInfo);
        }
        super.deliverResult(orderInfo);
    }

    public void release() {
        context = null;
    }
}
