/*
 * Flips the settings dialog's sound-effect flag on each click and redraws its switch; nothing is
 * saved until the dialog confirms.
 */
package app.ui.dialog2;

import android.view.View;

public class EffectSwitchListener implements View.OnClickListener {
    public final SettingsDialog dialog;

    public EffectSwitchListener(final SettingsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.effectOn = !dialog.effectOn;
        dialog.refreshEffectSwitch();
    }
}
