// Stand-in for FlycoTabLayout's SlidingTabLayout (com.flyco.tablayout:FlycoTabLayout_Lib, not served by Maven
// Central). No screen of the app uses it; it holds only what the app's SlidingTabClickListener reads.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import app.tabs.callback.OnTabSelectListener;

public class SlidingTabLayout extends HorizontalScrollView {
    public final LinearLayout mTabsContainer;
    public ViewPager mViewPager;
    public boolean mSnapOnTabClick;
    public OnTabSelectListener mListener;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer);
    }
}
