/*
 * Shows the account-cancellation screen (注销账号) with a new LogoutFragment in the shared coin
 * layout. After super.initView, initView hides the cl_integral and cl_coin containers with
 * INVISIBLE, so they keep their space.
 */
package com.gz.goldcoin.ui.activity;

import android.content.Context;
import android.view.View;

import com.gz.common.ui.base.BaseFragmentActivity;
import com.gz.goldcoin.R;
import com.gz.goldcoin.ui.fragment.LogoutFragment;

import app.util.helper.UiHelper;

public class LogoutActivity extends BaseFragmentActivity<LogoutFragment> {
    public static void startActivity(Context mContext) {
        // Only the context and class are passed, so this screen takes no extras.
        UiHelper.startActivityOf(mContext, LogoutActivity.class);
    }

    @Override
    public void initData() {
        setTitle("注销账号");
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.cl_integral).setVisibility(View.INVISIBLE);
        findViewById(R.id.cl_coin).setVisibility(View.INVISIBLE);

    }

    @Override
    public LogoutFragment getFragment() {
        return new LogoutFragment();
    }

    @Override
    public int initLayoutId() {
        return R.layout.ttl_activity_fragment_base_coin;
    }
}
