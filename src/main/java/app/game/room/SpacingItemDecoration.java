/*
 * Item decoration for the viewer avatar row. It gives every item except the first a negative left
 * offset of 15 dp, so each avatar overlaps the one before it.
 */
package app.game.room;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.config.DensityUtil;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration{
    
    public final GameRoomFragment fragment;

    public SpacingItemDecoration(GameRoomFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State recyclerViewState) {
        super.getItemOffsets(rect, view, recyclerView, recyclerViewState);
        // The layout position is used, not the adapter position, so the offset follows the order
        // on screen.
        int pos = recyclerView.getChildLayoutPosition(view);
        // The first item keeps a left offset of 0. Every later item is shifted 15 dp to the left,
        // converted to pixels for the activity's density.
        if(pos != 0) {
            rect.left = DensityUtil.dpToPx(fragment.getActivity(), -15.0f);
        }
    }
}
