/*
 * Flips the settings dialog's music flag on each click and redraws its switch; nothing is saved
 * until the dialog confirms.
 */
package app.ui.dialog2;

import android.view.View;

public class MusicSwitchListener implements View.OnClickListener {
    public final SettingsDialog dialog;

    public MusicSwitchListener(final SettingsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.musicOn = !dialog.musicOn;
        dialog.refreshMusicSwitch();
    }
}
