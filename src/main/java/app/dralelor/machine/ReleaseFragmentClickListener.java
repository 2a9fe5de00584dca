package app.dralelor.machine;

import android.view.View;

public class ReleaseFragmentClickListener implements View.OnClickListener {
  public final CoinMachineFragment owner;

  public ReleaseFragmentClickListener(CoinMachineFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    // Every click opens the owner's baoji dialog, with no throttle or confirmation.
    owner.showBaojiDialog();
  }
}
