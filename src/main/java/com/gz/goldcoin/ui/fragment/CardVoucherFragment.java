/*
 * Hosts three voucher list pages under tabs titled 未使用, 已使用 and 已过期, creating the
 * CardVoucherChildFragment pages with use_status "2", "1" and "0". getFragments and getTabTitles
 * build their lists in the same order. initData lays the titles out in a three-column grid, so the
 * three tabs sit in one row.
 */
package com.gz.goldcoin.ui.fragment;

import androidx.recyclerview.widget.GridLayoutManager;

import com.gz.goldcoin.ui.fragment.base.BaseRecyclerTitleViewPagerFragment;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.list.BaseFragment;

public class CardVoucherFragment extends BaseRecyclerTitleViewPagerFragment {

    @Override
    public List<BaseFragment> getFragments() {
        type = 1;
        List<BaseFragment> fragments = new ArrayList();
        fragments.add(new CardVoucherChildFragment("2"));
        fragments.add(new CardVoucherChildFragment("1"));
        fragments.add(new CardVoucherChildFragment("0"));
        return fragments;
    }

    @Override
    public List<String> getTabTitles() {
        List<String> titles = new ArrayList<>();
        titles.add("未使用");
        titles.add("已使用");
        titles.add("已过期");
        return titles;
    }

    @Override
    public void initData() {
        titleRlv.setLayoutManager(new GridLayoutManager(getActivity(), 3));
    }

    @Override
    public void initListener() {

    }

    @Override
    public boolean isRegisterEventBus() {
        return false;
    }
}
