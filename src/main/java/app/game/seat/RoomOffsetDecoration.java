/*
 * Places the first six items of a RecyclerView at fixed spots through left and top offsets. Each
 * offset is the GameUtils-scaled design coordinate minus 16 dp in pixels. Positions 0 and 1 share
 * one top value, 2 and 3 share a lower one, and 4 and 5 a slightly lower one still, each pair with
 * its own left values.
 */
package app.game.seat;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.live.GameUtils;

public class RoomOffsetDecoration extends RecyclerView.ItemDecoration {

    public Activity activity;

    public RoomOffsetDecoration(Activity activity, int offset1, int offset2) {
        this.activity = activity;
    }


    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

        float density = activity.getResources().getDisplayMetrics().density;
        // Positions past 5, and views with no adapter position (-1), leave outRect as passed in.
        int i = parent.getChildAdapterPosition(view);
        if (i == 0) {
            // Example at density 3.0: 48 px is subtracted, so a scaled width of 400.5 gives 352.5,
            // which truncates to 352.
            outRect.left = (int) (GameUtils.scaleWidth(activity, 344) - 16 * density);
            outRect.top = (int) (GameUtils.scaleHeight(activity, 105) - 16 * density);

        } else if (i == 1) {
            outRect.left = (int) (GameUtils.scaleWidth(activity, 266) - 16 * density);
            outRect.top = (int) (GameUtils.scaleHeight(activity, 105) - 16 * density);

        } else if (i == 2) {
            outRect.left = (int) (GameUtils.scaleWidth(activity, 105) - 16 * density);
            outRect.top = (int) (GameUtils.scaleHeight(activity, 190) - 16 * density);
        } else if (i == 3) {
            outRect.left = (int) (GameUtils.scaleWidth(activity, 516) - 16 * density);
            outRect.top = (int) (GameUtils.scaleHeight(activity, 190) - 16 * density);
        } else if (i == 4) {
            outRect.left = (int) (GameUtils.scaleWidth(activity, 345) - 16 * density);
            outRect.top = (int) (GameUtils.scaleHeight(activity, 200) - 16 * density);
        } else if (i == 5) {
            outRect.left = (int) (GameUtils.scaleWidth(activity, 266) - 16 * density);
            outRect.top = (int) (GameUtils.scaleHeight(activity, 200) - 16 * density);
        }
    }

}
