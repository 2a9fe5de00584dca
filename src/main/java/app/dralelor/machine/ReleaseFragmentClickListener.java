package app.dralelor.machine;

import android.view.View;

public class ReleaseFragmentClickListener implements View.OnClickListener {
  public final SingleDraleLorHost owner;

  public ReleaseFragmentClickListener(SingleDraleLorHost owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    // Every click calls release on the owner, with no throttle or confirmation.
    owner.release();
  }
}
