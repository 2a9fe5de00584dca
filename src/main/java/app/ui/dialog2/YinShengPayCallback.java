/*
 * Handles a payment reply for RechargeDialog in the same way as RechargeCoinPayCallback. A
 * transport failure toasts the throwable's message. An HTTP success is re-parsed into a
 * YinShengPayBean. Code "200" stops the dialog's timer, logs the result and posts it as an
 * AliPayEvent. Other codes toast the server's message and info.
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
public class YinShengPayCallback implements Callback<YinShengPayBean> {
    public final RechargeDialog dialog;
    public YinShengPayCallback(RechargeDialog parent) {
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
            // The body is serialized to JSON and parsed back into a new YinShengPayBean, and the
            // fields are read from that copy.
            YinShengPayBean bean = AppUtils.fromJson(JsonUtil.toJson(response.body()), YinShengPayBean.class);
            // Only the exact string "200" counts as success.
            if (bean.getCode() != null && bean.getCode().equals("200")) {
                // postStopTimeEvent runs first, so the dialog's timer stops before payment
                // continues through AliPayEvent.
                dialog.postStopTimeEvent();
                LogUtil.logInfo("RechargeCoinDialog", "response.body()=" + bean.getResult());
                EventBus.getDefault().post(new AliPayEvent(bean.getResult()));
            } else {
                // A null code shows no toast at all. If both message and info are set, two toasts
                // are shown.
                if (bean.getCode() != null) {
                    if (bean.getMessage() != null) {
                        AppUtils.showToast(dialog.getContext(), bean.getMessage());
                    }
                    if (bean.getInfo() != null) {
                        AppUtils.showToast(dialog.getContext(), bean.getInfo());
                    }
                }
            }
            // The dialog closes whether the code was "200" or not.
            dialog.dismiss();
        } else {
            AppUtils.showToast(dialog.getContext(), "错误码:" + response.code());
            dialog.dismiss();
        }
    }
}
