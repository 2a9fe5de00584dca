/*
 * Hosts PublishQuanZiFragment in the coin-header layout under the title "发布圈子". initView loads the
 * balances for a logged-in user and hides the counter rows and the title bar. onActivityResult
 * forwards every result to the hosted fragment.
 */
package com.gz.goldcoin.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.user.UserManager;
import com.gz.common.ui.base.BaseFragmentActivity;
import com.gz.goldcoin.R;
import com.gz.goldcoin.ui.fragment.PublishQuanZiFragment;

public class PublishQuanZiActivity extends BaseFragmentActivity<PublishQuanZiFragment> {

    public static void startActivity(Context mContext) {
        mContext.startActivity(new Intent(mContext, PublishQuanZiActivity.class));
    }


    @Override
    public void initData() {
        setTitle("发布圈子");
    }


    public TextView coinTv, diamondTv;

    @Override
    public void initView() {
        super.initView();

        // Balances are filled only for a logged-in user; tapping the coin text opens
        // RechargeActivity.
        coinTv = findViewById(R.id.tv_coin);
        if (UserManager.getInstance().isLogin())
            coinTv.setText(UserManager.getInstance().getUserInfo().getUser_cost());
        coinTv.setOnClickListener(v -> RechargeActivity.startActivity(this));

        diamondTv = findViewById(R.id.tv_diamond);
        if (UserManager.getInstance().isLogin())
            diamondTv.setText(UserManager.getInstance().getUserInfo().getUser_integral());

        // INVISIBLE keeps the counter rows' space, while GONE removes the title bar's space
        // entirely.
        findViewById(R.id.cl_integral).setVisibility(View.INVISIBLE);
        findViewById(R.id.cl_coin).setVisibility(View.INVISIBLE);
        findViewById(R.id.base_title).setVisibility(View.GONE);
    }


    @Override
    public int initLayoutId() {
        return R.layout.ttl_activity_fragment_base_coin;
    }


    @Override
    public PublishQuanZiFragment getFragment() {
        return new PublishQuanZiFragment();
    }


    /**
     * Runs the base handling first, then passes the same request code, result code and data to the
     * fragment; it is skipped when mFragment is null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (mFragment != null)
            mFragment.onActivityResult(requestCode, resultCode, data);

    }
}
