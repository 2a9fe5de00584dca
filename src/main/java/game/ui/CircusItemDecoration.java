/*
 * Item decoration that shifts each item after the first 10dp to the left so avatars overlap,
 * converting dp to pixels with the circus game's host activity.
 */
package game.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.config.DensityUtil;

public class CircusItemDecoration extends RecyclerView.ItemDecoration {
    public final CircusGame game;
    public CircusItemDecoration(CircusGame game)
    {
        this.game = game;

    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildLayoutPosition(view);
        //将第一位以外的条目全部向左偏移10dp，可根据自己的需求对边距做出调整
        if (position != 0) {
            outRect.left = DensityUtil.dpToPx(this.game.getHostActivity(),-10f);
        }
    }
}
