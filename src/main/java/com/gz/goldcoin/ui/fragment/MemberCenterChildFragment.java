/*
 * Shows one member level as a three-column grid. The constructor builds the grid items: three
 * copies of the level item, then one item per privilege converted into the same data type.
 * initView hands that list to the adapter.
 */
package com.gz.goldcoin.ui.fragment;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.http.bean.MemberCenterBean;
import com.gz.goldcoin.R;
import com.gz.goldcoin.ui.adapter.home.MemberCenterChildAdapter;

import java.util.ArrayList;
import java.util.List;

import app.config.DensityUtil;
import app.ui.base.list.BaseFragment;
import app.ui.widgets.GridSpacingItemDecoration;

public class MemberCenterChildFragment extends BaseFragment {

    public RecyclerView rlv;
    /**
     * Grid items, filled only in the constructor.
     */
    public List<MemberCenterBean.MebmerCenterData> contents;
    public String mName;

    public MemberCenterChildFragment(MemberCenterBean.MebmerCenterData item, String name) {
        // No field initializer sets contents, so this check is always true at this point and a new
        // list is made.
        if (contents == null) {
            contents = new ArrayList<>();
        }
        if (item != null) {
            // The same item fills the first three slots, ahead of the privilege rows.
            contents.add(item);
            contents.add(item);
            contents.add(item);
            if (item.getPrivilegeList() != null) {
                for (int i = 0; i < item.getPrivilegeList().size(); i++) {
                    MemberCenterBean.MebmerCenterData.PrivilegeList bean = item.getPrivilegeList().get(i);

                    // Copies each privilege's title, image and description into a new data object,
                    // and reuses its image as member_level_logo.
                    MemberCenterBean.MebmerCenterData data = new MemberCenterBean.MebmerCenterData();
                    data.setPrivilege_title(bean.getPrivilege_title());
                    data.setPrivilege_img(bean.getPrivilege_img());
                    data.setPrivilege_describe(bean.getPrivilege_describe());
                    data.setMember_level_logo(bean.getPrivilege_img());
                    contents.add(data);
                }

            }
        }
        mName = name;
    }

    /**
     * Used when the system recreates the fragment. The list stays empty.
     */
    public MemberCenterChildFragment() {
        this(null, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ttl_fragment_member_center_child;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void initView() {
        rlv = (RecyclerView) mView.findViewById(R.id.rv);
        // With three columns and the default span of one item each, the three copies of the level
        // item fill the first row.
        rlv.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rlv.addItemDecoration(new GridSpacingItemDecoration(1, DensityUtil.dpToPx(getActivity(), 1.0F)));
        MemberCenterChildAdapter adapter = new MemberCenterChildAdapter(rlv, contents);
        rlv.setAdapter(adapter);
    }
}
