/*
 * A click opens a new ReminderTimeDialog on the DieDieLeFragment's game activity for the machine
 * group number of its current game item.
 */
package app.dralelor.machine;

import android.view.View;

import app.ui.dialog2.ReminderTimeDialog;

public class SecondGroupNumDialogClickListener implements View.OnClickListener {

    public final DieDieLeFragment page;

    public SecondGroupNumDialogClickListener(DieDieLeFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        new ReminderTimeDialog(this.page.gameActivity, this.page.gameItem.getData().getMachine_group_num()).show();
    }
}
