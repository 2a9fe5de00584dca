/*
 * Handles the server reply to a coin or swing request. parseNetworkResponse reads the body as
 * text, and onResponse turns that text into a CoinAndSwingBean. From the bean it updates the
 * holder's coin count and ready flag, the game item's user cost and the presenter's balance. It
 * then runs one machine-specific extra: the long-zhu ball-count animation and dialog, or the
 * JP-wheel ticket fly animation. Network failures go only to the GameObserver registered in
 * CallbackHub. Unauthorized replies are dropped with no update and no observer call.
 */
package app.dralelor.machine;

import android.text.TextUtils;

import com.bean.CoinAndSwingBean;
import com.bean.GameItem;
import com.midalor.live.qisheng.R;

import app.util.AppUtils;
import app.event.hub.CallbackHub;
import app.event.callback.game.GameObserver;
import app.game.type.GameType;
import app.config.AppState;
import app.config.LuckyTreeType;

import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;
import okhttp3.Call;

public class GameCoinResponseCallback extends Callback {
  public final GameMachineController holder;
  public final GameItem gameItem;

  public GameCoinResponseCallback(GameMachineController holder, GameItem gameItem) {
    this.holder = holder;
    this.gameItem = gameItem;
  }

  @Override
  public void onError(Call call, Exception e, int id) {
    // The failure is reported only to the shared GameObserver; the holder and the game item are
    // left unchanged.
    CallbackHub.INSTANCE.getObserver(GameObserver.class).onFailed();
  }

  @Override
  public void onResponse(Object response, int id) {
    String data = response.toString();
    // Checked before anything else, so an unauthorized reply never reaches JSON parsing or the
    // observer.
    if (AppState.isUnauthorizedResponse(data)) {
      return;
    } else if (TextUtils.isEmpty(data) || TextUtils.equals(data, "error")) {
      CoinAndSwingBean b = new CoinAndSwingBean();
      b.setResultCode(-10);
      if (b.getResultCode() != -10 && b.getCost() != null) {
        int userCost = Integer.parseInt(b.getCost());
        holder.addCoinsFromString(b.getCionCount());
        holder.ready = true;
        gameItem.data.setUser_cost(userCost);
        holder.presenter.setBalanceCoin(userCost);

      }
      return;
    }
    CoinAndSwingBean b;
    try {
      b = AppUtils.fromJson(data, CoinAndSwingBean.class);
      // All three conditions must hold or nothing changes: a null bean, a result code of -10 or a
      // missing cost all skip the update. The cost is parsed before any state is touched, so a
      // non-numeric cost throws into the catch below with nothing updated.
      if (b != null && b.getResultCode() != -10 && b.getCost() != null) {
        int userCost = Integer.parseInt(b.getCost());
        holder.addCoinsFromString(b.getCionCount());
        holder.ready = true;
        gameItem.data.setUser_cost(userCost);
        // The same parsed cost goes to both the game item and the presenter, so the stored value
        // and the shown balance match.
        holder.presenter.setBalanceCoin(userCost);
        // The long-zhu branch needs both the matching machine type and an open zhu-zhuan-pan.
        // Otherwise the JP-wheel branch runs if its activity icon is visible for this machine
        // type.
        if (gameItem.data.getMachine_types() == GameType.LongZhuMoFaShi.getIndex()
                && AppState.isZhuZhuanPanOpen()) {

          int count = b.getFall_ball_count();

          // AppState.longZhuNum holds the previous response's count, so the animation plays
          // only on an increase, for example from 3 to 4.
          if (count > AppState.longZhuNum) {
            holder.gameActivity.playLongZhuAnimation();
          }
          // The dialog threshold is AppState.longZhuNeeded, and a count of 0 never opens the dialog.
          if (b.getFall_ball_count() >= AppState.longZhuNeeded
                  && b.getFall_ball_count() > 0) {
            holder.gameActivity.showMachineDialog(true);
          } else if (holder.gameActivity.machineDialog != null) {
            holder.gameActivity.machineDialog.updateLongZhuNum();
          }
          // Stored after both checks even when nothing played, so a drop resets the baseline. For
          // example, going from 4 to 2 means a later 3 animates again.
          AppState.longZhuNum = b.getFall_ball_count();

        } else if(AppState.isActivityIconVisible(LuckyTreeType.JPWheel.getIndex(), gameItem.data.getMachine_types())) {

          int count = b.getJp_ticket_count();
          // Any positive ticket count plays the fly animation once per response, whatever its
          // size. Nothing is compared with earlier responses, so two replies with count 1 animate
          // twice.
          if (count > 0) {
            holder.gameActivity.playCoinFlyAnimation(R.drawable.jpzp_jp, holder.gameActivity.jpWheelLayout,2);
          }
        }
      }

    } catch (Exception e) {
      // Catches failures from JSON parsing, the cost parse and the UI calls; updates made before
      // the throwing line are kept.
      e.printStackTrace();

      CoinAndSwingBean b2 = new CoinAndSwingBean();
      b2.setResultCode(-10);
      if (b2.getResultCode() != -10 && b2.getCost() != null) {
        int userCost = Integer.parseInt(b2.getCost());
        holder.addCoinsFromString(b2.getCionCount());
        holder.ready = true;
        gameItem.data.setUser_cost(userCost);
        holder.presenter.setBalanceCoin(userCost);

      }
      return;

    }

  }

  @Override
  public Object parseNetworkResponse(Response response, int id) throws Exception {
    // The whole body is read into one String, which becomes the response argument of onResponse.
    return response.body().string();
  }
}
