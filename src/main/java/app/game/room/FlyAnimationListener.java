package app.game.room;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Shows the flying view when its animation starts. When the animation ends the view is hidden and
 * put back to its own place, size and opacity, so it can be shown and flown again later.
 */
public class FlyAnimationListener extends AnimatorListenerAdapter {

    public final GameRoomFragment fragment;
    public final View view;

    public FlyAnimationListener(GameRoomFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setVisibility(View.GONE);
        view.setTranslationX(0F);
        view.setTranslationY(0F);
        view.setScaleX(1F);
        view.setScaleY(1F);
        view.setAlpha(1F);
    }
}
