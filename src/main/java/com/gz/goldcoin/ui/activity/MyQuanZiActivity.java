/*
 * Hosts MyQuanZiFragment inside the shared coin-header layout. The base class takes its layout and
 * content from initLayoutId and getFragment. initView fills the coin and diamond counters from the
 * stored user when logged in, then hides both counter rows and the title bar. Tapping the coin
 * counter opens RechargeActivity.
 */
package com.gz.goldcoin.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.user.UserManager;
import com.gz.common.ui.base.BaseFragmentActivity;
import com.gz.goldcoin.R;
import com.gz.goldcoin.ui.fragment.MyQuanZiFragment;

/*TTL-我的圈-MyQuanZiActivity*/
public class MyQuanZiActivity extends BaseFragmentActivity<MyQuanZiFragment> {

    public static void startActivity(Context mContext) {
        mContext.startActivity(new Intent(mContext, MyQuanZiActivity.class));
    }


    @Override
    public void initData() {
        setTitle("我的圈子");
    }


    public TextView coinTv, diamondTv;

    @Override
    public void initView() {
        super.initView();

        coinTv = findViewById(R.id.tv_coin);
        // Balances are read only for a logged-in user; otherwise both text views keep whatever the
        // layout gave them.
        if (UserManager.getInstance().isLogin())
            coinTv.setText(UserManager.getInstance().getUserInfo().getUser_cost());
        coinTv.setOnClickListener(v -> RechargeActivity.startActivity(this));

        diamondTv = findViewById(R.id.tv_diamond);
        if (UserManager.getInstance().isLogin())
            diamondTv.setText(UserManager.getInstance().getUserInfo().getUser_integral());

        // INVISIBLE hides the two counter rows but keeps their space in the header, while GONE on
        // the title bar below also removes its space.
        findViewById(R.id.cl_integral).setVisibility(View.INVISIBLE);
        findViewById(R.id.cl_coin).setVisibility(View.INVISIBLE);
        findViewById(R.id.base_title).setVisibility(View.GONE);
    }


    @Override
    public int initLayoutId() {
        return R.layout.ttl_activity_fragment_base_coin;
    }


    @Override
    public MyQuanZiFragment getFragment() {
        return new MyQuanZiFragment();
    }
}
