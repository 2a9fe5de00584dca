/*
 * Touch listener for the description dialog's outer area. Any touch event dismisses the dialog,
 * and returning true consumes the event.
 */
package app.fixmsg.dialog;

import android.view.MotionEvent;
import android.view.View;

public class DismissTouchListener implements View.OnTouchListener { public final GameDescriptionDialog dialog;

    public DismissTouchListener(final GameDescriptionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        dialog.dismiss();
        return true;
    }
}
