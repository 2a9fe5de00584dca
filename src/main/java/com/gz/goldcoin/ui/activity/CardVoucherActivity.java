/*
 * Shows the card-voucher screen by hosting a new CardVoucherFragment in the shared coin layout. It
 * sets the voucher title and hides the integral and coin panels.
 */
package com.gz.goldcoin.ui.activity;

import android.content.Context;
import android.view.View;

import app.util.helper.UiHelper;
import com.gz.common.ui.base.BaseFragmentActivity;
import com.gz.goldcoin.R;
import com.gz.goldcoin.ui.fragment.CardVoucherFragment;

public class CardVoucherActivity extends BaseFragmentActivity<CardVoucherFragment> {

    public static void startActivity(Context context) {
        UiHelper.startActivityOf(context, CardVoucherActivity.class);
    }

    @Override
    public void initData() {
        setTitle("卡券");
    }

    @Override
    public void initView() {
        super.initView();
        // This runs after super.initView, so the base setup is done first. INVISIBLE rather than
        // GONE keeps each panel's space in the layout.
        findViewById(R.id.cl_integral).setVisibility(View.INVISIBLE);
        findViewById(R.id.cl_coin).setVisibility(View.INVISIBLE);
    }

    @Override
    public CardVoucherFragment getFragment() {
        return new CardVoucherFragment();
    }

    @Override
    public int initLayoutId() {
        return R.layout.ttl_activity_fragment_base_coin;
    }
}
