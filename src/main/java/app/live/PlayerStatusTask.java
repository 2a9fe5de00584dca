/*
 * Polls the RTMP player on the Timer thread that RtmpPlayerController schedules, first after 100
 * ms and then every 200 ms. Codes 3, 4 and 5 report onError and stop polling. Code 2 reports
 * onSuccess and stops polling once a video frame is rendered. Code 1 only logs, and any other code
 * keeps polling. The callbacks therefore run on that background thread, not the UI thread.
 */
package app.live;

import android.util.Log;

import com.aldavia.RtmpPlayerSdk;

import java.util.TimerTask;

public class PlayerStatusTask extends TimerTask {
    public final RtmpPlayerController owner;

    public PlayerStatusTask(RtmpPlayerController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Reads the controller's sdk on each tick, so once a stop or release clears it, later
        // ticks do nothing.
        RtmpPlayerSdk sdk = owner.sdk;
        if (sdk != null) {
            int code = sdk.GetErrCode();
            Log.e("11111", "run: =====code=" + code);
            switch (code) {
                case 1:
                    Log.e("22222", "run: ====");

                    break;
                case 3:
                case 4:
                case 5:
                    if (owner.callback != null) {
                        owner.callback.onError();
                    }
                    cancel();
                    break;
                case 2:
                    if (sdk.IsVideoRendered() == true) {

                        if (owner.callback != null) {
                            owner.callback.onSuccess();
                        }
                        cancel();
                    }

                    break;
            }
        }

    }
}
