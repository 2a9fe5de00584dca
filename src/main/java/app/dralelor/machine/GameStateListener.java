/*
 * Receives the result from OutMoneyResultDialog and, whatever the result, calls sendOutGame on the
 * fragment's game activity.
 */
package app.dralelor.machine;

import app.ui.OutMoneyResultDialog;

public class GameStateListener implements OutMoneyResultDialog.ResultListener {
    public final DraleLorFragment2 fragment;

    public GameStateListener(DraleLorFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean isSave) {
        this.fragment.gameActivity.sendOutGame();
    }
}
