package app.ui.dialog2;

import android.util.Log;

import com.example.http.bean.YinShengPayBean;

import i.c0.a;

import app.config.JsonUtil;
import app.event2.YinShengPayEvent;

import r.b.a.c;

import t.c0;
import t.d;
import t.f;

/**
 * Forwards the whole successful response body to the payment handler.
 */
public class YinShengPayCallback2 implements f<YinShengPayBean> {
    public final RechargeDialog dialog;

    public YinShengPayCallback2(final RechargeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFailure(d<YinShengPayBean> call, Throwable t) {
        a.e1(dialog.getContext(), t.getMessage());
        dialog.dismiss();
    }

    @Override
    public void onResponse(d<YinShengPayBean> call, c0<YinShengPayBean> response) {
        // Only when response.a() holds is anything posted and the dialog dismissed. Otherwise the
        // dialog stays open with no message.
        if (response.a()) {
            dialog.postStopTimeEvent();
            Log.d("RechargeCoinDialog", "response.body()=" + JsonUtil.toJson(response.b));
            // The body is serialized to JSON again here.
            c.b().g(new YinShengPayEvent(JsonUtil.toJson(response.b)));
            dialog.dismiss();
        }
    }
}
