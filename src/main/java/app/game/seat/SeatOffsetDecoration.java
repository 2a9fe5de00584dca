/*
 * Positions the first four items of a RecyclerView in two rows of two through left and top
 * offsets. Each is the GameUtils-scaled design coordinate minus 16 dp converted to pixels with the
 * screen density.
 */
package app.game.seat;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.live.GameUtils;

public class SeatOffsetDecoration extends RecyclerView.ItemDecoration {

    public Activity activity;

    public SeatOffsetDecoration(Activity activity) {
        this.activity = activity;
    }


    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

        float density = activity.getResources().getDisplayMetrics().density;
        // Positions past 3, and views with no adapter position (-1), leave outRect as passed in.
        int i = parent.getChildAdapterPosition(view);
        if (i == 0) {
            // At density 2.0, 32 px is subtracted, so a scaled 350.7 becomes 318.7 and truncates
            // to 318.
            outRect.left = (int) (GameUtils.scaleWidth(activity, 305) - 16 * density);
            outRect.top = (int) (GameUtils.scaleHeight(activity, 125) - 16 * density);

        } else if (i == 1) {
            outRect.left = (int) (GameUtils.scaleWidth(activity, 315) - 16 * density);
            outRect.top = (int) (GameUtils.scaleHeight(activity, 125) - 16 * density);

        } else if (i == 2) {
            outRect.left = (int) (GameUtils.scaleWidth(activity, 305) - 16 * density);
            outRect.top = (int) (GameUtils.scaleHeight(activity, 400) - 16 * density);
        } else if (i == 3) {
            outRect.left = (int) (GameUtils.scaleWidth(activity, 315) - 16 * density);
            outRect.top = (int) (GameUtils.scaleHeight(activity, 400) - 16 * density);
        }
    }

}
