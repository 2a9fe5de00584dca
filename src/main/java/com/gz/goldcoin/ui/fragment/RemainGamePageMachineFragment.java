/*
 * Hosts a ViewPager holding one RemainGameMachineFragment built from AppState.gameMachines, paired
 * with a CommonTabLayout. Selecting a tab moves the pager, and swiping the pager moves the tab, so
 * the two stay in step. The group constructor records the group's position in
 * AppUtil.getIndexGroupList() as mIndex, which initView uses as the starting page.
 */
package com.gz.goldcoin.ui.fragment;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.example.bean.IndexBean;
import com.flyco.tablayout.CommonTabLayout;
import app.tabs.callback.TabEntity;
import app.tabs.callback.OnTabSelectListener;
import com.gz.goldcoin.R;
import com.gz.goldcoin.config.AppUtil;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.core.adapter.PageAdapter;
import app.config.AppState;
import app.ui.base.list.BaseFragment;

public class RemainGamePageMachineFragment extends BaseFragment {

    public ViewPager mViewPager;
    public CommonTabLayout mStl;
    public String[] mTitles = new String[]{"娃娃机榜", "推币机榜", "万圣夜榜"};

    public List<TabEntity> data = new ArrayList<>();
    /**
     * Starting page index; defaults to 0.
     */
    public int mIndex = 0;

    @Override
    public int getLayoutId() {
        return R.layout.ttl_fragment_machine_list_tbj;
    }

    public RemainGamePageMachineFragment() {

    }

    public RemainGamePageMachineFragment(String groupId, String groupType) {
        // Takes the first group whose id equals groupId; if none matches, mIndex stays 0. A null
        // groupId matches nothing, because equals is called on the list's group id.
        for (int i = 0; i < AppUtil.getIndexGroupList().size(); i++) {
            if (AppUtil.getIndexGroupList().get(i).getGroup_id().equals(groupId)) {
               mIndex = i;
               break;
            }
        }

    }


    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        //绑定tab
        //tab点击联动
        mStl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab to pager direction of the sync.
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        //viewPage滑动监听
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }
            @Override
            public void onPageSelected(int i) {
                // Pager to tab direction, so a swipe updates the highlighted tab.
                mStl.setCurrentTab(i);
            }
            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void initView() {
        mViewPager = mView.findViewById(R.id.vp_rank);
        mStl = mView.findViewById(R.id.stl);

        List<Fragment> fragmentList = new ArrayList<>();

        // The only page; it receives the shared AppState.gameMachines list.
        Fragment fm4 = new RemainGameMachineFragment(AppState.gameMachines);
        fragmentList.add(fm4);
        PageAdapter viewPagerAdapter = new PageAdapter(getChildFragmentManager(), fragmentList);
        // The limit equals the page count, so no page is destroyed when off screen.
        mViewPager.setOffscreenPageLimit(fragmentList.size());
        mViewPager.setAdapter(viewPagerAdapter);
        // ViewPager clamps an index past the last page, so with one page any mIndex shows that
        // page.
        mViewPager.setCurrentItem(mIndex);
    }
}
