/*
 * Refreshes the owner activity's video at most once every 3000 ms. The last accepted click time
 * sits in the static GoldLegendFragment.lastClickTime, shared by every instance.
 */
package app.dralelor.machine;

import android.view.View;

public class ThrottledLegendClickListener implements View.OnClickListener {
  public final GoldLegendFragment owner;

  public ThrottledLegendClickListener(GoldLegendFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    long curTime = System.currentTimeMillis();
    long diff = curTime - GoldLegendFragment.lastClickTime;
    // 3 秒内的重复点击不处理
    if (diff < 3000) {
      return;
    }
    // Updated only on accepted clicks. After 10000, a click at 12500 is dropped and one at 13000
    // passes.
    GoldLegendFragment.lastClickTime = curTime;
    owner.activity.refreshVideo();
  }
}
