/*
 * Refreshes the video on the SkyTowerFragment's game activity at most once every 3000 ms. The last
 * accepted time is kept in the static SkyTowerFragment.startTime, so every instance shares the
 * limit.
 */
package app.dralelor.machine;

import android.view.View;

/**
 * 节流的点击监听器
 *
 */
public class ThrottledClickListener implements View.OnClickListener {
  public final SkyTowerFragment holder;

  public ThrottledClickListener(SkyTowerFragment holder) {
    this.holder = holder;
  }

  @Override
  public void onClick(View v) {
    long now = System.currentTimeMillis();
    // With startTime at 10000, a click at 12500 is ignored (2500 < 3000), while one at 13000
    // refreshes and moves startTime to 13000.
    if(now - SkyTowerFragment.startTime >= 3000) {
      SkyTowerFragment.startTime = now;
      holder.gameActivity.refreshVideo();
    }
  }
}
