/*
 * Builds a tabbed pager of help groups from a HomeHelpBean given at construction. Each entry of
 * getGroupList yields one HomeHelpChildFragment keyed by its group id and one tab title from its
 * group name. Both lists walk the same group list in the same order, so tab i labels page i.
 */
package com.gz.goldcoin.ui.fragment;

import com.example.bean.HomeHelpBean;
import com.gz.goldcoin.ui.fragment.base.BaseRecyclerTitleViewPagerFragment;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.list.BaseFragment;

public class HomeHelpFragment extends BaseRecyclerTitleViewPagerFragment {

    public HomeHelpBean mHomeHelpBean;

    public HomeHelpFragment() {

        super();
    }

    public HomeHelpFragment(HomeHelpBean homeHelpBean) {

        super();

        mHomeHelpBean = homeHelpBean;
    }

    @Override
    public boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public List<BaseFragment> getFragments() {

        List<BaseFragment> fragments = new ArrayList<>();

        // Without a bean, as after the no-argument constructor, both this method and getTabTitles
        // return empty lists and the pager has no pages.
        if (mHomeHelpBean == null) {
            return fragments;
        }

        for (HomeHelpBean.HomeHelpData groupList : mHomeHelpBean.getGroupList()) {

            fragments.add(new HomeHelpChildFragment(groupList.getGroup_id()));
        }

        return fragments;
    }

    @Override
    public List<String> getTabTitles() {

        List<String> titles = new ArrayList<>();

        if (mHomeHelpBean == null) {
            return titles;
        }

        for (HomeHelpBean.HomeHelpData groupList : mHomeHelpBean.getGroupList()) {

            titles.add(groupList.getGroup_name());
        }

        return titles;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }
}
