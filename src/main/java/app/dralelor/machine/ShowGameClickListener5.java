/*
 * Forwards every click to the owner's activity as the player command showGame, with no throttling
 * and no local state.
 */
package app.dralelor.machine;

import android.view.View;

public class ShowGameClickListener5 implements View.OnClickListener {
  public final SkyTowerFragment owner;

  public ShowGameClickListener5(SkyTowerFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    owner.gameActivity.sendPlayerCommand("showGame");
  }
}
