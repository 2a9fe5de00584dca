/*
 * Shows the member center screen (会员中心) with a new MemberCenterFragment in the shared coin layout.
 * After super.initView, initView hides the cl_integral and cl_coin containers.
 */
package com.gz.goldcoin.ui.activity;

import android.content.Context;
import android.view.View;

import com.gz.common.ui.base.BaseFragmentActivity;
import com.gz.goldcoin.R;
import com.gz.goldcoin.ui.fragment.MemberCenterFragment;

import app.util.helper.UiHelper;

public class MemberCenterActivity extends BaseFragmentActivity<MemberCenterFragment> {

    public static void startActivity(Context mContext) {
        // Only the context and class are passed, so nothing is sent to the fragment.
        UiHelper.startActivityOf(mContext, MemberCenterActivity.class);
    }

    @Override
    public void initData() {
        setTitle("会员中心");
    }

    @Override
    public void initView() {
        super.initView();
        // INVISIBLE keeps the containers' space, so the rest of the layout does not shift when
        // they are hidden.
        findViewById(R.id.cl_integral).setVisibility(View.INVISIBLE);
        findViewById(R.id.cl_coin).setVisibility(View.INVISIBLE);
    }

    @Override
    public MemberCenterFragment getFragment() {
        return new MemberCenterFragment();
    }

    @Override
    public int initLayoutId() {
        return R.layout.ttl_activity_fragment_base_coin;
    }
}
