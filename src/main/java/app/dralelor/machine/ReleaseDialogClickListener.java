package app.dralelor.machine;

import android.view.View;

public class ReleaseDialogClickListener implements View.OnClickListener {
  public final VerticalDraleLorHost owner;

  public ReleaseDialogClickListener(VerticalDraleLorHost owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    // Every click opens the owner's baoji dialog, with no throttle or confirmation.
    owner.showBaojiDialog();
  }
}
