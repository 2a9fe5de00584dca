/*
 * Supplies one shared touch listener that passes each touch to
 * HaoYunJiaBeiDialog.ignoreTouchSpecial and reports it as handled.
 */
package app.ui.dialog2;

import android.view.MotionEvent;
import android.view.View;

public final class TouchInterceptor implements View.OnTouchListener {
    public static final TouchInterceptor INSTANCE = new TouchInterceptor();

    /**
     * Private, so INSTANCE is the only instance.
     */
    private TouchInterceptor() {
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Always consumes the event
        HaoYunJiaBeiDialog.ignoreTouchSpecial(view, event);
        return true;
    }
}
