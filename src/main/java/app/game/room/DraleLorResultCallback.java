/*
 * Acts on the result of the fire countdown dialog in the game room. It sends the fire command only
 * when the player's balance covers the machine price, and it always releases the fragment's dialog
 * afterwards.
 */
package app.game.room;

import app.game.type.MachineCommand;
import app.push.dialog.CountdownGameDialog;

public class DraleLorResultCallback implements CountdownGameDialog.GameDialogListener {

    public final GameRoomFragment fragment;

    public DraleLorResultCallback(GameRoomFragment fragment) {
        this.fragment = fragment;
    }
    
    public void onCountdownResult(boolean fire, boolean showLoading) {
        if (fire) {
            // Both checks must pass. With a price of 10, a stateIndex of 8 gives the low-balance
            // toast. A stateIndex of 0 also gives the toast, even if the price is 0.
            if (fragment.stateIndex > 0) {
                if (this.fragment.stateIndex >= fragment.gameActivity.currentGame.data.getMachine_price()) {
                    // The countdown length is refreshed before the command is posted, so the fire
                    // action uses the current value.
                    this.fragment.countdownSeconds = this.fragment.getCountdownSeconds();
                    this.fragment.postGameAction(MachineCommand.MJ_OPEN_FIRE);
                } else {
                    this.fragment.showLowBalanceToast();
                }
            } else {
                this.fragment.showLowBalanceToast();
            }
        }
        if (showLoading) {
            this.fragment.showLoadingDialog();
        }
        // This runs on every path, whether the player fired, had too little balance or declined.
        GameRoomFragment.releaseDialogOf(this.fragment);
    }
}
