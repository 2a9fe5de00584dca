/*
 * On submit, stores the given value as the fragment's pendingRoomId and, if the fragment has its
 * game activity, starts or leaves the game.
 */
package app.fixmsg.listener;

import app.user.OnSubmitListener;

public class SetValueSubmitListener implements OnSubmitListener {
    public final String value;
    public final DraleLorGameFragment dialog;

    public SetValueSubmitListener(DraleLorGameFragment draleLorGameFragment, String str) {
        dialog = draleLorGameFragment;
        value = str;
    }

    public void onSubmit() {
        // The value is stored first, even when no activity is attached.
        dialog.pendingRoomId = value;
        if ( dialog.gameActivity != null) {
            dialog.startOrLeaveGame();
        }
    }
}
