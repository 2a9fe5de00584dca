/*
 * Shows the recharge records screen (充值记录) with a new IntergralDetailsFragment in the shared coin
 * layout; initView hides the cl_integral and cl_coin containers after super.initView.
 */
package com.gz.goldcoin.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.gz.common.ui.base.BaseFragmentActivity;
import com.gz.goldcoin.R;
import com.gz.goldcoin.ui.fragment.IntergralDetailsFragment;

public class IntegralDetailsActivity extends BaseFragmentActivity<IntergralDetailsFragment> {
    /**
     * The caller's type string travels as the "type" extra; the exchange screen passes "2".
     */
    public static void startActivity(Context mContext, String type) {
        Intent intent = new Intent(mContext, IntegralDetailsActivity.class);
        intent.putExtra("type", type);
        mContext.startActivity(intent);
    }

    @Override
    public void initData() {
        setTitle("充值记录");
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.cl_integral).setVisibility(View.INVISIBLE);
        findViewById(R.id.cl_coin).setVisibility(View.INVISIBLE);
    }

    @Override
    public IntergralDetailsFragment getFragment() {
        return new IntergralDetailsFragment();
    }

    @Override
    public int initLayoutId() {
        return R.layout.ttl_activity_fragment_base_coin;
    }
}
