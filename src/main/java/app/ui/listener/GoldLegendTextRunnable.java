/*
 * Runnable that passes its stored text to captureFrame on the activity's player, preferring
 * rtmpPlayer and falling back to trtcPlayer.
 */
package app.ui.listener;

import com.prilaVo.GoldLegendActivity;

import app.live.RtmpPlayerController;
import app.live.TrtcPlayer;

public class GoldLegendTextRunnable implements Runnable {
    public final GoldLegendActivity activity;
    public final String text;

    public GoldLegendTextRunnable(GoldLegendActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        RtmpPlayerController player;
        player = this.activity.rtmpPlayer;
        if (player != null) {
            player.captureFrame(text);
            // The early return means at most one player receives the text; when both are null, run
            // does nothing.
            return;
        }
        TrtcPlayer trtcPlayer = this.activity.trtcPlayer;
        if (trtcPlayer != null) {
            trtcPlayer.captureFrame(text);
        }
    }

}
