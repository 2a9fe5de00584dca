/*
 * Click handler for the countdown dialog's close button. It stops the pending tick so no timeout
 * can follow, then reports the same not-confirmed, cancelled result that a timeout reports.
 */
package app.push.dialog;

import android.view.View;

import app.game.room.DraleLorResultCallback;

public class CancelClickListener implements View.OnClickListener {

  public final CountdownGameDialog owner;

  public CancelClickListener(CountdownGameDialog owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    owner.handler.removeCallbacks(owner.tickTask);
    ((DraleLorResultCallback) owner.listener).onCountdownResult(false, true);
  }

}
