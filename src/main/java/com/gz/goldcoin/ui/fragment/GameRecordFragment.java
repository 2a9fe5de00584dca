/*
 * Builds a tabbed pager with one GameRecordChildFragment per record group, titled with that
 * group's name. Fragments and titles come from the same list in the same order, so tab i shows
 * group i.
 */
package com.gz.goldcoin.ui.fragment;

import com.example.bean.GameRecordBean;
import com.gz.goldcoin.ui.fragment.base.BaseRecyclerTitleViewPagerFragment;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.list.BaseFragment;

public class GameRecordFragment extends BaseRecyclerTitleViewPagerFragment {

    public List<GameRecordBean.GameRecordData> mGameRecordDatas;

    public GameRecordFragment(List<GameRecordBean.GameRecordData> list) {
        mGameRecordDatas = list;
    }

    @Override
    public List<BaseFragment> getFragments() {
        List<BaseFragment> list = new ArrayList<>();
        // Each child receives the group id, which it sends as group_id; an empty list yields no
        // tabs.
        for (GameRecordBean.GameRecordData data : mGameRecordDatas) {
            list.add(new GameRecordChildFragment(data.getGroup_id()));
        }
        return list;
    }

    @Override
    public List<String> getTabTitles() {
        List<String> list = new ArrayList<>();
        for (GameRecordBean.GameRecordData data : mGameRecordDatas) {
            list.add(data.getGroup_name());
        }
        return list;
    }

    @Override
    public boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }
}
