/*
 * Reacts to the result of the out-money dialog by telling the owning fragment's activity to leave
 * the game. Either answer leads to the same call.
 */
package app.dralelor.machine;

import com.prilaVo.DieDieLeActivity;

import app.ui.OutMoneyResultDialog;

public class MachineDialogListener implements OutMoneyResultDialog.ResultListener {
    public final DieDieLeFragment owner;

    public MachineDialogListener(DieDieLeFragment owner) {
        this.owner = owner;
    }

    /**
     * owner.gameActivity is cast to DieDieLeActivity, so any other activity type throws
     * ClassCastException here.
     */
    @Override
    public void onResult(boolean isYes) {
        ((DieDieLeActivity) owner.gameActivity).sendOutGame();
    }
}
