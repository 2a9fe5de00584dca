package app.ui.dialog2;

import android.view.MotionEvent;
import android.view.View;

/**
 * Stateless, so one shared INSTANCE serves every view.
 */
public final class MotionSwallowListener implements View.OnTouchListener {
    public static final MotionSwallowListener INSTANCE = new MotionSwallowListener();

    private MotionSwallowListener() {}

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // The event goes to HaoYunJiaBeiDialog first.
        HaoYunJiaBeiDialog.ignoreTouchOnes(v, event);
        // The touch is always consumed.
        return true;
    }
}
