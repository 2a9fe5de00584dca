/*
 * Hosts a pager with one TBGSGameMachineFragment for each entry of AppUtil's index group list.
 * Above it, a horizontal RecyclerView of group names acts as the tabs. Tapping a tab moves the
 * pager to that page, and selecting a page highlights the matching tab and scrolls the title list
 * to it, so tab and page always share an index. The no-argument constructor sets isCollect, which
 * decides which child constructor is used, and the group constructor picks the page that opens
 * first.
 */
package com.gz.goldcoin.ui.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.gz.goldcoin.R;
import com.gz.goldcoin.config.AppUtil;
import com.gz.goldcoin.ui.adapter.title.TBGSMachineTitleTabAdapter;

import java.util.ArrayList;
import java.util.List;

import app.tabs.callback.TabEntity;
import app.ui.adapter.AdapterListeners;
import app.ui.base.core.adapter.PageAdapter;
import app.ui.base.list.BaseFragment;

public class TBGSPageMachineFragment extends BaseFragment {
    public ViewPager mViewPager;
    public RecyclerView titleRlv;
    public List<TabEntity> data = new ArrayList<>();
    /**
     * True only when built through the no-argument constructor, in which case initView passes true
     * as the third argument to every child page.
     */
    public boolean isCollect=false;

    @Override
    public int getLayoutId() {
        return R.layout.ttl_fragment_page_machine;
    }

    @Override
    public void initData() {
    }

    /**
     * Page and tab position shown when the view is built; it stays 0 when no group id matches.
     */
    public int mIndex = 0;

    /**
     * Stores the position of the first group whose id equals groupId; e.g. with ids A, B, C and
     * groupId B, mIndex becomes 1. groupType is not read here. equals is called on each stored id,
     * so the list's ids must be non-null.
     */
    public TBGSPageMachineFragment(String groupId,String groupType) {
        for (int i = 0; i < AppUtil.getIndexGroupList().size(); i++) {
            if (AppUtil.getIndexGroupList().get(i).getGroup_id().equals(groupId)) {
                mIndex = i;
                break;
            }
        }
    }

    public TBGSPageMachineFragment(){
        this.isCollect=true;
    }

    @Override
    public boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void initListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the selected page's title inside the visible part of the horizontal list.
                titleRlv.scrollToPosition(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void initView() {
        mViewPager = mView.findViewById(R.id.vp_rank);
        titleRlv = mView.findViewById(R.id.rlv_title);
        titleRlv.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        // The adapter starts with position 0 highlighted. When setCurrentItem(mIndex) below
        // selects a different page, the page listener moves the highlight.
        TBGSMachineTitleTabAdapter tab = new TBGSMachineTitleTabAdapter(titleRlv, AppUtil.getIndexGroupStringNameList(), 0);
        titleRlv.setAdapter(tab);

        tab.setOnItemClickListener(new AdapterListeners.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Redrawing every row clears the previously highlighted tab as well as marking the
                // new one.
                tab.setCurrentNum(position);
                tab.notifyDataSetChanged();
                mViewPager.setCurrentItem(position);
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                tab.setCurrentNum(i);
                tab.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Pages are built in the same order as the group list, so a page index and a tab index
        // always refer to the same group.
        ArrayList<Fragment> list = new ArrayList<>();
        for (int i=0;i<AppUtil.getIndexGroupList().size();i++){
            if(!isCollect){
                list.add(new TBGSGameMachineFragment(AppUtil.getIndexGroupList().get(i).getGroup_id(),AppUtil.getIndexGroupList().get(i).getGroup_type()));
            }else {
                list.add(new TBGSGameMachineFragment(AppUtil.getIndexGroupList().get(i).getGroup_id(),AppUtil.getIndexGroupList().get(i).getGroup_type(),true));
            }
        }
        PageAdapter adapter = new PageAdapter(getChildFragmentManager(), list);
        // Keeps every page alive off screen, so switching tabs does not rebuild the child
        // fragments.
        mViewPager.setOffscreenPageLimit(list.size());
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(mIndex);
        titleRlv.scrollToPosition(mIndex);
    }
}
