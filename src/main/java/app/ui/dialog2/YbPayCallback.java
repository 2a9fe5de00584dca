/*
 * Handles the response to a Yb pay order request for RechargeDialog. Every outcome ends with the
 * dialog dismissed.
 */
package app.ui.dialog2;

import com.example.http.bean.YbPayBean;

import app.util.AppUtils;

import app.event2.YbPayEvent;
import app.config.JsonUtil;
import app.config.LogUtil;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * An unsuccessful response shows its HTTP code and closes the dialog.
 */
public class YbPayCallback implements Callback<YbPayBean> {
    public final RechargeDialog dialog;

    public YbPayCallback(RechargeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFailure(Call<YbPayBean> call, Throwable t) {
        // A transport failure toasts the exception message.
        AppUtils.showToast(dialog.getContext(), t.getMessage());
        dialog.dismiss();
    }

    @Override
    public void onResponse(Call<YbPayBean> call, Response<YbPayBean> response) {
        if (response.isSuccessful()) {
            // A success first stops the dialog's timer. It then logs the body and posts the same
            // JSON string as a YbPayEvent, before dismissing.
            dialog.postStopTimeEvent();
            LogUtil.logInfo("RechargeCoinDialog", "response.body()=" + JsonUtil.toJson(response.body()));
            EventBus.getDefault().post(new YbPayEvent(JsonUtil.toJson(response.body())));
            dialog.dismiss();
        } else {
            AppUtils.showToast(dialog.getContext(), "错误码:" + response.code());
            dialog.dismiss();
        }
    }
}
