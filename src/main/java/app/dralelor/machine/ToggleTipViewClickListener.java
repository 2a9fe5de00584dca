/*
 * Flips the fragment's autoPushTipShown flag and lays out the game screen from the new value. When
 * the flag is true, the tip and operate layouts become GONE, the chat list and comment icon become
 * INVISIBLE, and the hide control rotates 180 degrees. When it is false, all four views are
 * VISIBLE again and the rotation returns to 0. The views are looked up in the game activity on
 * every click.
 */
package app.dralelor.machine;

import android.view.View;

import com.midalor.live.qisheng.R;

public class ToggleTipViewClickListener implements View.OnClickListener {
    public final SkyTowerFragment fragment;

    public ToggleTipViewClickListener(SkyTowerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The flag is flipped first because every visibility call below reads the new value.
        this.fragment.autoPushTipShown = !this.fragment.autoPushTipShown;
        this.fragment.gameActivity.findViewById(R.id.push_coin_game_tip)
                .setVisibility(this.fragment.autoPushTipShown
                        ? View.GONE
                        : View.VISIBLE);
        this.fragment.gameActivity.findViewById(R.id.operate_layout)
                .setVisibility(this.fragment.autoPushTipShown
                        ? View.GONE
                        : View.VISIBLE);
        this.fragment.gameActivity.findViewById(R.id.push_coin_machine_chat_lv)
                .setVisibility(this.fragment.autoPushTipShown
                        ? View.INVISIBLE
                        : View.VISIBLE);
        this.fragment.gameActivity.findViewById(R.id.push_coin_machine_comment_iv)
                .setVisibility(this.fragment.autoPushTipShown
                        ? View.INVISIBLE
                        : View.VISIBLE);
        this.fragment.gameActivity.findViewById(R.id.push_coin_machine_hide)
                .setRotation(this.fragment.autoPushTipShown ? 180 : 0);
    }
}
