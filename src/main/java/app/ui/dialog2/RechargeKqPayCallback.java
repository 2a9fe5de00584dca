package app.ui.dialog2;

import com.example.http.bean.KqPayBean;

import i.c0.a;

import app.config.JsonUtil;
import app.config.LogUtil;
import app.event2.KqPayEvent;

import r.b.a.EventBus;

import t.Call;
import t.Callback;
import t.Response;

/**
 * Handles the KQ payment order. It passes the body on as JSON in a KqPayEvent.
 */
public class RechargeKqPayCallback implements Callback<KqPayBean> {
    public final RechargeDialog owner;

    public RechargeKqPayCallback(RechargeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Call<KqPayBean> call, Throwable t) {
        a.e1(this.owner.getContext(), t.getMessage());
        this.owner.dismiss();
    }

    @Override
    public void onResponse(Call<KqPayBean> call, Response<KqPayBean> response) {
        // The timer stops before the payment event is posted. If this check does not pass, nothing
        // happens and the dialog stays open.
        if (response.a()) {
            this.owner.postStopTimeEvent();
            LogUtil.logInfo("RechargeCoinDialog", "response.body()="+ JsonUtil.toJson(response.b));
            EventBus.b().g(new KqPayEvent(JsonUtil.toJson(response.b)));
            this.owner.dismiss();
        }
    }
}
