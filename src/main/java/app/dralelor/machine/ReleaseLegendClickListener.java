package app.dralelor.machine;

import android.view.View;

public class ReleaseLegendClickListener implements View.OnClickListener {
  public final GoldLegendFragment owner;

  public ReleaseLegendClickListener(GoldLegendFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    // Every click opens the owner's baoji dialog, with no throttle or confirmation.
    owner.showBaojiDialog();
  }
}
