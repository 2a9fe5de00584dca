/*
 * Image preview screen. The list given to startActivity is kept in a static field and handed to
 * PicPreviewFragment when the base class asks for the fragment. It reuses the coin-header layout,
 * fills and then hides the counter rows, and replaces the root background with a shape drawable.
 */
package com.gz.goldcoin.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.user.UserManager;
import com.gz.common.ui.base.BaseFragmentActivity;
import com.gz.goldcoin.R;
import com.gz.goldcoin.ui.fragment.PicPreviewFragment;

import java.util.List;

public class PicPreviewActivity extends BaseFragmentActivity<PicPreviewFragment> {

    /**
     * Static so the list travels from startActivity to getFragment without Intent extras. Being a
     * raw List, it accepts any element type. It stays set after the screen closes, and each
     * startActivity call replaces it.
     */
    public static List mList;

    public static void startActivity(Context mContext, List list) {
        mList = list;
        mContext.startActivity(new Intent(mContext, PicPreviewActivity.class));
    }


    @Override
    public void initData() {
        setTitle("");
    }


    public TextView coinTv, diamondTv;

    @SuppressLint("ResourceAsColor")
    @Override
    public void initView() {
        super.initView();

        coinTv = findViewById(R.id.tv_coin);
        if (UserManager.getInstance().isLogin())
            coinTv.setText(UserManager.getInstance().getUserInfo().getUser_cost());
        coinTv.setOnClickListener(v -> RechargeActivity.startActivity(this));

        diamondTv = findViewById(R.id.tv_diamond);
        if (UserManager.getInstance().isLogin())
            diamondTv.setText(UserManager.getInstance().getUserInfo().getUser_integral());

        findViewById(R.id.base).setBackgroundResource(R.drawable.shape_corner_77000000_40000000_bg);

        findViewById(R.id.cl_integral).setVisibility(View.INVISIBLE);
        findViewById(R.id.cl_coin).setVisibility(View.INVISIBLE);
    }


    @Override
    public int initLayoutId() {
        return R.layout.ttl_activity_fragment_base_coin;
    }


    @Override
    public PicPreviewFragment getFragment() {
        // Reads mList at the moment the base class creates the fragment, so the list from the
        // latest startActivity call is the one shown.
        return new PicPreviewFragment(mList);
    }
}
