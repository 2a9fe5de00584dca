/*
 * Each click flips the fragment's muted flag through setMuted, so setMuted receives the new value.
 */
package app.dralelor.machine;

import android.view.View;

public class ToggleControlClickListener implements View.OnClickListener {
    public final JumpBallFragment controller;

    public ToggleControlClickListener(JumpBallFragment c) {
        controller = c;
    }

    @Override
    public void onClick(View view) {
        controller.setMuted(!controller.muted);
    }
}
