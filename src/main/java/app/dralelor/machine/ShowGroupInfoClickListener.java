package app.dralelor.machine;

import android.view.View;

import app.ui.dialog2.ReminderTimeDialog;

/**
 * On click, opens a new ReminderTimeDialog for the machine group number of the controller's
 * current game item, shown over the controller's game activity.
 */
public class ShowGroupInfoClickListener implements View.OnClickListener {

    public final GameMachineController controller;

    public ShowGroupInfoClickListener(GameMachineController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        new ReminderTimeDialog(controller.gameActivity, controller.gameItem.getData().getMachine_group_num()).show();
    }

}
