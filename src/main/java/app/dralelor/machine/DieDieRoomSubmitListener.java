/*
 * Handles a room choice in the DieDieLe game by storing the chosen id as the fragment's pending
 * room. When it is the player's turn, the machine is dropped; otherwise the room to enter comes
 * from the pending id of the activity's static current fragment.
 */
package app.dralelor.machine;

import com.game.GameActivity;
import com.prilaVo.DieDieLeActivity;

import app.user.OnSubmitListener;

public class DieDieRoomSubmitListener implements OnSubmitListener {

    public final DieDieLeFragment fragment;
    public final String           roomId;

    public DieDieRoomSubmitListener(DieDieLeFragment fragment, String roomId) {
        this.fragment = fragment;
        this.roomId = roomId;
    }

    @Override
    public void onSubmit() {
        fragment.pendingRoomId = roomId;
        GameActivity activity = fragment.gameActivity;
        if (null != activity) {
            // The cast needs the fragment's activity to be a DieDieLeActivity, or a
            // ClassCastException is thrown.
            DieDieLeActivity dieDieLeActivity = (DieDieLeActivity) activity;
            boolean myTurn = fragment.isMyTurn;
            if (myTurn) {
                dieDieLeActivity.downMachine();
            } else {
                DieDieLeFragment current = DieDieLeActivity.diediele;
                if (null != current) {
                    String pendingId = current.pendingRoomId;
                    if (null != pendingId) {
                        dieDieLeActivity.enterRoom(pendingId);
                        // Clearing the id after entering makes one submit enter one room; in the
                        // turn branch the id stays set.
                        DieDieLeActivity.diediele.pendingRoomId = null;
                    }
                }
            }
        }
    }

}
