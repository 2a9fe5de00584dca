package app.ui.dialog2;

import com.example.http.bean.YbPayBean;

import i.c0.a;

import app.config.JsonUtil;
import app.config.LogUtil;
import app.event2.AliPayEvent;

import r.b.a.c;

import t.c0;
import t.d;
import t.f;

/**
 * Handles the recharge request's raw response. Only the code "00000" starts payment.
 */
public class YbPayCallback2 implements f<YbPayBean> {
    public final RechargeDialog dialog;

    public YbPayCallback2(final RechargeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFailure(d<YbPayBean> call, Throwable t) {
        a.e1(dialog.getContext(), t.getMessage());
        dialog.dismiss();
    }

    @Override
    public void onResponse(d<YbPayBean> call, c0<YbPayBean> response) {
        // Only when response.a() holds is the body handled and the dialog dismissed. Otherwise the
        // dialog stays open with no message.
        if (response.a()) {
            YbPayBean bean = a.Z(JsonUtil.toJson(response.b), YbPayBean.class);
            if (bean.getCode() != null && bean.getCode().equals("00000")) {
                // Stops the recharge timer before the payment event is posted.
                dialog.postStopTimeEvent();
                LogUtil.logInfo("RechargeCoinDialog", "response.body()=" + bean.getPrePayTn());
                c.b().g(new AliPayEvent(bean.getPrePayTn()));
            } else {
                // With a null code nothing is shown. Message and info are each shown when present,
                // so two toasts can appear.
                if (bean.getCode() != null) {
                    if(bean.getMessage() !=null){
                        a.e1(dialog.getContext(), bean.getMessage());
                    }
                    if(bean.getInfo() !=null){
                        a.e1(dialog.getContext(), bean.getInfo());
                    }
                }
            }
            dialog.dismiss();
        }
    }
}
