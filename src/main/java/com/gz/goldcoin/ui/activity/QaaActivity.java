/*
 * Hosts QaaFragment in the coin-header layout under the title "Q&A". initView fills the coin and
 * diamond counters for a logged-in user, wires the coin counter to RechargeActivity, and hides the
 * counter rows and the title bar. onActivityResult passes every activity result on to the hosted
 * fragment.
 */
package com.gz.goldcoin.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.user.UserManager;
import com.gz.common.ui.base.BaseFragmentActivity;
import com.gz.goldcoin.R;
import com.gz.goldcoin.ui.fragment.QaaFragment;

public class QaaActivity extends BaseFragmentActivity<QaaFragment> {

    public static void startActivity(Context mContext) {
        mContext.startActivity(new Intent(mContext, QaaActivity.class));
    }


    @Override
    public void initData() {
        setTitle("Q&A");
    }


    public TextView coinTv, diamondTv;

    @Override
    public void initView() {
        super.initView();

        coinTv = findViewById(R.id.tv_coin);
        // Balances are read only when logged in, since getUserInfo() is dereferenced directly.
        if (UserManager.getInstance().isLogin())
            coinTv.setText(UserManager.getInstance().getUserInfo().getUser_cost());
        coinTv.setOnClickListener(v -> RechargeActivity.startActivity(this));

        diamondTv = findViewById(R.id.tv_diamond);
        if (UserManager.getInstance().isLogin())
            diamondTv.setText(UserManager.getInstance().getUserInfo().getUser_integral());

        // INVISIBLE keeps the counter rows' space in the header, while GONE below also removes the
        // title bar's space.
        findViewById(R.id.cl_integral).setVisibility(View.INVISIBLE);
        findViewById(R.id.cl_coin).setVisibility(View.INVISIBLE);
        findViewById(R.id.base_title).setVisibility(View.GONE);
    }


    @Override
    public int initLayoutId() {
        return R.layout.ttl_activity_fragment_base_coin;
    }


    @Override
    public QaaFragment getFragment() {
        return new QaaFragment();
    }


    /**
     * Forwards the result to the fragment after the base class handles it; nothing is forwarded
     * when mFragment is null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (mFragment != null)
            mFragment.onActivityResult(requestCode, resultCode, data);

    }
}
