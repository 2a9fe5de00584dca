/*
 * Shows one machine list per entry of the global index group list, as a CommonTabLayout strip over
 * a ViewPager whose pages are InGameMachineFragment instances built in the same order as the tabs,
 * so tab i and page i describe the same group. The constructor picks the starting position by
 * matching a group id. initView builds the tabs and pages and applies that position. initListener
 * keeps the strip and the pager in step in both directions; it reads the views assigned in
 * initView, so initView must have run first.
 */
package com.gz.goldcoin.ui.fragment;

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
import app.ui.base.list.BaseFragment;

public class InGamePageMachineFragment extends BaseFragment {
    public ViewPager mViewPager;
    public CommonTabLayout mStl;

    public String[] mTitles = {"娃娃机榜", "推币机榜", "万圣夜榜"};
    public List<TabEntity> data = new ArrayList<>();
    /**
     * Position of the tab and page selected when the views are first built. It stays 0 when no
     * group id matches or when the no-argument constructor is used.
     */
    public int mIndex = 0;

    public InGamePageMachineFragment(String type, String machineCode) {

        // The first match wins: with group ids a, b, c and type b, the loop stops with mIndex = 1.
        for (int i = 0; i < AppUtil.getIndexGroupList().size(); i++) {
            final IndexBean.GroupList groupList = AppUtil.getIndexGroupList().get(i);
            String group = groupList.getGroup_id();
            if(group.equals(type)){
                mIndex = i;
                break;
            }
        }
    }

    public InGamePageMachineFragment() {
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
    public int getLayoutId() {
        return R.layout.ttl_fragment_machine_list_tbj;
    }

    @Override
    public boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        mViewPager = (ViewPager) mView.findViewById(R.id.vp_rank);
        mStl = (CommonTabLayout) mView.findViewById(R.id.stl);


        for (int i = 0; i < AppUtil.getIndexGroupList().size(); i++) {
            final int finalI = i;
            // Each title is read from the group list at the moment the strip asks for it, not
            // copied now; finalI freezes the loop index for the anonymous class. Both icons are 0.
            data.add(new TabEntity() {
                @Override
                public String getTabTitle() {
                    return AppUtil.getIndexGroupList().get(finalI).getGroup_name();
                }

                @Override
                public int getTabSelectedIcon() {
                    return 0;
                }

                @Override
                public int getTabUnselectedIcon() {
                    return 0;
                }
            });
        }

        // The cast holds because data was created as an ArrayList.
        mStl.setTabData((ArrayList<TabEntity>) data);

        ArrayList<BaseFragment> fragments = new ArrayList<>();
        // The pages are built in the same index order as the tabs above, passing each group's id
        // and type.
        for (int i = 0; i < AppUtil.getIndexGroupList().size(); i++) {
            String group = AppUtil.getIndexGroupList().get(i).getGroup_id();
            fragments.add(new InGameMachineFragment(group, AppUtil.getIndexGroupList().get(i).getGroup_type()));
        }

        final PageAdapter adapter = new PageAdapter(getChildFragmentManager(), fragments);
        // 首次加载数量
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setAdapter(adapter);
        // The initial selection is applied only after the adapter is set. The strip is also set
        // directly, because selecting position 0 on a fresh pager fires no page-selected callback.
        mViewPager.setCurrentItem(mIndex);
        mStl.setCurrentTab(mIndex);
    }

}
