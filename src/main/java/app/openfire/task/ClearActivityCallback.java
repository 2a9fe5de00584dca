/*
 * Submit callback for the publish dialog. On submit it clears the activity's resultHandler to
 * null.
 */
package app.openfire.task;

import com.game.base.act.BaseGameActivity;

import app.ui.dialog2.PublishDialog;

public class ClearActivityCallback implements PublishDialog.SubmitCallback {

    public final BaseGameActivity activity;

    public ClearActivityCallback(BaseGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        // After this runs, resultHandler is null, so any code that reads it must allow for null.
        activity.resultHandler = null;
    }
}
