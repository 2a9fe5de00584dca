package app.ui.listener;

import com.prilaVo.BakeriaActivity;

import app.dralelor.machine.CoinMachineFragment;
import app.ui.dialog2.SoundSettingDialog;

public class BakeriaStateCallback implements SoundSettingDialog.SettingChangeListener {
    public final BakeriaActivity activity;

    public BakeriaStateCallback(BakeriaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSettingChanged(boolean flag, boolean effectFlag, int state) {
        // Fields are set before updateGameState, so it already sees the new effect and position
        // values.
        this.activity.soundOn = flag;
        this.activity.effectOn = effectFlag;
        this.activity.pendingPos = state;
        BakeriaActivity.updateGameState(this.activity, flag);
        this.activity.effectEnabled = this.activity.effectOn;
        // pendingPos is committed to posChoice; currentFragment must be a CoinMachineFragment,
        // else the cast below throws ClassCastException.
        int index = this.activity.posChoice = this.activity.pendingPos;
        ((CoinMachineFragment)BakeriaActivity.currentFragment).layoutControls(index);
    }

}
