/*
 * Hosts UserEditFragment inside the shared coin-style fragment layout, titled as the personal
 * profile screen, and passes activity results down to the fragment.
 */
package com.gz.goldcoin.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.gz.common.ui.base.BaseFragmentActivity;
import com.gz.goldcoin.R;
import com.gz.goldcoin.ui.fragment.UserEditFragment;

public class UserEditActivity extends BaseFragmentActivity<UserEditFragment> {

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, UserEditActivity.class));
    }

    @Override
    public void initData() {
        setTitle("个人资料");
    }

    @Override
    public void initView() {
        super.initView();
        // Runs after super.initView so the base setup happens first; the integral and coin panels
        // are made INVISIBLE rather than GONE, so they keep their space.
        findViewById(R.id.cl_integral).setVisibility(View.INVISIBLE);
        findViewById(R.id.cl_coin).setVisibility(View.INVISIBLE);
    }

    @Override
    public int initLayoutId() {
        return R.layout.ttl_activity_fragment_base_coin;
    }

    @Override
    public UserEditFragment getFragment() {
        return new UserEditFragment();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding is skipped while mFragment is null; once it is set, the fragment receives
        // every result and must filter by request code itself.
        if (mFragment!=null){
            mFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
