/*
 * Timer task that runs on the java.util.Timer thread once per second. It only forwards a tick to
 * the dialog's handler, and skips it once that handler has been cleared to null.
 */
package app.fixmsg.dialog;

import java.util.TimerTask;

import android.os.Handler;

public class CountdownTask extends TimerTask { public final GameChatDialog dialog;

    public CountdownTask(final GameChatDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        final Handler handler = dialog.countdownHandler;
        if (handler != null) {
            handler.sendEmptyMessage(0);
        }
    }
}
