/*
 * Serves two screens from one class. The launcher's type extra picks either the
 * friend-recommend-code title or the gift-exchange-code title, and the same type is handed to the
 * hosted fragment.
 */
package com.gz.goldcoin.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.gz.common.ui.base.BaseFragmentActivity;
import com.gz.goldcoin.R;
import com.gz.goldcoin.ui.fragment.FriendRecommendCodeFragment;

public class FriendRecommendCodeActivity extends BaseFragmentActivity<FriendRecommendCodeFragment> {
    /**
     * These are the values of the type extra. Both initData and getFragment fall back to
     * TYPE_FRIEND_RECOMMEND when the extra is missing, so the title and the fragment agree.
     */
    public static final int TYPE_FRIEND_RECOMMEND = 0;
    public static final int TYPE_GIFT_EXCHANGE = 1;

    public static void startActivity(Context context, int type) {
        Intent intent = new Intent(context, FriendRecommendCodeActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        int type = getIntent().getIntExtra("type", TYPE_FRIEND_RECOMMEND);
        // Any type other than 0 gets the gift-exchange title, so both 1 and an unknown 5 show it.
        setTitle(type == TYPE_FRIEND_RECOMMEND ? "好友推荐码" : "礼品兑奖码");
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.cl_integral).setVisibility(View.INVISIBLE);
        findViewById(R.id.cl_coin).setVisibility(View.INVISIBLE);
    }

    @Override
    public FriendRecommendCodeFragment getFragment() {
        return new FriendRecommendCodeFragment(getIntent().getIntExtra("type", TYPE_FRIEND_RECOMMEND));
    }

    @Override
    public int initLayoutId() {
        return R.layout.ttl_activity_fragment_base_coin;
    }
}
