/*
 * Smooth scroller paced by two factors: pixelSpeed divided by screen density gives milliseconds
 * per pixel, and the owner dialog's current scrollSpeed then divides the resulting duration.
 */
package app.ui.dialog2;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class PixelSpeedScroller extends LinearSmoothScroller {
    public final float pixelSpeed;

    public final  HaoYunJiaBeiDialog owner;

    public PixelSpeedScroller(final HaoYunJiaBeiDialog owner, Context context, float pixelSpeed) {
        super(context);
        this.owner = owner;
        this.pixelSpeed = pixelSpeed;
    }

    @Override
    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // 这个方法应返回每像素移动所需的时间
        return pixelSpeed / displayMetrics.densityDpi;
    }

    @Override
    public int calculateTimeForScrolling(int dx) {
        // 根据设定的速度计算滚动时间
        return (int) (super.calculateTimeForScrolling(dx) / owner.scrollSpeed);
    }
}
