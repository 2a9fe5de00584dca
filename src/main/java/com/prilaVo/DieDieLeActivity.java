/*
 * Runs a coin-pusher game room screen. It hosts a DieDieLeFragment in game_content_fl and listens
 * to four view-model LiveData streams: room entry, timed refresh, game start and leaving. Each
 * GameStartReturn with result code -10 goes to applyGameStart, which refreshes balance, the
 * announcement bar, viewer and player info, and the baoji state. The static fields diediele and
 * currentActivity let startGame and network callbacks reach the live screen; onCreate sets them
 * and onDestroy clears them. Exits go through handleExit, which asks for confirmation before
 * downMachine sends the leave order.
 */
package com.prilaVo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bean.GameItem;
import com.example.http.retrofit.ApiUtil;
import com.example.http.retrofit.HttpBody;
import com.game.GameActivity;
import com.game.bean.GameStartReturn;
import com.game.view.CustomScrollBar;
import com.midalor.live.qisheng.R;

import java.io.IOException;

import app.live.GameUtils;
import app.user.OnSubmitListener;
import app.user.UserManager;
import app.ui.dialog2.SoundSettingDialog;
import app.config.AppState;
import app.config.AppVersionHelper;
import app.base.view.BasePresenter;
import app.dialog.BaojiEndDialog;
import app.dialog.BaojiStartDialog;
import app.dialog.TipsDialog2;
import app.ui.listener.DieDieLeActionClick;
import app.ui.listener.DieDieLeCloseMoreListener;
import app.ui.listener.DieDieLeProgressCallback;
import app.ui.listener.DieDieLeFixMessageListener;
import app.ui.listener.DieDieLeRunTask;
import app.ui.listener.DieDieLeStateCallback;
import app.ui.listener.DieDieLeShowMoreListener;
import app.ui.listener.DieDieLeStartListener;
import app.ui.listener.DieDieLeSubmitListener;
import app.ui.listener.DieDieLeToggleClick;
import app.dralelor.machine.DieDieLeFragment;
import app.dralelor.machine.DraleLorMachineFragment;
import app.dralelor.machine.DieDieRoomSubmitListener;
import game.ui.GameViewModel;
import game.ui.DraleLorGame;
import app.fixmsg.dialog.FixMsgDialog;
import app.callback.ActionListener;
import app.callback.AutoPushCallback;
import app.callback.AutoPushHelper;
import app.push.dialog.BackConfirmDialog;
import app.push.dialog.DraleLorSettingDialog;
import app.game.type.RoomAction;
import app.widget.status.bar.helper.StatusBarHelper;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;
import app.util.AppUtils;

public class DieDieLeActivity extends GameActivity<DraleLorGame> implements ActionListener, AutoPushCallback, AutoPushHelper {

    /**
     * Set by applyGameStart when is_gameUser is "1" and is_my_game is "0". The back button and
     * back key pass it to handleExit, so it decides between a leave-machine confirmation and a
     * plain finish.
     */
    public boolean isMyGame = false; //是否是自己游戏
    /**
     * Starts empty, so the first non-empty info_data is always shown. After that, applyGameStart
     * compares against it and skips re-setting identical text.
     */
    public String lastInfoData = ""; //上一次的跑马灯数据
    public String lastTip = "";
    /**
     * Assigned in onCreate. onDestroy clears it only while it still points to the destroyed
     * instance, so a newer screen's reference survives an older one being destroyed.
     */
    public static Activity currentActivity = null;
    /**
     * While non-null, startGame reuses the current screen instead of launching a new activity. It
     * is assigned in onCreate before the fragment transaction commits and cleared in onDestroy.
     */
    public static DieDieLeFragment diediele; //推币机fragment
    /**
     * Kept so that stopGrayService and onDestroy stop the same service intent that
     * startGrayService launched.
     */
    public Intent grayServiceIntent;


    public boolean isReady = false;
    public boolean shouldAutoStart = true;
    public CustomScrollBar announcementBar;
    public int defaultMode = 2;

    /**
     * Passing isOn as true mutes audio and passing false unmutes it. Neither happens while
     * GameActivity.bgmPlayer is null.
     */
    public static void toggleBgm(DieDieLeActivity activity, boolean isOn) {
        if (isOn) {
            if (GameActivity.bgmPlayer != null) {
                activity.setAudioMuted(true);
            }
        } else if (GameActivity.bgmPlayer != null) {
            activity.setAudioMuted(false);
        }
    }

    public static void showSettingDialog(DieDieLeActivity activity) {
        SoundSettingDialog dialog = new SoundSettingDialog(activity);
        dialog.show();
        // The listener is attached only after show, so it receives the activity through
        // DieDieLeStateCallback.
        dialog.listener = new DieDieLeStateCallback(activity);
    }

    //打开在线客服页面
    public static void openCustomerService(DieDieLeActivity activity) {
        try {
            // The target activity is looked up by class name at runtime. If that class cannot be
            // loaded, the exception is printed and no screen opens.
            Class<?> serviceClass = Class.forName("com.gz.goldcoin.ui.activity.OnlineCustomerServiceActivity");
            activity.startActivity(new Intent(activity, serviceClass));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static GameViewModel getGameViewModel() {
        return GameActivity.viewModel;
    }

    /**
     * Either restarts the game inside the existing screen or launches a new DieDieLeActivity. The
     * new activity receives the item string under the extra key GAME_ITEM_DATA.
     */
    public static void startGame(Context context, String gameItemStr) {

        Intent intent = new Intent(context, DieDieLeActivity.class);
        intent.putExtra("GAME_ITEM_DATA", gameItemStr);
        //推币机fragment已存在时不再新开页面
        if (diediele != null) {
            // The existing activity restarts with the new item, the fragment's queued flag is
            // cleared, and the sound icon is reset below.
            GameActivity.startGame(gameItemStr, currentActivity);
            diediele.queued = false;
            //刷新声音图标-关
            BasePresenter fragmentDelegate = diediele.presenter;
            // The presenter must be a DraleLorMachineFragment for this cast to succeed. The icon
            // is only changed when the sound view is found.
            if (fragmentDelegate != null && ((DraleLorMachineFragment) fragmentDelegate).findView(R.id.push_coin_sound) != null) {
                diediele.presenter.findView(R.id.push_coin_sound).setBackgroundResource(R.drawable.push_icon_sound);
            }

        } else {
            context.startActivity(intent);
        }

    }

    /**
     * 处理退出，退出前提示
     *
     * @param isExit 为 true 时先确认下机，否则直接结束页面
     */
    @Override
    public void handleExit(boolean isExit) {
        // Both the back button and the back key pass isMyGame here. A non-player therefore just
        // finishes, while the player must confirm first.
        if (isExit) {
            // In baoji mode a dialog warns that leaving ends the baoji. In both branches,
            // downMachine runs only on confirmation.
            if (isBaojiMode()) {
                showLeaveDialog();
            } else {
                BackConfirmDialog dialog = new BackConfirmDialog();
                dialog.listener = new BackConfirmDialog.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        downMachine();
                    }

                    @Override
                    public void cancel() {

                    }
                };
                dialog.show(getSupportFragmentManager(), dialog.toString());
            }
        } else {
            finish();
        }
    }

    /**
     * 下推币机
     */
    @Override
    public void downMachine() {
        // Does nothing until onGameStateChanged or onGameStartResult has stored a start result.
        if (startReturn == null) return;
        // Uses the same test that makes applyGameStart set isMyGame. In that case the fragment
        // shows ticket loading; otherwise an OUT_GAME order is sent, and its answer returns
        // through the out-game LiveData to onGameStartResult.
        if ("1".equals(startReturn.getIs_gameUser()) && "0".equals(startReturn.getIs_my_game())) {
            diediele.showTicketLoading();
        } else {
            // 下机
            GameActivity.viewModel.sendGameRoomOrder(RoomAction.OUT_GAME.getIndex(), GameActivity.gameItem);
        }
    }

    @Override
    public void onCollectChanged(boolean isCollect) {
        //更新收藏状态
        gameItem.getData().setCollect_status(isCollect);
        //更新收藏按钮图片
        ImageView collectionBtn = findViewById(R.id.btn_shoucang);
        collectionBtn.setImageResource(isCollect ? R.drawable.game_icon_collection_yi : R.drawable.game_icon_collection);
    }

    @Override
    public void clearMachineView() {
        // Empties the game_machine container found through the delegate.
        FrameLayout layout = (FrameLayout) delegate.findView(R.id.game_machine);
        layout.removeAllViews();
    }

    /**
     * 包机中下机前的确认提示
     */
    @Override
    public void showLeaveDialog() {
        TipsDialog2 dialog2 = new TipsDialog2(this, "提示", "正在包机中，下机后将直接结束包机，确认下机吗？", "确定", false);
        dialog2.show();
        dialog2.listener = new OnSubmitListener() {
            @Override
            public void onSubmit() {
                downMachine();
            }
        };
    }

    /**
     * 传送确认提示
     */
    @Override
    public void onSubclassCommand(String action) {
        // The static field is copied into a local so the null check and the dialog work on the
        // same fragment instance.
        DieDieLeFragment fragment = diediele;
        if (fragment != null) {
            TipsDialog2 dialog = new TipsDialog2(fragment.getActivity(), "提示", "是否传送?", "确定");
            dialog.show();
            dialog.listener = new DieDieRoomSubmitListener(fragment, action);
        }
    }

    @Override
    public void onAction(int action) {
        // Sounds play only when effects are enabled. Action 10 plays the add-coin sound; every
        // other action code plays the general machine sound.
        if (this.effectEnabled) {
            if (10 == action) {
                playAddCoinSound();
            } else {
                playDraleLorSound();
            }
        }
    }

    @Override
    public void onLongPress() {
        DraleLorSettingDialog dialog = new DraleLorSettingDialog();
        Bundle bundle = new Bundle();
        // The dialog opens with type 0 and the current push level as its starting progress.
        bundle.putInt("type", 0);
        // The dialog's progress is zero-based, so pushLevel 3 is passed as 2.
        bundle.putInt("progress", pushLevel - 1);
        dialog.setArguments(bundle);

        dialog.listener = new DieDieLeProgressCallback(this);
        dialog.show(getSupportFragmentManager(), dialog.toString());
    }

    //启动 GrayService
    @Override
    public void startGrayService() {
        String manufacturer = Build.MANUFACTURER;
        grayServiceIntent = new Intent(this, GrayService.class);
        // The intent is kept in a field so the same service can be stopped later.
        startService(grayServiceIntent);

    }

    //停止 GrayService
    @Override
    public void stopGrayService() {
        if (grayServiceIntent != null) {
            stopService(grayServiceIntent);
        }
    }

    //进入房间游戏
    @Override
    public void enterRoom(String machineId) {
        // The lookup request carries the target machine id and the current user's code. The app
        // version name and the platform string "android" are sent alongside it.
        HttpBody body = HttpBody.getBody();
        body.add("machine_id", machineId);
        body.add("user_code", UserManager.getInstance().getUserInfo().getUser_code());
        ApiUtil.getTtlApi().findMachineById(body.toJson(), AppVersionHelper.getInstance(DieDieLeActivity.this).getVersionName(), "android").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // An empty body is ignored. Network failures in onFailure are ignored too, so
                    // nothing changes on screen.
                    if (response.body() == null) {
                        return;
                    }
                    GameItem gameItem = AppUtils.fromJson(response.body().string(), GameItem.class);
                    // On code "200", the reservation on the old item is cancelled first, while
                    // diediele.gameItem still holds it. Then the new item is stored as both
                    // pendingGame and gameItem before openGameByType runs. Reversing this order
                    // would cancel the new item instead.
                    if ("200".equals(gameItem.getCode())) {
                        //request success
                        if (DieDieLeActivity.diediele == null) {
                            return;
                        }
                        DieDieLeActivity.getGameViewModel().sendGameRoomOrder(RoomAction.QUXIAO_YUYUE_GAME.getIndex(), DieDieLeActivity.diediele.gameItem);
                        DieDieLeActivity.diediele.pendingGame = gameItem;
                        //记录下一跳的游戏数据
                        DieDieLeActivity.diediele.gameItem = gameItem;
                        DieDieLeActivity.diediele.openGameByType();
                    } else {
                        // Any other code shows the server's info text in a dialog on the current
                        // activity.
                        new TipsDialog2(DieDieLeActivity.currentActivity, "提示", gameItem.getInfo(), "确定", true).show();
                    }
                } catch (IOException e) {
                    // An IOException while reading the body is only printed.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    @Override
    public void onBalanceInsufficient() {
        goRecharge();
    }

    @Override
    public void onDelegateReady() {
        // The title bar back button follows the same exit path as the hardware back key.
        delegate.findView(R.id.base_title_ibt_back).setOnClickListener((v) -> {
            handleExit(isMyGame);
        });
    }

    @Override
    public Class<DraleLorGame> getDelegateClass() {
        return DraleLorGame.class;
    }

    /**
     * Logs the state. Only result code -10 is stored in startReturn and applied; other codes are
     * logged and dropped.
     */
    public void onGameStateChanged(GameStartReturn state) {
        Log.e("DieDieLeActivity", new StringBuilder("into state=").append(state.getIs_gameUser())
                .append("  ==")
                .append(state.getGameUser())
                .append(" == ")
                .append(state.getResultCode())
                .toString()
        );


        if (-10 == state.getResultCode()) {
            startReturn = state;
            applyGameStart(state);
        }
    }

    @Override
    public boolean isBaojiMode() {
        // Reads the delegate's flag, which applyGameStart clears once the baoji countdown has run
        // out.
        return (delegate).baojiActive;
    }

    public void onGameStartResult(GameStartReturn state) {
        // Handles the reply to the OUT_GAME order. A null reply is ignored; a -10 reply is applied
        // and then the fragment stops the game, so diediele must be set at that point.
        if (state == null) return;
        if (-10 == state.getResultCode()) {
            startReturn = state;
            applyGameStart(state);
            diediele.stopGame();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("DieDieLeActivity", "onCreate: DieDieLeActivity");
        super.onCreate(savedInstanceState);
        StatusBarHelper.setLightStatusBar(this, true);
        DieDieLeActivity.currentActivity = this;
        AppState.setCurrentActivity(this);


        // gameItem is checked only after super.onCreate. When it is null, no observers, click
        // listeners or fragment are set up.
        if (gameItem == null) return; //游戏房间数据为空直接return


        gameItem.data.getMachine_number();
        Log.e("DieDieLeActivity", "initResultLiveData");
        announcementBar = (CustomScrollBar) findViewById(R.id.push_coin_tv_announcement);

        //初始化livedata的监听

        //进入和重连后的通知
        GameActivity.viewModel.getEnteringRoomLiveData().observe(this, this::onGameStateChanged);
        // 定时查询游戏状态
        GameActivity.viewModel.getTimedRefreshLiveData().observe(this, controlChangedEvent -> {
            // Timed refresh: a null event or any code other than -10 is ignored. An is_game value
            // of "-2" shows the info as a toast and closes the screen; any other value is applied
            // as normal.
            if (controlChangedEvent == null || -10 != controlChangedEvent.getResultCode()) return;
            if (!TextUtils.equals(controlChangedEvent.getIs_game(), "-2")) {
                applyGameStart(controlChangedEvent);
            }
            else{
                AppUtils.showToast(this, controlChangedEvent.getInfo());
                finish();
            }
        });

        // After a successful start is applied, the background task thread is launched.
        GameActivity.viewModel.getStartGameLiveData().observe(this, controlChangedEvent -> {
            if (controlChangedEvent == null) return;
            if (-10 == controlChangedEvent.getResultCode()) {
                applyGameStart(controlChangedEvent);
                startBackgroundTask();
            }});
        GameActivity.viewModel.getOutGameLiveData().observe(this, this::onGameStartResult);

        //游戏维修
        delegate.findView(R.id.push_coin_machine_fix_btn).setOnClickListener(this::showMachineFixDialog);
        //点击声音开关按钮
        delegate.findView(R.id.push_coin_sound).setOnClickListener(new DieDieLeToggleClick(DieDieLeActivity.this));
        //点击设置按钮
        delegate.findView(R.id.push_coin_set).setOnClickListener(new DieDieLeActionClick(DieDieLeActivity.this));
        //初始化客服按钮处理事件
        delegate.findView(R.id.btn_kefu).setOnClickListener(new DieDieLeStartListener(this));
        //初始化显示更多的按钮处理事件
        delegate.findView(R.id.showmore).setOnClickListener(new DieDieLeCloseMoreListener(this));
        //初始化显示更少的按钮处理事件
        delegate.findView(R.id.closemore).setOnClickListener(new DieDieLeShowMoreListener(this));
        //机器名称
        TextView machineName = (TextView) delegate.findView(R.id.tv_machine_name);
        // Example: a machine named A with price 10 shows as "A 10币机".
        if (machineName != null) {
            machineName.setText(gameItem.getData().getMachine_name() + " " + gameItem.getData().getMachine_price() + "币机");
        }

        //初始化游戏
        if (gameItem != null) {
            // The activity serves as the fragment's game, balance and machine listener. The item
            // itself travels in the arguments under GAME_ITEM_BUNDLE.
            DieDieLeFragment fragment = new DieDieLeFragment();
            fragment.gameListener = this;
            fragment.balanceListener = this;
            fragment.machineListener = this;
            Bundle args = new Bundle();
            args.putSerializable("GAME_ITEM_BUNDLE", gameItem);
            fragment.setArguments(args);
            diediele = fragment;
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            // The transaction is added to the back stack under an empty name and replaces whatever
            // game_content_fl held.
            transaction.addToBackStack("");
            transaction.replace(R.id.game_content_fl, fragment);
            transaction.commit();
        }
        String resDiskCacheDir = getCacheDir().getPath();
    }

    @Override
    public void onDestroy() {
        // Clears any pending baoji end result, stops the service and drops the static fragment
        // reference. currentActivity is cleared only when it is this instance.
        super.onDestroy();
        //移除包机结果
        GameUtils.gameUserEnd = null;
        if (grayServiceIntent != null) {
            stopService(grayServiceIntent);
        }
        if (diediele != null) {
            diediele = null;
        }
        if (currentActivity == this) {
            currentActivity = null;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back key press is consumed on ACTION_DOWN and routed to handleExit. Other keys, and
        // back key events with any other action, fall through to the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    handleExit(isMyGame);
                    return true;
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }


    @Override
    public void onResume() {
        super.onResume();
        // 拿到显示结果
        GameStartReturn.GameUserBaoJiEnd gameUserBaoJiEnd = GameUtils.gameUserEnd;
        // A baoji end result left by another path is shown once, then cleared so a later resume
        // does not show it again.
        if (gameUserBaoJiEnd != null) {
            BaojiEndDialog endDialog = new BaojiEndDialog(currentActivity, gameUserBaoJiEnd);
            endDialog.show();
            endDialog.listener = new DieDieLeSubmitListener(this);
            GameUtils.gameUserEnd=null;
        }
        //获取倒计时剩余的时间
        if (diediele != null) {
            // futureTime adds autoFireRemaining, taken as seconds, to autoStartTime. Example: a
            // start time of 1000000 with 30 remaining gives 1030000. If the clock is still before
            // that, auto fire is stopped; otherwise the elapsed milliseconds since the start time
            // are stored.
            long futureTime = diediele.autoStartTime + (diediele.autoFireRemaining * 1000L);
            long currentTime = System.currentTimeMillis();
            if (futureTime > currentTime) {
                diediele.stopAutoFire();
            } else {
                diediele.autoFireRemaining = System.currentTimeMillis() - diediele.autoStartTime;
            }

        }

    }

    //推币机故障反馈按钮
    public void showMachineFixDialog(View v) {
        // The fix-report dialog opens only while the fragment exists, and it receives the current
        // game item.
        if (diediele != null) {
            FixMsgDialog fixMsgDialog = new FixMsgDialog(currentActivity, gameItem);
            fixMsgDialog.show();
            fixMsgDialog.listener = new DieDieLeFixMessageListener(this);
        }
    }

    // 开启后台任务
    public final void startBackgroundTask() {
        // Runs DieDieLeRunTask with the argument "start" on a new plain thread.
        new Thread(new DieDieLeRunTask(this, "start")).start();
    }

    /**
     * 游戏状态变化的处理，接口返回数据，更新各个view的展示
     *
     * @param state
     */
    public final void applyGameStart(GameStartReturn state) {
        // 更新用户余额和积分
        gameItem.getData().setUser_cost(state.getUserCost());
        // The user's balance and points come from every applied state.
        gameItem.getData().setUser_integral(state.getUserIntegral());

        //公告
        String currentInfoData = state.getInfo_data();
        // Empty info hides the bar and resets lastInfoData, so the same text shows again when it
        // returns. New text is shown; unchanged text is left as it is.
        if (!TextUtils.isEmpty(currentInfoData)) {
            if (!lastInfoData.equals(currentInfoData)) {
                lastInfoData = currentInfoData;
                announcementBar.setVisibility(View.VISIBLE);
                announcementBar.setText(currentInfoData);
            }
        } else {
            lastInfoData = "";
            announcementBar.setVisibility(View.GONE);
        }
        //获取是否是自己在游玩
        if (state.getIs_gameUser().equals("1") && state.getIs_my_game().equals("0")) {
            // The same condition downMachine checks, so the exit dialogs and the ticket-loading
            // path agree on who the player is.
            isMyGame = true;
        } else {
            isMyGame = false;
        }

        //初始头像
        delegate.showRoomViewers(state.getRoomData(), state.getUser_nickname(), state.getUser_img());
        //监听房间信息和队列中
        boolean isGameUser = "1".equals(state.getIs_gameUser());
        GameStartReturn.GameUserBean gameUser = state.getGameUser();
        state.getUser_nickname();
        state.getUser_img();
        // The player flag passed here is true only when is_gameUser is "1".
        delegate.showUserInfo(isGameUser, gameUser);
        //更新游戏中状态
        if (TextUtils.isEmpty(state.getInfo_data())) {
            delegate.setAnnouncement(state.getInfo_data());
        }
        DraleLorGame delegate1 = (delegate);
        delegate1.showBaojiInfo(state);
        // The fix and faquan buttons are visible only when isMyGame is true.
        delegate1.setFixButtonVisible(isMyGame);
        delegate.setFaquanButtonVisible(isMyGame);
        //包机
        if (state.getBaoJiStart() != null) {
            // A baoji start dialog is shown every time a state carries baoji start data.
            GameStartReturn.GameUserBaoJiStart gameUserStart = state.getBaoJiStart();
            BaojiStartDialog dialog = new BaojiStartDialog(DieDieLeActivity.currentActivity, gameUserStart);
            dialog.show();
        }
        //判断是否包机数据改变，按钮状态在游戏继续时、在可上下机状态
        if (delegate.baojiActive) {
            // The baoji ends when its out-tip has not been shown yet and the countdown is "" or at
            // most 0, for example "0". The countdown fields are then blanked and the tip flag is
            // set, so later states do not repeat this step. Long.valueOf throws on a non-numeric
            // countdown.
            if (
                    !state.getGameUser().getIs_show_out_baoji_tip() &&
                            (state.getGameUser().getBaoji_cutdown_time().equals("") ||
                                    Long.valueOf(state.getGameUser().getBaoji_cutdown_time()) <= 0L)
            ) {
                delegate.baojiActive = false;
                state.getGameUser().setBaoji_end_time("");
                state.getGameUser().setBaoji_cutdown_time("");
                state.getGameUser().setIs_show_out_baoji_tip(true);
            }
        }
        // While the baoji is still active, the baoji button is hidden through the fragment's host
        // activity.
        if (delegate.baojiActive) {
            //隐藏包机按钮
            diediele.gameActivity.findViewById(R.id.push_coin_machine_baoji_btn).setVisibility(View.GONE);
        }

        //查询包机结果数据
        if (state.getBaoJiEnd() != null) {
            // The end dialog is shown, and the shared pending result is cleared so onResume does
            // not show it a second time. The current activity is then taken off the machine and
            // the fragment's game stopped.
            GameStartReturn.GameUserBaoJiEnd gameUserEnd = state.getBaoJiEnd();
            BaojiEndDialog endDialog = new BaojiEndDialog(DieDieLeActivity.currentActivity, gameUserEnd);
            endDialog.show();
            endDialog.listener = new DieDieLeSubmitListener(this);
            //移除包机结果需要
            GameUtils.gameUserEnd = null;
            //调用下机
            Activity activity = DieDieLeActivity.currentActivity;
            if (activity != null) {
                ((GameActivity) activity).downMachine();
                diediele.stopGame();
            }
        }
    }
}
