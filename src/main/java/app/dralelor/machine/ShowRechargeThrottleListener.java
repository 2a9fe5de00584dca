/*
 * Lets each click ask the host activity to refresh its video, at most once per 3 seconds, using a
 * timestamp that is static on GameMachineController and so shared by every instance.
 */
package app.dralelor.machine;

import android.view.View;

public class ShowRechargeThrottleListener implements View.OnClickListener {

    public final GameMachineController host;

    public ShowRechargeThrottleListener(GameMachineController host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        long t = System.currentTimeMillis();

        // Ignore clicks within 3 seconds of the last accepted one
        if(t - GameMachineController.lastTouchTimestamp < 3000){
            return;
        } else {
            // Only accepted clicks move the timestamp. For example, with the last refresh at 10000
            // ms, a click at 12500 is dropped, and a click at 13000 refreshes and resets the
            // timestamp to 13000.
            GameMachineController.lastTouchTimestamp = t;
        }

        host.gameActivity.refreshVideo();
    }
}
