/*
 * Handles the WeChat pay order response for a RechargeDialog, and both outcomes dismiss the
 * dialog. Success calls postStopTimeEvent, serialises the WechatBean to JSON and posts it in a
 * WechatEvent over EventBus. Failure toasts the server message.
 */
package app.ui.dialog2;

import com.example.http.bean.WechatBean;
import com.example.http.retrofit.MyRetrofitCallback;

import app.util.AppUtils;
import app.event2.WechatEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能：微信支付创建订单接口的回调处理类
 * 作用：处理微信支付请求的成功与失败结果，并把支付响应通过事件发送出去。
 */
public class WechatPayCallback extends MyRetrofitCallback {

    public final RechargeDialog dialog;

    /**
     * The parameter named context is the RechargeDialog itself.
     */
    public WechatPayCallback(RechargeDialog context) {
        this.dialog = context;
    }

    @Override
    public void onFailure(String message, String code) {
        // 功能：提示微信支付接口请求失败
        // 作用：把服务端错误说明直接展示给用户
        AppUtils.showToast(dialog.getContext(), message);
        dialog.dismiss();
    }

    @Override
    public void onSuccess(Object t, String msg) {
        WechatBean wechatBean = (WechatBean) t;
        dialog.postStopTimeEvent();
        // 功能：发送微信支付响应事件
        EventBus.getDefault().post(new WechatEvent(AppUtils.toJson(wechatBean)));
        dialog.dismiss();
    }
}
