/*
 * Shows the free-coins screen (免费金币) with a new HomeTaskFragment in the shared coin layout.
 * initView fills the coin and diamond text from the logged-in user and opens RechargeActivity when
 * the coin text is tapped. It also sets bg_mfjb as the background of the base view and hides the
 * cl_integral and cl_coin containers.
 */
package com.gz.goldcoin.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.gz.common.ui.base.BaseFragmentActivity;
import com.gz.goldcoin.R;
import com.gz.goldcoin.ui.fragment.HomeTaskFragment;

import app.user.UserManager;
import app.util.helper.UiHelper;

public class HomeTaskActivity extends BaseFragmentActivity<HomeTaskFragment> {
    public TextView coinTv;
    public TextView diamondTv;

    public static void startActivity(Context mContext) {
        UiHelper.startActivityOf(mContext, HomeTaskActivity.class);
    }

    @Override
    public void initData() {
        setTitle("免费金币");
    }

    @Override
    public void initView() {
        super.initView();
        coinTv = findViewById(R.id.tv_coin);
        // getUserInfo is read only after isLogin is true; with nobody logged in, both texts keep
        // their layout values.
        if (UserManager.getInstance().isLogin()) {
            coinTv.setText(UserManager.getInstance().getUserInfo().getUser_cost());
        }
        coinTv.setOnClickListener(v -> {
            RechargeActivity.startActivity(this);
        });
        diamondTv = findViewById(R.id.tv_diamond);
        if (UserManager.getInstance().isLogin()) {
            diamondTv.setText(UserManager.getInstance().getUserInfo().getUser_integral());
        }
        findViewById(R.id.base).setBackgroundResource(R.mipmap.bg_mfjb);
        findViewById(R.id.cl_integral).setVisibility(View.INVISIBLE);
        findViewById(R.id.cl_coin).setVisibility(View.INVISIBLE);
    }

    @Override
    public HomeTaskFragment getFragment() {
        return new HomeTaskFragment();
    }

    @Override
    public int initLayoutId() {
        return R.layout.ttl_activity_fragment_base_coin;
    }

}
