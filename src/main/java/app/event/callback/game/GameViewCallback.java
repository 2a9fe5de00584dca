/*
 * Two reply shapes for room orders: a started game with its machine, action, start data, server
 * time and cost, or a plain start result.
 */
package app.event.callback.game;

import com.game.bean.GameStartReturn;

import app.game.type.RoomAction;

/**
 * Replies to room orders (GameModel.startGame), sent through CallbackHub.
 */
public interface GameViewCallback {
    void onGameStarted(String machineId, RoomAction action, boolean isGameUser, String isGame,
                       GameStartReturn startReturn, String serviceTime, String cost);

    void onStartResult(String isGame, String info, String action);
}
