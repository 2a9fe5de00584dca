/*
 * Handles the reply to a coin recharge request made from RechargeDialog. A successful HTTP reply
 * is read as text: a JSON body with a non-empty info field is shown as a toast and goes no
 * further, while any other body stops the dialog's timer and is posted as a UnionPayEvent.
 * Transport failures and HTTP error codes are shown as toasts.
 */
package app.ui.dialog2;

import app.config.AppState;
import app.config.LogUtil;
import app.event2.UnionPayEvent;
import app.util.AppUtils;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RechargeCoinCallback2 implements Callback<ResponseBody> {
    public final RechargeDialog dialog;

    public RechargeCoinCallback2(RechargeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable th) {
        AppUtils.showToast(dialog.context, th.getMessage());
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Non-2xx responses show their HTTP code. Only transport failures reach onFailure.
        if (response.isSuccessful()) {
            try {
                // string() consumes the body once; a null body or read error falls into the outer
                // catch, which only logs.
                String result = response.body().string();
                LogUtil.logInfo("RechargeCoinDialog", "result=" + result);

                // A JSON reply carrying a non-empty "info" is an error message
                if (AppState.isValidJson(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String info = jsonObject.optString("info", "");
                        if (!info.isEmpty()) {
                            AppUtils.showToast(dialog.context, info);
                            return;
                        }
                    } catch (JSONException e) {
                        // Unparseable JSON is logged and then treated like a non-error reply, so
                        // it is still posted.
                        e.printStackTrace();
                    }
                }

                dialog.postStopTimeEvent();
                EventBus.getDefault().post(new UnionPayEvent(result));
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.logInfo("RechargeCoinDialog", "getMessage=" + e.getMessage());
            }
        } else {
            AppUtils.showToast(dialog.context, "错误码:" + response.code());
        }
    }
}
