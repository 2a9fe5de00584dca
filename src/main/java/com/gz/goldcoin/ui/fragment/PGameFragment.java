/*
 * Hosts a ViewPager holding a single PGameMachineFragment page, created with group "1" and type
 * "1". initView builds the pager and its adapter, then selects page mIndex. initListener adds a
 * second page-change listener; neither listener reacts to any event.
 */
package com.gz.goldcoin.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.gz.goldcoin.R;

import java.util.ArrayList;
import java.util.List;

import app.tabs.callback.TabEntity;
import app.ui.base.core.adapter.PageAdapter;
import app.ui.base.list.BaseFragment;

/**
 * 游戏机列表
 */
public class PGameFragment extends BaseFragment {

    public ViewPager mViewPager;
    public CommonTabLayout mStl;
    public RecyclerView titleRlv;

    @Override
    public int getLayoutId() {
        return R.layout.ttl_fragment_page_h5game;
    }

    public String[] mTitles = {"","",""};
    public List<TabEntity> data = new ArrayList<>();
    /**
     * Page selected when the pager is first shown; with one page only 0 is valid.
     */
    public int mIndex = 0;

    @Override
    public void initData() {
    }

    @Override
    public void initListener(){
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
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
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });

        // A single child page is added, so the pager never has anything to swipe to.
        ArrayList mFragments = new ArrayList<>();
        // 加载列表
        mFragments.add(new PGameMachineFragment("1","1"));
        PageAdapter mAdapter = new PageAdapter(getChildFragmentManager(), mFragments);
        // The offscreen limit equals the page count, so every page stays alive once created.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mViewPager.setAdapter(mAdapter);
        // Must follow setAdapter; the pager can only select an item once it has pages.
        mViewPager.setCurrentItem(mIndex);
    }


    @Override
    public boolean isRegisterEventBus() {
        // No EventBus subscription.
        return false;
    }
}
