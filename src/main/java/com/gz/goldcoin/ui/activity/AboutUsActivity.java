/*
 * Shows the about-us screen by hosting a new AboutUsTwoFragment inside the shared coin layout. It
 * sets the about-us title and hides the integral and coin panels that the layout carries.
 */
package com.gz.goldcoin.ui.activity;

import android.content.Context;
import android.view.View;

import app.util.helper.UiHelper;
import com.gz.common.ui.base.BaseFragmentActivity;
import com.gz.goldcoin.R;
import com.gz.goldcoin.ui.fragment.AboutUsTwoFragment;

public class AboutUsActivity extends BaseFragmentActivity<AboutUsTwoFragment> {

    /**
     * Launches this screen through UiHelper with no extras.
     */
    public static void startActivity(Context context) {
        UiHelper.startActivityOf(context, AboutUsActivity.class);
    }

    @Override
    public void initData() {
        setTitle("关于我们");
    }

    @Override
    public void initView() {
        super.initView();
        // This runs after super.initView. INVISIBLE keeps each panel's space in the layout, so the
        // rest of the layout does not shift.
        findViewById(R.id.cl_integral).setVisibility(View.INVISIBLE);
        findViewById(R.id.cl_coin).setVisibility(View.INVISIBLE);
    }

    @Override
    public AboutUsTwoFragment getFragment() {
        return new AboutUsTwoFragment();
    }

    @Override
    public int initLayoutId() {
        return R.layout.ttl_activity_fragment_base_coin;
    }
}
