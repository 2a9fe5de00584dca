/*
 * Routes payment events posted on EventBus to the matching payment path, always on the main thread
 * because every subscriber uses ThreadMode.MAIN. Each onGetMessage overload takes one event type
 * and reads its payload. Four overloads parse the payload into a response bean and either launch a
 * WeChat mini program or show toasts. Three overloads hand the payload to a new PayDispatcher for
 * a fixed PayChannel. The WeChat launches share one piece of static state, AppState.pendingUrl,
 * which is read when the event arrives. Nothing is delivered until the handler is registered with
 * EventBus.
 */
package app.event2;

import android.content.Context;
import android.util.Log;

import com.example.http.bean.KqPayBean;
import com.example.http.bean.WechatMiniPayBean;
import com.example.http.bean.YbPayBean;
import com.example.http.bean.YinShengPayBean;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import org.greenrobot.eventbus.Subscribe;
import app.config.AppState;
import app.config.LogUtil;
import app.pay.PayChannel;
import app.pay.dispatch.PayDispatcher;
import app.util.AppUtils;

public class PayEventHandler {

    /**
     * Used to create the WeChat API, to show toasts and to start each dispatcher payment.
     */
    public final Context context;

    public PayEventHandler(Context context) {
        this.context = context;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(YbPayEvent message) {
        LogUtil.logInfo("EventBusHandler", "message=" + message);
        YbPayBean bean = AppUtils.fromJson(message.payload, YbPayBean.class);
        // Only code "00000" launches the mini program. Any other non-null code shows message and
        // info as separate toasts, each only when present. A null code does nothing at all.
        if (bean.getCode() != null && bean.getCode().equals("00000")) {
            String url = AppState.pendingUrl;
            // The second argument of createWXAPI is the app id. Here it is whatever
            // AppState.pendingUrl holds when the event arrives.
            IWXAPI api = WXAPIFactory.createWXAPI(context, url);
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = bean.getMiniProgramOrgId();
            // The whole prePayTn value is used as the mini program path.
            req.path = bean.getPrePayTn();
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
            api.sendReq(req);
        } else if (bean.getCode() != null) {
            if(bean.getMessage() != null) AppUtils.showToast(context, bean.getMessage());
            if(bean.getInfo() != null) AppUtils.showToast(context, bean.getInfo());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(WechatMiniPayEvent message) {
        LogUtil.logInfo("EventBusHandler", "message=" + message);
        // Unlike the other bean handlers, there is no code check here, so every event attempts a
        // launch.
        WechatMiniPayBean bean = AppUtils.fromJson(message.payload, WechatMiniPayBean.class);
        String url = AppState.pendingUrl;
        IWXAPI api = WXAPIFactory.createWXAPI(context, url);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = bean.getMiniProgramOrgId();
        req.path = bean.getMiniProgramPath();
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(YinShengPayEvent message) {
        Log.d("EventBusHandler", "message=" + message);
        YinShengPayBean bean = AppUtils.fromJson(message.payload, YinShengPayBean.class);
        // The success code here is "200". Other non-null codes fall through to the toasts, as in
        // the YbPay handler.
        if (bean.getCode() != null && bean.getCode().equals("200")) {
            String url = AppState.pendingUrl;
            IWXAPI api = WXAPIFactory.createWXAPI(context, url);
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = bean.getMiniProgramOrgId();
            // The path is built from a fixed page plus the token. For example, prePayTn "abc"
            // gives "pages/index/index?businessData=abc".
            req.path = new StringBuilder("pages/index/index?businessData=")
                       .append(bean.getPrePayTn())
                       .toString();
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
            api.sendReq(req);
        } else if (bean.getCode() != null) {
            if(bean.getMessage() != null) AppUtils.showToast(context, bean.getMessage());
            if(bean.getInfo() != null) AppUtils.showToast(context, bean.getInfo());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(UnsupportedPayEvent message) {
        Log.d("EventBusHandler", "message=" + message);
        // Always ends in a NullPointerException.
        throw null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(KqPayEvent message) {
        LogUtil.logInfo("EventBusHandler", "message=" + message);
        KqPayBean bean = AppUtils.fromJson(message.payload, KqPayBean.class);
        // The rule is inverted here: a launch happens only when code is null. A non-null code
        // shows info if present and otherwise does nothing.
        if(bean.getCode() == null) {
            String url = AppState.pendingUrl;
            IWXAPI api = WXAPIFactory.createWXAPI(context, url);
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = bean.getMiniGId();
            req.path = bean.getFullPage();
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
            api.sendReq(req);
        } else if (bean.getInfo() != null) {
            AppUtils.showToast(context, bean.getInfo());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(WechatEvent message) {
        LogUtil.logInfo("EventBusHandler", "message=" + message);
        // A new dispatcher is created for every event, and the payload is passed on unchanged.
        PayDispatcher dispatcher = new PayDispatcher(PayChannel.WECHAT);
        dispatcher.pay(context, message.payload);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(AliPayEvent message) {
        LogUtil.logInfo("EventBusHandler", "message=" + message);
        // A payload that AppState.isValidJson accepts is first checked for a non-empty "info"
        // field, which is shown and stops payment. For example, {"info":"closed"} shows "closed"
        // and dispatches nothing, while JSON without info, or a non-JSON payload, goes on to
        // dispatch.
        if (AppState.isValidJson(message.payload)) {
            try {
                JSONObject jsonObject = new JSONObject(message.payload);
                // The default is "", so a missing key counts as empty and does not block payment.
                String info = jsonObject.optString("info", "");

                // Check if "info" is not empty
                if (!info.isEmpty()) {
                    AppUtils.showToast(context, info);
                    return;
                }
            } catch (JSONException e) {
                // A parse failure is only logged, and the raw payload still goes to the
                // dispatcher.
                e.printStackTrace();
            }
        }

        PayDispatcher dispatcher = new PayDispatcher(PayChannel.ALI);
        dispatcher.pay(context, message.payload);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(UnionPayEvent message) {
        LogUtil.logInfo("EventBusHandler", "message=" + message);
        // Same info check as the AliPay handler: a non-empty "info" shows a toast and skips
        // payment.
        if (AppState.isValidJson(message.payload)) {
            try {
                JSONObject jsonObject = new JSONObject(message.payload);
                String info = jsonObject.optString("info", "");

                // Check if "info" is not empty
                if (!info.isEmpty()) {
                    AppUtils.showToast(context, info);
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The payload reaches the UNIONPAY dispatcher unchanged whenever no info toast was shown.
        PayDispatcher dispatcher = new PayDispatcher(PayChannel.UNIONPAY);
        dispatcher.pay(context, message.payload);
    }
}
