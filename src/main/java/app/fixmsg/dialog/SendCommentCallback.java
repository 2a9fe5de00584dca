package app.fixmsg.dialog;

import android.content.Context;

import com.zhy.http.okhttp.callback.Callback;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Response;
import app.util.AppUtils;
import app.config.AppState;

/**
 * Handles replies to GameChatDialog.sendComment. Failures are shown as a toast, and the _this argument is
 * not kept.
 */
public class SendCommentCallback extends Callback { public final Context context;

    public SendCommentCallback(GameChatDialog _this, Context context) {
        this.context = context;
    }

    @Override
    public void onError(okhttp3.Call call, Exception e, int i) {
        AppUtils.showToast(context, "发送失败");
    }

    @Override
    public Object parseNetworkResponse(final Response response, int id) throws Exception {
        return response.body().string();
    }

    @Override
    public void onResponse(Object o, int id) {
        try {
            String newStr1 = o.toString();
            // An unauthorized reply is not parsed.
            if (AppState.isUnauthorizedResponse(newStr1)) {
                return;
            }
            // A body that is not valid JSON is only logged.
            JSONObject jsonObject = new JSONObject(newStr1);
            String code = jsonObject.optString("code");
            String user_id = jsonObject.optString("user_id");
            String info = jsonObject.optString("info");
            // Only code "600" leads to the AppUtils.showToast call with the info text.
            if (code.equals("600")) {
                //message 显示
                AppUtils.showToast(context, info);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
