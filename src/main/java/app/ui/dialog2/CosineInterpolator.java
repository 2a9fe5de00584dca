package app.ui.dialog2;

import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * The dialog argument is not used. The curve matches the accelerate-decelerate shape: slow at both
 * ends and fastest in the middle.
 */
public class CosineInterpolator extends AccelerateDecelerateInterpolator {
    public CosineInterpolator(JackpotWheelDialog dialog) {}

    @Override
    public float getInterpolation(float input) {
        // Half a cosine wave from pi to 2 pi, scaled and shifted so the result goes from 0 to 1
        float result = (float) (Math.cos((input + 1.0F) * Math.PI) / 2.0) + 0.5F;
        // Example: input 0 gives cos(pi) = -1, so 0. Input 0.5 gives cos(1.5 pi) = 0, so 0.5.
        // Input 1 gives 1.
        return result;
    }
}
