package game.ui;

import android.content.Context;
import android.util.Log;

import m.i0.a.a.e.b;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles replies to GameViewModel2.sendComment. Failures are ignored, and the _this argument is
 * not kept.
 */
public class CommentCallback extends b {

    public final Context context;

    public CommentCallback(GameViewModel2 _this, Context context) {
        this.context = context;
    }

    @Override
    public void a(p.j_2 call, Exception e, int i) {
        // do nothing
    }

    @Override
    public void b(Object o, int id) {
        String response = (String) o;
        Log.e("GameViewModel", "sendComment response=" + response);
        try {
            // A body that is not valid JSON throws JSONException, which is only logged.
            JSONObject jsonObject = new JSONObject(response);
            String code = jsonObject.optString("code");
            String user_id = jsonObject.optString("user_id");
            String info = jsonObject.optString("info");
            // Only code "600" leads to the i.c0.a.f1 call with the info text. Any other code does
            // nothing.
            if (code.equals("600")) {
                //message 显示
                i.c0.a.f1(context, info);
            }
        } catch (JSONException e) {
            e.printStackTrace();

        }
    }
}
