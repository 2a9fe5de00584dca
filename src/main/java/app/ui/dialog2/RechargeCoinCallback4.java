/*
 * Handles the recharge payment request for RechargeDialog with a plain Retrofit callback. Every
 * outcome closes the dialog, and only a 2xx response passes the body on.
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

public class RechargeCoinCallback4 implements Callback<KqPayBean> {



        public final RechargeDialog dialog;

        public RechargeCoinCallback4(RechargeDialog dialog) {
            this.dialog = dialog;
        }

            @Override
            public void onResponse(Call<KqPayBean> call, Response<KqPayBean> response) {
                // A non-2xx response shows its HTTP code and closes the dialog.
                if (response.isSuccessful()) {

                    // On a 2xx response, postStopTimeEvent runs first, then the body is logged and
                    // posted as JSON in a KqPayEvent to EventBus subscribers before the dialog
                    // closes.
                    dialog.postStopTimeEvent();

                    LogUtil.logInfo("RechargeCoinDialog", "response.body()=" + JsonUtil.toJson(response.body()));
                    EventBus.getDefault().post(new KqPayEvent(JsonUtil.toJson(response.body())));
                    dialog.dismiss();
                } else {
                    AppUtils.showToast(dialog.getContext(), "错误码:" + response.code());
                    dialog.dismiss();
                }
            }

            /**
             * A transport error, such as no connection, shows the throwable's message and closes
             * the dialog.
             */
            @Override
            public void onFailure(Call<KqPayBean> call, Throwable t) {

                AppUtils.showToast(dialog.getContext(),t.getMessage());
                dialog.dismiss();
            }



}
