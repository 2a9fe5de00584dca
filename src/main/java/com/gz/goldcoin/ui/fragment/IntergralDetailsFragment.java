/*
 * Builds a two-tab pager of detail records, gold coin records first and points records second,
 * shown as a two-column title row. The activity's intent extra "type" picks which tab is shown
 * when the page opens.
 */
package com.gz.goldcoin.ui.fragment;

import androidx.recyclerview.widget.GridLayoutManager;

import com.gz.goldcoin.ui.fragment.base.BaseRecyclerTitleViewPagerFragment;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.list.BaseFragment;

public class IntergralDetailsFragment extends BaseRecyclerTitleViewPagerFragment {
    @Override
    public List<BaseFragment> getFragments() {
        // Sets the inherited type field while the pages are built.
        type = 1;
        List<BaseFragment> fragments = new ArrayList<>();
        // Page order must match getTabTitles: index 0 is the child for "2" (gold coin records) and
        // index 1 is the child for "1" (points records).
        fragments.add(new IntegralDetailsChildFragment("2"));
        fragments.add(new IntegralDetailsChildFragment("1"));
        return fragments;
    }

    @Override
    public List<String> getTabTitles() {
        List<String> tabTitles = new ArrayList<>();
        tabTitles.add("金币记录");
        tabTitles.add("积分记录");
        return tabTitles;
    }

    @Override
    public void initData() {
        titleRlv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // Any value except "2" opens on the points tab, including a missing extra, because
        // "2".equals(null) is false; only "2" stays on the gold coin tab.
        String type = getActivity().getIntent().getStringExtra("type");
        if (!"2".equals(type)) {
            mViewPager.setCurrentItem(1);
        }

    }

    @Override
    public void initListener() {

    }

    @Override
    public boolean isRegisterEventBus() {
        return false;
    }
}
