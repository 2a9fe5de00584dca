package app.dralelor.machine;

import android.view.View;

/**
 * Sound icon of the jump-ball room: each click switches the fragment between muted and sound on.
 */
public class SoundToggleClickListener implements View.OnClickListener {
    public final JumpBallFragment fragment;

    public SoundToggleClickListener(JumpBallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.setMuted(!fragment.muted);
    }
}
