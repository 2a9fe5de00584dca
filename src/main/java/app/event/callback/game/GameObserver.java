package app.event.callback.game;

import app.game.type.MachineCommand;

/**
 * Replies to machine commands, sent through CallbackHub.
 */
public interface GameObserver {
    void onGameResult(String info, String status, String cionCount, String cost, MachineCommand command);

    void onFailed();

    void onEmpty();
}
