/*
 * Shared touch listener with no instance state. It hands each touch to
 * HaoYunJiaBeiDialog.ignoreTouchTens and then consumes it.
 */
package app.ui.dialog2;

import android.view.MotionEvent;
import android.view.View;

public final class ButtonTouchBlocker implements View.OnTouchListener {
    public static final ButtonTouchBlocker INSTANCE = new ButtonTouchBlocker();

    private ButtonTouchBlocker() {
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        HaoYunJiaBeiDialog.ignoreTouchTens(view, event);
        // Returning true marks the event consumed, so the view's own touch handling does not
        // receive it.
        return true;
    }
}
