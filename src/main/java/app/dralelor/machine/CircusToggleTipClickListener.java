/*
 * Flips the host's isSwinging flag on each click and redraws the game activity's overlay from it.
 * While the flag is true, the tip, operate panel, chat list and comment icon are hidden; when it
 * is false they are shown. The hide arrow is turned 180 degrees to match.
 */
package app.dralelor.machine;

import android.view.View;

import com.midalor.live.qisheng.R;

/**
 * 切换提示监听器
 *
 */
public class CircusToggleTipClickListener implements View.OnClickListener {
  public final VerticalDraleLorHost holder;

  public CircusToggleTipClickListener(VerticalDraleLorHost holder) {
    this.holder = holder;
  }

  @Override
  public void onClick(View v) {
    holder.isSwinging = !holder.isSwinging;

    // The tip and operate panel use GONE and leave the layout, while the chat list and comment
    // icon use INVISIBLE and keep their space.
    holder.gameActivity.findViewById(R.id.push_coin_game_tip).setVisibility(holder.isSwinging ? View.GONE : View.VISIBLE);
    holder.gameActivity.findViewById(R.id.operate_layout).setVisibility(holder.isSwinging ? View.GONE : View.VISIBLE);

    holder.gameActivity.findViewById(R.id.push_coin_machine_chat_lv).setVisibility(holder.isSwinging ? View.INVISIBLE : View.VISIBLE);
    holder.gameActivity.findViewById(R.id.push_coin_machine_comment_iv).setVisibility(holder.isSwinging ? View.INVISIBLE : View.VISIBLE);
    holder.gameActivity.findViewById(R.id.push_coin_machine_hide).setRotation(holder.isSwinging ? 180.0f : 0.0f);
  }
}
