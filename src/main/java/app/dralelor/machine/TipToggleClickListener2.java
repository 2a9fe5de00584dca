/*
 * Flips the holder's touchActive flag and sets the activity's tip, operate panel, chat list and
 * comment icon to match. The hide button is rotated to show the current state.
 */
package app.dralelor.machine;

import android.view.View;

import com.midalor.live.qisheng.R;

public class TipToggleClickListener2 implements View.OnClickListener {
  public final GameMachineController holder;

  public TipToggleClickListener2(GameMachineController holder) {
    this.holder = holder;
  }

  @Override
  public void onClick(View v) {
    // True means collapsed: the tip and the operate layout go GONE and give up their space, while
    // the chat list and the comment icon go INVISIBLE and keep theirs. The hide button turns 180
    // degrees.
    this.holder.touchActive = !this.holder.touchActive;
    holder.gameActivity.findViewById(R.id.push_coin_game_tip).setVisibility(holder.touchActive ? View.GONE : View.VISIBLE);
    holder.gameActivity.findViewById(R.id.operate_layout).setVisibility(holder.touchActive ? View.GONE : View.VISIBLE);
    holder.gameActivity.findViewById(R.id.push_coin_machine_chat_lv).setVisibility(
            holder.touchActive ? View.INVISIBLE : View.VISIBLE);
    holder.gameActivity.findViewById(R.id.push_coin_machine_comment_iv).setVisibility(
            holder.touchActive ? View.INVISIBLE : View.VISIBLE);
    holder.gameActivity.findViewById(R.id.push_coin_machine_hide).setRotation(holder.touchActive ? 180F : 0F);
  }
}
