/*
 * Shows a two-tab recharge screen: tab 0 lists recharge options from the server, and tab 1 shows
 * an embedded IntegralExchangeFragment. initView builds the views and tabs, and initData requests
 * the recharge list, whose reply goes to initRecharge. initRecharge fills the grid and the upgrade
 * tip, and under some conditions it opens a pay popup. Every path that opens RechargeCoinDialog is
 * refused while is_myBaoji is true, and the tip text opens the member center screen.
 */
package com.gz.goldcoin.ui.fragment;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.example.bean.RechargeBean;
import com.example.http.retrofit.ApiUtil;
import com.example.http.retrofit.HttpBody;
import com.example.http.retrofit.MyRetrofitCallback;
import com.gz.goldcoin.R;
import com.gz.goldcoin.ui.adapter.recharge.RechargeAdapter;
import com.gz.goldcoin.ui.adapter.title.BaseTitleTabAdapter;
import com.gz.goldcoin.ui.dialog.RechargeCoinDialog;
import com.gz.goldcoin.ui.dialog.SixPayDialog;

import java.util.ArrayList;
import java.util.List;

import app.user.UserManager;
import app.ui.adapter.AdapterListeners;
import app.ui.base.list.BaseFragment;
import app.config.AppState;
import app.config.DensityUtil;
import app.config.JsonUtil;
import app.config.LogUtil;
import app.ui.widgets.GridSpacingItemDecoration;

// 充值
public class RechargeFragment extends BaseFragment {

    public RecyclerView titleRlv;
    public RecyclerView rechargeRlv;
    public AdapterListeners mRechargeAdapter;
    public BaseFragment mFragment;
    /**
     * Read from the host activity's intent in initView. While it is true, the popup's pay action
     * and item clicks show a toast instead of opening a recharge dialog.
     */
    public boolean is_myBaoji = false;
    public List<RechargeBean.RechargeList> mRechargeLists;
    public RechargeCoinDialog mRechargeCoinDialog;
    public ConstraintLayout mCsLayout;
    public TextView topTipTv;
    /**
     * Null until the recharge reply arrives. The tab handler re-applies the tip bar rule only once
     * this is set.
     */
    public RechargeBean mRechargeBeanModel;

    @Override
    public int getLayoutId() {
        return R.layout.ttl_fragment_recharge;
    }

    @Override
    public void initData() {
        getRechargeList();
    }

    @Override
    public void initListener() {

    }

    @Override
    public boolean isRegisterEventBus() {
        return false;
    }

    /**
     * This uses mCsLayout, topTipTv and rechargeRlv, so initView must have assigned them before
     * the reply is handled.
     */
    private void initRecharge(RechargeBean bean) {
        mRechargeBeanModel = bean;
        LogUtil.logInfo("LogUtil", "initRecharge=" + JsonUtil.toJson(bean));
        mRechargeLists = bean.getRechargeList();
        // The pay popup opens only when the list is non-empty, recharge_day is "0" and the channel
        // is group B. Its pay action offers the first recharge item.
        if (mRechargeLists != null && mRechargeLists.size() > 0 && "0".equals(bean.getRecharge_day())) {
            if (AppState.isChannelGroupB()) {
                SixPayDialog chooseCardDialog = new SixPayDialog(getActivity(), bean.getRecharge_tk_img());
                chooseCardDialog.show();
                chooseCardDialog.setPayImpl(new SixPayDialog.OnPayImpl() {
                    @Override
                    public void onPay() {
                        if (is_myBaoji) {
                            showToast("包机期间，不允许充值。");
                            return;
                        }
                        mRechargeCoinDialog = new RechargeCoinDialog(getActivity(), mRechargeLists.get(0), true, true);
                        mRechargeCoinDialog.show();
                    }
                });
            }
        }

        // Tip bar rule: is_max_level "1" hides it on every channel. Otherwise it is visible only
        // in channel group B.
        if ("1".equals(bean.getIs_max_level())) {
            mCsLayout.setVisibility(View.GONE);
        } else mCsLayout.setVisibility(AppState.isChannelGroupB() ? View.VISIBLE : View.GONE);

        // Users for whom isVipUserHidden is true get a fixed text. Everyone else gets the server's
        // level difference and level name.
        if (AppState.isVipUserHidden(getActivity())) {
            topTipTv.setText(Html.fromHtml("再充值￥200可升级至<big>VIP1</big><br><br/>享更多会员特权"));
        }
        else topTipTv.setText(Html.fromHtml("再充值￥" + bean.getLevel_difference() + "可升级至<big>" + bean.getLevel_name() + "</big><br><br/>享更多会员特权"));

        mRechargeAdapter = new RechargeAdapter(rechargeRlv, bean.getRechargeList(), bean.getRecharge_day());
        rechargeRlv.setAdapter(mRechargeAdapter);
        // Group B shows one column, and every other channel shows three.
        GridLayoutManager gridLayoutManager = AppState.isChannelGroupB() ? new GridLayoutManager(getActivity(), 1) : new GridLayoutManager(getActivity(), 3);
        rechargeRlv.setLayoutManager(gridLayoutManager);
        mRechargeAdapter.setOnItemClickListener(new AdapterListeners.OnItemClickListener(){
            @Override
            public void onItemClick(View view, int position) {
                if (is_myBaoji) {
                    showToast("包机期间，不允许充值。");
                    return;
                }
                // The dialog gets the tapped item, whether recharge_day is "0", and whether this
                // is the first item in the list.
                mRechargeCoinDialog = new RechargeCoinDialog(getActivity(), (RechargeBean.RechargeList) mRechargeAdapter.getItem(position), "0".equals(bean.getRecharge_day()), position == 0);
                mRechargeCoinDialog.show();
            }
        });
    }
    private void getRechargeList(){
        HttpBody parm = HttpBody.getBody();
        parm.add("user_id", UserManager.getInstance().getUserId());
        // Requests the recharge list with type "1" for the current user.
        parm.add("type", "1");
        ApiUtil.getTtlApi().getRechargeList(parm.toJson()).enqueue(new MyRetrofitCallback<RechargeBean>() {
            @Override
            public void onFailure(String msg, String code) {
                showToast(msg);
            }

            @Override
            public void onSuccess(RechargeBean bean, String msg) {
                initRecharge(bean);
            }
        });
    }

    @Override
    public void initView() {
        // 接收包机参数
        is_myBaoji = getActivity().getIntent().getBooleanExtra("is_baoji", false);
        // Stays null until this view's reply arrives, so the tab handler skips the tip bar rule
        // until then.
        mRechargeBeanModel = null;
        mCsLayout = mView.findViewById(R.id.ct_top_tips);
        topTipTv  = mView.findViewById(R.id.tv_top_tips);
        topTipTv.setOnClickListener(v -> {
            try {
                // The activity is looked up by class name at runtime. On success the host activity
                // is finished after the new one starts; if the class is missing, only a stack
                // trace is printed and the screen stays.
                Class<?> clasz = Class.forName("com.gz.goldcoin.ui.activity.MemberCenterActivity");
                Intent newIntent = new Intent(getActivity(), clasz);
                // 传入包机参数
                newIntent.putExtra("is_baoji", is_myBaoji);
                startActivity(newIntent);
                getActivity().finish();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        });
        LogUtil.logInfo("RechargeFragment", "initView");
        rechargeRlv = mView.findViewById(R.id.rlv);
        // Adds a 1 dp spacing decoration, converted to pixels for the current display.
        rechargeRlv.addItemDecoration(new GridSpacingItemDecoration(1, DensityUtil.dpToPx(getActivity(), 1.0F)));
        List<String> tabList = new ArrayList<>();
        tabList.add("金币");
        tabList.add("积分兑换");
        titleRlv = mView.findViewById(R.id.rlv_title);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        titleRlv.setLayoutManager(linearLayoutManager);
        BaseTitleTabAdapter baseTitleTabAdapter = new BaseTitleTabAdapter(titleRlv, tabList, 0);
        titleRlv.setAdapter(baseTitleTabAdapter);

        baseTitleTabAdapter.setOnItemClickListener(new AdapterListeners.OnItemClickListener(){
            @Override
            public void onItemClick(View view, int position) {
                // Tab 0 shows the grid, hides the container and re-applies the tip bar rule. Any
                // other tab hides the grid and the tip bar and shows the container.
                baseTitleTabAdapter.setCurrentNum(position);
                baseTitleTabAdapter.notifyDataSetChanged();
                if (position == 0) {
                    rechargeRlv.setVisibility(View.VISIBLE);
                    mView.findViewById(R.id.fl_container).setVisibility(View.GONE);
                    if (mRechargeBeanModel != null) {
                        if ("1".equals(mRechargeBeanModel.getIs_max_level())) {
                            mCsLayout.setVisibility(View.GONE);
                        } else mCsLayout.setVisibility(AppState.isChannelGroupB() ? View.VISIBLE : View.GONE);
                    }
                }
                else {
                    rechargeRlv.setVisibility(View.GONE);
                    mView.findViewById(R.id.fl_container).setVisibility(View.VISIBLE);
                    mCsLayout.setVisibility(View.GONE);
                }
            }
        });

        // The exchange fragment is added to the container once, here. Tab switches only toggle the
        // container's visibility and never replace the fragment.
        mFragment = new IntegralExchangeFragment();
        addFragment(R.id.fl_container, mFragment);
    }
}
