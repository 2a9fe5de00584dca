package app.fixmsg.dialog;

import java.util.TimerTask;

public class CountdownTask extends TimerTask { public final GameChatDialog dialog;

    public CountdownTask(final GameChatDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (dialog.countdownHandler != null) {
            dialog.countdownHandler.sendEmptyMessage(0);
        }
    }
}
