/*
 * Shows OnlineCustomServiceFragment in the shared coin-header layout under the title "在线客服" and
 * hides both counter rows. Unlike the other coin-header screens here, it neither fills the coin or
 * diamond text nor hides the title bar.
 */
package com.gz.goldcoin.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.gz.common.ui.base.BaseFragmentActivity;
import com.gz.goldcoin.R;
import com.gz.goldcoin.ui.fragment.OnlineCustomServiceFragment;

public class OnlineCustomerServiceActivity extends BaseFragmentActivity<OnlineCustomServiceFragment> {

    public static void startActivity(Context mContext) {
        mContext.startActivity(new Intent(mContext, OnlineCustomerServiceActivity.class));
    }

    @Override
    public void initData() {
        setTitle("在线客服");
    }

    @Override
    public void initView() {
        super.initView();

        // INVISIBLE hides both rows but keeps their space in the header.
        findViewById(R.id.cl_integral).setVisibility(View.INVISIBLE);
        findViewById(R.id.cl_coin).setVisibility(View.INVISIBLE);
    }


    @Override
    public OnlineCustomServiceFragment getFragment() {
        return new OnlineCustomServiceFragment();
    }

    @Override
    public int initLayoutId() {
        return R.layout.ttl_activity_fragment_base_coin;
    }
}
