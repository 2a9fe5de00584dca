/*
 * Refreshes the owner's video, ignoring clicks that come within 3000 ms of the last accepted one.
 * The time is kept in the static CoinMachineFragment.lastTickTime, shared by every instance.
 */
package app.dralelor.machine;

import android.view.View;

public class ThrottledGetCoinClickListener implements View.OnClickListener {
  public final CoinMachineFragment owner;

  public ThrottledGetCoinClickListener(CoinMachineFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    long curTime = System.currentTimeMillis();
    long diff = curTime - CoinMachineFragment.lastTickTime;
    // 3 秒内的重复点击不处理
    if (diff < 3000) {
      return;
    }
    // Set only when a click passes. For example, after a click at 10000, one at 12500 is ignored
    // and one at 13000 refreshes.
    CoinMachineFragment.lastTickTime = curTime;
    owner.gameActivity.refreshVideo();
  }
}
