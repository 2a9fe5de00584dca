/*
 * Flips the fragment's isMachineActive flag on each click and redraws the host activity's overlay
 * from it. While the flag is true, the tip, operate panel, chat list and comment icon are hidden;
 * when it is false they are shown. The hide arrow is turned 180 degrees to match.
 */
package app.dralelor.machine;

import android.view.View;

import com.midalor.live.qisheng.R;

/**
 * 烘焙房切提示换监听器
 *
 */
public class BakeriaToggleTipClickListener implements View.OnClickListener {
  public final CoinMachineFragment holder;

  public BakeriaToggleTipClickListener(CoinMachineFragment holder) {
    this.holder = holder;
  }

  @Override
  public void onClick(View v) {
    holder.isMachineActive = !holder.isMachineActive;

    // The tip and operate panel use GONE and leave the layout, while the chat list and comment
    // icon below use INVISIBLE and keep their space.
    holder.gameActivity.findViewById(R.id.push_coin_game_tip).setVisibility(holder.isMachineActive ? View.GONE
        : View.VISIBLE);
    holder.gameActivity.findViewById(R.id.operate_layout).setVisibility(holder.isMachineActive ? View.GONE
        : View.VISIBLE);

    holder.gameActivity.findViewById(R.id.push_coin_machine_chat_lv)
        .setVisibility(holder.isMachineActive ? View.INVISIBLE : View.VISIBLE);
    holder.gameActivity.findViewById(R.id.push_coin_machine_comment_iv)
        .setVisibility(holder.isMachineActive ? View.INVISIBLE : View.VISIBLE);
    holder.gameActivity.findViewById(R.id.push_coin_machine_hide)
        .setRotation(holder.isMachineActive ? 180.0F : 0.0F);
  }
}
