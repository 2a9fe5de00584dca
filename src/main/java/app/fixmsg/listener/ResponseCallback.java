package app.fixmsg.listener;

import android.content.Context;

import m.i0.a.a.e.a;

import app.config.AppState;
import common.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

import p.i0;

public class ResponseCallback extends a {

    public final Context context;

    public ResponseCallback(DraleLorGameFragment dialog, Context context) {
        this.context = context;
    }

    public void b(Object obj, int i) {
        try {
            String str = obj.toString();
            // Responses that AppState flags as unauthorized are skipped. Otherwise only code "600"
            // acts, by showing its info text. A body that is not JSON is printed and ignored.
            if (!AppState.isUnauthorizedResponse(str)) {
                JSONObject jSONObject = new JSONObject(str);
                String optString = jSONObject.optString("code");
                String optString2 = jSONObject.optString("user_id");
                String optString3 = jSONObject.optString("info");
                if (optString.equals("600")) {
                   AppUtils.showMessage(context, optString3);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public Object c(i0 i0Var, int i) throws Exception {
        return i0Var.h.i();
    }

    public void a(p.j_2 j_2, Exception exc, int i) {
    }
}
