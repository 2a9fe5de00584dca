package app.fixmsg.listener;

import android.view.View;

import com.game.base.act.BaseGameActivity;

import app.ui.dialog2.ReminderTimeDialog;

public class ShowMachineDialogClickListener implements View.OnClickListener {
    public final DraleLorGameFragment dialog;

    public ShowMachineDialogClickListener(DraleLorGameFragment draleLorGameFragment) {
        dialog = draleLorGameFragment;
    }

    public void onClick(View view) {
            BaseGameActivity gameActivity = dialog.gameActivity;
            BaseGameActivity gameActivity2 = dialog.gameActivity;
            // The reminder dialog is built on the fragment's activity, for
            // the current game's machine group.
            new ReminderTimeDialog(gameActivity, BaseGameActivity.currentGame.data.getMachine_group_num()).show();
        }
}
