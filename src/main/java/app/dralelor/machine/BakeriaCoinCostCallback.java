/*
 * Handles the reply to a coin-cost request for a CoinMachineFragment. The body is read as a string
 * and checked for an unauthorized marker. It is then parsed as JSON into a CoinAndSwingBean. When
 * the reply carries a cost, that cost updates the fragment's coin count, its pending-enter flag,
 * the game item's user cost and the presenter's balance. Transport errors are not passed to the
 * fragment; they go to the GameObserver that CallbackHub returns.
 */
package app.dralelor.machine;

import android.text.TextUtils;

import com.bean.CoinAndSwingBean;
import com.bean.GameItem;

import com.zhy.http.okhttp.callback.Callback;
import app.config.AppState;
import app.event.hub.CallbackHub;
import app.event.callback.game.GameObserver;

import okhttp3.Response;
import okhttp3.Call;
import app.util.AppUtils;

public class BakeriaCoinCostCallback extends Callback {
    public final CoinMachineFragment bakery;
    public final GameItem gameItem;

    public BakeriaCoinCostCallback(CoinMachineFragment bakery, GameItem gameItem) {
        this.bakery = bakery;
        this.gameItem = gameItem;
    }

    /**
     * A failed request notifies the shared GameObserver and leaves the fragment and game item
     * unchanged.
     */
    @Override
    public void onError(Call call, Exception e, int id) {
        CallbackHub.INSTANCE.getObserver(GameObserver.class).onFailed();
    }

    @Override
    public void onResponse(Object str, int id) {
        String trimStr = str.toString();
        // An unauthorized reply ends handling here, before any parsing or state change.
        if(AppState.isUnauthorizedResponse(trimStr)) {
            return;
        }
        // Only a non-empty body that is not the literal "error" text is parsed; other bodies fall
        // through to the code after this block.
        if(!TextUtils.isEmpty(trimStr) && !TextUtils.equals(trimStr, "error")) {
            try {
                CoinAndSwingBean coinAndSwingBean = AppUtils.fromJson(trimStr, CoinAndSwingBean.class);
                // A null bean, a result code of -10 or a missing cost leaves every piece of state
                // untouched.
                if(coinAndSwingBean != null && coinAndSwingBean.getResultCode() != -10 && coinAndSwingBean.getCost() != null) {
                    // The cost arrives as a string and is parsed before any field is written, so a
                    // non-numeric cost throws into the catch with no partial update.
                    int userCost = Integer.parseInt(coinAndSwingBean.getCost());
                    this.bakery.updateCoinCount(coinAndSwingBean.getCionCount());
                    this.bakery.isEnterPending = true;
                    // The same parsed cost goes to both the game item and the presenter's balance,
                    // so the two stay equal.
                    gameItem.data.setUser_cost(userCost);
                    this.bakery.presenter.setBalanceCoin(userCost);
                }
            } catch(Exception e) {
                e.printStackTrace();
                CoinAndSwingBean coinAndSwingBean2 = new CoinAndSwingBean();
                coinAndSwingBean2.setResultCode(-10);
                if(coinAndSwingBean2.getResultCode() != -10 && coinAndSwingBean2.getCost() != null) {
                    int userCost2 = Integer.parseInt(coinAndSwingBean2.getCost());
                    this.bakery.updateCoinCount(coinAndSwingBean2.getCionCount());
                    this.bakery.isEnterPending = true;
                    gameItem.data.setUser_cost(userCost2);
                    this.bakery.presenter.setBalanceCoin(userCost2);
                }
            }
            return;
        }
        CoinAndSwingBean coinAndSwingBean3 = new CoinAndSwingBean();
        coinAndSwingBean3.setResultCode(-10);
        if(coinAndSwingBean3.getResultCode() != -10 && coinAndSwingBean3.getCost() != null) {
            int userCost3 = Integer.parseInt(coinAndSwingBean3.getCost());
            this.bakery.updateCoinCount(coinAndSwingBean3.getCionCount());
            this.bakery.isEnterPending = true;
            gameItem.data.setUser_cost(userCost3);
            this.bakery.presenter.setBalanceCoin(userCost3);
        }
    }

    @Override
    public Object parseNetworkResponse(Response response, int id) throws Exception {
        return response.body().string();
    }
}
