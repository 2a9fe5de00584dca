package com.gz.goldcoin.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.gz.common.ui.base.BaseFragmentActivity;
import com.gz.goldcoin.ui.fragment.SettingPushFragment;

/**
 * Push-settings screen. It overrides no layout id, so the base class layout is used.
 */
public class SettingPushActivity extends BaseFragmentActivity<SettingPushFragment> {
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, SettingPushActivity.class));
    }

    @Override
    public void initData() {
        setTitle("推送设置");
    }


    @Override
    public SettingPushFragment getFragment() {
        return new SettingPushFragment();
    }

}
