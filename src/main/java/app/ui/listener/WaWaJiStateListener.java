/*
 * Stores sound-setting values on WaWaJiActivity and applies the request flag through applyStatus.
 * It then copies isEnabled and status into effectEnabled and posChoice and adjusts the
 * coordinator's button layout with posChoice.
 */
package app.ui.listener;

import com.prilaVo.WaWaJiActivity;

import app.dralelor.machine.GameMachineCoordinator;
import app.ui.dialog2.SoundSettingDialog;

public class WaWaJiStateListener implements SoundSettingDialog.SettingChangeListener {
    public final WaWaJiActivity activity;

    public WaWaJiStateListener(WaWaJiActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSettingChanged(boolean flag, boolean b, int i) {
        this.activity.isRequesting = flag;
        this.activity.isEnabled = b;
        this.activity.status = i;
        // applyStatus runs after the three fields are set. contentFragment must be a non-null
        // GameMachineCoordinator for the layout cast.
        WaWaJiActivity.applyStatus(this.activity, flag);

        this.activity.effectEnabled = this.activity.isEnabled;
        // Example: status 2 from the dialog becomes posChoice 2, the value handed to
        // adjustButtonLayout.
        this.activity.posChoice = this.activity.status;
        ((GameMachineCoordinator) WaWaJiActivity.contentFragment).adjustButtonLayout(this.activity.posChoice);

    }
}
