/*
 * Shows one pager page per index group, with a horizontal title strip kept in step with the pager.
 * Tapping a title moves the pager, and swiping highlights the matching title. The group-id
 * constructor stores the matching group's position in the arguments, onCreate reads it back, and
 * initView opens both the pager and the strip at that position. Without arguments the fragment
 * stays in collection mode, and every child GameMachineFragment gets the extra true flag.
 */
package com.gz.goldcoin.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.gz.goldcoin.R;
import com.gz.goldcoin.config.AppUtil;
import com.gz.goldcoin.ui.adapter.title.BaseTitleTabAdapter;

import java.util.ArrayList;
import java.util.List;

import app.tabs.callback.TabEntity;
import app.ui.adapter.AdapterListeners;
import app.ui.base.core.adapter.PageAdapter;
import app.ui.base.list.BaseFragment;

/**
 * 游戏机列表
 */
public class PageMachineFragment extends BaseFragment {

    public ViewPager mViewPager;
    public CommonTabLayout mStl;
    public RecyclerView titleRlv;
    public String[] mTitles = {"娃娃机榜", "推币机榜", "万圣夜榜"};
    public boolean isCollect = false;
    public List<TabEntity> data = new ArrayList<>();
    /**
     * Starting page; stays 0 when no group id matches.
     */
    public int mIndex = 0;

    @Override
    public int getLayoutId() {
        return R.layout.ttl_fragment_page_machine;
    }

    /**
     * The no-argument form switches on collection mode. Every child page is then built with the
     * extra true flag. When the system recreates a group page this way, onCreate takes its
     * arguments back.
     */
    public PageMachineFragment() {
        isCollect = true;
    }

    public PageMachineFragment(String groupId, String groupType) {
        // For groups with ids "3", "7" and "9" and groupId "7", mIndex becomes 1; with no match it
        // stays 0.
        for (int j = 0; j < AppUtil.getIndexGroupList().size(); j++) {
            if (AppUtil.getIndexGroupList().get(j).getGroup_id().equals(groupId)) {
                mIndex = j;
                break;
            }
        }
        // Storing the index in the arguments lets onCreate restore it together with non-collect
        // mode.
        Bundle args = new Bundle();
        args.putInt("index", mIndex);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // In this class only the group constructor sets arguments, so their presence marks a group
        // page rather than collection mode.
        if (getArguments() != null) {
            isCollect = false;
            mIndex = getArguments().getInt("index");
        }
    }

    @Override
    public void initData() {
        // 有子标题
    }

    @Override
    public void initListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Scrolls the strip so the title for a swiped-to page is visible.
                titleRlv.scrollToPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
    }

    @Override
    public void initView() {
        mViewPager = (ViewPager) mView.findViewById(R.id.vp_rank);
        // 有子标题
        titleRlv = (RecyclerView) mView.findViewById(R.id.rlv_title);
        titleRlv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Titles and pages come from the same group list, so title i always matches page i.
        final BaseTitleTabAdapter titleTabAdapter = new BaseTitleTabAdapter(titleRlv, AppUtil.getIndexGroupStringNameList(), 0);
        titleRlv.setAdapter(titleTabAdapter);
        titleTabAdapter.setOnItemClickListener(new AdapterListeners.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Highlights the title and then moves the pager; the pager's own listener applies
                // the same highlight again.
                titleTabAdapter.setCurrentNum(position);
                titleTabAdapter.notifyDataSetChanged();
                mViewPager.setCurrentItem(position);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                titleTabAdapter.setCurrentNum(position);
                titleTabAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // 有子标题
        ArrayList mFragments = new ArrayList<>();
        // 加载列表
        for (int i = 0; i < AppUtil.getIndexGroupList().size(); i++) {
            // The collection flag only chooses which GameMachineFragment constructor each page
            // uses; the group id and type are passed either way.
            if (!isCollect) {
                mFragments.add(new GameMachineFragment(AppUtil.getIndexGroupList().get(i).getGroup_id(), AppUtil.getIndexGroupList().get(i).getGroup_type()));
            } else {
                mFragments.add(new GameMachineFragment(AppUtil.getIndexGroupList().get(i).getGroup_id(), AppUtil.getIndexGroupList().get(i).getGroup_type(), true));
            }
        }
        PageAdapter mAdapter = new PageAdapter(getChildFragmentManager(), mFragments);
        // Every group page is kept alive, so switching titles does not rebuild a page.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(mIndex);
        // Brings the starting title into view to match the page chosen by mIndex.
        titleRlv.scrollToPosition(mIndex);
    }

    @Override
    public boolean isRegisterEventBus() {
        return false;
    }
}
