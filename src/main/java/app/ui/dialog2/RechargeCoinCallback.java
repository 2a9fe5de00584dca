/*
 * Retrofit callback for a RechargeDialog's recharge request. Every outcome ends with the dialog
 * dismissed. A network failure toasts the exception message, and an HTTP error toasts its status
 * code. A 2xx body is checked by its own code field, and only a code of "200" calls
 * postStopTimeEvent and posts an AliPayEvent with the result over EventBus.
 */
package app.ui.dialog2;

import com.example.http.bean.YinShengPayBean;

import app.util.AppUtils;
import app.config.JsonUtil;
import app.config.LogUtil;
import app.event2.AliPayEvent;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 功能：充值提交接口的回调处理类
 * 作用：处理银盛支付请求的成功与失败结果，并在拿到有效支付信息后发送支付事件。
 */
public class RechargeCoinCallback implements Callback<YinShengPayBean> {

    public final RechargeDialog dialog;

    public RechargeCoinCallback(RechargeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFailure(Call<YinShengPayBean> call, Throwable t) {
        // 功能：提示银盛支付请求失败
        // 作用：把底层异常信息显示给用户
        AppUtils.showToast(dialog.getContext(), t.getMessage());
        dialog.dismiss();
    }

    @Override
    public void onResponse(Call<YinShengPayBean> call, Response<YinShengPayBean> response) {
        // A non-2xx HTTP response shows its code and closes the dialog.
        if (response.isSuccessful()) {
            // 功能：转换银盛支付响应对象
            // 作用：读取支付是否成功以及返回的支付结果
            YinShengPayBean payBean = AppUtils.fromJson(JsonUtil.toJson(response.body()), YinShengPayBean.class);
            // This code is a string field in the body, separate from the HTTP status checked
            // above; a null code skips every toast and event.
            if (payBean.getCode() != null && payBean.getCode().equals("200")) {
                dialog.postStopTimeEvent();
                LogUtil.logInfo("RechargeCoinDialog", "response.body()=" + payBean.getResult());
                // 功能：发送支付结果事件
                EventBus.getDefault().post(new AliPayEvent(payBean.getResult()));
            } else if (payBean.getCode() != null) {
                // 功能：显示银盛返回的错误原因
                // 作用：让用户知道支付失败的具体说明
                if (payBean.getMessage() != null) {
                    // Message and info are toasted independently, so both can appear.
                    AppUtils.showToast(dialog.getContext(), payBean.getMessage());
                }
                if (payBean.getInfo() != null) {
                    AppUtils.showToast(dialog.getContext(), payBean.getInfo());
                }
            }

            // 功能：处理完后关闭充值弹窗
            dialog.dismiss();
        } else {
            AppUtils.showToast(dialog.getContext(), "错误码:" + response.code());
            dialog.dismiss();
        }
    }
}
