/*
 * Ends a roll cycle after the jackpot count-up: shows the dialog's reward, then clears rolling so
 * the user can roll again.
 */
package app.ui.dialog2;

public class RollEndRunnable implements Runnable {
    public final JackpotWheelDialog.JackpotRollCallback owner;

    public RollEndRunnable(JackpotWheelDialog.JackpotRollCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.dialog.showRewardDialog();
        owner.dialog.rolling = false;
    }
}
