/*
 * When the animation ends, passes the overlay's b rectangle to the e listener held in E, which
 * sets it as the crop rectangle on its UCropView. Start, cancel and repeat events are ignored.
 */
package m.g0.a.p;

import android.animation.Animator;

import com.yalantis.ucrop.view.OverlayView;

public class b implements Animator.AnimatorListener {

    public final OverlayView b;

    public b(OverlayView overlayView) {
        this.b = overlayView;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {

        if (b.E != null) {
            ((e) b.E).a(b.b);

        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
