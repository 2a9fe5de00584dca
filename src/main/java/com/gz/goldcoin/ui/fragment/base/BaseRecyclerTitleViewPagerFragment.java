/*
 * Abstract fragment base that pairs a horizontal RecyclerView tab strip with a ViewPager of child
 * pages. Subclasses supply the page fragments and the tab titles. initView copies both into the
 * public lists, feeds them to a PageAdapter, and builds the tab adapter from a second getTabTitles
 * call. Selection stays in step both ways: a tab tap moves the pager, and any page change,
 * including a swipe, highlights the matching tab. The header views are public fields that stay
 * null until initView runs, so the getters and setRightText only work after it.
 */
package com.gz.goldcoin.ui.fragment.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.gz.goldcoin.R;
import com.gz.goldcoin.ui.adapter.title.BaseTitleTabAdapter;

import java.util.ArrayList;
import java.util.List;

import app.ui.adapter.AdapterListeners;
import app.ui.base.core.adapter.PageAdapter;
import app.ui.base.list.BaseFragment;

/**
 * 带顶部RecycleView头部分栏导航，并切换内容页面
 */

public abstract class BaseRecyclerTitleViewPagerFragment extends BaseFragment {
    /**
     * The tab click handler passes tab position i straight to the pager, so title i must describe
     * page i and both abstract methods must return their lists in the same order.
     */
    public List<String> tabList = new ArrayList<>();
    public List<BaseFragment> fragments = new ArrayList<>();
    /**
     * Read only once, when initView builds BaseTitleTabAdapter, so a subclass must set it before
     * initView runs for it to have any effect.
     */
    public int type = 0;

    public ImageView backIv;
    public ViewPager mViewPager;
    public RecyclerView titleRlv;
    public ImageView leftIv;
    public ImageView rightIv;
    public TextView rightIconTv;

    /**
     * Returns the iv_person view stored in leftIv, or null if initView has not run yet.
     */
    public ImageView getPeopleImg() {
        return leftIv;
    }

    public TextView getRightText() {
        return rightIconTv;
    }

    /**
     * 所有点击头部分栏导航缓存的页面
     */
    public abstract List<BaseFragment> getFragments();

    /**
     * Called twice in initView, once to fill tabList and once for the tab adapter, so it should
     * return the same titles on both calls.
     */
    public abstract List<String> getTabTitles();

    @Override
    public int getLayoutId() {
        return R.layout.ttl_fragment_base_tab_viewpager;
    }

    @Override
    public void initView() {
        backIv = mView.findViewById(R.id.back_page);
        rightIconTv = mView.findViewById(R.id.tv_me_dynamic);
        mViewPager = mView.findViewById(R.id.mViewPager);
        titleRlv = mView.findViewById(R.id.rlv_title);
        leftIv = mView.findViewById(R.id.iv_person);
        rightIv = mView.findViewById(R.id.iv_right);
        // addAll appends, so the lists hold exactly the subclass data only when initView runs once
        // on a fresh instance.
        tabList.addAll(getTabTitles());
        fragments.addAll(getFragments());

        //初始化adapter和数据
        PageAdapter pagerAdapter = new PageAdapter(getChildFragmentManager(), fragments, tabList);
        mViewPager.setAdapter(pagerAdapter);
        // The offscreen limit equals the page count, so every page fragment stays alive once
        // created and switching tabs does not rebuild it.
        mViewPager.setOffscreenPageLimit(fragments.size());
        titleRlv.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        BaseTitleTabAdapter titleTabAdapter = new BaseTitleTabAdapter(titleRlv, getTabTitles(), type);
        titleRlv.setAdapter(titleTabAdapter);

        titleTabAdapter.setOnItemClickListener(new AdapterListeners.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                // The highlight is set before the pager moves; the pager's onPageSelected then
                // sets the same position again.
                titleTabAdapter.setCurrentNum(pos);
                titleTabAdapter.notifyDataSetChanged();
                mViewPager.setCurrentItem(pos);
            }
        });
        //滑动监听
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Covers swipes as well as tab taps, so the strip's highlight always follows the
                // visible page.
                titleTabAdapter.setCurrentNum(i);
                titleTabAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    public void setRightText(String text) {
        rightIconTv.setVisibility(View.VISIBLE);
        rightIconTv.setText(text);
    }
}
