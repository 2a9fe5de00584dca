/*
 * Turns a successful mini-program pay order into a WechatMiniPayEvent carrying the bean as JSON,
 * after the recharge dialog posts its stop-time event. Both success and failure end by dismissing
 * the dialog, and failure also shows the message.
 */
package app.ui.dialog2;

import com.example.http.bean.WechatMiniPayBean;
import com.example.http.retrofit.MyRetrofitCallback;

import app.util.AppUtils;

import app.event2.WechatMiniPayEvent;

import org.greenrobot.eventbus.EventBus;

public class WechatPayCallback3 extends MyRetrofitCallback {
    public final RechargeDialog dialog;

    public WechatPayCallback3(final RechargeDialog dialog) {

        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Object object, String message) {
        WechatMiniPayBean wechatPayBean = (WechatMiniPayBean) object;
        dialog.postStopTimeEvent();
        EventBus.getDefault().post(new WechatMiniPayEvent(AppUtils.toJson(wechatPayBean)));
        dialog.dismiss();
    }

    @Override
    public void onFailure(String message, String code) {
        AppUtils.showToast(dialog.getContext(), message);
        dialog.dismiss();
    }
}
