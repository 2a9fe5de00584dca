/*
 * Handles each tick posted by CountdownTask: it lowers the dialog's countdown by one, never below
 * zero, and redraws the send button. For example, five ticks take countdown from 5 to 0.
 */
package app.fixmsg.dialog;

import android.os.Handler;
import android.os.Message;

public class CountdownHandler extends Handler { public final GameChatDialog dialog;

    public CountdownHandler(final GameChatDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        if (dialog.countdown > 0) {
            dialog.countdown--;
        }
        dialog.updateSendButton();
    }
}
