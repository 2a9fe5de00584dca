/*
 * Runs when a room switch is confirmed on a DraleLorFragment2, and first stores the chosen room id
 * on that fragment. While the player is playing, it only calls downMachine on the host activity.
 * Otherwise it reads the pending id back from the activity's static gameFragment, enters that room
 * and clears the id.
 */
package app.dralelor.machine;

import com.game.GameActivity;
import com.prilaVo.NewVerticalGameActivity;

import app.user.OnSubmitListener;

/**
 * Handles confirming a room switch from a DraleLorFragment2.
 */
public class EnterRoomSubmitListener implements OnSubmitListener {

    public final DraleLorFragment2 fragment;
    public final String roomId;

    public EnterRoomSubmitListener(DraleLorFragment2 fragment, String roomId) {
        this.fragment = fragment;
        this.roomId = roomId;
    }

    @Override
    public void onSubmit() {
        this.fragment.pendingRoomCode = roomId;
        GameActivity gameActivity = this.fragment.gameActivity;
        if (gameActivity != null) {
            // The cast requires the host to be a NewVerticalGameActivity; any other GameActivity
            // throws ClassCastException here.
            NewVerticalGameActivity activity = (NewVerticalGameActivity) gameActivity;
            boolean playing = this.fragment.isPlayingNow;
            if (playing) {
                // In this branch pendingRoomCode stays set on the fragment.
                activity.downMachine();
            } else {
                // Enter the room stored on the activity's current fragment, then clear it
                DraleLorFragment2 current = NewVerticalGameActivity.gameFragment;
                if (current != null) {
                    String roomCode = current.pendingRoomCode;
                    if (roomCode != null) {
                        activity.enterRoom(roomCode);
                        NewVerticalGameActivity.gameFragment.pendingRoomCode = null;
                    }
                }
            }
        }
    }
}
