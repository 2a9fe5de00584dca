package app.dralelor.machine;

import android.text.TextUtils;

import com.bean.CoinAndSwingBean;
import com.bean.GameItem;

import app.event.hub.CallbackHub;
import app.event.observer.game.GameObserver;
import app.config.AppState;
import m.i0.a.a.e.a;

import p.i0;
import p.j_2;

/**
 * Handles the coin/swing request response. Request errors are reported only to the GameObserver.
 */
public class CoinSwingResponseCallback extends a {
    public final DraleLorFragment machineHost;
    public final GameItem gameItem;

    public CoinSwingResponseCallback(DraleLorFragment machineHost, GameItem gameItem) {
        super();
        this.machineHost = machineHost;
        this.gameItem = gameItem;
    }

    @Override
    public void a(j_2 request, Exception exception, int id) {
        CallbackHub.INSTANCE.getObserver(GameObserver.class).onRequestError();
    }

    @Override
    public void b(Object response, int id) {
        String responseStr = response.toString();
        // Unauthorized responses stop here, before any parsing.
        if (AppState.isUnauthorizedResponse(responseStr)) return;

        CoinAndSwingBean coinAndSwingBean;
        if (!TextUtils.isEmpty(responseStr) && !TextUtils.equals(responseStr, "error")) {
            try {
                coinAndSwingBean = i.c0.a.Y(responseStr, CoinAndSwingBean.class);
                // A result code of -10 is dropped, the same as a failed parse.
                if (coinAndSwingBean == null || coinAndSwingBean.getResultCode() == -10) {
                    return;
                }

                // The balance is checked before any cost is applied, so it still runs when the
                // cost turns out to be invalid.
                machineHost.onBalanceChecked(coinAndSwingBean.getMessage(), coinAndSwingBean);

                if (coinAndSwingBean.getCost() != null) {
                    // A non-numeric cost throws here and is caught below. By then onBalanceChecked
                    // has already run, but no coin count or cost has been applied.
                    int cost = Integer.parseInt(coinAndSwingBean.getCost());
                    machineHost.onAddCoinCount(coinAndSwingBean.getCionCount());
                    machineHost.isAutoPushStopped = true;
                    gameItem.data.setUser_cost(cost);
                    machineHost.presenter.updateUserCost(cost);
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
    public Object c(i0 response, int id) throws Exception {
        return response.h.i();
    }
}
