/*
 * Runnable that scales the video view so it fills the target size given by screenWidth and
 * screenHeight. It fits the video to the screen height, then stretches one axis to close any gap
 * and resets the other axis to 1.
 */
package app.openfire.task;

import android.util.DisplayMetrics;
import android.util.Log;

import com.game.base.act.BaseGameActivity;

public class AspectRatioTask implements Runnable {

    public final BaseGameActivity activity;
    public final DisplayMetrics metrics;
    /**
     * screenWidth and screenHeight are the target size the video must fill. metrics is read only
     * for its width and height values.
     */
    public final int screenWidth;
    public final int screenHeight;

    public AspectRatioTask(BaseGameActivity activity, DisplayMetrics metrics, int screenWidth, int screenHeight) {
        this.activity = activity;
        this.metrics = metrics;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }

    @Override
    public void run() {
        int videoH = activity.trtcPlayer.videoHeight;
        int screenH = metrics.heightPixels;
        int videoW = activity.trtcPlayer.videoWidth;
        int screenW = metrics.widthPixels;
        // These two ratios are only written to the log and are not reused below.
        float ratio1 = (float) screenWidth / (float) videoW;
        float ratio2 = (float) screenHeight / (float) videoH;
        Log.e("updateAspectRatio", "GameActivity.this.runOnUiThread" + ratio2 + "==" + ratio1);

        // Stretch the video view along the axis where it does not fill the screen
        if (((float) screenHeight / activity.trtcPlayer.videoHeight) * activity.trtcPlayer.videoWidth < screenWidth) {
            // Only one axis is stretched on each run. The other axis scale is reset to 1.
            float videoViewWidth = activity.trtcPlayer.videoWidth * ((float) screenHeight / (float) activity.trtcPlayer.videoHeight);
            activity.trtcPlayer.videoView.setScaleX((float) screenWidth / videoViewWidth);
            activity.trtcPlayer.videoView.setScaleY(1f);
        } else {
            // For the 640x480 video on a 1080x1920 target, the fitted height is 480 × (1080/640) =
            // 810, so scaleY = 1920/810 ≈ 2.37 and scaleX = 1.
            float videoViewHeight = (float) activity.trtcPlayer.videoHeight * ((float) screenWidth / (float) activity.trtcPlayer.videoWidth);
            activity.trtcPlayer.videoView.setScaleY((float) screenHeight / videoViewHeight);
            activity.trtcPlayer.videoView.setScaleX(1f);
        }
    }
}
