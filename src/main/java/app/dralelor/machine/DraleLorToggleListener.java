/*
 * Each click inverts host.grabPending and brings the activity's push-coin views in line with it.
 * When grabPending becomes true, the tip and operate layouts go GONE, the chat list and comment
 * icon go INVISIBLE, and the hide arrow turns 180 degrees; the next click restores all of them.
 */
package app.dralelor.machine;

import android.view.View;

import com.midalor.live.qisheng.R;

public class DraleLorToggleListener implements View.OnClickListener {

    public final GameMachineCoordinator host;

    public DraleLorToggleListener(GameMachineCoordinator host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {

        // The flag is flipped first, so every visibility call below reads the new value.
        host.grabPending = !host.grabPending;
        host.gameActivity.findViewById(R.id.push_coin_game_tip).setVisibility(!host.grabPending?View.VISIBLE:View.GONE);
        host.gameActivity.findViewById(R.id.operate_layout).setVisibility(!host.grabPending?View.VISIBLE:View.GONE);
        host.gameActivity.findViewById(R.id.push_coin_machine_chat_lv).setVisibility(host.grabPending?View.INVISIBLE:View.VISIBLE);
        host.gameActivity.findViewById(R.id.push_coin_machine_comment_iv).setVisibility(host.grabPending?View.INVISIBLE:View.VISIBLE);
        host.gameActivity.findViewById(R.id.push_coin_machine_hide).setRotation(host.grabPending?180f:0f);
    }
}
