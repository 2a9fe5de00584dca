/*
 * Click handler for SoundSettingDialog that flips its musicEnabled flag and then has the dialog
 * redraw the music switch.
 */
package app.ui.dialog2;

import android.view.View;

public class ToggleClickListener implements View.OnClickListener {
    public final SoundSettingDialog target;
    public ToggleClickListener(SoundSettingDialog dialog) {
        target = dialog;
    }
    @Override
    public void onClick(View v) {
        target.musicEnabled = !target.musicEnabled;
        target.refreshMusicSwitch();
    }
}
