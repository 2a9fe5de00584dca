/*
 * Touch listener that asks the game fragment to hide its comment input when a finger lifts off the
 * view.
 */
package app.fixmsg.listener;

import android.view.MotionEvent;
import android.view.View;

public class ActionUpTouchListener implements View.OnTouchListener {

    public final DraleLorGameFragment dialog;

    public ActionUpTouchListener(DraleLorGameFragment draleLorGameFragment) {
        dialog = draleLorGameFragment;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            dialog.hideCommentInput(view);
        }
        // Returning false leaves the event for the view's own handling.
        return false;
    }
}
