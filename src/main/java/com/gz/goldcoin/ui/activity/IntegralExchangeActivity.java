/*
 * Shows the points-exchange screen (积分兑换) with a new IntegralExchangeFragment in the shared coin
 * layout. initData reveals the toolbar's right icon and makes a tap open IntegralDetailsActivity
 * with type "2". initView hides the cl_integral and cl_coin containers.
 */
package com.gz.goldcoin.ui.activity;

import android.content.Context;
import android.view.View;

import com.gz.common.ui.base.BaseFragmentActivity;
import com.gz.goldcoin.R;
import com.gz.goldcoin.ui.fragment.IntegralExchangeFragment;

import app.util.helper.UiHelper;

public class IntegralExchangeActivity extends BaseFragmentActivity<IntegralExchangeFragment> {

    public static void startActivity(Context mContext) {
        UiHelper.startActivityOf(mContext, IntegralExchangeActivity.class);
    }

    @Override
    public void initData() {
        setTitle("积分兑换");
        // toolbarRightIv is inherited from the base activity and is made visible here as the entry
        // to the records list.
        toolbarRightIv.setVisibility(View.VISIBLE);
        toolbarRightIv.setOnClickListener((v) -> {
            IntegralDetailsActivity.startActivity(this, "2");
        });
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.cl_integral).setVisibility(View.INVISIBLE);
        findViewById(R.id.cl_coin).setVisibility(View.INVISIBLE);
    }

    @Override
    public IntegralExchangeFragment getFragment() {
        return new IntegralExchangeFragment();
    }

    @Override
    public int initLayoutId() {
        return R.layout.ttl_activity_fragment_base_coin;
    }
}
