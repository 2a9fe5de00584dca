/*
 * Shared touch listener with no instance state. It passes each touch to
 * HaoYunJiaBeiDialog.ignoreTouchHundreds and then consumes it.
 */
package app.ui.dialog2;

import android.view.MotionEvent;
import android.view.View;

public final class DialogTouchBlocker implements View.OnTouchListener {
    public static final DialogTouchBlocker INSTANCE = new DialogTouchBlocker();

    private DialogTouchBlocker() {
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        HaoYunJiaBeiDialog.ignoreTouchHundreds(view, event);
        // Returning true consumes the event, so the view's own touch handling is skipped.
        return true;
    }
}
