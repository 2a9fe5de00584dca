/*
 * Receives replies to the coin-search orders posted by JumpBallFragment's polling. Failures are
 * reported to the registered GameObserver. A parsed reply whose result code is not -10 updates the
 * shown coin gain, the item's cost and the shown balance.
 */
package app.dralelor.machine;

import android.text.TextUtils;
import android.util.Log;

import com.bean.CoinAndSwingBean;
import com.bean.GameItem;

import app.config.AppState;
import app.event.hub.CallbackHub;
import app.event.callback.game.GameObserver;
import app.util.AppUtils;

import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;
import okhttp3.Call;

public class GameOrderCallback extends Callback {

    public final JumpBallFragment fragment;
    public final GameItem         gameItem;

    public GameOrderCallback(JumpBallFragment fragment1, GameItem item) {
        fragment = fragment1;
        gameItem = item;
    }

    @Override
    public void onError(Call request, java.lang.Exception e, int id)

    {
        CallbackHub.INSTANCE.getObserver(GameObserver.class).onFailed();
    }

    @Override
    public void onResponse(Object response, int id)

    {
        String result = response.toString();
        Log.e("JumpBallFragment", "postGameOrder id=" + id + " response=" + result);
        if (AppState.isUnauthorizedResponse(result)) {
            return;
        }
        if (!TextUtils.isEmpty(result) && !TextUtils.equals(result, "error")) {
            try {
                CoinAndSwingBean value = AppUtils.fromJson(result, CoinAndSwingBean.class);
                if (value != null && value.getResultCode() != -10) {

                    // The cost is parsed before anything is updated, so a non-numeric cost lands
                    // in the catch below with the count, item and balance all unchanged; e.g. cost
                    // "25" sets both the item cost and the shown balance to 25.
                    int cost = Integer.parseInt(value.getCost());
                    fragment.showCoinCount(value.getCionCount());
                    gameItem.data.setUser_cost(cost);
                    fragment.presenter.setBalanceCoin(cost);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public Object parseNetworkResponse(Response response, int id) throws java.lang.Exception
    {
        // Reads the body as a String, which is why onResponse can take it with toString.
        return response.body().string();
    }

}
