package com.gz.goldcoin.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.gz.common.ui.base.BaseFragmentActivity;
import com.gz.goldcoin.R;
import com.gz.goldcoin.ui.fragment.SettingFragment;

/**
 * Settings screen titled "设置" that hosts SettingFragment in the shared coin layout.
 */
public class SettingActivity extends BaseFragmentActivity<SettingFragment> {
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @Override
    public void initData() {
        setTitle("设置");
    }

    @Override
    public int initLayoutId() {
        return R.layout.ttl_activity_fragment_base_coin;
    }

    @Override
    public void initView() {
        super.initView();
        // Both balance panels are hidden with INVISIBLE, so they keep their layout space.
        findViewById(R.id.cl_integral).setVisibility(View.INVISIBLE);
        findViewById(R.id.cl_coin).setVisibility(View.INVISIBLE);
    }
    @Override
    public SettingFragment getFragment() {
        return new SettingFragment();
    }

}
