/*
 * Retrofit callback for a KqPayBean payment request made from RechargeDialog. The owner is
 * dismissed on every path: a network failure, a non-2xx response, or a success. On success the
 * body is serialized with JsonUtil, logged, and posted as a KqPayEvent.
 */
package app.ui.dialog2;

import com.example.http.bean.KqPayBean;

import app.util.AppUtils;

import app.config.JsonUtil;
import app.config.LogUtil;
import app.event2.KqPayEvent;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RechargeKqPayCallback implements Callback<KqPayBean> {
    public final RechargeDialog owner;

    public RechargeKqPayCallback(RechargeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Call<KqPayBean> call, Throwable t) {
        // A network failure shows the throwable's message and then closes the dialog.
        AppUtils.showToast(this.owner.getContext(), t.getMessage());
        this.owner.dismiss();
    }

    @Override
    public void onResponse(Call<KqPayBean> call, Response<KqPayBean> response) {
        // The timer stops before the payment event is posted. If this check does not pass, the
        // HTTP code is shown and the dialog closes.
        if (response.isSuccessful()) {
            this.owner.postStopTimeEvent();
            LogUtil.logInfo("RechargeCoinDialog", "response.body()="+ JsonUtil.toJson(response.body()));
            // The event carries the body serialized again as a JSON string, not the KqPayBean
            // object.
            EventBus.getDefault().post(new KqPayEvent(JsonUtil.toJson(response.body())));
            this.owner.dismiss();
        } else {
            AppUtils.showToast(this.owner.getContext(), "错误码:" + response.code());
            this.owner.dismiss();
        }
    }
}
