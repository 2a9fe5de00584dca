/*
 * Hosts YinSiSettingFragment in the shared coin-style fragment layout under the privacy settings
 * title, hiding the layout's integral and coin panels; unlike the profile screen, it does not
 * forward activity results to its fragment.
 */
package com.gz.goldcoin.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.gz.common.ui.base.BaseFragmentActivity;
import com.gz.goldcoin.R;
import com.gz.goldcoin.ui.fragment.YinSiSettingFragment;

public class YinSiSettingActivity extends BaseFragmentActivity<YinSiSettingFragment> {

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, YinSiSettingActivity.class));
    }

    @Override
    public void initData() {
        setTitle("隐私设置");
    }

    @Override
    public void initView() {
        super.initView();
        // INVISIBLE keeps the panels' space in the layout while hiding their content.
        findViewById(R.id.cl_integral).setVisibility(View.INVISIBLE);
        findViewById(R.id.cl_coin).setVisibility(View.INVISIBLE);
    }

    @Override
    public int initLayoutId() {
        return R.layout.ttl_activity_fragment_base_coin;
    }

    @Override
    public YinSiSettingFragment getFragment() {
        return new YinSiSettingFragment();
    }
}
