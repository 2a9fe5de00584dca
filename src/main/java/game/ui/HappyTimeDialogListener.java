/*
 * Passes the machine name chosen in the happy time dialog to the activity's onSubclassCommand,
 * where that name is handled.
 */
package game.ui;

import com.game.GameActivity;

import app.ui.dialog2.HappyTimeDialog;

public class HappyTimeDialogListener implements HappyTimeDialog.OnMachineSelectedListener {

    public final GameActivity activity;

    public HappyTimeDialogListener(GameActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onSelect(String machine_name) {
        this.activity.onSubclassCommand(machine_name);

    }
}
