/*
 * Animates a rectangle shift on an OverlayView. Each update offsets the start rectangle by (c, d)
 * times the animated value, copies it into the overlay's b, calls the overlay's a() and requests a
 * redraw. When the overlay's E is set, the change since the previous frame is passed to i on the
 * crop view's b through the e listener.
 */
package m.g0.a.p;

import android.animation.ValueAnimator;
import android.graphics.RectF;

import com.yalantis.ucrop.view.OverlayView;

public class a implements ValueAnimator.AnimatorUpdateListener {
    public final OverlayView f;
    public final int c;
    public final int d;
    public final RectF e;
    /**
     * Holds the last animated value seen; it starts at 0 so the first step is measured from the
     * start.
     */
    public float b;

    public a(OverlayView overlayView, int deltaX, int deltaY, RectF startRect) {
        this.f = overlayView;
        this.c = deltaX;
        this.d = deltaY;
        this.e = startRect;
        this.b = 0f;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {

        // Left and right share one offset, so the width is kept; for example, left 10 with c = 100
        // at value 0.25 becomes 35. The animator must supply Float values for these casts.
        float newLeft = e.left + c * (float) animation.getAnimatedValue();
        float newTop = e.top + d * (float) animation.getAnimatedValue();
        float newRight = e.right + c * (float) animation.getAnimatedValue();
        float newBottom = e.bottom + d * (float) animation.getAnimatedValue();
        RectF newRect = new RectF(newLeft, newTop, newRight, newBottom);
        f.b.set(newRect);
        f.a();
        f.postInvalidate();
        if (f.E != null) {

            // Only the increment is forwarded: values 0.25 then 0.5 with c = 100 give tranX = 25
            // on the second frame. E must be an e, or the cast throws.
            float tranX = c * ((float) animation.getAnimatedValue() - b);
            float tranY = d * ((float) animation.getAnimatedValue() - b);
            ((e) f.E).a.b.i(tranX, tranY);
        }
        b = (float) animation.getAnimatedValue();
    }
}
