package app.ui.dialog2;

import com.example.http.bean.YinShengPayBean;

import app.util.AppUtils;

import app.config.JsonUtil;
import app.config.LogUtil;
import app.event2.AliPayEvent;

import r.b.a.c;

import t.c0;
import t.d;
import t.f;

/**
 * Payment callback for RechargeDialog. Any failure, and any response where response.a() is true,
 * closes the dialog. Otherwise it stays open silently.
 */
public class YinShengPayCallback implements f<YinShengPayBean> {
    public final RechargeDialog dialog;
    public YinShengPayCallback(RechargeDialog parent) {
        dialog = parent;
    }
    @Override
    public void onFailure(d<YinShengPayBean> call, Throwable t) {
        AppUtils.showToast(dialog.getContext(), t.getMessage());
        dialog.dismiss();
    }
    @Override
    public void onResponse(d<YinShengPayBean> call, c0<YinShengPayBean> response) {
        if (response.a()) {
            // The body is converted to JSON and back into a YinShengPayBean before its fields are
            // read.
            YinShengPayBean bean = AppUtils.fromJson(JsonUtil.toJson(response.b), YinShengPayBean.class);
            // Only code "200" counts as success. It stops the timer and posts the result as an
            // AliPayEvent. Any other non-null code may toast both message and info.
            if (bean.getCode() != null && bean.getCode().equals("200")) {
                dialog.postStopTimeEvent();
                LogUtil.logInfo("RechargeCoinDialog", "response.body()=" + bean.getResult());
                c.b().g(new AliPayEvent(bean.getResult()));
            } else {
                if (bean.getCode() != null) {
                    if (bean.getMessage() != null) {
                        AppUtils.showToast(dialog.getContext(), bean.getMessage());
                    }
                    if (bean.getInfo() != null) {
                        AppUtils.showToast(dialog.getContext(), bean.getInfo());
                    }
                }
            }
            dialog.dismiss();
        }
    }
}
