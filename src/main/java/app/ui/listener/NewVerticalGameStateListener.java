/*
 * Saves sound-setting values on NewVerticalGameActivity and applies the flag through setState. It
 * then copies isActive and mode into effectEnabled and posChoice and lays out the fragment
 * controls for that position.
 */
package app.ui.listener;

import com.prilaVo.NewVerticalGameActivity;

import app.ui.dialog2.SoundSettingDialog;

public class NewVerticalGameStateListener implements SoundSettingDialog.SettingChangeListener {
    public final NewVerticalGameActivity activity;

    public NewVerticalGameStateListener(NewVerticalGameActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSettingChanged(boolean flag, boolean b, int i) {
        this.activity.hasPendingResult = flag;
        this.activity.isActive = b;
        this.activity.mode = i;
        NewVerticalGameActivity.setState(this.activity, flag);

        this.activity.effectEnabled = this.activity.isActive;
        this.activity.posChoice = this.activity.mode;
        // gameFragment must be non-null here, because no check guards this call.
        NewVerticalGameActivity.gameFragment.layoutControlsForType(this.activity.posChoice);

    }
}
