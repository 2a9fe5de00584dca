/*
 * Links a publish dialog's submit action to one game activity, which is passed in at construction
 * and kept in a final field.
 */
package game.ui;

import com.game.GameActivity;

import app.ui.dialog2.PublishDialog;

/**
 * On submit, drops the activity's showGameDialog reference.
 */
public class ResetGameListener implements PublishDialog.SubmitCallback {
    public final GameActivity activity;

    public ResetGameListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        // This only drops the reference; it does not dismiss or close any dialog itself.
        this.activity.showGameDialog = null;
    }
}
