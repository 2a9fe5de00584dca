package app.ui.widgets.core.listener;

import android.view.View;

import com.gz.common.ui.widgit.MarqueeRollView;

/**
 * Click on one marquee row: reports the row's list position to the view's listener.
 */
public class MarqueeRollClickHandler implements View.OnClickListener {
    public final MarqueeRollView marqueeView;
    public final int position;
    public final View view;

    public MarqueeRollClickHandler(MarqueeRollView marqueeView, int position, View view) {
        this.marqueeView = marqueeView;
        this.position = position;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (marqueeView.onItemClickListener != null) {
            marqueeView.onItemClickListener.onItemClick(position, view);
        }
    }
}
