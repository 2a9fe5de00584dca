/*
 * Shows the invite-friends screen (邀请好友) with a new InvationViewFragment in the shared coin
 * layout. initView calls super.initView and then hides the cl_integral and cl_coin containers.
 */
package com.gz.goldcoin.ui.activity;

import android.content.Context;
import android.view.View;

import com.gz.common.ui.base.BaseFragmentActivity;
import com.gz.goldcoin.R;
import com.gz.goldcoin.ui.fragment.InvationViewFragment;

import app.util.helper.UiHelper;

public class InvationViewActivity extends BaseFragmentActivity<InvationViewFragment> {

    public static void startActivity(Context mContext) {
        UiHelper.startActivityOf(mContext, InvationViewActivity.class);
    }

    @Override
    public void initData() {
        setTitle("邀请好友");
    }

    @Override
    public void initView() {
        super.initView();
        // INVISIBLE rather than GONE, so both containers keep their space in the layout while
        // hidden.
        findViewById(R.id.cl_integral).setVisibility(View.INVISIBLE);
        findViewById(R.id.cl_coin).setVisibility(View.INVISIBLE);
    }

    @Override
    public InvationViewFragment getFragment() {
        return new InvationViewFragment();
    }

    @Override
    public int initLayoutId() {
        return R.layout.ttl_activity_fragment_base_coin;
    }

}
