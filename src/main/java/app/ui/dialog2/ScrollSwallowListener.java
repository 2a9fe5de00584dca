package app.ui.dialog2;

import android.view.MotionEvent;
import android.view.View;

/**
 * Stateless, so one shared INSTANCE serves every view.
 */
public final class ScrollSwallowListener implements View.OnTouchListener {
    public static final ScrollSwallowListener INSTANCE = new ScrollSwallowListener();

    private ScrollSwallowListener() {}

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // The event goes to LongZhuZhuanPanDialog first.
        LongZhuZhuanPanDialog.ignoreTouchThree(v, event);
        // The touch is always consumed.
        return true;
    }
}
