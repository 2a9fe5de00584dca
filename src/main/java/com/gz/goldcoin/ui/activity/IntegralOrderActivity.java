/*
 * Shows the points orders screen (积分订单) with a new IntegralOrderFragment. It overrides neither
 * initView nor initLayoutId, so it keeps the base activity's layout and view setup.
 */
package com.gz.goldcoin.ui.activity;

import android.content.Context;

import com.gz.common.ui.base.BaseFragmentActivity;
import com.gz.goldcoin.ui.fragment.IntegralOrderFragment;

import app.util.helper.UiHelper;

public class IntegralOrderActivity extends BaseFragmentActivity<IntegralOrderFragment> {
    public static void startActivity(Context mContext) {
        UiHelper.startActivityOf(mContext, IntegralOrderActivity.class);
    }

    @Override
    public void initData() {
        setTitle("积分订单");
    }

    @Override
    public IntegralOrderFragment getFragment() {
        return new IntegralOrderFragment();
    }
}
