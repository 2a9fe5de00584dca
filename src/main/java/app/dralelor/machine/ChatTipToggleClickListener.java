/*
 * Each click flips the controller's autoCoinStarted flag and redraws the game screen to match. In
 * the on state the tip and the operation panel are removed, the chat list and comment icon are
 * hidden, and the hide button turns upside down.
 */
package app.dralelor.machine;

import android.view.View;

import com.midalor.live.qisheng.R;

public class ChatTipToggleClickListener implements View.OnClickListener {
    public final DieDieLeFragment controller;

    public ChatTipToggleClickListener(DieDieLeFragment b1) {
        controller = b1;
    }

    @Override
    public void onClick(View view) {
        controller.autoCoinStarted = !controller.autoCoinStarted;
        controller.gameActivity.findViewById(R.id.push_coin_game_tip).setVisibility(controller.autoCoinStarted ? View.GONE: View.VISIBLE);
        controller.gameActivity.findViewById(R.id.operate_layout).setVisibility(controller.autoCoinStarted ?  View.GONE: View.VISIBLE);
        // INVISIBLE rather than GONE keeps the chat views' space, so the layout around them does
        // not shift.
        controller.gameActivity.findViewById(R.id.push_coin_machine_chat_lv).setVisibility(controller.autoCoinStarted ? View.INVISIBLE : View.VISIBLE);
        controller.gameActivity.findViewById(R.id.push_coin_machine_comment_iv).setVisibility(controller.autoCoinStarted ? View.INVISIBLE : View.VISIBLE);
        controller.gameActivity.findViewById(R.id.push_coin_machine_hide).setRotation(controller.autoCoinStarted ?180:0);
    }
}
