package app.dralelor.machine;

import android.view.View;

import com.midalor.live.qisheng.R;

import s.a.a.a;

public class GifFinishedListener implements a {
  public final SkyTowerDraleLorFragment owner;

  public GifFinishedListener(SkyTowerDraleLorFragment owner) {
    this.owner = owner;
  }

  @Override
  public void a(int loopNumber) {
    // Hides the GIF each time this callback fires, whatever loopNumber is.
    owner.findView(R.id.iv_gif).setVisibility(View.GONE);
  }
}
