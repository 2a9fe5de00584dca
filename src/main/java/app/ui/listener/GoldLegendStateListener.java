/*
 * Copies the three sound-setting values into GoldLegendActivity and applies the sound flag. It
 * then mirrors two of them into effectEnabled and posChoice and relays posChoice to the fragment's
 * button layout.
 */
package app.ui.listener;

import com.prilaVo.GoldLegendActivity;

import app.dralelor.machine.GoldLegendFragment;
import app.ui.dialog2.SoundSettingDialog;

public class GoldLegendStateListener implements SoundSettingDialog.SettingChangeListener {
    public final GoldLegendActivity activity;
    public GoldLegendStateListener(GoldLegendActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSettingChanged(boolean flag, boolean b, int i) {
        this.activity.isPlaying = flag;
        this.activity.isActive = b;
        this.activity.currentState = i;
        GoldLegendActivity.applySoundState(this.activity, flag);

        // These are set after applySoundState; currentFragment must be a non-null
        // GoldLegendFragment, or the layout cast fails.
        this.activity.effectEnabled = this.activity.isActive;
        this.activity.posChoice = this.activity.currentState;
        ((GoldLegendFragment) GoldLegendActivity.currentFragment).layoutButtons(this.activity.posChoice);

    }
}
