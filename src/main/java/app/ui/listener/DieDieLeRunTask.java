/*
 * Runnable that calls captureFrame with callAction on rtmpPlayer if present, and otherwise on
 * trtcPlayer; when both are null it does nothing.
 */
package app.ui.listener;

import com.prilaVo.DieDieLeActivity;

public class DieDieLeRunTask implements Runnable {
    public final DieDieLeActivity activity;
    public final String callAction;

    public DieDieLeRunTask(DieDieLeActivity activity, String callAction){
        this.activity = activity;
        this.callAction = callAction;
    }

    @Override
    public void run() {
        // rtmpPlayer wins when both players exist, so only one player is asked.
        if(this.activity.rtmpPlayer!=null)activity.rtmpPlayer.captureFrame(this.callAction);
        else if(this.activity.trtcPlayer!=null)activity.trtcPlayer.captureFrame(this.callAction);
    }
}
