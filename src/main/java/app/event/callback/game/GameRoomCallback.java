package app.event.callback.game;

/**
 * Callback type registered with CallbackHub by GameApp.
 */
public interface GameRoomCallback {
}
