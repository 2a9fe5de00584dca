/*
 * Callback for okhttputils requests that only logs: errors log the exception message and responses
 * log the body string read in parseNetworkResponse. The GameModel constructor argument is ignored.
 */
package app.game;

import android.util.Log;

import okhttp3.Response;
import okhttp3.Call;

public class UpdateMachineOrderCallback extends com.zhy.http.okhttp.callback.Callback {

    public UpdateMachineOrderCallback(GameModel gameModel) {}

    @Override
    public void onError(Call call, Exception e, int id) {
        Log.e("updateMachineOrder", "onError=" + e.getMessage());
    }

    @Override
    public void onResponse(Object response, int id) {
        Log.e("updateMachineOrder", "response=" + response);
    }

    @Override
    public Object parseNetworkResponse(Response response, int id) throws Exception {
        return response.body().string();
    }
}
