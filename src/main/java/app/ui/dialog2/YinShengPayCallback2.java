/*
 * Handles the recharge dialog's YinSheng pay order reply. A successful HTTP reply stops the
 * dialog's timer event and posts the body, serialized to JSON, as a YinShengPayEvent. An HTTP
 * error shows its code and a transport failure shows the exception message.
 */
package app.ui.dialog2;

import android.util.Log;

import com.example.http.bean.YinShengPayBean;

import app.util.AppUtils;

import app.config.JsonUtil;
import app.event2.YinShengPayEvent;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public class YinShengPayCallback2 implements Callback<YinShengPayBean> {
    public final RechargeDialog dialog;

    public YinShengPayCallback2(final RechargeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFailure(Call<YinShengPayBean> call, Throwable t) {
        AppUtils.showToast(dialog.getContext(), t.getMessage());
        dialog.dismiss();
    }

    @Override
    public void onResponse(Call<YinShengPayBean> call, Response<YinShengPayBean> response) {
        // Only when response.isSuccessful() holds is anything posted. Otherwise the HTTP code is
        // shown. Either way the dialog is dismissed.
        if (response.isSuccessful()) {
            // The stop-time event goes out before the pay event, the same order as in the other
            // pay callbacks.
            dialog.postStopTimeEvent();
            Log.d("RechargeCoinDialog", "response.body()=" + JsonUtil.toJson(response.body()));
            EventBus.getDefault().post(new YinShengPayEvent(JsonUtil.toJson(response.body())));
            dialog.dismiss();
        } else {
            AppUtils.showToast(dialog.getContext(), "错误码:" + response.code());
            dialog.dismiss();
        }
    }
}
