/*
 * Runnable that loads the current machine's mp3 into the activity's background music player. It
 * reads currentGame when it runs, not when it is created.
 */
package app.openfire.task;

import com.game.base.act.BaseGameActivity;

public class MachineMusicTask implements Runnable {

    public final BaseGameActivity activity;

    public MachineMusicTask(BaseGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.backgroundMusic.loadSource(BaseGameActivity.currentGame.data.getMachine_mp3());
    }
}
