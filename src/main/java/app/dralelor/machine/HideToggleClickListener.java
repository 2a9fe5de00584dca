/*
 * Toggles the fragment's auto-push flag on click and switches the push-coin screen between a full
 * and a reduced layout.
 */
package app.dralelor.machine;

import android.view.View;

import com.midalor.live.qisheng.R;

public class HideToggleClickListener implements View.OnClickListener {

    public final DraleLorFragment fragment;

    public HideToggleClickListener(DraleLorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // XOR with true flips the flag. When it becomes true, the tip and operate layout go GONE,
        // the chat list and comment icon go INVISIBLE so they keep their space, and the hide
        // button turns 180 degrees.
        fragment.isAutoPushing ^= true;
        fragment.activity.findViewById(R.id.push_coin_game_tip).setVisibility(fragment.isAutoPushing ? View.GONE : View.VISIBLE);
        fragment.activity.findViewById(R.id.operate_layout).setVisibility(fragment.isAutoPushing ? View.GONE : View.VISIBLE);
        fragment.activity.findViewById(R.id.push_coin_machine_chat_lv).setVisibility(fragment.isAutoPushing ? View.INVISIBLE : View.VISIBLE);
        fragment.activity.findViewById(R.id.push_coin_machine_comment_iv).setVisibility(fragment.isAutoPushing ? View.INVISIBLE : View.VISIBLE);
        fragment.activity.findViewById(R.id.push_coin_machine_hide).setRotation(fragment.isAutoPushing ? 180 : 0);
    }

}
