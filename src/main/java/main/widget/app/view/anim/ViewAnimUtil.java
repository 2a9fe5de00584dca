package main.widget.app.view.anim;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

/**
 * Spins a view (the refresh icon of the machine lists) around its centre.
 */
public class ViewAnimUtil {

    /**
     * One turn, or turns until the view's animation is cleared when repeat is true.
     */
    public static void startAnim(View view, boolean repeat) {
        RotateAnimation anim = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(1000);
        anim.setInterpolator(new LinearInterpolator());
        if (repeat) anim.setRepeatCount(Animation.INFINITE);
        view.startAnimation(anim);
    }
}
