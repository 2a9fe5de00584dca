/*
 * OkHttp-utils callback that reads the response body as a string and shows the server's info text
 * as a toast when code is 600. A request error shows a fixed failure toast instead.
 */
package app.fixmsg.listener;

import android.content.Context;

import com.zhy.http.okhttp.callback.Callback;

import app.config.AppState;
import app.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Response;

public class ResponseCallback extends Callback {

    public final Context context;

    public ResponseCallback(DraleLorGameFragment dialog, Context context) {
        this.context = context;
    }

    public void onResponse(Object obj, int i) {
        try {
            String str = obj.toString();
            // Responses that AppState marks as unauthorized are skipped without being parsed.
            if (!AppState.isUnauthorizedResponse(str)) {
                JSONObject jSONObject = new JSONObject(str);
                // optString returns an empty string for a missing key, so a reply without code
                // shows nothing.
                String optString = jSONObject.optString("code");
                String optString2 = jSONObject.optString("user_id");
                String optString3 = jSONObject.optString("info");
                if (optString.equals("600")) {
                   AppUtils.showToast(context, optString3);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public Object parseNetworkResponse(Response i0Var, int i) throws Exception {
        // The body string returned here is what onResponse receives as obj.
        return i0Var.body().string();
    }

    public void onError(okhttp3.Call j_2, Exception exc, int i) {
        AppUtils.showToast(context, "发送失败");
    }
}
