/*
 * Acts on the answer from the cash-out result dialog. The exit button is re-enabled first, since
 * clicking it leaves it disabled while the dialog is open. Then the player either leaves the room
 * fully or moves on to a room that was queued while the dialog was open.
 */
package app.game.room;

import app.fixmsg.listener.DraleLorGameFragment;
import app.game.type.RoomAction;
import app.ui.OutMoneyResultDialog;

public class ExitRoomDialogCallback implements OutMoneyResultDialog.ResultListener {

    public final OpenFireBaseFragment fragment;

    public ExitRoomDialogCallback(OpenFireBaseFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onResult(boolean exit) {
        ((DraleLorGameFragment) fragment).btnExit.setEnabled(true);
        // On exit the game resumes and the order flag clears. OUT_GAME is sent before OUT_ROOM,
        // and the fragment closes last, after both commands are queued.
        if (exit) {
            ((DraleLorGameFragment) fragment).resumeGame();
            ((DraleLorGameFragment) fragment).orderActive = false;
            ((DraleLorGameFragment) fragment).sendGameCommand(RoomAction.OUT_GAME);
            ((DraleLorGameFragment) fragment).sendGameCommand(RoomAction.OUT_ROOM);
            ((DraleLorGameFragment) fragment).exitGame();
            // Returning here keeps a queued pendingRoomId from being entered after an exit.
            return;
        }
        // The id is cleared right after use, so a later answer cannot enter the same room twice.
        if (((DraleLorGameFragment) fragment).pendingRoomId != null) {
            ((DraleLorGameFragment) fragment).enterRoom(((DraleLorGameFragment) fragment).pendingRoomId);
            ((DraleLorGameFragment) fragment).pendingRoomId = null;
        }
    }
}
