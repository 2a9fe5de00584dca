/*
 * Forwards a result dialog's callback, whatever its flag, to the owning fragment's activity, which
 * must be a BouncingBallActivity, as a sendOutGame call.
 */
package app.dralelor.machine;

import com.prilaVo.BouncingBallActivity;

import app.ui.OutMoneyResultDialog;

public class BouncingBallListener implements OutMoneyResultDialog.ResultListener {
    public final DraleLorFragment owner;

    public BouncingBallListener(DraleLorFragment b) {
        owner = b;
    }

    @Override
    public void onResult(boolean z) {
        ((BouncingBallActivity)owner.activity).sendOutGame();
    }
}
