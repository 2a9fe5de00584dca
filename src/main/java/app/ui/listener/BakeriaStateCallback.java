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
        // Fields are set before applyGameFlag, so it already sees the new effect and position
        // values.
        this.activity.unusedFlag = flag;
        this.activity.initialFlag = effectFlag;
        this.activity.initialState = state;
        BakeriaActivity.applyGameFlag(this.activity, flag);
        this.activity.effectEnabled = this.activity.initialFlag;
        // initialState is committed to posChoice; currentFragment must be a CoinMachineFragment,
        // else the cast below throws ClassCastException.
        int index = this.activity.posChoice = this.activity.initialState;
        ((CoinMachineFragment)BakeriaActivity.currentFragment).layoutControls(index);
    }

}
