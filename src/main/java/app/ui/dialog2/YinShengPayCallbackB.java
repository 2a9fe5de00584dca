/*
 * Retrofit callback for a payment request made by RechargeDialog, with the same behavior as
 * YinShengPayCallbackA. Every outcome closes the dialog. A network failure shows the throwable's
 * message, and a non-2xx reply shows the HTTP code. A successful reply first calls
 * postStopTimeEvent, then posts a YinShengPayEvent for EventBus subscribers.
 */
package app.ui.dialog2;

import android.util.Log;

import com.example.http.bean.YinShengPayBean;

import app.util.AppUtils;

import app.event2.YinShengPayEvent;
import app.config.JsonUtil;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public class YinShengPayCallbackB implements Callback<YinShengPayBean> {
    public final RechargeDialog dialog;
    public YinShengPayCallbackB(RechargeDialog rechargeDialog) {
        this.dialog = rechargeDialog;
    }
    @Override
    public void onFailure(Call<YinShengPayBean> call, Throwable throwable) {
        AppUtils.showToast(dialog.getContext(), throwable.getMessage());
        dialog.dismiss();
    }

    @Override
    public void onResponse(Call<YinShengPayBean> call, Response<YinShengPayBean> response) {
        // When response.isSuccessful() is false the HTTP code is shown and the dialog closes.
        // Otherwise postStopTimeEvent runs before the event is posted and the dialog closes.
        if (response.isSuccessful()) {
            dialog.postStopTimeEvent();
            Log.d("RechargeCoinDialog", "response.body()=" + JsonUtil.toJson(response.body()));
            // Subscribers receive the body serialized as a JSON string by JsonUtil, not the
            // YinShengPayBean itself.
            EventBus.getDefault().post(new YinShengPayEvent(JsonUtil.toJson(response.body())));
            dialog.dismiss();
        } else {
            AppUtils.showToast(dialog.getContext(), "错误码:" + response.code());
            dialog.dismiss();
        }
    }
}
