/*
 * Hides the iv_gif view in the owner fragment whenever its GIF animation completes a loop; the
 * loop number is ignored.
 */
package app.dralelor.machine;

import android.view.View;

import com.midalor.live.qisheng.R;

import pl.droidsonroids.gif.AnimationListener;

public class GifFinishedListener implements AnimationListener {
  public final SkyTowerDraleLorFragment owner;

  public GifFinishedListener(SkyTowerDraleLorFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onAnimationCompleted(int loopNumber) {
    owner.findView(R.id.iv_gif).setVisibility(View.GONE);
  }
}
