/*
 * Tabbed container for the points order lists. The base class pairs the list from getFragments
 * with the list from getTabTitles by position.
 */
package com.gz.goldcoin.ui.fragment;

import com.gz.goldcoin.ui.fragment.base.BaseRecyclerTitleViewPagerFragment;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.list.BaseFragment;

/**
 * 积分订单
 */
public class IntegralOrderFragment extends BaseRecyclerTitleViewPagerFragment {

    @Override
    public void initData() {
    }

    @Override
    public boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void initListener() {
    }

    @Override
    public List<BaseFragment> getFragments() {
        // Order matters here: the child with type n sits at index n-1 and must line up with the
        // title at the same index, so both lists have to change together.
        ArrayList<BaseFragment> fragments = new ArrayList<>();
        fragments.add(new IntegralOrderChildFragment("1"));
        fragments.add(new IntegralOrderChildFragment("2"));
        fragments.add(new IntegralOrderChildFragment("3"));
        fragments.add(new IntegralOrderChildFragment("4"));
        return fragments;
    }

    @Override
    public List<String> getTabTitles() {
        ArrayList<String> titles = new ArrayList<>();
        titles.add("寄存中");
        titles.add("待发货");
        titles.add("已发货");
        titles.add("已收货");
        return titles;
    }
}
