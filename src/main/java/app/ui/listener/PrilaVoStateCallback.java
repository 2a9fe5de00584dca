package app.ui.listener;

import com.prilaVo.PrilaVoActivity;

import app.dralelor.machine.PushCoinsFragment2;
import app.ui.dialog2.SoundSettingDialog;

public class PrilaVoStateCallback implements SoundSettingDialog.SettingChangeListener {
    public final PrilaVoActivity activity;

    public PrilaVoStateCallback(PrilaVoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSettingChanged(boolean flag, boolean effectFlag, int state) {
        // Fields are set before updateGameState, so it already sees the new effect and position
        // values.
        this.activity.soundOn = flag;
        this.activity.effectOn = effectFlag;
        this.activity.pendingPos = state;
        PrilaVoActivity.updateGameState(this.activity, flag);
        this.activity.effectEnabled = this.activity.effectOn;
        // pendingPos is committed to posChoice; currentFragment must be a PushCoinsFragment2, else
        // the cast below throws ClassCastException.
        int index = this.activity.posChoice = this.activity.pendingPos;
        ((PushCoinsFragment2)PrilaVoActivity.currentFragment).layoutControls(index);
    }

}
