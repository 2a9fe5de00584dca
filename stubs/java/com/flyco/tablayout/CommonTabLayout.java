// Stand-in for FlycoTabLayout's CommonTabLayout (com.flyco.tablayout:FlycoTabLayout_Lib, not served by Maven Central):
// a row of TextViews, one per tab entity, the current one selected and bold; a tap goes through the app's
// CommonTabClickListener, which selects the tab and tells mListener.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import app.tabs.callback.OnTabSelectListener;
import app.tabs.callback.TabEntity;
import app.tabs.listener.CommonTabClickListener;

/**
 * Unlike FlycoTabLayout, setTabData here accepts an empty list and just leaves the row empty; the
 * library throws IllegalStateException for a null or empty list. No indicator or underline is
 * drawn; bold text, the selected state and the entity's icon mark the current tab.
 */
public class CommonTabLayout extends LinearLayout {
    public int mCurrentTab;
    public OnTabSelectListener mListener;
    private ArrayList<TabEntity> mTabEntitys = new ArrayList<>();

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabData(ArrayList<TabEntity> tabEntitys) {
        mTabEntitys = tabEntitys;
        removeAllViews();
        for (int i = 0; i < tabEntitys.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(tabEntitys.get(i).getTabTitle());
            tab.setTag(i);
            tab.setOnClickListener(new CommonTabClickListener(this));
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        setCurrentTab(mCurrentTab);
    }

    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            TabEntity entity = mTabEntitys.get(i);
            boolean selected = i == currentTab;
            tab.setSelected(selected);
            tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            int icon = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
            tab.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }
}
