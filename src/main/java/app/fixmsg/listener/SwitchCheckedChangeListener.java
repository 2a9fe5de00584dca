/*
 * Maps the sound switch to game audio. Checked disables audio and shows btn_sygb, and unchecked
 * enables it and shows btn_sy; both drawables go on the fragment's cbAgree view.
 */
package app.fixmsg.listener;

import android.widget.CompoundButton;

import com.midalor.live.qisheng.R;

public class SwitchCheckedChangeListener  implements CompoundButton.OnCheckedChangeListener {
    public final DraleLorGameFragment dialog;

    public SwitchCheckedChangeListener(DraleLorGameFragment draleLorGameFragment) {
        dialog = draleLorGameFragment;
    }

    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        if (z) {
            dialog.cbAgree.setBackgroundResource(R.drawable.btn_sygb);
            dialog.gameActivity.setAudioEnabled(false);
            // The early return keeps the unchecked branch below from running.
            return;
        }
        dialog.cbAgree.setBackgroundResource(R.drawable.btn_sy);
        dialog.gameActivity.setAudioEnabled(true);
    }
}
