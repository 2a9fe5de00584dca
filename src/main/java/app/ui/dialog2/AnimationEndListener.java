/*
 * Adapts an animator's end event to a Runnable: when the animation finishes, the stored action
 * runs, and a null action is skipped.
 */
package app.ui.dialog2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class AnimationEndListener extends AnimatorListenerAdapter {
    public final Runnable endAction;

    public AnimationEndListener(JackpotWheelDialog wheelDialog, Runnable endAction) {
        this.endAction = endAction;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (endAction != null) {
            endAction.run();
        }
    }
}
