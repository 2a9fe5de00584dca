/*
 * Item decoration that makes every list item after the first overlap its left neighbour by 10dp,
 * converting dp to pixels through the host activity of the game passed in.
 */
package game.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.config.DensityUtil;

public class BouncingBallItemDecoration extends RecyclerView.ItemDecoration {

    public final BouncingBallGame game;

    public BouncingBallItemDecoration(BouncingBallGame game) {
        this.game = game;

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildLayoutPosition(view);
        //将第一位以外的条目全部向左偏移10dp，可根据自己的需求对边距做出调整
        if (position != 0) {
            // The negative left offset pulls the item leftward; the item at position 0 keeps
            // whatever offsets the base call set.
            outRect.left = DensityUtil.dpToPx(this.game.getHostActivity(), -10f);
        }
    }
}
