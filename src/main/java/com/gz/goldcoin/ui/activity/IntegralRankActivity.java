/*
 * Shows today's leaderboard (今日排行榜) in an IntegralRankFragment inside a layout with a bottom tab
 * bar. initView binds the tab items, shows the H5 game tab only for channel "11", and hides
 * fl_main when the hideBar extra is non-zero. initData sets the title and calls
 * refreshVersionPoint, which uses the red-point view bound in initView, so initView has to run
 * first. initListener wires each bound tab to its screen.
 */
package com.gz.goldcoin.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gz.common.ui.base.BaseFragmentActivity;
import com.gz.goldcoin.R;
import com.gz.goldcoin.TTLMainActivity;
import com.gz.goldcoin.config.AppUtil;
import com.gz.goldcoin.ui.fragment.IntegralRankFragment;

public class IntegralRankActivity extends BaseFragmentActivity<IntegralRankFragment> {
    /**
     * Static, so the last launch's value stays until the extra is read again.
     */
    public static boolean isHideBar = false;
    public LinearLayout mainIv;
    public LinearLayout meIv;
    public LinearLayout pGameIv;
    public LinearLayout quanziIv;

    public LinearLayout shopIv;
    public TextView versionRedPoint;

    /**
     * hideBar is an int extra. Any non-zero value hides the tab bar; 0 or a missing extra leaves
     * it shown.
     */
    public static void startActivity(Context mContext, int hideBar) {
        Intent intent = new Intent(mContext, IntegralRankActivity.class);
        intent.putExtra("hideBar", hideBar);
        mContext.startActivity(intent);
    }

    @Override
    public void initData() {
        setTitle("今日排行榜");
        refreshVersionPoint();
    }

    @Override
    public void initListener() {
        super.initListener();
        // Each tab is wired only if its view was found, so a layout without one of these ids is
        // skipped instead of throwing.
        if (mainIv != null) {
            mainIv.setOnClickListener(v -> {
                TTLMainActivity.startActivity(IntegralRankActivity.this);
                // Finishing after the launch replaces the leaderboard rather than stacking screens
                // under the new one.
                finish();
            });
        }
        if (meIv != null) {
            meIv.setOnClickListener(v -> {
                PersonalActivity.startActivity(IntegralRankActivity.this);
                finish();
            });
        }
        if (pGameIv != null) {
            pGameIv.setOnClickListener(v -> {
                PGameActivity.startActivity(IntegralRankActivity.this, "");
                finish();
            });
        }
        if (shopIv != null) {
            shopIv.setOnClickListener(v -> {
                // The shop is the one tab that does not finish, so going back from the recharge
                // screen returns to the leaderboard.
                RechargeActivity.startActivity(IntegralRankActivity.this);
            });
        }
        if (quanziIv != null) {
            quanziIv.setOnClickListener(v -> {
                QuanZiActivity.startActivity(IntegralRankActivity.this);
                finish();
            });
        }
    }

    @Override
    public void initView() {
        super.initView();
        mainIv = (LinearLayout) findViewById(R.id.ll_main);
        meIv = (LinearLayout) findViewById(R.id.ll_wode);

        pGameIv = (LinearLayout) findViewById(R.id.ll_h5game);
        // Channel "11" shows the H5 game tab; every other channel removes it with GONE, so it
        // takes no space.
        pGameIv.setVisibility(AppUtil.getChannel(this).equals("11") ? View.VISIBLE : View.GONE);

        shopIv = (LinearLayout) findViewById(R.id.ll_shop);
        versionRedPoint = findViewById(R.id.redPoint);
        isHideBar = getIntent().getIntExtra("hideBar", 0) != 0;
        if (isHideBar) {
            // fl_main is changed only when the bar is hidden; otherwise it keeps its layout
            // visibility.
            findViewById(R.id.fl_main).setVisibility(isHideBar ? View.GONE : View.VISIBLE);
        }

        quanziIv = (LinearLayout) findViewById(R.id.ll_quanzi);
    }

    public void refreshVersionPoint() {
        // The dot starts INVISIBLE and becomes VISIBLE only when a version model exists and its
        // new-version string is non-empty; a null model keeps it hidden.
        versionRedPoint.setVisibility(View.INVISIBLE);
        if (!(AppUtil.getVersionModel() == null || AppUtil.getVersionModel().getNewVersionStr().equals(""))) {
            versionRedPoint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public IntegralRankFragment getFragment() {
        return new IntegralRankFragment();
    }

    @Override
    public int initLayoutId() {
        return R.layout.ttl_activity_main_rank;
    }
}
