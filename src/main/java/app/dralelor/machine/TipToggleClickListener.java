/*
 * Turns auto-push on or off for the owning fragment on each click and updates the game screen to
 * match. Every view is looked up through gameActivity on each click.
 */
package app.dralelor.machine;

import android.view.View;

import com.midalor.live.qisheng.R;

public class TipToggleClickListener implements View.OnClickListener {
    public final DraleLorFragment2 owner;

    public TipToggleClickListener(DraleLorFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Example: going from false to true sets the tip and operate layout GONE, sets the chat
        // list and comment icon INVISIBLE so they keep their space, and turns the hide button 180
        // degrees. The next click restores them all and sets the rotation back to 0.
        owner.autoPushActive = !owner.autoPushActive;
        owner.gameActivity.findViewById(R.id.push_coin_game_tip)
                .setVisibility(owner.autoPushActive ? View.GONE : View.VISIBLE);
        owner.gameActivity.findViewById(R.id.operate_layout)
                .setVisibility(owner.autoPushActive ? View.GONE : View.VISIBLE);
        owner.gameActivity.findViewById(R.id.push_coin_machine_chat_lv)
                .setVisibility(owner.autoPushActive ? View.INVISIBLE : View.VISIBLE);
        owner.gameActivity.findViewById(R.id.push_coin_machine_comment_iv)
                .setVisibility(owner.autoPushActive ? View.INVISIBLE : View.VISIBLE);
        owner.gameActivity.findViewById(R.id.push_coin_machine_hide)
                .setRotation(owner.autoPushActive ? 180f : 0f);
    }
}
