/*
 * Shows the invitation-code screen (邀请码) with a new MyInvationCodeFragment in the shared coin
 * layout. After super.initView, initView hides the cl_integral and cl_coin containers.
 */
package com.gz.goldcoin.ui.activity;

import android.content.Context;
import android.view.View;

import com.gz.common.ui.base.BaseFragmentActivity;
import com.gz.goldcoin.R;
import com.gz.goldcoin.ui.fragment.MyInvationCodeFragment;

import app.util.helper.UiHelper;

public class MyInvationCodeActivity extends BaseFragmentActivity<MyInvationCodeFragment> {

    public static void startActivity(Context mContext) {
        // Only the context and class are passed, so the screen takes no extras.
        UiHelper.startActivityOf(mContext, MyInvationCodeActivity.class);
    }

    @Override
    public void initData() {
        setTitle("邀请码");
    }

    @Override
    public void initView() {
        super.initView();
        // INVISIBLE rather than GONE, so both containers keep their space while hidden.
        findViewById(R.id.cl_integral).setVisibility(View.INVISIBLE);
        findViewById(R.id.cl_coin).setVisibility(View.INVISIBLE);
    }

    @Override
    public MyInvationCodeFragment getFragment() {
        return new MyInvationCodeFragment();
    }

    @Override
    public int initLayoutId() {
        return R.layout.ttl_activity_fragment_base_coin;
    }

}
