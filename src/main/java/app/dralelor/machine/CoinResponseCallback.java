/*
 * Handles the HTTP reply to a coin-machine request made for a SkyTowerFragment.
 * parseNetworkResponse reads the whole body as a string. onResponse turns that string into a
 * CoinAndSwingBean and pushes its message, coin count, cost and status into the fragment, its
 * presenter and the game item. The request id separates the command kinds: only the SEARCH_COIN id
 * also updates the ticket label and may restart the countdown. A transport failure skips all of
 * this and only tells the registered GameObserver. AppState.shareText is shared state: it is
 * cleared at the start of every response and refilled with the status only when the bean passes
 * its checks.
 */
package app.dralelor.machine;

import android.text.TextUtils;
import android.widget.TextView;

import com.bean.CoinAndSwingBean;
import com.bean.GameItem;
import com.midalor.live.qisheng.R;

import app.event.callback.game.GameObserver;
import app.event.hub.CallbackHub;
import app.game.type.MachineCommand;
import app.config.AppState;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;
import okhttp3.Call;
import app.util.AppUtils;

public class CoinResponseCallback extends Callback {
    public final SkyTowerFragment fragment;
    public final GameItem gameItem;

    public CoinResponseCallback(SkyTowerFragment fragment, GameItem gameItem) {
        this.fragment = fragment;
        this.gameItem = gameItem;
    }


    @Override
    public void onError(Call call, Exception e, int id) {
        // Only the GameObserver registered in CallbackHub is told; the fragment, presenter and
        // game item keep their previous values.
        CallbackHub.INSTANCE.getObserver(GameObserver.class).onFailed();
    }

    @Override
    public void onResponse(Object response, int id) {
        String str = response.toString();
        // Cleared first, so an unauthorized, empty, "error" or rejected reply leaves no status
        // from an earlier response in shareText.
        AppState.shareText = "";

        // When AppState.isUnauthorizedResponse flags the body, nothing below runs and shareText
        // stays empty.
        if (AppState.isUnauthorizedResponse(str)) {
            return;
        }

        CoinAndSwingBean bean;
        if (!TextUtils.isEmpty(str) && !TextUtils.equals(str, "error")) {
            try {
                bean = AppUtils.fromJson(str, CoinAndSwingBean.class);
                // A bean is used only if it parsed, its result code is not -10 and it carries a
                // cost; otherwise no view or game item is touched.
                if (bean != null && bean.getResultCode() != -10 && bean.getCost() != null) {
                    fragment.handleCoinResult(bean.getMessage(), bean);
                    // The cost string goes through Integer.parseInt, so "20" becomes 20 and is
                    // written to both the game item and the presenter's balance. A non-numeric
                    // cost throws into the catch below after handleCoinResult has already run.
                    int cost = Integer.parseInt(bean.getCost());
                    fragment.showCoinCount(bean.getCionCount());
                    fragment.autoDraleLorPending = true;
                    this.gameItem.data.setUser_cost(cost);
                    this.fragment.presenter.setBalanceCoin(cost);
                    // Only replies to the SEARCH_COIN command update the ticket label; for example
                    // a total ticket of "150" is shown as 150.
                    if (id == MachineCommand.SEARCH_COIN.getIndex()) {
                        int ticket = Integer.parseInt(bean.getTotalTicket());
                        TextView score = (TextView) this.fragment.presenter.findView(R.id.push_coin_machine_cq_tv);
                        score.setText("" + String.valueOf(ticket));
                    }

                    // Stored for any command id once the bean has passed the checks above.
                    AppState.shareText = bean.getStatue();
                    // Restart the countdown when the machine reports state "03" or "04"
                    if (id == MachineCommand.SEARCH_COIN.getIndex()
                            && (bean.getStatue().equals("03")
                            || bean.getStatue().equals("04"))
                            && this.fragment.countDownTimer != null) {
                        // Cancelled before being started again so the timer begins a fresh run;
                        // the shown countdown comes from the game item, cast to int.
                        this.fragment.countDownTimer.cancel();
                        this.fragment.countDownTimer.start();
                        this.fragment.setCountDown(true, (int) this.gameItem.data.getCountDown());
                    }
                }
            } catch (Exception e) {
                // Any exception from JSON parsing, the number conversions or the fragment calls
                // lands here. Changes made before the throw stay in place.
                e.printStackTrace();
                bean = new CoinAndSwingBean();
                bean.setResultCode(-10);
                if (bean.getResultCode() != -10
                        && bean.getCost() != null) {
                    this.fragment.handleCoinResult(bean.getMessage(), bean);
                    int cost = Integer.parseInt(bean.getCost());
                    this.fragment.showCoinCount(bean.getCionCount());
                    this.fragment.autoDraleLorPending = true;
                    this.gameItem.data.setUser_cost(cost);
                    this.fragment.presenter.setBalanceCoin(cost);
                }
            }
        } else {
            bean = new CoinAndSwingBean();
            bean.setResultCode(-10);
            if (bean.getResultCode() != -10
                    && bean.getCost() != null) {
                this.fragment.handleCoinResult(bean.getMessage(), bean);
                if (bean.getCost() != null) {
                    int cost = Integer.parseInt(bean.getCost());
                    this.fragment.showCoinCount(bean.getCionCount());
                    this.fragment.autoDraleLorPending = true;
                    this.gameItem.data.setUser_cost(cost);
                    this.fragment.presenter.setBalanceCoin(cost);
                }
            }
        }
    }

    @Override
    public Object parseNetworkResponse(Response response, int id) throws Exception {
        // The body is read in full and returned as a String; that String is the Object that
        // onResponse receives and calls toString on.
        return response.body().string();
    }
}
