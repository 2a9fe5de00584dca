/*
 * Handles the server reply to a coin or swing request for one machine item. The raw body is read
 * as a string, checked for an unauthorized reply and then parsed as JSON. A usable reply is handed
 * to the host fragment and, when it carries a cost, updates the coin count, the item's user cost
 * and the shown balance. Network errors go to the registered GameObserver instead.
 */
package app.dralelor.machine;

import android.text.TextUtils;

import com.bean.CoinAndSwingBean;
import com.bean.GameItem;

import app.event.hub.CallbackHub;
import app.event.callback.game.GameObserver;
import app.config.AppState;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;
import okhttp3.Call;
import app.util.AppUtils;

public class CoinSwingResponseCallback extends Callback {
    public final DraleLorFragment machineHost;
    public final GameItem gameItem;

    public CoinSwingResponseCallback(DraleLorFragment machineHost, GameItem gameItem) {
        super();
        this.machineHost = machineHost;
        this.gameItem = gameItem;
    }

    @Override
    public void onError(Call request, Exception exception, int id) {
        CallbackHub.INSTANCE.getObserver(GameObserver.class).onFailed();
    }

    @Override
    public void onResponse(Object response, int id) {
        String responseStr = response.toString();
        if (AppState.isUnauthorizedResponse(responseStr)) return;

        CoinAndSwingBean coinAndSwingBean;
        if (!TextUtils.isEmpty(responseStr) && !TextUtils.equals(responseStr, "error")) {
            try {
                coinAndSwingBean = AppUtils.fromJson(responseStr, CoinAndSwingBean.class);
                // Result code -10 ends handling before onBalanceChecked, so the host sees neither
                // the message nor the cost.
                if (coinAndSwingBean == null || coinAndSwingBean.getResultCode() == -10) {
                    return;
                }

                machineHost.onBalanceChecked(coinAndSwingBean.getMessage(), coinAndSwingBean);

                if (coinAndSwingBean.getCost() != null) {
                    // For example, cost "25" becomes 25, which is stored as the item's user cost
                    // and shown by setBalanceCoin. A non-numeric cost throws NumberFormatException
                    // into the catch below after onBalanceChecked has already run.
                    int cost = Integer.parseInt(coinAndSwingBean.getCost());
                    machineHost.onAddCoinCount(coinAndSwingBean.getCionCount());
                    machineHost.isAutoPushStopped = true;
                    gameItem.data.setUser_cost(cost);
                    machineHost.presenter.setBalanceCoin(cost);
                }
            } catch (Exception e) {
                e.printStackTrace();
                coinAndSwingBean = new CoinAndSwingBean();
                coinAndSwingBean.setResultCode(-10);
            }
        } else {
            coinAndSwingBean = new CoinAndSwingBean();
            coinAndSwingBean.setResultCode(-10);
        }
    }

    @Override
    public Object parseNetworkResponse(Response response, int id) throws Exception {
        // Reads the whole body once as a string; that string is the response object later passed
        // to onResponse.
        return response.body().string();
    }
}
