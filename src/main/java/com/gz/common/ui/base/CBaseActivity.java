/*
 * Base activity that sets up the layout, event subscribers and shared app state for every screen.
 * onCreate restores the API token that onSaveInstanceState saved and pushes the instance onto
 * ActivityStack. It then calls the subclass hooks initView, initData and initListener in that
 * order and registers itself and two handlers on EventBus. onPause removes the three subscribers
 * and onResume re-adds them, so onGetMessage mainly runs for the resumed activity, where it turns
 * HttpEvent statuses into dialogs, token updates or calls to overridable refresh and enterRoom
 * hooks. Static fields carry foreground and listener state across all instances.
 */
package com.gz.common.ui.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.example.bean.CunQianGuanBean;
import com.example.bean.IndexBean;
import com.example.bean.UserInfo;
import com.example.event.HttpEvent;
import com.example.http.retrofit.ApiMsgRetrofit;
import com.example.http.retrofit.ApiUtil;
import com.example.http.retrofit.HttpBody;
import com.example.http.retrofit.MyRetrofitCallback;
import com.gz.common.R;
import com.gz.common.ui.views.LobbyIconsView;
import com.gz.goldcoin.config.ApkDownloader;

import androidx.fragment.app.FragmentTransaction;

import app.util.helper.UiHelper;
import app.event.MessageReceiver;
import app.user.OnSubmitListener;
import app.user.UserManager;
import app.config.ActivityStack;
import app.config.AppState;
import app.config.EventType;
import app.config.PermissionUtil;
import app.config.RewardDialogCallback;
import app.ui.dialog2.DepositDialog;
import app.ui.dialog2.HaoYunJiaBeiDialog;
import app.ui.dialog2.LoadingDialog;
import app.ui.dialog2.PhoneBindDialog;
import app.ui.dialog2.RemainMachineDialog;
import app.ui.dialog2.RewardPopupDialog;
import app.ui.dialog2.TipDialog;
import app.ui.dialog2.TipsDialog2;
import app.ui.dialog2.XuHangGiftDialog;
import app.event2.PayEventHandler;
import app.ui.base.list.BaseFragment;
import lib.window.support.app.ui.WindowUtil;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.Stack;
import app.util.AppUtils;

public abstract class CBaseActivity extends AppCompatActivity {

    /**
     * Static, so one value is shared by every activity instance.
     */
    public static Fragment mMachineFragment = null;
    /**
     * Created lazily by getHandler on the main looper; it stays null until getHandler is first
     * called.
     */
    public Handler handler;
    /** 机子的 提醒对话框 */
    public TipDialog mMachineTiXingDialog = null;
    /** 机子的 空闲机器对话框 */
    public RemainMachineDialog mRemainMachineDialog = null;
    /** 登录超时 的弹框 */
    @SuppressLint("StaticFieldLeak")
    public TipsDialog2 mReLogindialog = null;
    /**
     * Bundle key under which onSaveInstanceState stores the API header token and onCreate reads it
     * back.
     */
    public static final String KEY_DATA = "data_key";
    /**
     * Looked up in onCreate after the init hooks, so it is null when the layout has no
     * include_icon view; every use checks for null.
     */
    public LobbyIconsView mLobbyIconsView;
    public PayEventHandler eventBusHandler;
    public MessageReceiver operatingAcEventBusHandler;
    /**
     * Holds the dialog from the latest showLoading call so that dissmissLoading can close it.
     */
    public LoadingDialog xLoadingDialog;

    /**
     * Read in onCreate only after initView, initData and initListener have run, so a subclass must
     * set it in a field initializer or in one of those hooks for it to take effect.
     */
    public boolean mIsDarkMode = false;

    /**
     * Static and shared by all activities: set true by whichever instance last ran onResume, false
     * once no instance remains started.
     */
    public static boolean isInForeground = true;//是否处于前台,true 是

    @Subscribe
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity gets its token back here, because the API header token was written
        // to the bundle in onSaveInstanceState. A null or empty token leaves the current header
        // unchanged.
        if (savedInstanceState != null) {
            String token = savedInstanceState.getString(KEY_DATA);
            if (null != token && !token.isEmpty()) {
                ApiUtil.setHeaderToken(token);
            }
        }
        /** 方法描述：记录已创建的 Activity 入栈  */
        if (ActivityStack.activities == null) {
            ActivityStack.activities = new Stack<>();
        }
        // Every created instance is pushed here, and onDestroy removes it again.
        ActivityStack.activities.add(this);

        // A subclass returning 0 or a negative id skips setContentView and must supply its own
        // content.
        if (initLayoutId() > 0) {
            setContentView(initLayoutId());
        }
        // The hooks run in this order, so initListener can use views found in initView, and
        // initData runs before any listener is attached.
        initView();
        initData();
        initListener();
        EventBus.getDefault().register(this);//注册 EventBus
        WindowUtil.applyWindowStyle(this, true);
        if (mIsDarkMode) {
            if (Build.VERSION.SDK_INT >= 23) {
                Window window = getWindow();
                if (null != window) {
                    View decorView = window.getDecorView();
                    if (null != decorView) {
                        // ORs in the flag so that system UI bits already set are kept. The flag is
                        // only applied on API 23 and above.
                        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    }
                }
            }
        }
        AppState.setCurrentActivity(this);
        mLobbyIconsView = findViewById(R.id.include_icon);
        // The two handlers are registered separately from this activity and are removed and
        // re-added with it in onPause and onResume.
        eventBusHandler = new PayEventHandler(this);
        EventBus.getDefault().register(eventBusHandler);
        operatingAcEventBusHandler = new MessageReceiver(this);
        EventBus.getDefault().register(operatingAcEventBusHandler);
    }

    public abstract int initLayoutId();

    public abstract void initData();

    public abstract void initListener();

    public abstract void initView();

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate, using the same KEY_DATA key.
        outState.putString(KEY_DATA, ApiUtil.getHeaderToken());
    }

    /**
     * The transaction is committed right away and adds the fragment without a back-stack entry.
     */
    public void addFragment(int layoutRes, BaseFragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(layoutRes, fragment);
        fragmentTransaction.commit();
    }

    /**
     * 方法描述：活动图标点击 的 响应方法
     */
    public void baseActivityBannerClick(final IndexBean.indexIconList indexIconBean) {
        // link_fun must be a decimal string for Integer.valueOf. Values other than 16 and 22 do
        // nothing.
        if (indexIconBean.getLink_fun() != null) {
            //TODO  desc==链接类型
            Integer linkFun = Integer.valueOf(indexIconBean.getLink_fun());
            //TODO  desc==16存钱罐，22帮助详情
            switch (linkFun) {
                case 16:
                    getCunQianGuan();
                    break;
                case 22:
                    // For example, an icon_explain of "...?id=5" with user 42 becomes
                    // "...?id=5&userid=42".
                    String look_url = indexIconBean.getIcon_explain() + "&userid=" + UserManager.getInstance().getUserId();

                    try {
                        // The target activity is looked up by name at run time. If that class is
                        // absent, the stack trace is printed and no screen opens.
                        Class<?> dsxActivity = Class.forName("com.gz.goldcoin.ui.activity.HelpQuestionDetailsActivity");
                        Intent intent = new Intent(this, dsxActivity);
                        intent.putExtra("data", look_url);
                        startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    public void initCunQianGuan() {
    }

    /**
     * 方法描述：存钱罐信息请求
     */
    public void getCunQianGuan() {
        HttpBody body = HttpBody.getBody();
        // On failure the server message is shown as a toast. On success the result is cast to
        // CunQianGuanBean, and the deposit dialog opens only when the bean is non-null.
        UiHelper.addUserIdAndGetApi(body, "user_id").cunQianGuan(body.toJson()).enqueue(new MyRetrofitCallback() {
            @Override
            public void onFailure(String msg, String code) {
                AppUtils.showToast(CBaseActivity.this, msg);
            }

            @Override
            public void onSuccess(Object o, String token) {
                CunQianGuanBean bean = (CunQianGuanBean) o;
                if (null != bean) {
                    DepositDialog depositDialog = new DepositDialog(CBaseActivity.this, bean);
                    depositDialog.show();
                }
            }
        });
    }

    /**
     * 方法描述：浩运加倍 弹出对话框
     */
    public void getHaoYunJiaBei() {
        HaoYunJiaBeiDialog jiaBeiDialog = new HaoYunJiaBeiDialog(this);
        jiaBeiDialog.show();
    }

    /**
     * 方法描述：续航豪礼 弹出对话框
     */
    public void getXuHangHaoLi() {
        XuHangGiftDialog jiaBeiDialog = new XuHangGiftDialog(this);
        jiaBeiDialog.show();
    }

    public void initLobbyIconsView() {
        if (null != mLobbyIconsView) {
            mLobbyIconsView.init();
        }
    }

    /**
     * 方法描述：打开圈子，由子类实现
     */
    public void openQuanZi() {

    }

    @Subscribe
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Sets the transition animation used as this activity leaves.
        overridePendingTransition(R.anim.ttl_in_from_left, R.anim.ttl_out_from_right);
        // Keeps ActivityStack in step with the push made in onCreate.
        if (ActivityStack.activities != null) {
            ActivityStack.activities.remove(this);
        }
        EventBus.getDefault().unregister(this);
        // The isRegistered checks are needed because onPause may already have unregistered these
        // handlers.
        if (EventBus.getDefault().isRegistered(eventBusHandler)) {
            EventBus.getDefault().unregister(eventBusHandler);
        }
        if (EventBus.getDefault().isRegistered(operatingAcEventBusHandler)) {
            EventBus.getDefault().unregister(operatingAcEventBusHandler);
        }

        // Dialogs still showing are dismissed and their fields cleared.
        if (null != mMachineTiXingDialog) {
            mMachineTiXingDialog.dismiss();
            mMachineTiXingDialog = null;
        }

        if (null != mRemainMachineDialog) {
            mRemainMachineDialog.dismiss();
            mRemainMachineDialog = null;
        }
    }

    /**
     * 方法描述：活动列表的刷新，由子类实现
     */
    public void refreshActivityList() {

    }

    /**
     * 方法描述：主界面 幸运树的 刷新
     */
    public void refreshLuckyTree() {
        // 幸运树
        if (null != mLobbyIconsView) {
            mLobbyIconsView.refreshLuckyTree();
        }
    }

    /**
     * 方法描述：弹窗任务的刷新，由子类实现
     */
    public void refreshPopTask() {

    }

    /**
     * 方法描述：FrameReFresh  不同 activity继承 数据的刷新
     */
    public void frameRefresh() {
    }


    /**
     * 处理 HttpEvent 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)  //主线程接收事件
    public void onGetMessage(final HttpEvent event) {
        // 402 points webBaseUrl at the switched domain, as ApiMsgRetrofit.URL but without its trailing "/".
        if (event.getStatus() == 402) {
            AppState.webBaseUrl = ApiMsgRetrofit.getDomains().get(ApiMsgRetrofit.curHostIndex) + "/JinBiTuiTuiLe_Web";
        } else if (event.getStatus() == 401) {
            boolean isPayed = AppState.isPaying;
            // isPaying stays true while the relogin dialog is up and is reset to false only when
            // the user submits it.
            AppState.isPaying = true;
            // Only one relogin dialog exists per activity, so repeated 401 events do not stack
            // dialogs. onResume dismisses it and clears the field, so a later 401 can show it
            // again.
            if (mReLogindialog == null) {
                String title = "提示";
                String msg = "登录超时，请重新登录";
                String cancel = "去登录";
                mReLogindialog = new TipsDialog2(CBaseActivity.this, title, msg, cancel, true);
                mReLogindialog.show();
                mReLogindialog.listener = new OnSubmitListener() {
                    @Override
                    public void onSubmit() {
                        AppState.isPaying = false;
                        if (reLoginListener != null) {
                            // Forwards to the static listener, which is the one most recently set
                            // by any activity.
                            reLoginListener.onSubmit();
                        }
                    }
                };
            }
        } else if (event.getStatus() == 9999) {
            //token 刷新后更新用户信息
            UserInfo userInfo = UserManager.getInstance().getUserInfo();
            // Copies the refreshed token, refresh time and expiry time from the API header state
            // into the stored user info.
            userInfo.setRefreshTime(ApiUtil.getHeaderTokenRefreshtime());
            userInfo.setExpireTime(ApiUtil.getHeaderTokenExpiretime());
            userInfo.setToken(ApiUtil.getHeaderToken());
            UserManager.getInstance().setUserInfo(userInfo);

        } else if (event.getStatus() == 10000) {
            //10000 不做处理
        } else if (event.getStatus() == EventType.Activity.getIndex()) {
            /** 方法描述：活动列表的刷新 */
            refreshActivityList();
        } else if (event.getStatus() == EventType.RefreshLuckyTree.getIndex()) {
            /** 方法描述：主界面 幸运树的 刷新 */
            refreshLuckyTree();
        } else if (event.getStatus() == EventType.RewardLuckyTree.getIndex()) {
            /** 方法描述：领取了幸运树  主界面 幸运树的 刷新 */
            refreshLuckyTree();
        } else if (event.getStatus() == EventType.FrameReFresh.getIndex()) {
            /** 方法描述：FrameReFresh  不同 activity继承 */
            frameRefresh();
        } else if (event.getStatus() == EventType.MqttService_TiXing.getIndex()) {
            /** 方法描述：显示提醒对话框 */
            showTiXingDialog();
        } else if (event.getStatus() == EventType.MqttService_OpenKongXianMachine.getIndex()) {

            if (!AppState.isRewardShown) {
                /** 方法描述：显示空闲机器对话框 */
                showRemainMachineDialog();
            }
        } else if (event.getStatus() == EventType.MqttService_JumpMachine.getIndex()) {
            // unreadCount works as a one-shot latch. The first jump event sets it to 1, and later
            // jump events are ignored until onResume resets it to 0. For example, two jump events
            // before the next resume lead to only one enterRoom call.
            if (AppState.unreadCount == 0 && !AppState.isRewardShown) {
                AppState.unreadCount = 1;
                Log.d("mJumpMachineIndex", "1");

                enterRoom(AppState.lastRequestTag);
            }
        } else if (event.getStatus() == EventType.Enter_Machine.getIndex()) {
            //进入机器房间
            enterRoom(event.getMsg());
        } else if (event.getStatus() == EventType.Open_Quan_Zi.getIndex()) {
            //打开圈子
            openQuanZi();
        }
    }

    /**
     * Creates the handler on first use, so every later call returns the same instance bound to the
     * main looper.
     */
    public final Handler getHandler() {
        if (handler == null) {
            handler = new Handler(getMainLooper());
        }
        return handler;
    }

    /**
     * 方法描述：显示Dialog ：提醒
     */
    public void showTiXingDialog() {
        Log.d("showTiXingDialog", "showTiXingDialog");
        // Any earlier reminder dialog is closed first, so at most one is tracked. The onClosed
        // callback clears the field once the user closes it.
        if (null != mMachineTiXingDialog) {
            mMachineTiXingDialog.dismiss();
            mMachineTiXingDialog = null;
        }
        mMachineTiXingDialog = new TipDialog(this);
        mMachineTiXingDialog.show();
        mMachineTiXingDialog.listener = new TipDialog.TipListener() {
            @Override
            public void onClosed() {
                mMachineTiXingDialog = null;
            }
        };
    }

    /**
     * 方法描述：显示Dialog ：空闲机器
     */
    public void showRemainMachineDialog() {
        // Replaces any earlier idle-machine dialog in the same way as showTiXingDialog, but
        // without a close callback.
        if (null != mRemainMachineDialog) {
            mRemainMachineDialog.dismiss();
            mRemainMachineDialog = null;
        }
        mRemainMachineDialog = new RemainMachineDialog(this);
        mRemainMachineDialog.show();
    }


    /**
     * 直接进入房间，由子类实现
     *
     * @param roomId 房间
     */
    public void enterRoom(String roomId) {

    }

    public void showLoading() {
        // No loading dialog is created once the activity is finishing.
        if (isFinishing()) {
            return;
        }
        // A second call without dissmissLoading dismisses the earlier dialog before showing a new
        // one.
        if (xLoadingDialog != null) {
            xLoadingDialog.dismiss();
        }
        xLoadingDialog = new LoadingDialog(this);
        xLoadingDialog.show();
        Log.d("showLoading", "showLoading");
    }

    public void showToast(final String msg) {
        // Posted to the UI thread, so this can be called from background callbacks.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppUtils.showToast(CBaseActivity.this, msg);
            }
        });
    }

    public void dissmissLoading() {
        // The null check and reset make repeated calls harmless when no dialog is showing.
        if (xLoadingDialog != null) {
            xLoadingDialog.dismiss();
            xLoadingDialog = null;
            Log.d("dissmissLoading", "dissmissLoading");
        }
    }

    public interface GoToLobbyListener {
    }

    public interface ReLoginListener {
        void onSubmit();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        int permissionRequestCode = PermissionUtil.requestCode;
        // -1 means no pending request. An empty grantResults array reports a denial.
        if (permissionRequestCode != -1 && requestCode == permissionRequestCode && PermissionUtil.permissionListener != null) {
            // Starts as false when grantResults is empty. Otherwise a single non-granted entry
            // makes it false. For example, grantResults {GRANTED, DENIED} calls
            // onPermissionDenied.
            boolean allGranted = grantResults.length > 0;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }
            if (allGranted) {
                PermissionUtil.permissionListener.onPermissionGranted();
            } else {
                PermissionUtil.permissionListener.onPermissionDenied();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is forwarded to the downloader whatever the request code, after the
        // PermissionUtil check.
        ApkDownloader apkDownloader = AppState.apkDownloader;
        if (apkDownloader != null) {
            apkDownloader.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-registers the subscribers that onPause removed. The checks skip registration on the
        // first resume, when onCreate has already registered them.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);//注册 EventBus
        }
        if (!EventBus.getDefault().isRegistered(eventBusHandler)) {
            EventBus.getDefault().register(eventBusHandler);
        }
        if (!EventBus.getDefault().isRegistered(operatingAcEventBusHandler)) {
            EventBus.getDefault().register(operatingAcEventBusHandler);
        }
        // Dialogs created while the activity was in the background are cleared when it comes back.
        if (mReLogindialog != null) {
            mReLogindialog.dismiss();
            mReLogindialog = null;
        }
        if (null != mMachineTiXingDialog) {
            mMachineTiXingDialog.dismiss();
            mMachineTiXingDialog = null;
        }
        if (null != mRemainMachineDialog) {
            mRemainMachineDialog.dismiss();
            mRemainMachineDialog = null;
        }
        isInForeground = true;
        // Resets the jump latch used by the MqttService_JumpMachine branch.
        AppState.unreadCount = 0;
        Log.d("mJumpMachineIndex", "0");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Once paused, this activity and its two handlers stop receiving EventBus events until the
        // next onResume.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (EventBus.getDefault().isRegistered(eventBusHandler)) {
            EventBus.getDefault().unregister(eventBusHandler);
        }
        if (EventBus.getDefault().isRegistered(operatingAcEventBusHandler)) {
            EventBus.getDefault().unregister(operatingAcEventBusHandler);
        }
    }

    /**
     * Number of started activities across all instances. onStart increments it and onStop
     * decrements it.
     */
    private static int sStartedCount = 0;

    @Override
    protected void onStart() {
        super.onStart();
        sStartedCount++;
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d("onStop", "onStop");
        sStartedCount--;
        // The flag drops to false only when no instance is started. For example, if A and B are
        // started the count is 2, and when A stops it is 1, so the flag stays true.
        isInForeground = sStartedCount > 0;

    }

    /**
     * Static, so the listener set through any instance applies to all activities.
     */
    public static GoToLobbyListener goToLobbyListener;
    public static ReLoginListener reLoginListener;

    public void setOnGoToLobbyListener(GoToLobbyListener listener) {
        goToLobbyListener = listener;
    }

    public void setOnReLoginListener(ReLoginListener listener) {
        CBaseActivity.reLoginListener = listener;
    }

    /**
     * Returns the shared static flag, not whether this particular instance is visible.
     */
    public boolean isAcInForeground() {
        return isInForeground;
    }

    public void openNewPlayerRegisterDialog() {
        RewardPopupDialog dialog = new RewardPopupDialog(this);

        // The listener is attached before show, so completion of the popup always reaches it.
        dialog.listener = new RewardPopupDialog.PopupListener() {
            @Override
            public void onPopupCompleted() {
                // getUserPhone must be non-null here. With no phone bound and pageCount not equal
                // to 2, the phone-bind dialog opens instead of the reward claim.
                if (UserManager.getInstance().getUserPhone().isEmpty() && AppState.pageCount != 2) {
                    final PhoneBindDialog dialog = new PhoneBindDialog(CBaseActivity.this);
                    dialog.show();
                    dialog.cancelCallback = new PhoneBindDialog.PendingCallback() {
                    };
                } else {
                    //TODO  desc==领取奖励
                    int rewardId = AppState.indexBean.getReward_id();
                    HttpBody body = HttpBody.getBody();
                    body.add("user_id", UserManager.getInstance().getUserId());
                    body.add("reward_id", rewardId + "");
                    ApiUtil.getTtlApi().receiveTaskReward(body.toJson()).enqueue(new RewardDialogCallback(CBaseActivity.this));
                }

            }
        };
        dialog.show();
    }
}
