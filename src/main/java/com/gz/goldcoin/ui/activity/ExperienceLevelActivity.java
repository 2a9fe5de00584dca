/*
 * Opens the experience-level screen, hosting a new ExperienceLevelFragment in the shared coin
 * layout with the integral and coin panels hidden.
 */
package com.gz.goldcoin.ui.activity;

import android.content.Context;
import android.view.View;

import app.util.helper.UiHelper;
import com.gz.common.ui.base.BaseFragmentActivity;
import com.gz.goldcoin.R;
import com.gz.goldcoin.ui.fragment.ExperienceLevelFragment;

public class ExperienceLevelActivity extends BaseFragmentActivity<ExperienceLevelFragment> {

    public static void startActivity(Context context) {
        UiHelper.startActivityOf(context, ExperienceLevelActivity.class);
    }

    @Override
    public void initData() {
        setTitle("经验等级");
        // The panels are hidden here in initData rather than in initView. INVISIBLE keeps their
        // space in the layout.
        findViewById(R.id.cl_integral).setVisibility(View.INVISIBLE);
        findViewById(R.id.cl_coin).setVisibility(View.INVISIBLE);
    }

    @Override
    public ExperienceLevelFragment getFragment() {
        return new ExperienceLevelFragment();
    }

    @Override
    public int initLayoutId() {
        return R.layout.ttl_activity_fragment_base_coin;
    }
}
