/*
 * A click opens a new ReminderTimeDialog on the page's activity for the machine group number of
 * the page's current game item.
 */
package app.dralelor.machine;

import android.view.View;

import app.ui.dialog2.ReminderTimeDialog;

public class GroupNumDialogClickListener implements View.OnClickListener {

    public final DraleLorFragment page;

    public GroupNumDialogClickListener(DraleLorFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        new ReminderTimeDialog(this.page.activity, this.page.game_item.getData().getMachine_group_num()).show();
    }
}
