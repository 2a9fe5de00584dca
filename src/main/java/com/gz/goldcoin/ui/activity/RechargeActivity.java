/*
 * Shows the shop screen by hosting a RechargeFragment in the shared coin layout under the title
 * "商城". initView makes the layout's integral and coin panels INVISIBLE, so they still take their
 * space but are not drawn.
 */
package com.gz.goldcoin.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.gz.common.ui.base.BaseFragmentActivity;
import com.gz.goldcoin.R;
import com.gz.goldcoin.ui.fragment.RechargeFragment;

public class RechargeActivity extends BaseFragmentActivity<RechargeFragment> {
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, RechargeActivity.class));
    }

    @Override
    public void initData() {
        setTitle("商城");
    }

    @Override
    public int initLayoutId() {
        return R.layout.ttl_activity_fragment_base_coin;
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.cl_integral).setVisibility(View.INVISIBLE);
        findViewById(R.id.cl_coin).setVisibility(View.INVISIBLE);
    }

    @Override
    public RechargeFragment getFragment() {
        return new RechargeFragment();
    }
}
