/*
 * Handles the recharge dialog's Yb pay order reply. A successful HTTP reply whose code is "00000"
 * triggers the dialog's stop-time event and posts an AliPayEvent with the prepay value. Any other
 * code shows the message and info texts if they are present, and transport failures show the
 * exception message.
 */
package app.ui.dialog2;

import com.example.http.bean.YbPayBean;

import app.util.AppUtils;

import app.config.JsonUtil;
import app.config.LogUtil;
import app.event2.AliPayEvent;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public class YbPayCallback2 implements Callback<YbPayBean> {
    public final RechargeDialog dialog;

    public YbPayCallback2(final RechargeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFailure(Call<YbPayBean> call, Throwable t) {
        AppUtils.showToast(dialog.getContext(), t.getMessage());
        dialog.dismiss();
    }

    @Override
    public void onResponse(Call<YbPayBean> call, Response<YbPayBean> response) {
        // Only when response.isSuccessful() holds is the body handled. Otherwise the HTTP code is
        // shown. Either way the dialog is dismissed.
        if (response.isSuccessful()) {
            // The body is serialized to JSON and parsed back into a new YbPayBean instead of being
            // used directly.
            YbPayBean bean = AppUtils.fromJson(JsonUtil.toJson(response.body()), YbPayBean.class);
            if (bean.getCode() != null && bean.getCode().equals("00000")) {
                dialog.postStopTimeEvent();
                LogUtil.logInfo("RechargeCoinDialog", "response.body()=" + bean.getPrePayTn());
                EventBus.getDefault().post(new AliPayEvent(bean.getPrePayTn()));
            } else {
                // With a null code nothing is shown, yet the dialog is still dismissed below; when
                // message and info are both set, each gets its own toast.
                if (bean.getCode() != null) {
                    if(bean.getMessage() !=null){
                        AppUtils.showToast(dialog.getContext(), bean.getMessage());
                    }
                    if(bean.getInfo() !=null){
                        AppUtils.showToast(dialog.getContext(), bean.getInfo());
                    }
                }
            }
            dialog.dismiss();
        } else {
            AppUtils.showToast(dialog.getContext(), "错误码:" + response.code());
            dialog.dismiss();
        }
    }
}
