package app.game.room;

import app.game.seat.SeatsAdapter;

/**
 * Holds the fragment and declares no callback methods of its own.
 */
public class SeatAdapterCallback implements SeatsAdapter.SeatClickCallback {

    public final GameRoomFragment fragment;

    public SeatAdapterCallback(GameRoomFragment fragment) {
        this.fragment = fragment;
    }
}
