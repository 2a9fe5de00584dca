package app.ui.listener;

import com.prilaVo.BouncingBallActivity;

import app.dralelor.machine.DraleLorFragment;
import app.ui.dialog2.SoundSettingDialog;

public class BouncingBallStateListener implements SoundSettingDialog.SettingChangeListener {
    public final BouncingBallActivity activity;
    public BouncingBallStateListener(BouncingBallActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSettingChanged(boolean flag, boolean b, int i) {
        this.activity.pendingFlag = flag;
        this.activity.enabled = b;
        this.activity.coinPrice = i;
        // updateGameState runs after all three fields are set. The layout then uses coinPrice as
        // the position, so gameFragment must be a non-null DraleLorFragment.
        BouncingBallActivity.updateGameState(this.activity, flag);

        this.activity.effectEnabled = this.activity.enabled;
        this.activity.posChoice = this.activity.coinPrice;
        ((DraleLorFragment) BouncingBallActivity.gameFragment).layoutControls(this.activity.posChoice);

    }
}
