/*
 * Shows a toast from the server's reply to a posted request: a fixed failure text on transport
 * errors, and the reply's info text only when its code is "600". Unauthorized replies and other
 * codes show nothing, and JSON parse errors are only printed.
 */
package game.ui;

import android.content.Context;

import app.config.AppState;
import app.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ToastResponseCallback extends com.zhy.http.okhttp.callback.Callback {
    /**
     * The Context every toast is shown in, held for the life of the callback.
     */
    public final Context context;

    public ToastResponseCallback(GameViewModel viewModel, Context context) {
        this.context = context;
    }

    @Override
    public void onError(okhttp3.Call call, Exception e, int id) {
        AppUtils.showToast(context, "发送失败");
    }

    @Override
    public void onResponse(Object response, int id) {
        try {
            String result = response.toString();
            if (AppState.isUnauthorizedResponse(result)) {
                return;
            }
            JSONObject jsonObject = new JSONObject(result);
            String code = jsonObject.optString("code");
            jsonObject.optString("user_id");
            String info = jsonObject.optString("info");
            if (code.equals("600")) {
                AppUtils.showToast(context, info);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Object parseNetworkResponse(okhttp3.Response response, int id) throws Exception {
        return response.body().string();
    }
}
