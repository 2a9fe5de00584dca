/*
 * Records auto-push settings from DraleLorSettingDialog on WaWaJiActivity. The current
 * contentFragment is checked but receives nothing, so the two activity fields are the only result.
 */
package app.ui.listener;

import androidx.fragment.app.Fragment;

import com.prilaVo.WaWaJiActivity;

import app.dralelor.machine.GameMachineCoordinator;
import app.push.dialog.DraleLorSettingDialog;

public class WaWaJiProgressListener implements DraleLorSettingDialog.SettingConfirmListener {
    public final WaWaJiActivity activity;
    public WaWaJiProgressListener(WaWaJiActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSettingConfirmed(boolean selected, int index, int speed) {
        this.activity.autoPushEnabled = selected;
        // Stored one-based, so dialog index 0 becomes pushLevel 1. The speed argument is never
        // stored.
        this.activity.pushLevel = index + 1;

        Fragment fragment = WaWaJiActivity.contentFragment;
        if (fragment != null) {
            // This branch is reached only for a non-null GameMachineCoordinator, and it has no
            // statements.
            if (fragment instanceof GameMachineCoordinator) {
            }
        }
    }
}
