/*
 * Head-click listener for PlayerHeadsAdapter, holding the room fragment. onCreateView installs it
 * on positionAdapter.
 */
package app.game.room;

import app.game.seat.PlayerHeadsAdapter;

public class SeatAdapterCallback implements PlayerHeadsAdapter.HeadClickCallback {

    public final GameRoomFragment host;

    public SeatAdapterCallback(GameRoomFragment fragment) {
        this.host = fragment;
    }
}
