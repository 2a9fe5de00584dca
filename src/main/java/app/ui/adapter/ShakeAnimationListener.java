package app.ui.adapter;

import android.view.View;
import android.view.animation.Animation;

/**
 * Listener of a claimable box's shake. XuHangGiftAdapter repeats the shake without end, so no end
 * comes for as long as the box is shown; the shake itself needs nothing done on start or repeat.
 */
public class ShakeAnimationListener implements Animation.AnimationListener {

    public final XuHangGiftAdapter adapter;
    public final View view;

    public ShakeAnimationListener(XuHangGiftAdapter adapter, View view) {
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
