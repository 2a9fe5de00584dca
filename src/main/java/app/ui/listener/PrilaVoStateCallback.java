package app.ui.listener;

import com.prilaVo.PrilaVoActivity;

import app.dralelor.machine.GameMachineController;
import app.ui.dialog2.SoundSettingDialog;

public class PrilaVoStateCallback implements SoundSettingDialog.SettingChangeListener {
    public final PrilaVoActivity activity;

    public PrilaVoStateCallback(PrilaVoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSettingChanged(boolean flag, boolean effectFlag, int state) {
        // Fields are set before switchSound, so it already sees the new effect and position
        // values.
        this.activity.isBusy = flag;
        this.activity.isActive = effectFlag;
        this.activity.pendingMode = state;
        PrilaVoActivity.switchSound(this.activity, flag);
        this.activity.effectEnabled = this.activity.isActive;
        // pendingMode is committed to posChoice; gameFragment must be a GameMachineController, else
        // the cast below throws ClassCastException.
        int index = this.activity.posChoice = this.activity.pendingMode;
        ((GameMachineController)PrilaVoActivity.gameFragment).layoutControls(index);
    }

}
