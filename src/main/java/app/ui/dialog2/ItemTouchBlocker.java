/*
 * Shared touch listener with no instance state. It forwards each touch to
 * LongZhuZhuanPanDialog.ignoreTouchTwo and then consumes it.
 */
package app.ui.dialog2;

import android.view.MotionEvent;
import android.view.View;

public final class ItemTouchBlocker implements View.OnTouchListener {
    public static final ItemTouchBlocker INSTANCE = new ItemTouchBlocker();

    private ItemTouchBlocker() {
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        LongZhuZhuanPanDialog.ignoreTouchTwo(view, event);
        // Returning true consumes the event, so the view's own touch handling is skipped.
        return true;
    }
}
