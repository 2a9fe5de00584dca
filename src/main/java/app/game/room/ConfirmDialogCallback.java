package app.game.room;

import app.fixmsg.listener.DraleLorGameFragment;
import app.push.dialog.BackConfirmDialog;

public class ConfirmDialogCallback implements BackConfirmDialog.ConfirmCallback {

    public final OpenFireBaseFragment fragment;
    public final boolean confirmed;
    
    public ConfirmDialogCallback(OpenFireBaseFragment fragment, boolean confirmed) {
        this.fragment = fragment;
        this.confirmed = confirmed;
    }

    @Override
    public void onConfirm() {
        // confirmed picks the action: true ends the game session, false just exits. The fragment
        // must be a DraleLorGameFragment.
        if(confirmed) {
            ((DraleLorGameFragment) fragment).endGameSession();
            return;
        }
        ((DraleLorGameFragment) fragment).exitGame();
    }

    /**
     * Cancelling only re-enables the exit button.
     */
    @Override
    public void cancel() {
        ((DraleLorGameFragment) fragment).btnExit.setEnabled(true);
    }
}
