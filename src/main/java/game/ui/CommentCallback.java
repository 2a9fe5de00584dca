package game.ui;

import android.content.Context;
import android.util.Log;

import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;
import app.util.AppUtils;

/**
 * Handles replies to GameViewModel2.sendComment. Failures are shown as a toast, and the _this argument is
 * not kept.
 */
public class CommentCallback extends StringCallback {

    public final Context context;

    public CommentCallback(GameViewModel2 _this, Context context) {
        this.context = context;
    }

    @Override
    public void onError(okhttp3.Call call, Exception e, int i) {
        Log.e("GameViewModel", "sendComment failed", e);
        AppUtils.showToast(context, "发送失败");
    }

    @Override
    public void onResponse(String o, int id) {
        String response = o;
        Log.e("GameViewModel", "sendComment response=" + response);
        try {
            // A body that is not valid JSON throws JSONException, which is only logged.
            JSONObject jsonObject = new JSONObject(response);
            String code = jsonObject.optString("code");
            String user_id = jsonObject.optString("user_id");
            String info = jsonObject.optString("info");
            // Only code "600" leads to the AppUtils.showToast call with the info text. Any other code does
            // nothing.
            if (code.equals("600")) {
                //message 显示
                AppUtils.showToast(context, info);
            }
        } catch (JSONException e) {
            e.printStackTrace();

        }
    }
}
