/*
 * Handles taps on a SlidingTabLayout tab. The position is the view's index among the tab
 * container's children, and the current page comes from the attached ViewPager. A tap on another
 * tab moves the pager and reports a selection; a tap on the current one reports a reselect.
 */
package app.tabs.listener;

import android.view.View;

import com.flyco.tablayout.SlidingTabLayout;

/**
 * SlidingTabLayout点击事件
 * */

public class SlidingTabClickListener implements View.OnClickListener
{
    public final SlidingTabLayout slidingTabLayout;

    // 构造方法
    public SlidingTabClickListener(SlidingTabLayout slidingTabLayout)
    {
        this.slidingTabLayout = slidingTabLayout;
    }

    @Override public void onClick(View v)
    {
        // 获取索引
        final int position = slidingTabLayout.mTabsContainer.indexOfChild(v);
        // A -1 result means the view is not a child of the tab container, so the click is ignored
        // with no page change or callback.
        if (position != -1)
        {
            if (slidingTabLayout.mViewPager.getCurrentItem() != position)
            {
                // With the snap flag set, the pager jumps straight to the page; the one-argument
                // call below lets ViewPager animate the change.
                if (slidingTabLayout.mSnapOnTabClick)
                {
                    slidingTabLayout.mViewPager.setCurrentItem(position, false);
                }
                else
                {
                    slidingTabLayout.mViewPager.setCurrentItem(position);
                }
                // The listener fires right after the page change is requested, so during a smooth
                // scroll the page may still be moving.
                if (slidingTabLayout.mListener != null)
                {
                    slidingTabLayout.mListener.onTabSelect(position);
                }
            }
            else
            {
                if (slidingTabLayout.mListener != null)
                {
                    slidingTabLayout.mListener.onTabReselect(position);
                }
            }
        }
    }
}
