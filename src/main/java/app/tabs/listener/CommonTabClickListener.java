/*
 * Handles taps on a CommonTabLayout tab. It reads the position from the tapped view's tag, which
 * must hold an Integer for the unboxing cast. It then either switches tabs and reports a
 * selection, or reports a reselect when that tab is already current.
 */
package app.tabs.listener;

import android.view.View;

import com.flyco.tablayout.CommonTabLayout;

/**
 * CommonTabLayout点击事件
 * */

public class CommonTabClickListener implements View.OnClickListener
{
    public final CommonTabLayout tabLayout;

    // 构造方法
    public CommonTabClickListener(CommonTabLayout tabLayout)
    {
        this.tabLayout = tabLayout;
    }

    @Override public void onClick(View v)
    {
        // 获取位置
        final int position = (int) v.getTag();
        // 判断位置
        if (tabLayout.mCurrentTab != position)
        {
            // Switching first means the listener sees the layout already on the new tab.
            tabLayout.setCurrentTab(position);
            // The listener is optional; without one the tab still changes, with no callback.
            if (tabLayout.mListener != null)
            {
                tabLayout.mListener.onTabSelect(position);
            }
        }
        else
        {
            if (tabLayout.mListener != null)
            {
                tabLayout.mListener.onTabReselect(position);
            }
        }
    }
}
