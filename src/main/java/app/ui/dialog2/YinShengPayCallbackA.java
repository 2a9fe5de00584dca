package app.ui.dialog2;

import android.util.Log;

import com.example.http.bean.YinShengPayBean;

import app.util.AppUtils;

import app.event2.YinShengPayEvent;
import app.config.JsonUtil;

import r.b.a.c;

import t.c0;
import t.d;
import t.f;

public class YinShengPayCallbackA implements f<YinShengPayBean> {
    public final RechargeDialog dialog;
    public YinShengPayCallbackA(RechargeDialog rechargeDialog) {
        this.dialog = rechargeDialog;
    }
    @Override
    public void onFailure(d<YinShengPayBean> call, Throwable throwable) {
        // Any call failure shows the throwable's message and then closes the dialog.
        AppUtils.showToast(dialog.getContext(), throwable.getMessage());
        dialog.dismiss();
    }

    @Override
    public void onResponse(d<YinShengPayBean> call, c0<YinShengPayBean> response) {
        // When response.a() is false nothing happens and the dialog stays open. Otherwise
        // postStopTimeEvent runs before the event is posted and the dialog closes.
        if (response.a()) {
            dialog.postStopTimeEvent();
            Log.d("RechargeCoinDialog", "response.body()=" + JsonUtil.toJson(response.b));
            c.b().g(new YinShengPayEvent(JsonUtil.toJson(response.b)));
            dialog.dismiss();
        }
    }
}
