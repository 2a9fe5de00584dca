/*
 * Runs when a submit fires for a VerticalDraleLorHost. It first stores the given room id on the
 * host. If the host has a game activity, it then either takes the player off the machine while
 * queued or enters the room held by CircusActivity.gameFragment. In the second case it clears that
 * id afterwards, so each stored id is entered once.
 */
package app.dralelor.machine;

import com.prilaVo.CircusActivity;

import app.user.OnSubmitListener;

public class CircusSubmitCallback implements OnSubmitListener {
    public final VerticalDraleLorHost circus;
    public final String value;

    public CircusSubmitCallback(VerticalDraleLorHost circus, String value) {
        this.circus = circus;
        this.value = value;
    }

    @Override
    public void onSubmit() {
        // Stored before branching, so when this host is CircusActivity.gameFragment the room
        // entered below is this value.
        this.circus.pendingRoomId = this.value;
        if(this.circus.gameActivity != null) {
            CircusActivity activity = (CircusActivity) this.circus.gameActivity;
            boolean inGameQueue = this.circus.inGameQueue;
            if (activity == null) {
                throw null;
            }
            // While in the game queue the player is taken off the machine instead, and the stored
            // room id stays set.
            if (inGameQueue) {
                activity.downMachine();
            } else if (CircusActivity.gameFragment != null && ((VerticalDraleLorHost)CircusActivity.gameFragment).pendingRoomId != null) {
                activity.enterRoom(((VerticalDraleLorHost)CircusActivity.gameFragment).pendingRoomId);
                ((VerticalDraleLorHost)CircusActivity.gameFragment).pendingRoomId = null;
            }
        }
    }
}
