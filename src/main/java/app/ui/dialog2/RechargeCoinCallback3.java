/*
 * Handles the raw response of a recharge request made from RechargeDialog. A network failure shows
 * the throwable message, and a non-2xx response shows "错误码:" followed by the HTTP code. On success
 * the body is read as text. If the text is JSON carrying a non-empty "info", that info is shown as
 * a toast and handling stops, with a "401" code also posting HttpEvent(401). In every other case,
 * including non-JSON text, JSON without info, or a JSON parse error, the owner's timer-stop event
 * is posted and the raw text is sent as an AliPayEvent.
 */
package app.ui.dialog2;

import com.example.event.HttpEvent;

import app.util.AppUtils;

import app.config.AppState;
import app.config.LogUtil;
import app.event2.AliPayEvent;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.greenrobot.eventbus.EventBus;

public class RechargeCoinCallback3 implements Callback<ResponseBody> {
    public final RechargeDialog owner;
    public RechargeCoinCallback3(RechargeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        AppUtils.showToast(this.owner.context, t.getMessage());
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            try {
                // Reading the string consumes the OkHttp body, so it is kept in responseString for
                // the checks, the log and the event. Any exception here, including one from a null
                // body, reaches the outer catch and is only logged.
                String responseString = response.body().string();
                LogUtil.logInfo("RechargeCoinDialog", "result="+responseString);

                if (AppState.isValidJson(responseString)){
                    try {
                        JSONObject obj = new JSONObject(responseString);
                        String info = obj.optString("info", "");
                        // For example, {"info":"x","code":"401"} shows x, posts HttpEvent(401) and
                        // returns without posting an AliPayEvent.
                        if (!info.isEmpty()) {
                            AppUtils.showToast(this.owner.context, info);
                            String code = obj.optString("code", "");
                            if (!code.isEmpty() && "401".equals(code)) {
                                EventBus.getDefault().post(new HttpEvent(401));
                            }
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // This step is reached when no info was found, so the payment flow continues with
                // the unparsed response text.
                this.owner.postStopTimeEvent();
                EventBus.getDefault().post(new AliPayEvent(responseString));

            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.logInfo("RechargeCoinDialog", "getMessage="+e.getMessage());
            }
        } else {
            AppUtils.showToast(this.owner.context, "错误码:" + response.code());
        }
    }
}
