package app.game.decoration;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Seat heads in two columns: the horizontal offset is split on both sides of each head, so a head
 * stays centred in its column, and the first row is shifted down by the vertical offset.
 */
public class CenteredGridSpacingDecoration extends RecyclerView.ItemDecoration {

    public Activity activity;
    public int horizontal;
    public int vertical;

    public CenteredGridSpacingDecoration(Activity activity, int horizontal, int vertical) {
        this.activity = activity;
        this.horizontal = horizontal;
        this.vertical = vertical;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.left = horizontal / 2;
        outRect.right = horizontal / 2;
        if (position >= 0 && position < 2) {
            outRect.top = vertical;
        }
    }
}
