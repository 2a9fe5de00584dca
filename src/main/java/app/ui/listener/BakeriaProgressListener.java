/*
 * Receives auto-push settings from AutoPushSettingDialog, copies them into BakeriaActivity, and
 * passes them on to the current fragment when that fragment is a CoinMachineFragment.
 */
package app.ui.listener;

import androidx.fragment.app.Fragment;

import com.prilaVo.BakeriaActivity;

import app.dralelor.machine.CoinMachineFragment;
import app.push.dialog.AutoPushSettingDialog;

public class BakeriaProgressListener implements AutoPushSettingDialog.SettingListener {
    public final BakeriaActivity activity;
    public BakeriaProgressListener(BakeriaActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSettingChanged(boolean isAutoPush, int index) {
        this.activity.autoPushEnabled = isAutoPush;
        // The dialog index is zero-based and pushLevel is one-based, so index 2 gives pushLevel 3.
        this.activity.pushLevel = index + 1;
        Fragment fragment = BakeriaActivity.currentFragment;
        // The activity fields are stored even when no CoinMachineFragment is current, and the
        // fragment receives those stored values.
        if (fragment != null && fragment instanceof CoinMachineFragment) {
            CoinMachineFragment draleLorFragment = (CoinMachineFragment) fragment;
            draleLorFragment.setAutoPush(this.activity.autoPushEnabled, this.activity.pushLevel);
        }
    }
}
