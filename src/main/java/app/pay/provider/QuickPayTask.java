/*
 * Turns the JSON of a WeChat pay order into a PayReq and sends it through the shared
 * WeChatPayManager, with a ProviderCallback that holds this task. The result then goes to
 * deliverResult whether or not a request was sent.
 */
package app.pay.provider;

import android.content.Context;
import android.util.Log;

import com.example.http.bean.WechatBean;
import com.tencent.mm.opensdk.modelpay.PayReq;

import app.pay.alipay.AlipayTask;
import app.util.AppUtils;

/**
 * WeChat APP pay for the WechatBean JSON of the wechatPay / newWechatPay endpoints; ProviderCallback
 * turns WeChat's answer into a StatusEvent.
 */
public class QuickPayTask extends AlipayTask {

    public QuickPayTask(Context context) {
        this.context = context;
    }

    @Override
    public void onPostExecute(Object url) {
        String result = (String) url;
        Log.i("QuickPayTask", "result=" + result);
        if (!AppUtils.isEmpty(result)) {
            // Every field except packageValue is copied unchanged from the bean.
            WechatBean pay = AppUtils.fromJson(result, WechatBean.class);
            PayReq req = new PayReq();
            req.appId = pay.getAppid();
            req.partnerId = pay.getPartnerid();
            req.prepayId = pay.getPrepayid();
            // A fixed value rather than one taken from the JSON.
            req.packageValue = "Sign=WXPay";
            req.nonceStr = pay.getNoncestr();
            req.timeStamp = pay.getTimestamp();
            req.sign = pay.getSign();
            WeChatPayManager.getInstance(context).sendRequest(req, new ProviderCallback(this));
        }
        // Also runs for an empty result, when no request was sent.
        super.deliverResult(result);
    }

    public void release() {
        // Clears the callback held by the shared manager, so it no longer refers to this task.
        WeChatPayManager.getInstance(context).callback = null;
    }
}
