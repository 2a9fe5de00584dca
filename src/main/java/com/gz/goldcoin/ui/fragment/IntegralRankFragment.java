/*
 * Two-tab ranking screen: a SegmentTabLayout over a ViewPager that holds one
 * IntegralRankChildFragment per board type. The listeners in initListener keep the strip and the
 * pager on the same index.
 */
package com.gz.goldcoin.ui.fragment;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SegmentTabLayout;
import app.tabs.callback.OnTabSelectListener;
import com.gz.goldcoin.R;

import java.util.ArrayList;

import app.ui.base.core.adapter.PageAdapter;
import app.ui.base.list.BaseFragment;

public class IntegralRankFragment extends BaseFragment {
    public ViewPager mViewPager;
    public SegmentTabLayout mStl;

    /**
     * Titles are matched to pages by index, so their order must follow the fragments added in
     * initView.
     */
    public String[] mTitles = {"推币机榜", "万圣夜榜"};

    @Override
    public int getLayoutId() {
        return R.layout.ttl_fragment_integral_rank;
    }

    @Override
    public boolean isRegisterEventBus() {
        return false;
    }


    @Override
    public void initListener() {
        mStl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                mStl.setCurrentTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void initView() {
        mViewPager = (ViewPager) mView.findViewById(R.id.vp_rank);
        mStl = (SegmentTabLayout) mView.findViewById(R.id.stl);
        mStl.setTabData(mTitles);

        ArrayList<BaseFragment> fragments = new ArrayList<>();
        // The strings 2 and 3 are sent as the type field of each child's ranking request.
        fragments.add(new IntegralRankChildFragment("2"));
        fragments.add(new IntegralRankChildFragment("3"));
        // The offscreen limit below equals the page count, so neither page is destroyed while the
        // other is shown.
        final PageAdapter adapter = new PageAdapter(getChildFragmentManager(), fragments);
        // 首次加载数量
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setAdapter(adapter);
        // The screen starts on the first board, with the strip set directly to match.
        mViewPager.setCurrentItem(0);
        mStl.setCurrentTab(0);
    }

    @Override
    public void initData() {
    }

}
