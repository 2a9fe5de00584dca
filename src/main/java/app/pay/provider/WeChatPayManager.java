package app.pay.provider;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.config.AppState;
import app.pay.PayHelper.PayCallback;

/**
 * WeChat APP pay: sends the PayReq to WeChat and keeps the callback until WeChat answers through
 * WXPayEntryActivity, which hands errCode 0 / -1 / -2 to it.
 */
public class WeChatPayManager {

    public static WeChatPayManager instance;
    public final IWXAPI api;
    public PayCallback callback;

    public WeChatPayManager(Context context) {
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), AppState.pendingUrl);
    }

    public static WeChatPayManager getInstance(Context context) {
        if (instance == null) {
            instance = new WeChatPayManager(context);
        }
        return instance;
    }

    public void sendRequest(PayReq req, PayCallback callback) {
        this.callback = callback;
        api.registerApp(req.appId);
        api.sendReq(req);
    }
}
