/*
 * Sends the showGame command through the DraleLorFragment2's game activity on every click, with no
 * state or throttling.
 */
package app.dralelor.machine;

import android.view.View;

/**
 * 一些游戏的显示游戏监听器
 *
 */
public class ShowGameClickListener4 implements View.OnClickListener {
  public final DraleLorFragment2 holder;

  public ShowGameClickListener4(DraleLorFragment2 holder) {
    this.holder = holder;
  }

  @Override
  public void onClick(View v) {
    holder.gameActivity.sendPlayerCommand("showGame");
  }
}
