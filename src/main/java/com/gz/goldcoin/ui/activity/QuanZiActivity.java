/*
 * Hosts a QuanZiFragment under a bottom navigation bar and an update marker. initView binds the
 * bar entries and the marker. initListener then attaches a click handler to each entry that was
 * found, so it needs initView to have run for any entry to respond. Most entries open another
 * screen and finish this one, while the shop entry opens the recharge screen on top of it.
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
import com.gz.goldcoin.ui.fragment.QuanZiFragment;

public class QuanZiActivity extends BaseFragmentActivity<QuanZiFragment> {
    public LinearLayout mainIv, meIv, pGameIv, shopIv;
    public TextView versionRedPoint;
    public LinearLayout rankIv;//排行榜
    /**
     * Static, so one value is shared by every instance; when true, initView hides the fl_main
     * container.
     */
    public static boolean isHideBar = false;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, QuanZiActivity.class));
    }

    @Override
    public void initData() {
        setTitle("圈子");
        refreshVersionPoint();
    }

    @Override
    public void initListener() {
        super.initListener();
        // Each null check leaves an entry without a handler when the layout lacks it, instead of
        // failing.
        if (mainIv != null) {
            mainIv.setOnClickListener(v -> {
                TTLMainActivity.startActivity(this);
                finish();
            });
        }
        if (meIv != null) {
            meIv.setOnClickListener(v -> {
                PersonalActivity.startActivity(this);
                finish();
            });
        }
        if (pGameIv != null) {
            pGameIv.setOnClickListener(v -> {
                PGameActivity.startActivity(this, "");
                finish();
            });
        }
        if (shopIv != null) {
            // The shop does not call finish(), so pressing back returns to this screen.
            shopIv.setOnClickListener(v -> RechargeActivity.startActivity(this));
        }
        if (rankIv != null) {
            rankIv.setOnClickListener(v -> {
                IntegralRankActivity.startActivity(this,0);
                finish();
            });
        }
    }

    @Override
    public int initLayoutId() {
        return R.layout.ttl_activity_main_quanzi;
    }

    @Override
    public void initView() {
        super.initView();
        mainIv = findViewById(R.id.ll_main);
        meIv = findViewById(R.id.ll_wode);
        pGameIv = findViewById(R.id.ll_h5game);
        // The H5 game entry is shown only when the channel equals "11"; any other channel removes
        // it from the layout with GONE.
        pGameIv.setVisibility(AppUtil.getChannel(this).equals("11") ? View.VISIBLE : View.GONE);
        shopIv = findViewById(R.id.ll_shop);
        rankIv = findViewById(R.id.ll_rank);
        versionRedPoint = findViewById(R.id.redPoint);
        if (isHideBar) {
            findViewById(R.id.fl_main).setVisibility(isHideBar ? View.GONE : View.VISIBLE);
        }
    }
    @Override
    public QuanZiFragment getFragment() {
        return new QuanZiFragment();
    }

    /**
     * Hides the marker first and shows it again only when a version model exists and its
     * new-version string is non-empty, so a cleared model also clears the marker; versionRedPoint
     * must already be bound by initView.
     */
    public void refreshVersionPoint() {
        versionRedPoint.setVisibility(View.INVISIBLE);
        if (AppUtil.getVersionModel() != null && !AppUtil.getVersionModel().getNewVersionStr().equals("")) {
            versionRedPoint.setVisibility(View.VISIBLE);

        }
    }
}
