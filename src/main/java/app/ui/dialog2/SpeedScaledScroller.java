/*
 * Smooth scroller for LongZhuZhuanPanDialog. Its per-pixel time is speedFactor divided by screen
 * density. The duration is then divided by the parent's scrollSpeed, which is read on every
 * calculation, so changing it alters later scrolls.
 */
package app.ui.dialog2;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class SpeedScaledScroller extends LinearSmoothScroller {
    public final float speedFactor;
    public final LongZhuZhuanPanDialog parent;
    public SpeedScaledScroller(LongZhuZhuanPanDialog longZhuZhuanPanDialog, Context context, float speedFactor) {
        super(context);
        this.parent = longZhuZhuanPanDialog;
        this.speedFactor=speedFactor;
    }
    @Override
    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // For LinearSmoothScroller this is milliseconds per pixel. With speedFactor 100 at 480
        // dpi, about 0.208 ms per pixel, so 480 px take 100 ms.
        return speedFactor / displayMetrics.densityDpi;
    }

    @Override
    public int calculateTimeForScrolling(int dx) {
        final int referenceTime = super.calculateTimeForScrolling(dx);
        // Continuing the example, a scrollSpeed of 2 halves the 100 ms to 50 ms, with the int cast
        // dropping any fraction.
        return (int) (referenceTime / parent.scrollSpeed); // 调整速度
    }
}
