package app.event.callback.game;

/**
 * Coin balance changes of the fishing room, sent through CallbackHub.
 */
public interface GameEventCallback {
    default void onCoinChanged(int coins) {
    }
}
