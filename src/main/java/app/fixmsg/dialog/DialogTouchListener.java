/*
 * Touch listener on the chat dialog's background. Any touch stops the countdown timer, drops
 * queued ticks, and clears the handler so CountdownTask stops posting, then dismisses the dialog.
 * Returning true consumes the event.
 */
package app.fixmsg.dialog;

import android.view.MotionEvent;
import android.view.View;

public class DialogTouchListener implements View.OnTouchListener { public final GameChatDialog dialog;

    public DialogTouchListener(final GameChatDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        dialog.timer.cancel();
        if (dialog.countdownHandler != null) {
            dialog.countdownHandler.removeCallbacksAndMessages(null);
            dialog.countdownHandler = null;
        }
        dialog.dismiss();
        return true;
    }
}
