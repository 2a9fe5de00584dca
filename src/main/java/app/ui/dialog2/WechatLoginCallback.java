/*
 * Handles the reply to a WeChat payment request from RechargeDialog. On success it stops the
 * dialog's timer, posts the payment parameters as a WechatEvent and closes the dialog; on failure
 * it shows the error message and closes the dialog.
 */
package app.ui.dialog2;

import com.example.http.bean.WechatBean;
import com.example.http.retrofit.MyRetrofitCallback;

import app.event2.WechatEvent;
import app.util.AppUtils;

import org.greenrobot.eventbus.EventBus;

public class WechatLoginCallback extends MyRetrofitCallback {

    public final RechargeDialog dialog;

    public WechatLoginCallback(RechargeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Object decrypyData, String info) {
        // The cast assumes the decrypted data is a WechatBean.
        WechatBean wxBean = (WechatBean) decrypyData;
        dialog.postStopTimeEvent();

        // 将微信支付参数传递给 EventBus
        WechatEvent wechatEvent = new WechatEvent(AppUtils.toJson(wxBean));
        EventBus.getDefault().post(wechatEvent);
        dialog.dismiss();
    }

    @Override
    public void onFailure(String errorMsg, String code) {
        AppUtils.showToast(dialog.getContext(), errorMsg);
        dialog.dismiss();
    }
}
