package app.ui.listener;

import com.prilaVo.CircusActivity;

import app.dralelor.machine.VerticalDraleLorHost;
import app.ui.dialog2.SoundSettingDialog;

public class CircusStateListener implements SoundSettingDialog.SettingChangeListener {
    public final CircusActivity activity;
    public CircusStateListener(CircusActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSettingChanged(boolean b, boolean b1, int i) {
        this.activity.isActive = b;
        this.activity.isRunning = b1;
        this.activity.defaultChoice = i;
        // isActive is stored first, and setLiveFlag receives that same value. gameFragment must be
        // a non-null VerticalDraleLorHost for the cast.
        CircusActivity.setLiveFlag(this.activity, this.activity.isActive);

        this.activity.effectEnabled = this.activity.isRunning;
        this.activity.posChoice = this.activity.defaultChoice;
        ((VerticalDraleLorHost) CircusActivity.gameFragment).layoutControls(this.activity.posChoice);

    }
}
