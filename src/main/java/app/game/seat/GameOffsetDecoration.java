/*
 * Moves each of the first six items of a RecyclerView to a fixed spot by setting left and top
 * offsets, in two rows of three. Each offset is the value GameUtils returns for a design
 * coordinate, minus 16 dp converted to pixels with the screen density.
 */
package app.game.seat;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.live.GameUtils;

public class GameOffsetDecoration extends RecyclerView.ItemDecoration {

    public Activity activity;

    public GameOffsetDecoration(Activity activity) {
        this.activity = activity;
    }


    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

        float density = activity.getResources().getDisplayMetrics().density;
        // Items past position 5, and views with no adapter position (-1), leave outRect as passed
        // in.
        int i = parent.getChildAdapterPosition(view);
        if (i == 0) {
            // Example at density 2.0: 16 dp is 32 px, so if scaleWidth returns 300.0 the left
            // offset is 268. The cast truncates, so 300.9 would also give 268.
            outRect.left = (int) (GameUtils.scaleWidth(activity, 232) - 16 * density);
            outRect.top = (int) (GameUtils.scaleHeight(activity, 125) - 16 * density);

        } else if (i == 1) {
            outRect.left = (int) (GameUtils.scaleWidth(activity, 220) - 16 * density);
            outRect.top = (int) (GameUtils.scaleHeight(activity, 125) - 16 * density);

        } else if (i == 2) {
            outRect.left = (int) (GameUtils.scaleWidth(activity, 210) - 16 * density);
            outRect.top = (int) (GameUtils.scaleHeight(activity, 125) - 16 * density);
        } else if (i == 3) {
            outRect.left = (int) (GameUtils.scaleWidth(activity, 232) - 16 * density);
            outRect.top = (int) (GameUtils.scaleHeight(activity, 400) - 16 * density);
        } else if (i == 4) {
            outRect.left = (int) (GameUtils.scaleWidth(activity, 220) - 16 * density);
            outRect.top = (int) (GameUtils.scaleHeight(activity, 400) - 16 * density);
        } else if (i == 5) {
            outRect.left = (int) (GameUtils.scaleWidth(activity, 210) - 16 * density);
            outRect.top = (int) (GameUtils.scaleHeight(activity, 400) - 16 * density);
        }
    }

}
