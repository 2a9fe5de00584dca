/*
 * Writes the sound-setting values into SkyPowerActivity and applies the sound flag with
 * toggleLiveSound. It then mirrors two values into effectEnabled and posChoice before refreshing
 * the SkyTowerFragment controls.
 */
package app.ui.listener;

import com.prilaVo.SkyPowerActivity;

import app.dralelor.machine.SkyTowerFragment;
import app.ui.dialog2.SoundSettingDialog;

public class SkyPowerStateListener implements SoundSettingDialog.SettingChangeListener {
    public final SkyPowerActivity activity;

    public SkyPowerStateListener(SkyPowerActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSettingChanged(boolean flag, boolean b, int i) {
        this.activity.unusedFlag = flag;
        this.activity.needRefreshMachine = b;
        this.activity.maxConnnectRtmpVideoNum = i;
        SkyPowerActivity.toggleLiveSound(activity, activity.unusedFlag);

        this.activity.effectEnabled = this.activity.needRefreshMachine;
        // currentFragment must be a non-null SkyTowerFragment. refreshControls takes no argument,
        // and effectEnabled and posChoice are written before it runs.
        this.activity.posChoice = this.activity.maxConnnectRtmpVideoNum;
        ((SkyTowerFragment) SkyPowerActivity.currentFragment).refreshControls();
    }
}
