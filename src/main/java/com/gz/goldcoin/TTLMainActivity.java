/*
 * Runs the main lobby screen. It binds the header views, loads the index payload and, on success,
 * merges the user fields into UserManager and many AppState and AppUtil statics. It then rebuilds
 * the game-list adapter, header shortcuts, banner and a chain of dialogs. Pull-to-refresh, the
 * refresh icon and every PlaceholderEvent rerun getIndexData, and each run inflates a new header
 * and adapter, so any view lookup inside the header must come after initIndexData assigns it. Each
 * successful index load also checks for an unfinished game and for a new version, while the
 * mail-list success starts the popup sequence only while AppUtil's popup flag is still false.
 * Invite codes, either stored earlier or read from install data, are redeemed once through
 * receiveFriendRecommendReward and then cleared. Room entry goes through enterRoom, which passes
 * the raw JSON to AppUtil.enterRoom when the code is "200".
 */
package com.gz.goldcoin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bean.GameItem;
import com.example.bean.CardVoucherBean;
import com.example.bean.CheckUserBean;
import com.example.bean.HomeEmailData;
import com.example.bean.HomeTaskBean;
import com.example.bean.IndexBean;
import com.example.bean.UserInfo;
import com.example.bean.VersionBean;
import com.example.http.bean.EveryDayGifBean;
import com.example.http.bean.MemberCenterBean;
import com.example.http.retrofit.ApiUtil;
import com.example.http.retrofit.HttpBody;
import com.example.http.retrofit.MyRetrofitCallback;
import com.gz.common.ui.base.CBaseActivity;
import com.gz.common.ui.views.NetWorkImageView;
import com.gz.goldcoin.config.AppUtil;
import com.gz.goldcoin.ui.activity.AboutUsActivity;
import com.gz.goldcoin.ui.activity.FriendRecommendCodeActivity;
import com.gz.goldcoin.ui.activity.HelpQuestionDetailsActivity;
import com.gz.goldcoin.ui.activity.HomeEmailActivity;
import com.gz.goldcoin.ui.activity.HomeTaskActivity;
import com.gz.goldcoin.ui.activity.IntegralExchangeActivity;
import com.gz.goldcoin.ui.activity.IntegralRankActivity;
import com.gz.goldcoin.ui.activity.InvationViewActivity;
import com.gz.goldcoin.ui.activity.OnlineCustomerServiceActivity;
import com.gz.goldcoin.ui.activity.PersonalActivity;
import com.gz.goldcoin.ui.activity.PopupTaskSequence;
import com.gz.goldcoin.ui.activity.QuanZiActivity;
import com.gz.goldcoin.ui.activity.RechargeActivity;
import com.gz.goldcoin.ui.activity.SplashActivity;
import com.gz.goldcoin.ui.activity.TBGSGameMachineActivity;
import com.gz.goldcoin.ui.adapter.banner.BannerAdapter;
import com.gz.goldcoin.ui.adapter.index.IndexAdapter;
import com.gz.goldcoin.ui.adapter.index.IndexTopAdapter;
import com.gz.goldcoin.ui.dialog.CommonToastWithTitleDialog;
import com.gz.goldcoin.ui.dialog.NewPlayerDialog;
import com.gz.goldcoin.ui.dialog.SinginDialog;
import com.gz.goldcoin.ui.dialog.TipsDialog;
import com.gz.goldcoin.ui.dialog.UpdateApkDialog;
import com.gz.common.ui.widgit.MarqueeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import app.user.UserManager;
import app.user.OnSubmitListener;
import app.ui.dialog2.PhoneVerifyDialog;
import app.ui.dialog2.TeenModeDialog;
import app.ui.dialog2.RealNameDialog;
import app.ui.dialog2.LuckyTreeDialog;
import app.ui.dialog2.NoviceGiftBagDialog;
import app.ui.dialog2.GiftBagDialog;
import app.config.JsonUtil;
import app.config.LogUtil;
import app.config.AppVersionHelper;
import app.config.AppState;
import app.event2.PlaceholderEvent;
import app.util.helper.UiHelper;

import app.util.AppUtils;

import app.data.OpenInstall;
import app.data.callback.InstallListener;
import app.data.model.AppData;
import app.data.model.ErrorInfo;
import app.net.probe.ApiResponse;
import app.net.probe.SdkClient;
import app.net.probe.SdkLog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lobby activity that fills in the CBaseActivity hooks: layout id, view binding, data loading,
 * listeners, popup refresh, activity-list refresh and room entry.
 */
public class TTLMainActivity extends CBaseActivity {
    /**
     * Set to this in onCreate; the integral-exchange click listener uses it as the context to
     * start from.
     */
    public Activity mActivity;
    public SmartRefreshLayout mRefreshLayout;
    public RecyclerView recyclerView;
    public TextView diamondTv;
    public NetWorkImageView avatarIv;
    public NetWorkImageView headFrameIv;
    public TextView coinTv;
    public TextView nameTv;
    public LinearLayout payLl;
    public LinearLayout taskLl;
    public LinearLayout emLl;
    public TextView emailTv;
    public TextView giftTv;
    public View eamilPointView;
    public LinearLayout helpLl;
    public LinearLayout pGameLl;
    public LinearLayout shopLl;
    /**
     * Replaced on every successful index load; onIndexItemClick reads items from whichever adapter
     * is current.
     */
    public IndexAdapter mIndexAdapter;
    public IndexTopAdapter mIndexTopAdapter;
    /**
     * Both are re-inflated in initIndexData; initTop, initBanner, getSignInData and getTaskModel
     * look views up inside them, so they must run after that assignment.
     */
    public BGABanner mBanner;
    public View mHeaderView;
    public ImageView refreshTv;
    /**
     * Public flag read only by initSign; when true, the sign-in dialog is suppressed even if
     * today's sign-in is still missing.
     */
    public boolean sightk = false;
    public LinearLayout quanZiLl;
    public RelativeLayout personRl;
    /**
     * Shown or hidden by refreshVersionPoint after the version check stores its model.
     */
    public TextView versionRedPoint;

    /**
     * Static entry point so other screens can open the lobby without building an Intent
     * themselves.
     */
    public static void startActivity(Context context) {
        UiHelper.startActivityOf(context, TTLMainActivity.class);
    }
    @Override
    public int initLayoutId() {
        return R.layout.ttl_activity_main;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void initView() {
        // Every lookup assumes the id exists in ttl_activity_main; updateUserInfo later
        // dereferences these fields without null checks.
        mRefreshLayout = findViewById(R.id.mRefreshLayout);
        recyclerView = findViewById(R.id.rlv);
        diamondTv = findViewById(R.id.tv_diamond);
        avatarIv = findViewById(R.id.iv_avatar);
        headFrameIv = findViewById(R.id.iv_headframe);
        coinTv = findViewById(R.id.tv_coin);
        nameTv = findViewById(R.id.tv_name);
        payLl = findViewById(R.id.ll_main);
        helpLl = findViewById(R.id.ll_rank);
        emLl = findViewById(R.id.ll_wode);
        pGameLl = findViewById(R.id.ll_h5game);
        // The H5 game entry is hidden here and never gets a click listener in this class.
        pGameLl.setVisibility(View.GONE);
        shopLl = findViewById(R.id.ll_shop);
        quanZiLl = findViewById(R.id.ll_quanzi);
        personRl = findViewById(R.id.rl_person);
        // The layout manager is set before any adapter, which arrives only when the first index
        // response comes back.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshTv = findViewById(R.id.refresh);
        versionRedPoint = findViewById(R.id.redPoint);

        // Voucher list fetch, gated by an AppUtil flag so it runs at most once while that flag
        // stays true.
        CardVoucherList();

        // Channel code is published to AppState for other screens; getUpdateLogin reads the
        // channel again straight from AppUtil.
        AppState.channelCode = AppUtil.getChannel(this);

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the header from the cached user on each resume, so balance or avatar changes
        // made on other screens show up; this needs UserManager to hold a non-null UserInfo.
        updateUserInfo(UserManager.getInstance().getUserInfo());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void initData() {
        // Three independent asynchronous requests; their responses may arrive in any order, so
        // none of the callbacks depends on another.
        getIndexData();
        getVipData();
        AppState.loadActivityList(this);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The install-data lookup and the re-login listener are set up only after super.onCreate
        // has run.
        mActivity = this;
        getOpenInstallInfo();
        initReLoginLustener();
    }


    @Override
    public void initListener() {

        payLl.setOnClickListener(v -> {
        });


        // The rank and personal tabs finish the lobby after starting their screen, whereas the
        // shop, coin and avatar entries below keep the lobby on the back stack.
        helpLl.setOnClickListener(v -> {
            IntegralRankActivity.startActivity(this, 0);
            finish();
        });

        emLl.setOnClickListener(v -> {
            PersonalActivity.startActivity(this);
            finish();
        });

        shopLl.setOnClickListener(v -> RechargeActivity.startActivity(this));
        coinTv.setOnClickListener(v -> RechargeActivity.startActivity(this));
        avatarIv.setOnClickListener(v -> PersonalActivity.startActivity(this));
        // A pull reruns the full index load; both its success and failure callbacks call
        // finishRefresh, so the spinner always stops.
        mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getIndexData();
            }
        });
        // Looked up inline rather than kept in a field; mActivity is used as the context here.
        findViewById(R.id.cl_integral).setOnClickListener(v -> IntegralExchangeActivity.startActivity(mActivity));

        refreshTv.setOnClickListener(v -> getIndexData());
        // Only this view is null-checked; the other views above are dereferenced directly.
        if (quanZiLl != null) {
            quanZiLl.setOnClickListener(v -> {
                QuanZiActivity.startActivity(this);
                finish();
            });
        }


    }

    /**
     * Applies a fresh index payload: it merges user data, publishes flags, rebuilds the list and
     * header, then opens dialogs. A null payload leaves the screen untouched.
     */
    private void initIndexData(IndexBean data) {
        if (data == null) {
            return;
        }

        // The header first shows the payload's user map. The cached UserInfo is then patched field
        // by field and saved, so onResume and other screens read the merged values and not a
        // replaced object.
        updateUserInfo(data.getUserMap());
        UserInfo userInfome = UserManager.getInstance().getUserInfo();
        userInfome.setUser_integral(data.getUserMap().getUser_integral());
        userInfome.setUser_cost(data.getUserMap().getUser_cost());
        userInfome.setMember_level_logo(data.getUserMap().getMember_level_logo());
        userInfome.setUser_img(data.getUserMap().getUser_img());
        userInfome.setUser_nickname(data.getUserMap().getUser_nickname());
        userInfome.setUser_is_hide_vip(data.getUserMap().getUser_is_hide_vip());
        userInfome.setUser_is_hide(data.getUserMap().getUser_is_hide());
        // Token, refresh time and expiry come from the headers ApiUtil recorded on the latest
        // response, which keeps the stored session current.
        userInfome.setRefreshTime(ApiUtil.getHeaderTokenRefreshtime());
        userInfome.setExpireTime(ApiUtil.getHeaderTokenExpiretime());
        userInfome.setToken(ApiUtil.getHeaderToken());
        UserManager.getInstance().setUserInfo(userInfome);
        // Payment options, visibility flags and the device token are copied into AppState statics
        // for later screens to read.
        AppState.setRoleCodes(data.getPayway());
        AppState.wxPayIsHidden = data.getWxPayIsHidden();
        AppState.deviceToken = data.getUserMap().getQsn_lock();
        AppState.isPhoneValid = data.getUserMap().getIsPhoneValid();
        AppState.phoneValidRewards = data.getUserMap().getPhoneValidRewards();
        AppState.paywayComments = data.getPaywayComment();

        AppState.indexIcons = data.getGameIconList();

        // Kept whole so the real-name and payment checks below, and other screens, all read the
        // same payload.
        AppState.indexBean = data;

        // realNameChecked becomes true when is_real_name is "1". Otherwise it is false only for a
        // new user (isNewUser 1) and true for everyone else. For example, "0" with isNewUser 0
        // gives true. A null is_real_name leaves the previous value unchanged.
        if (data.getUserMap() != null) {
            if (AppState.indexBean.getUserMap().getIs_real_name() != null) {
                if (AppState.indexBean.getUserMap().getIs_real_name().equals("1")) {
                    AppState.realNameChecked = true;
                } else {
                    if (AppState.indexBean.getUserMap().getIsNewUser() == 1) {
                        AppState.realNameChecked = false;

                    } else {
                        AppState.realNameChecked = true;

                    }
                }

            }

        }

        // Server integers map to booleans: only 1 means true, so 0 or any other value clears the
        // flag.
        if (AppState.indexBean.getIs_required_real_name() == 1){
            AppState.requiredRealName = true;
        }else {
            AppState.requiredRealName = false;
        }

        if (AppState.indexBean.getIs_only_use_alipay() == 1){
            AppState.onlyUseAlipay = true;
        }else {
            AppState.onlyUseAlipay = false;
        }

        // The header and footer are inflated with attachToRoot false and handed to the new
        // adapter, which owns their placement; a fresh set is made on every refresh.
        AppUtil.setIndexGroupList(data.getGroupList());
        mIndexAdapter = new IndexAdapter(recyclerView, data.getGroupList());
        mHeaderView = LayoutInflater.from(this).inflate(R.layout.ttl_index_header, recyclerView, false);
        mBanner = mHeaderView.findViewById(R.id.ads);
        View bottomView = LayoutInflater.from(this).inflate(R.layout.ttl_index_bottom, recyclerView, false);
        mIndexAdapter.addHeaderView(mHeaderView);
        mIndexAdapter.addFooterView(bottomView);
        recyclerView.setAdapter(mIndexAdapter);
        mIndexAdapter.setOnItemClickListener(this::onIndexItemClick);
        // initTop needs mHeaderView, and AppUtil.setIndexBean must come before initBanner and
        // getSignInData because both read AppUtil.getIndexBean instead of the parameter.
        initTop(data);
        AppUtil.setIndexBean(data);
        initBanner(data);
        getSignInData();
        initSign(data);
        // Runs after getSignInData because it can only turn the same header dot visible, never
        // hide it.
        getTaskModel();
        showNewPlayerDlg();

        // Second redraw from the merged cache, after showNewPlayerDlg may have saved an updated
        // UserInfo.
        updateUserInfo(UserManager.getInstance().getUserInfo());
        // A phone-verify reward of 0 opens the new-player register dialog through
        // openNewPlayerRegisterDialog.
        if (data.getPhoneVerifyReword() == 0) {
            openNewPlayerRegisterDialog();
        }

        // Runs last: it either shows the phone dialog or starts the mail-list fetch that drives
        // the popup sequence.
        showPhoneLoginDialog();

    }

    /**
     * Hides the dot first and shows it only when the stored version model has a non-empty
     * new-version string; it is called right after setVersionModel, so the model is present.
     */
    public void refreshVersionPoint(){
        versionRedPoint.setVisibility(View.INVISIBLE);
        if (!AppUtil.getVersionModel().getNewVersionStr().equals("")){
            versionRedPoint.setVisibility(View.VISIBLE);
        }
    }





    public void showPhoneLoginDialog() {

        // When isPhoneValid is 1, only the phone verification dialog appears and the mail list is
        // not fetched from here; any other value goes straight to refreshPopTask.
        if (AppState.isPhoneValid == 1){
            // 是否弹方式手机注册窗口标识
            new PhoneVerifyDialog(TTLMainActivity.this,false).show();
        } else {
            // 不用手机注册弹窗则刷新弹窗数据
            refreshPopTask();
        }

    }

    @Override
    public void refreshPopTask() {
        getMailList();

    }

    public void getMailList() {
        HttpBody body = HttpBody.getBody();
        // The body is filled by UiHelper.addUserIdAndGetApi with the key "user_id" before it is
        // serialized for the email-list call.
        UiHelper.addUserIdAndGetApi(body, "user_id").getEmailList(body.toJson())
                .enqueue(new MyRetrofitCallback<HomeEmailData>() {
                    @Override
                    public void onSuccess(HomeEmailData model, String Msg) {

                        // email红点显示查询
                        TextView emailTextView = findViewById(R.id.emailredPoint);

                        // The dot is looked up on the activity each time, and the visibility
                        // update is skipped if the layout has no such view.
                        if (emailTextView != null) {

                            if (model.isShowTips()) {
                                emailTextView.setVisibility(View.VISIBLE);
                            } else {
                                emailTextView.setVisibility(View.INVISIBLE);
                            }
                        }
                        AppUtil.setEmailBean(model);

                        // 没有私自二次弹窗，就进行弹窗。
                        if (!AppUtil.getPopupDia()) {
                            // Check-then-set: the sequence is posted to the UI thread only while
                            // AppUtil's popup flag is false, and the flag is set true right after
                            // in every case, so later refreshes do not repeat it.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // 启动任务序列
                                    PopupTaskSequence.main(null, TTLMainActivity.this);
                                }
                            });


                        }

                        // 弹窗标识标为true
                        AppUtil.setPopupDia(true);

                        // The teen-mode dialog appears on every successful mail fetch whenever
                        // AppState holds a non-empty device token; TextUtils.isEmpty alone also
                        // covers null.
                        if (AppState.getDeviceToken() != null && !TextUtils.isEmpty(AppState.getDeviceToken())) {
                            new TeenModeDialog(TTLMainActivity.this, AppState.getDeviceToken()).show();
                        }


                    }

                    @Override
                    public void onFailure(String msg, String code) {
                        // On failure only a toast is shown, so neither the popup sequence nor the
                        // teen-mode dialog runs.
                        showToast(msg);
                    }
                });
    }

    /**
     * Wires the four header shortcuts on the freshly inflated header, plus the gift and email
     * entries, which belong to the activity layout; those listeners are reattached on every load.
     */
    private void initTop(IndexBean data) {
        mHeaderView.findViewById(R.id.l_vip).setOnClickListener(v -> getEveryDayGift());
        mHeaderView.findViewById(R.id.l_temai).setOnClickListener(v -> HomeTaskActivity.startActivity(this));
        mHeaderView.findViewById(R.id.l_freegold).setOnClickListener(v -> InvationViewActivity.startActivity(this));
        mHeaderView.findViewById(R.id.l_zhuanpan).setOnClickListener(v -> OnlineCustomerServiceActivity.startActivity(this));

        giftTv = findViewById(R.id.tv_top_lw);

        giftTv.setOnClickListener(v -> {
            NoviceGiftBagDialog dialog = new NoviceGiftBagDialog(this);
            dialog.show();
            // The callback is set after show and opens recharge when the gift dialog calls
            // execute.
            dialog.setCallback(new NoviceGiftBagDialog.Callback2() {
                @Override
                public void execute() {
                    RechargeActivity.startActivity(TTLMainActivity.this);
                }
            });

        });
        emailTv = findViewById(R.id.tv_top_email);
        emailTv.setOnClickListener(v -> HomeEmailActivity.startActivity(this));

        // The marquee starts only for a non-empty prize list; its item click handler does nothing.
        if (data.getPrizeList() != null && data.getPrizeList().size() > 0) {
            MarqueeView mqv = mHeaderView.findViewById(R.id.mqv);
            mqv.setImage(true);

            mqv.startWithList(data.getPrizeList());
            mqv.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
                @Override
                public void onItemClick(int position, View textView) {

                }
            });
        }
    }

    /**
     * Starts the index request and then redeems pending invite codes at once, without waiting for
     * the response.
     */
    private void getIndexData() {

            HttpBody body = HttpBody.getBody();
            UiHelper.addUserIdAndGetApi(body, "user_id").getIndexData(body.toJson())
                    .enqueue(new MyRetrofitCallback<IndexBean>() {
                        @Override
                        public void onSuccess(IndexBean model, String Msg) {

                            // The payload is applied before the spinner stops. The in-game check
                            // and version check run after every successful load, pull-to-refresh
                            // included.
                            initIndexData(model);
                            if (mRefreshLayout != null) {
                                mRefreshLayout.finishRefresh();
                            }

                            // 检查用户是否在游戏
                            checkUserIsInGame();

                            // 获取升级数据
                            getUpdateLogin();
                        }

                        @Override
                        public void onFailure(String msg, String code) {
                            if (mRefreshLayout != null) {
                                mRefreshLayout.finishRefresh();
                            }
                        }
                    });
        // 分享码
        if (!AppUtil.getInviteCode().equals("")){
            // Each code is sent once and then reset to "". For example, a code stored by the
            // install listener is claimed on the next load, and later refreshes find "" and skip
            // it.
            receiveFriendRecommendReward(AppUtil.getInviteCode());
            AppUtil.setInviteCode("");
        }
        if (!AppUtil.getOpeninstallInviteCode().equals("")){
            receiveFriendRecommendReward(AppUtil.getOpeninstallInviteCode());
            AppUtil.setOpeninstallInviteCode("");
        }

    }

    /**
     * The free-gold dot shows when is_signin is anything but 1 and is hidden when it is 1.
     */
    private void getSignInData() {
        TextView signInRedPointTv = mHeaderView.findViewById(R.id.freegoldredPoint);

        if (signInRedPointTv != null) {
            if (AppUtil.getIndexBean().getIs_signin() != 1) {
                signInRedPointTv.setVisibility(View.VISIBLE);
            } else {
                signInRedPointTv.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Posts the current user id with the given code; both outcomes only toast the server message.
     */
    private void receiveFriendRecommendReward(String userCode) {
        HttpBody body = HttpBody.getBody();
        body.add("user_id", UserManager.getInstance().getUserId());
        body.add("user_code", userCode);
        ApiUtil.getTtlApi().receivedReward(body.toJson())
                .enqueue(new MyRetrofitCallback<Object>() {
                    @Override
                    public void onSuccess(Object model, String Msg) {
                        showToast(Msg);
                    }

                    @Override
                    public void onFailure(String msg, String code) {
                        showToast(msg);
                    }
                });
    }

    /**
     * Runs only for a logged-in user; the first task whose zt is "1" makes the free-gold dot
     * visible and stops the loop. It never hides the dot, so a missing sign-in still shows it.
     */
    private void getTaskModel(){
        if (UserManager.getInstance().isLogin()){
            HttpBody body = HttpBody.getBody().add("user_id", UserManager.getInstance().getUserId());
            ApiUtil.getTtlApi().getTaskList(body.toJson())
                    .enqueue(new MyRetrofitCallback<HomeTaskBean>() {
                        @Override
                        public void onSuccess(HomeTaskBean model, String Msg) {
                            if (model != null){

                                TextView signInRedPointTv = mHeaderView.findViewById(R.id.freegoldredPoint);
                                for (int i = 0; i < model.getTaskList().size(); i++) {
                                    if (signInRedPointTv != null && "1".equals(model.getTaskList().get(i).getZt())) {
                                        signInRedPointTv.setVisibility(View.VISIBLE);
                                        return;
                                    }
                                }
                            }


                        }

                        @Override
                        public void onFailure(String msg, String code) {

                        }
                    });
        }

    }

    /**
     * Sends the user id, version name, "android" and the channel.
     */
    private void getUpdateLogin() {
        ApiUtil.getTtlApi().loginUpdateVersion(UserManager.getInstance().getUserId(), AppVersionHelper.getInstance(this).getVersionName(), "android", AppUtil.getChannel(this))
                .enqueue(new MyRetrofitCallback<VersionBean>() {
                    @Override
                    public void onSuccess(VersionBean model, String Msg) {
                        LogUtil.logInfo("getUpdateLogin", UiHelper.newBuilderOf("body=").append(JsonUtil.toJson(model)).toString());
                        // A sealed account gets a dialog whose button finishes the lobby. The
                        // early return skips saving the version model, so the version dot and the
                        // update dialog are not processed.
                        if (model.getIsSealedNumber() == 1) {
                            TipsDialog dialog = new TipsDialog(TTLMainActivity.this, "提示", Msg, "退出", true);
                            dialog.show();
                            dialog.setOnClickSubmitListener(new OnSubmitListener() {
                                @Override
                                public void onSubmit() {
                                    finish();
                                }
                            });
                            return;
                        }
                        // Saved before refreshVersionPoint, which reads it back from AppUtil.
                        AppUtil.setVersionModel(model);
                        AppState.versionBean = model;
                        refreshVersionPoint();
                        // When isUpdate is 1, the download URL is stored in AppState.currentPage
                        // and then the update dialog is shown.
                        if (model.getIsUpdate() == 1) {
                            AppState.currentPage = model.getVersion_url();
                            new UpdateApkDialog(TTLMainActivity.this).show();
                        }
                    }

                    @Override
                    public void onFailure(String msg, String code) {

                    }
                });
    }

    /**
     * Image URLs come from AppUtil's index bean, set just before this call, not from the
     * parameter. Click positions index the same list, so both stay in the same order.
     */
    private void initBanner(IndexBean data) {
        List<String> bannerList = new ArrayList<>();
        //添加图片地址
        if (AppUtil.getIndexBean() != null && AppUtil.getIndexBean().getBannerIconList() != null) {
            for (int i = 0; i < AppUtil.getIndexBean().getBannerIconList().size(); i++) {
                bannerList.add(AppUtil.getIndexBean().getBannerIconList().get(i).getIcon_img());
            }
        }

        BannerAdapter adapter = new BannerAdapter();
        mBanner.setAdapter(adapter);
        mBanner.setPageChangeDuration(2000); //滚动时间
        // Autoplay needs at least two images; with zero or one image the banner stays still.
        if (bannerList.size() > 1) {
            mBanner.setAutoPlayAble(true); //可以轮播
        } else {
            mBanner.setAutoPlayAble(false); //不轮播
        }

        mBanner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
                if (AppUtil.getIndexBean() != null && AppUtil.getIndexBean().getBannerIconList() != null) {
                    // The clicked position picks the icon from the same list the images came from,
                    // and link_fun is parsed as an integer to choose the action.
                    IndexBean.indexIconList indexIcon = AppUtil.getIndexBean().getBannerIconList().get(position);
                    if (indexIcon.getLink_fun() != null) {
                        switch (Integer.valueOf(indexIcon.getLink_fun())) {
                            // Case 12 treats icon_explain as a machine id and enters that room
                            // only when the id is non-empty.
                            case 12:
                                if (indexIcon.getIcon_explain() != null && !indexIcon.getIcon_explain().equals("")) {
                                    enterRoom(indexIcon.getIcon_explain());
                                }
                                break;
                            case 13:
                                HomeTaskActivity.startActivity(TTLMainActivity.this);
                                break;
                            case 15:
                                getLuckyTree();
                                break;
                            case 14:
                                IntegralRankActivity.startActivity(TTLMainActivity.this,0);
                                break;
                            case 101:
                                FriendRecommendCodeActivity.startActivity(TTLMainActivity.this,1);
                                break;
                            case 102:
                                RechargeActivity.startActivity(TTLMainActivity.this);
                                break;
                            case 103:
                                new PhoneVerifyDialog(TTLMainActivity.this, true).show();
                                break;
                            case 104:
                                RealNameDialog dialog = new RealNameDialog(TTLMainActivity.this, "实名认证", "确定");
                                dialog.show();
                                break;
                            case 105:
                                AboutUsActivity.startActivity(TTLMainActivity.this);
                                break;
                            case 106:
                                InvationViewActivity.startActivity(TTLMainActivity.this);
                                break;
                            case 107:
                                OnlineCustomerServiceActivity.startActivity(TTLMainActivity.this);
                                break;
                            case 108:
                                getEveryDayGift();
                                break;
                            case 109:
                                NoviceGiftBagDialog dialog1 = new NoviceGiftBagDialog(TTLMainActivity.this);
                                dialog1.show();
                                // Unlike the header gift entry, this assigns the callback field
                                // directly; both paths open recharge on execute.
                                dialog1.callback = new NoviceGiftBagDialog.Callback2() {
                                    @Override
                                    public void execute() {
                                        RechargeActivity.startActivity(TTLMainActivity.this);
                                    }
                                };
                                break;
                            // Unmatched values open a help detail page with an empty title when
                            // icon_explain has text; otherwise baseActivityBannerClick handles the
                            // icon.
                            default:
                                if (indexIcon.getIcon_explain() != null && indexIcon.getIcon_explain().length() > 0) {
                                    HelpQuestionDetailsActivity.startActivity(TTLMainActivity.this, "", indexIcon.getIcon_explain());
                                } else {
                                    baseActivityBannerClick(indexIcon);
                                }
                                break;
                        }
                    }
                }
            }
        });
        mBanner.setData(R.layout.ttl_item_banner_image, bannerList, null);
    }

    /**
     * The dialog appears only for is_signin exactly 0, while getSignInData shows the dot for
     * anything but 1. For example, a value of 2 gets the dot but no dialog.
     */
    private void initSign(IndexBean data) {
        if (data.getIs_signin() == 0 && !sightk) {
            new SinginDialog(this, data, "签到领币", "签到").show();
        }
    }


    /**
     * Has no null check on userInfo. The head frame stays invisible when the level logo is null or
     * empty and is loaded and shown otherwise.
     */
    private void updateUserInfo(UserInfo userInfo) {
        diamondTv.setText(userInfo.getUser_integral());
        coinTv.setText(userInfo.getUser_cost());
        avatarIv.loadImage(userInfo.getUser_img(), R.drawable.default_avatar);
        if (userInfo.getMember_level_logo() == null || userInfo.getMember_level_logo().equals("")) {
            headFrameIv.setVisibility(View.INVISIBLE);
        } else {
            headFrameIv.setImageURI(userInfo.getMember_level_logo());
            headFrameIv.setVisibility(View.VISIBLE);
        }
        nameTv.setText(userInfo.getUser_nickname());
    }

    /**
     * A non-null member-center model is saved to both AppUtil and AppState; failures are silent.
     */
    private void getVipData() {
        HttpBody body = HttpBody.getBody();
        UiHelper.addUserIdAndGetApi(body, "user_id").getMemberCenter(body.toJson())
                .enqueue(new MyRetrofitCallback<MemberCenterBean>() {
                    @Override
                    public void onSuccess(MemberCenterBean model, String Msg) {
                        if (model != null) {
                            AppUtil.setMemberCenterBean(model);
                            AppState.memberCenter = model;
                        }
                    }

                    @Override
                    public void onFailure(String msg, String code) {

                    }
                });
    }

    private void checkUserVip() {
        HttpBody body = HttpBody.getBody();
        body.add("user_id", UserManager.getInstance().getUserInfo().getUser_id());
        body.add("user_code", UserManager.getInstance().getUserInfo().getUser_code());
        ApiUtil.getTtlApi().checkUserVip(body.toJson())
                .enqueue(new MyRetrofitCallback<CheckUserBean>() {
                    @Override
                    public void onSuccess(CheckUserBean model, String Msg) {

                    }

                    @Override
                    public void onFailure(String msg, String code) {


                    }
                });
    }

    /**
     * 检查用户是否在游戏
     */
    private void checkUserIsInGame() {
        // Cleared before the request so an old log id is not kept. It is set again only when the
        // user confirms the dialog, just before enterRoom.
        AppState.lastLocation = "";
        HttpBody body = HttpBody.getBody().add("user_code", UserManager.getInstance().getUserInfo().getUser_code());
        ApiUtil.getTtlApi().checkUserIsInGame(body.toJson())
                .enqueue(new MyRetrofitCallback<CheckUserBean>() {
                    @Override
                    public void onSuccess(CheckUserBean model, String Msg) {
                        // Any isBool other than -1 opens the resume prompt, which sends the user
                        // to the returned machine.
                        if (model.getIsBool() != -1) {
                            TipsDialog dialog = new TipsDialog(TTLMainActivity.this, "提示", "您有未完成的游戏，请立即前往。", "确定", true);
                            dialog.show();
                            dialog.setOnClickSubmitListener(new OnSubmitListener() {
                                @Override
                                public void onSubmit() {
                                    AppState.lastLocation = model.getUser_cost_log_id();
                                    enterRoom(model.getMachine_id());
                                }
                            });
                        }

                    }

                    @Override
                    public void onFailure(String msg, String code) {

                    }
                });
    }

    /**
     * Fetches the voucher list only while AppUtil's discount flag is false.
     */
    private void CardVoucherList() {

        if (!AppUtil.getIsOpenDiscountDlg()) {

            HttpBody body = HttpBody.getBody();
            body.add("user_id", UserManager.getInstance().getUserId());
            body.add("type", "3");
            body.add("use_status", "2");
            body.add("page", "0");
            ApiUtil.getTtlApi().getCardVoucherList(body.toJson())
                    .enqueue(new MyRetrofitCallback<CardVoucherBean>() {
                        @Override
                        public void onSuccess(CardVoucherBean model, String Msg) {

                            AppUtil.setCardVoucherBean(model);

                        }

                        @Override
                        public void onFailure(String msg, String code) {

                        }
                    });


            // The flag is set right after enqueue and not in a callback, so a failed fetch is not
            // retried while the flag stays true.
            AppUtil.setIsOpenDiscountDlg(true);
        }

    }

    /**
     * Shows the server message for a refused room entry. On confirm it opens brck_url in a viewer
     * when present; otherwise, if realName is "1", it opens the real-name dialog. Cancel does
     * nothing.
     */
    private void updateVersionTips(String info, GameItem item) {
        CommonToastWithTitleDialog dialog = new CommonToastWithTitleDialog(this, info);
        dialog.setCancelable(true);
        dialog.show();
        dialog.setNoCancel();
        dialog.setOnOkclickListener(new CommonToastWithTitleDialog.onOkclickListener() {
            @Override
            public void onClick(boolean ok) {
                if (ok && item.getBrck_url() != null) {
                    Intent intent1 = new Intent();
                    intent1.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(item.getBrck_url());
                    intent1.setData(content_url);
                    startActivity(intent1);
                }else if (ok && "1".equals(item.getRealName())){
                    RealNameDialog dialog = new RealNameDialog(TTLMainActivity.this,"实名认证","确定");
                    dialog.show();
                    dialog.submitListener = new OnSubmitListener() {
                        @Override
                        public void onSubmit() {
                            showToast("已提交实名认证！");
                        }
                    };
                }
            }
        });
    }

    /**
     * Shows loading and posts machine_id and user_code together with the version name and
     * "android". The raw ResponseBody is kept because the whole JSON string is handed on to
     * AppUtil.enterRoom.
     */
    @Override
    public void enterRoom(String machine_id) {

        showLoading();

        HttpBody body = HttpBody.getBody();
        body.add("machine_id", machine_id);
        body.add("user_code", UserManager.getInstance().getUserInfo().getUser_code());

        ApiUtil.getTtlApi().findMachineById(body.toJson(), AppVersionHelper.getInstance(this).getVersionName(), "android").enqueue(new Callback<ResponseBody>() {

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dissmissLoading();
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> str) {
                try {
                    // Loading is dismissed first in both callbacks, so early returns for an empty
                    // body or unparsable JSON leave no spinner behind.
                    dissmissLoading();
                    ResponseBody responseBody = str.body();
                    if (responseBody == null) {
                        return;
                    }
                    // The body can be read only once, and the same string is both parsed into
                    // GameItem and passed on unchanged.
                    String s = responseBody.string();
                    GameItem item = AppUtils.fromJson(s, GameItem.class);
                    if (item == null) {
                        return;
                    }
                    // The code is compared as the string "200"; any other code, or a null code,
                    // goes to updateVersionTips.
                    if ("200".equals(item.getCode())) {
                        AppUtil.enterRoom(TTLMainActivity.this, s);
                    } else {
                        updateVersionTips(item.getInfo(), item);
                    }


                } catch (IOException e) {
                    // An IOException from reading the body is only logged, with no message to the
                    // user.
                    e.printStackTrace();
                    LogUtil.logError("findMachineById JSONException= " + e.getLocalizedMessage());
                }
            }
        });
    }

    /**
     * Clicks are ignored while AppState.isPhoneValid is 1; otherwise the group's name, id and type
     * open the machine list.
     */
    public void onIndexItemClick(View view, int position) {
        if (AppState.isPhoneValid == 1){return;}
        TBGSGameMachineActivity.startActivity(this, mIndexAdapter.getItem(position).getGroup_name(), mIndexAdapter.getItem(position).getGroup_id(), mIndexAdapter.getItem(position).getGroup_type());
    }

    /**
     * Runs on the main thread, and any PlaceholderEvent triggers a full index reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(PlaceholderEvent message) {
        LogUtil.logInfo("TTLMainActivity", "EmailRefershEvent message=" + message);
        getIndexData();
    }

    /**
     * Success shows the daily gift dialog; failure posts the toast through runOnUiThread.
     */
    public void getEveryDayGift() {
        HttpBody body = HttpBody.getBody().add("user_id", UserManager.getInstance().getUserId());
        ApiUtil.getTtlApi().getEveryDayGift(body.toJson())
                .enqueue(new MyRetrofitCallback<EveryDayGifBean>() {
                    @Override
                    public void onSuccess(EveryDayGifBean model, String Msg) {
                        GiftBagDialog dialog = new GiftBagDialog(TTLMainActivity.this, model, "每日礼包", "");
                        dialog.show();
                    }

                    @Override
                    public void onFailure(String msg, String code) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AppUtils.showToast(TTLMainActivity.this, msg);
                            }
                        });
                    }
                });
    }

    /**
     * Opens the lucky tree dialog, whose finish listener sends the user to recharge.
     */
    public void getLuckyTree() {
        LuckyTreeDialog dialog = new LuckyTreeDialog(this);
        dialog.show();
        dialog.finishListener = new LuckyTreeDialog.OnFinishListener() {
            @Override
            public void execute() {
                RechargeActivity.startActivity(TTLMainActivity.this);
            }
        };

    }

    /**
     * Rebuilds the lobby icons only when mLobbyIconsView has already been created.
     */
    @Override
    public void refreshActivityList(){
        if (mLobbyIconsView != null){
            initLobbyIconsView();
        }
    }

    /**
     * Unlike the bottom tab listener, this opens the circle screen without finishing the lobby.
     */
    @Override
    public void openQuanZi() {
        QuanZiActivity.startActivity(this);
    }

    /**
     * On re-login the "user_first_login" flag is set true and "open_install" is set false, so a
     * later install callback can claim the invite reward again; the user is then logged out and
     * sent to the splash screen.
     */
    public void initReLoginLustener() {
        setOnReLoginListener(new CBaseActivity.ReLoginListener() {
            @Override
            public void onSubmit() {
                AppUtils.putBoolean(TTLMainActivity.this, "user_first_login", Boolean.TRUE);
                AppUtils.putBoolean(TTLMainActivity.this, "open_install", Boolean.FALSE);
                UserManager.getInstance().loginOut();
                SplashActivity.startActivity(TTLMainActivity.this);

            }
        });
    }

    /**
     * Shows the new-player dialog when is_new is non-null, non-empty and not "0".
     */
    public void showNewPlayerDlg() {
        UserInfo info = UserManager.getInstance().getUserInfo();
        if (info.getIs_new() != null && !info.getIs_new().equals("") && !info.getIs_new().equals("0")) {
            NewPlayerDialog newPlayerDialog = new NewPlayerDialog(TTLMainActivity.this, info.getIs_new());
            newPlayerDialog.show();
            // Resets is_new to "0" in the cached user. Index loads never copy is_new from the
            // payload, so the dialog is not shown again.
            info.setIs_new("0");
            UserManager.getInstance().setUserInfo(info);
        }
    }

    public void getOpenInstallInfo() {
        // The whole lookup is skipped unless the isOpenInstall string resource equals "1".
        if (getResources().getString(R.string.isOpenInstall) == null || !getResources().getString(R.string.isOpenInstall).equals("1")) {
            return;
        }

        InstallListener listener = new InstallListener() {
            @Override
            public void onInstallFinish(AppData data, ErrorInfo error) {
                if (error == null) {
                    // This preference records whether an install-based reward was already claimed;
                    // the re-login listener resets it.
                    boolean open_install = AppUtils.getBoolean(TTLMainActivity.this, "open_install", false);
                    if (data != null && !data.isEmpty()) {//判断是否存在有效的动态参数
                        Log.d("OpenInstall", UiHelper.newBuilderOf("getInstall : bindData = ").append(data.getData()).toString());
                        Log.d("OpenInstall", "getInstall : channelCode = " + data.getChannel());
                        try {
                            JSONObject jsonObject = new JSONObject(data.getData());
                            // getString throws when "uid" is absent, and the catch only logs
                            // that, so no reward is claimed for such a payload.
                            String uid = jsonObject.getString("uid");
                            // The code is stored first and then claimed only while "open_install"
                            // is false. It is reset to "" in either case, so getIndexData does not
                            // send it a second time.
                            AppUtil.setOpeninstallInviteCode(uid);
                            if (!AppUtil.getOpeninstallInviteCode().equals("")){
                                if (!open_install) {
                                    receiveFriendRecommendReward(AppUtil.getOpeninstallInviteCode());
                                    AppUtils.putBoolean(TTLMainActivity.this, "open_install", Boolean.TRUE);
                                }

                                AppUtil.setOpeninstallInviteCode("");
                            }
                        } catch (JSONException e) {
                            LogUtil.logError("getInstall JSONException= " + e.getLocalizedMessage());
                        }
                    }
                } else {
                    // Error results, including the NOT_INIT case below, are only logged.
                    Log.e("OpenInstall", UiHelper.newBuilderOf("getInstall : errorMsg = ").append(error.toString()).toString());
                }
            }
        };


        // Without an initialized SDK, the listener is called at once with a NOT_INIT error and no
        // request is made.
        if (!OpenInstall.isInitialized()) {
            listener.onInstallFinish(null, ErrorInfo.fromResponse(ApiResponse.Status.NOT_INIT));
            return;
        }

        SdkClient client = SdkClient.INSTANCE;
        if (client == null) {
            throw null;
        }
        if (SdkLog.enabled) {
            SdkLog.debug("getInstallData");
        }
        System.currentTimeMillis();
        // The listener above receives the result asynchronously from the SDK client.
        client.getInstall(listener, 10);
        System.currentTimeMillis();
    }

}
