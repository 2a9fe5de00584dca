/*
 * Refreshes the owner's video at most once per 3000 ms. The last accepted time lives in the static
 * VerticalDraleLorHost.roomEnterTime, which every instance shares.
 */
package app.dralelor.machine;

import android.view.View;

public class ThrottledDialogClickListener implements View.OnClickListener {
  public final VerticalDraleLorHost owner;

  public ThrottledDialogClickListener(VerticalDraleLorHost owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    long curTime = System.currentTimeMillis();
    long diff = curTime - VerticalDraleLorHost.roomEnterTime;
    // 3 秒内的重复点击不处理
    if (diff < 3000) {
      return;
    }
    // Only accepted clicks move the mark. After 10000, a click at 12500 is dropped and one at
    // 13000 passes.
    VerticalDraleLorHost.roomEnterTime = curTime;
    owner.gameActivity.refreshVideo();
  }
}
