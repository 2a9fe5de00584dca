package app.push.dialog;

import android.view.View;

import app.game.room.DraleLorResultCallback;

public class ConfirmClickListener implements View.OnClickListener {

  public final CountdownGameDialog owner;

  public ConfirmClickListener(CountdownGameDialog owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    // The tick is stopped first so a timeout cannot report after the confirm. listener must be a
    // DraleLorResultCallback.
    owner.handler.removeCallbacks(owner.tickTask);
    ((DraleLorResultCallback) owner.listener).onCountdownResult(true, false);
  }

}
