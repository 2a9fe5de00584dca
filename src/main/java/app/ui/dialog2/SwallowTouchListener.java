package app.ui.dialog2;

import android.view.MotionEvent;
import android.view.View;

/**
 * Stateless, so one shared INSTANCE serves every view.
 */
public final class SwallowTouchListener implements View.OnTouchListener {
    public static final SwallowTouchListener INSTANCE = new SwallowTouchListener();

    private SwallowTouchListener() {}

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // The event goes to LongZhuZhuanPanDialog first.
        LongZhuZhuanPanDialog.ignoreTouchOne(v, event);
        // The touch is always consumed.
        return true;
    }
}
