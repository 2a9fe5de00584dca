/*
 * Runnable that calls captureFrame with callAction on rtmpPlayer, or on trtcPlayer when rtmpPlayer
 * is null; it does nothing if both are null.
 */
package app.ui.listener;

import com.prilaVo.WaWaJiActivity;

public class WaWaJiRunTask implements Runnable {
    public final WaWaJiActivity activity;
    /**
     * WaWaJiFixMessageListener passes fixmachine here.
     */
    public final String callAction;

    public WaWaJiRunTask(WaWaJiActivity activity, String callAction){
        this.activity = activity;
        this.callAction = callAction;
    }

    @Override
    public void run() {
        if(this.activity.rtmpPlayer!=null)activity.rtmpPlayer.captureFrame(this.callAction);
        else if(this.activity.trtcPlayer!=null)activity.trtcPlayer.captureFrame(this.callAction);
    }
}
