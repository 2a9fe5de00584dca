/*
 * Each click builds and shows a new ReminderTimeDialog for the host machine's group number, read
 * from host.gameItem at click time, so later data changes are picked up.
 */
package app.dralelor.machine;

import android.view.View;

import app.ui.dialog2.ReminderTimeDialog;

public class ShowMachineGroupDialogListener implements View.OnClickListener {

    public final CoinMachineFragment host;

    public ShowMachineGroupDialogListener(CoinMachineFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        new ReminderTimeDialog(host.gameActivity, host.gameItem.getData().getMachine_group_num()).show();
    }
}
