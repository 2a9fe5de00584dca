/*
 * Handles taps on a SegmentTabLayout tab. It takes the position from the view's tag, switches tabs
 * and reports a selection when the position differs, and otherwise reports a reselect.
 */
package app.tabs.listener;

import android.view.View;

import com.flyco.tablayout.SegmentTabLayout;

/**
 * SegmentTabLayout点击事件
 * */

public class SegmentTabClickListener implements View.OnClickListener
{
    public final SegmentTabLayout segmentTabLayout;

    // 构造方法
    public SegmentTabClickListener(SegmentTabLayout segmentTabLayout)
    {
        this.segmentTabLayout = segmentTabLayout;
    }

    @Override public void onClick(View v)
    {
        // The tag must hold an Integer: a missing tag makes the unboxing cast throw
        // NullPointerException, and any other type throws ClassCastException.
        final int position = (int) v.getTag();
        if (segmentTabLayout.mCurrentTab != position)
        {
            // The tab changes before the listener is told, so the callback sees the updated
            // layout.
            segmentTabLayout.setCurrentTab(position);
            if (segmentTabLayout.mListener != null)
            {
                segmentTabLayout.mListener.onTabSelect(position);
            }
        }
        else
        {
            if (segmentTabLayout.mListener != null)
            {
                segmentTabLayout.mListener.onTabReselect(position);
            }
        }
    }
}
