/*
 * Shows the mailbox screen (邮箱) with a new HomeEmailFragment in the shared coin layout. initView
 * fills the coin and diamond text from the logged-in user's cost and integral values. It leaves
 * that text as laid out when nobody is logged in, opens RechargeActivity when the coin text is
 * tapped, and then hides the cl_integral and cl_coin containers.
 */
package com.gz.goldcoin.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.gz.common.ui.base.BaseFragmentActivity;
import com.gz.goldcoin.R;
import com.gz.goldcoin.ui.fragment.HomeEmailFragment;

import app.user.UserManager;
import app.util.helper.UiHelper;

public class HomeEmailActivity extends BaseFragmentActivity<HomeEmailFragment> {
    /**
     * Both views are assigned in initView and are null before it runs.
     */
    public TextView coinTv;
    public TextView diamondTv;

    public static void startActivity(Context mContext) {
        UiHelper.startActivityOf(mContext, HomeEmailActivity.class);
    }

    @Override
    public void initData() {
        setTitle("邮箱");
    }

    @Override
    public void initView() {
        super.initView();
        coinTv = findViewById(R.id.tv_coin);
        if (UserManager.getInstance().isLogin()) {
            coinTv.setText(UserManager.getInstance().getUserInfo().getUser_cost());
        }
        // The tap listener is set whether or not a user is logged in.
        coinTv.setOnClickListener(v -> {
            RechargeActivity.startActivity(this);
        });
        diamondTv = findViewById(R.id.tv_diamond);
        if (UserManager.getInstance().isLogin()) {
            diamondTv.setText(UserManager.getInstance().getUserInfo().getUser_integral());
        }
        findViewById(R.id.cl_integral).setVisibility(View.INVISIBLE);
        findViewById(R.id.cl_coin).setVisibility(View.INVISIBLE);
    }

    @Override
    public HomeEmailFragment getFragment() {
        return new HomeEmailFragment();
    }

    @Override
    public int initLayoutId() {
        return R.layout.ttl_activity_fragment_base_coin;
    }
}
