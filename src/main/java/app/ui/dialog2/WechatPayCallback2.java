package app.ui.dialog2;

import com.example.http.bean.WechatBean;

import app.util.AppUtils;

import app.event2.WechatEvent;
import app.config.JsonUtil;
import app.config.LogUtil;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every response, successful or not, closes the dialog. Only a successful one stops the timer and
 * posts the body as a WechatEvent for WeChat APP pay.
 */
public class WechatPayCallback2 implements Callback<WechatBean> {
    public final RechargeDialog dialog;

    public WechatPayCallback2(RechargeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFailure(Call<WechatBean> call, Throwable t) {
        AppUtils.showToast(dialog.context, t.getMessage());
        dialog.dismiss();
    }

    @Override
    public void onResponse(Call<WechatBean> call, Response<WechatBean> response) {
        if (response.isSuccessful()) {
            dialog.postStopTimeEvent();
            LogUtil.logInfo("RechargeCoinDialog", "response.body()=" + JsonUtil.toJson(response.body()));
            EventBus.getDefault().post(new WechatEvent(JsonUtil.toJson(response.body())));
        } else {
            AppUtils.showToast(dialog.context, "错误码:" + response.code());
        }
        dialog.dismiss();
    }
}
