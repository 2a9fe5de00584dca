/*
 * Handles the payment reply for RechargeDialog. A transport failure toasts the throwable's
 * message. An HTTP success is parsed into a YinShengPayBean. With code "200", it stops the
 * dialog's timer through postStopTimeEvent, logs the result and posts it as an AliPayEvent. Other
 * codes show the server's message and info.
 */
package app.ui.dialog2;

import com.example.http.bean.YinShengPayBean;

import app.util.AppUtils;

import app.config.JsonUtil;
import app.config.LogUtil;
import app.event2.AliPayEvent;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

/**
 * Payment callback for RechargeDialog. Every outcome closes the dialog; a response where
 * response.isSuccessful() is false shows its HTTP code.
 */
public class RechargeCoinPayCallback implements Callback<YinShengPayBean> {
    public final RechargeDialog dialog;
    public RechargeCoinPayCallback(RechargeDialog parent) {
        dialog = parent;
    }
    @Override
    public void onFailure(Call<YinShengPayBean> call, Throwable t) {
        AppUtils.showToast(dialog.getContext(), t.getMessage());
        dialog.dismiss();
    }
    @Override
    public void onResponse(Call<YinShengPayBean> call, Response<YinShengPayBean> response) {
        if (response.isSuccessful()) {
            // The body is serialized to JSON and parsed back into a new YinShengPayBean before any
            // field is read.
            YinShengPayBean bean = AppUtils.fromJson(JsonUtil.toJson(response.body()), YinShengPayBean.class);
            // The code is compared as the exact string "200", so a value such as "0200" counts as
            // a failure.
            if (bean.getCode() != null && bean.getCode().equals("200")) {
                // The timer is stopped before the payment result is posted.
                dialog.postStopTimeEvent();
                LogUtil.logInfo("RechargeCoinDialog", "response.body()=" + bean.getResult());
                EventBus.getDefault().post(new AliPayEvent(bean.getResult()));
            } else {
                // A null code shows nothing. When both message and info are present, two toasts
                // appear in that order.
                if (bean.getCode() != null) {
                    if (bean.getMessage() != null) {
                        AppUtils.showToast(dialog.getContext(), bean.getMessage());
                    }
                    if (bean.getInfo() != null) {
                        AppUtils.showToast(dialog.getContext(), bean.getInfo());
                    }
                }
            }
            // Dismissal comes after the AliPayEvent has been posted.
            dialog.dismiss();
        } else {
            AppUtils.showToast(dialog.getContext(), "错误码:" + response.code());
            dialog.dismiss();
        }
    }
}
