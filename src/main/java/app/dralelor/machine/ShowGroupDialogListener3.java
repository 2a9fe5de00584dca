/*
 * Each click builds and shows a new ReminderTimeDialog on host.activity for the group number read
 * from host.gameItem at click time.
 */
package app.dralelor.machine;

import android.view.View;

import app.ui.dialog2.ReminderTimeDialog;

public class ShowGroupDialogListener3 implements View.OnClickListener {

    public final GoldLegendFragment host;

    public ShowGroupDialogListener3(GoldLegendFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        new ReminderTimeDialog(host.activity, host.gameItem.getData().getMachine_group_num()).show();
    }
}
