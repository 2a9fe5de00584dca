/*
 * Runnable that asks rtmpPlayer, or trtcPlayer when rtmpPlayer is null, to captureFrame with the
 * stored option; with neither player it does nothing.
 */
package app.ui.listener;

import com.prilaVo.NewVerticalGameActivity;

public class NewVerticalGameRunTask implements Runnable {
    public final NewVerticalGameActivity activity;
    /**
     * Passed unchanged to captureFrame.
     */
    public final String option;
    public NewVerticalGameRunTask(NewVerticalGameActivity activity, String option){
        this.activity = activity;
        this.option = option;
    }

    @Override
    public void run() {
        if(this.activity.rtmpPlayer!=null)activity.rtmpPlayer.captureFrame(this.option);
        else if(this.activity.trtcPlayer!=null)activity.trtcPlayer.captureFrame(this.option);
    }
}
