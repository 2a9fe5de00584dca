package app.dralelor.machine;

import android.view.View;

import app.ui.dialog2.ReminderTimeDialog;

/**
 * On click, opens a new ReminderTimeDialog for the coordinator's game item's machine group number,
 * using the coordinator's game activity as its host.
 */
public class UnitGroupInfoClickListener implements View.OnClickListener {

    public final GameMachineCoordinator coordinator;

    public UnitGroupInfoClickListener(GameMachineCoordinator coordinator) {
        this.coordinator = coordinator;
    }

    @Override
    public void onClick(View v) {
        new ReminderTimeDialog(coordinator.gameActivity, coordinator.gameItem.getData().getMachine_group_num()).show();
    }

}
