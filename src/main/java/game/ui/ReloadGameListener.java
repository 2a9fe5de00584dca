/*
 * Lucky tree dialog finish listener that sends the player into the activity's recharge flow
 * through goRecharge each time it fires.
 */
package game.ui;

import com.game.GameActivity;

import app.ui.dialog2.LuckyTreeDialog;

public class ReloadGameListener implements LuckyTreeDialog.OnFinishListener {
    public final GameActivity activity;

    public ReloadGameListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        this.activity.goRecharge();
    }
}
