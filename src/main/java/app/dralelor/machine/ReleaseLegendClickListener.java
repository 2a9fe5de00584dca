package app.dralelor.machine;

import android.view.View;

public class ReleaseLegendClickListener implements View.OnClickListener {
  public final LegendDraleLorHost owner;

  public ReleaseLegendClickListener(LegendDraleLorHost owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    // Every click calls release on the owner, with no throttle or confirmation.
    owner.release();
  }
}
