/*
 * Runs the player-side screen of a vertical push-coin and firing machine game as a fragment whose
 * views live in a VerticalDraleLorFragment presenter. Room and game results arrive through
 * GameViewModel live data and the GameCallback methods, and update balance, queue, chat and play
 * state. Button presses send machine commands. Repeating work runs as Runnables on the shared
 * XHttp.handler: refresh, idle countdown, auto coin, auto fire and cannon upgrade. When the idle
 * countdown runs out, a payout flow starts; screenshot uploads come back on a background thread
 * and are routed through resultHandler by a string tag.
 */
package app.dralelor.machine;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.fragment.app.FragmentManager;

import com.bean.GameItem;
import com.bean.GoldLegendBean;
import com.bean.URLConfig;
import com.example.http.okhttp.XHttp;
import com.game.GameActivity;
import com.game.activity.OpenFireGameActivity;
import com.game.bean.GameStartReturn;
import com.gz.common.ui.views.CircleCountDownView;
import com.midalor.live.qisheng.R;
import com.midalor.view.MyTextView;
import com.prilaVo.BakeriaActivity;
import com.prilaVo.BouncingBallActivity;
import com.prilaVo.CircusActivity;
import com.prilaVo.DieDieLeActivity;
import com.prilaVo.GoldLegendActivity;
import com.prilaVo.NewVerticalGameActivity;
import com.prilaVo.PrilaVoActivity;
import com.prilaVo.SkyPowerActivity;
import com.prilaVo.WaWaJiActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.adapter.ChatAdapter;
import app.callback.ActionListener;
import app.callback.AutoPushCallback;
import app.callback.AutoPushHelper;
import app.callback.GameCallback;
import app.user.OnSubmitListener;
import app.config.AppState;
import app.config.DensityUtil;
import app.dialog.TipsDialog2;
import app.event.callback.game.GameObserver;
import app.game.type.MachineCommand;
import app.game.type.ReservationState;
import app.game.type.RoomAction;
import app.live.GameUtils;
import app.ui.base.BaseFragment;
import app.ui.listener.NewVerticalGameRunTask;
import game.ui.GameViewModel;
import app.fixmsg.dialog.GameChatDialog;
import app.ui.OutMoneyResultDialog;
import app.ui.countdown.CountdownDialog;
import app.push.dialog.DraleLorSettingDialog;
import app.ui.util.ImageUploader;
import app.ui.util.ToastUtil;
import app.util.AppUtils;

/**
 * The fragment is created with a serialized GameItem under "GAME_ITEM_BUNDLE" and a host activity
 * that is a GameActivity. Several paths also cast it to NewVerticalGameActivity, so that is the
 * host these paths expect.
 */
public class DraleLorFragment2 extends BaseFragment<VerticalDraleLorFragment>
        implements GameCallback, GameObserver {

    public GameActivity gameActivity;
    public GameViewModel viewModel;
    public GameItem gameItem;
    /**
     * Updated only when onGameResult gets return code "1"; it holds the parsed user coin value.
     */
    public int myCoinCount;
    public AutoPushHelper roomListener;
    public TextView seeTimeText, seeTimeDescText;
    /**
     * A one-second-tick CountDownTimer whose length is the machine's countdown. Each coin gain or
     * shot restarts it, so it only finishes after a whole period with no activity.
     */
    public GameCountDownTimer gameCountDown;
    /**
     * Taken from the room's user_is_bad flag. When true, shots no longer reset the idle countdown
     * in onOperateCommand, and the auto fire loop resets it only while auto fire is on.
     */
    public boolean userIsBad = false;
    /**
     * Info id of the newest chat entry already shown; handleRoomUpdate rebuilds the chat list only
     * when the first entry's id differs.
     */
    public String lastChatInfoId = "";
    public List<GameStartReturn.ChatDataBean> chatList = new ArrayList<>();
    /**
     * Read once by openGameByType and cleared after the dispatch, whether or not a branch matched.
     */
    public GameItem pendingGameItem = null;
    /**
     * Room code to enter after the current game is left; the out-game observer uses it once and
     * then sets it back to null.
     */
    public String pendingRoomCode = null;
    public boolean isPlayingNow = false;     //是否在玩
    public boolean inQueue = false;       //是否在排队
    public AutoPushCallback balanceListener;   //余额不足点击自动
    public long touchDownTime = 0;  //全局变量用于存储按下开始时的时间戳
    /**
     * Coin amount sent with the payout request when an "end" upload result arrives;
     * showDrawingDialog and the select-icon result reset it to 0.
     */
    public int pendingCoinOut = 0;
    public FrameLayout clockLayout,autoTipsLayout,fireBtnLayout;
    public CircleCountDownView countdownView;
    public TextView clockText;
    public TextView fireCostText;//自动发炮中
    public TextView coinButton,fireButton,boostButton;
    public ActionListener gameEventListener;

    /**
     * Seconds left before countdownRunnable starts the payout. Each push, shot or start sets it
     * back to getCountdown().
     */
    public int countdownSeconds;
    /**
     * Milliseconds of auto fire left. The settings dialog sets it to whole minutes, and each
     * autoFireRunnable run takes off one firing interval.
     */
    public long autoFireRemainMs = 0;
    public long autoFireStartTime = 0;
    public boolean autoCoinEnabled,autoFireEnabled;
    /**
     * coinDelayPassed is set true 500 ms after a manual cancel of auto coin, and cleared by each
     * auto coin run and each cancel.
     */
    public boolean fireBoostEnabled,coinRunning,coinDelayPassed;
    public boolean autoFireRequested,autoPushActive = false;
    /**
     * Stamped on ACTION_DOWN by CoinTouchListener, so the value it subtracts on ACTION_UP is how
     * long the button was held.
     */
    public long lastTouchUpTime = 0;   //记录按钮按下时的时间
    public boolean coinBoostEnabled = false;
    public static long lastRefreshTime;
    // 设置倍数
    public int coinRate = 1;
    public int fireRate = 1;

    /**
     * Polls the room once a second. It reschedules itself even while the user is not playing, and
     * only sends TIMED_REFRESH while the activity's isPlayingUser is true. It stops only when
     * stopTasks or the timer's onFinish removes it.
     */
    public Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (((NewVerticalGameActivity) gameActivity).isPlayingUser) {
                viewModel.sendGameRoomOrder(RoomAction.TIMED_REFRESH.getIndex(), gameItem);
            }
            XHttp.handler.postDelayed(this, 1000);
        }
    };

    /**
     * Idle countdown that ticks once a second. With getCountdown() = 30 and no activity, runs at 0
     * s through 29 s count 30 down to 0, and the run at about 30 s takes the else branch and
     * starts the payout. It does not repost itself after that.
     */
    public Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // The label shows the remaining auto fire time while auto fire is on, and the plain
            // second count otherwise.
            if (countdownSeconds >= 1) {
                countdownSeconds--;
                if (fireButton != null) {
                    String timeStr = autoFireEnabled
                            ? AppUtils.formatTime(autoFireRemainMs / 1000L)
                            : countdownSeconds + "s";
                    if (fireButton instanceof TextView) {
                        clockText.setText(timeStr);
                    } else if (fireButton instanceof MyTextView) {
                        ((MyTextView) clockText).setText(timeStr);
                    }
                }
                XHttp.handler.postDelayed(this, 1000);
                Log.e("countdownTime-->", countdownSeconds + "");
            } else {
                Log.e("end--downTime-->", countdownSeconds + "");
                showDrawingDialog();
            }
        }
    };

    /**
     * Auto fire loop. Each run subtracts one interval and then fires. With a one-minute setting
     * and fireRate 2, the budget is 60000 ms less 1000 ms per run. It reaches 0 on the 60th run,
     * which still fires, and goes negative on the 61st, which stops auto fire without firing.
     */
    public Runnable autoFireRunnable = new Runnable() {
        @Override
        public void run() {
            // Keeps the idle countdown from running out while auto fire works; for a flagged user
            // this happens only through the autoFireEnabled branch below.
            if (!userIsBad) {
                countdownSeconds = getCountdown();
            }
            if (autoFireEnabled) {
                countdownSeconds = getCountdown();
                autoFireRemainMs -= (long) (2000 / fireRate);
                if (autoFireRemainMs < 0) {
                    stopAutoFire();
                    return;
                }
            }
            startOpenFire();
            XHttp.handler.postDelayed(this, 2000 / fireRate);
        }
    };

    /**
     * Auto coin loop. Each run checks the balance first, so an empty balance ends the loop, clears
     * both auto flags and restores the button. Otherwise it pushes one coin and reposts after 2000
     * / coinRate ms.
     */
    public Runnable autoCoinRunnable = new Runnable() {
        @Override
        public void run() {
            if (gameItem.data.getUser_cost() < gameItem.data.getMachine_price()) {
                showInsufficientBalance();
                autoCoinEnabled = false;
                coinBoostEnabled = false;
                coinButton.setText("投币");
                coinButton.setBackgroundResource(R.drawable.btn_spyx_tb);
                // The loop is already ending because it does not repost; this call also drops any
                // copy posted elsewhere, such as by the settings dialog.
                XHttp.handler.removeCallbacks(this);
            } else {
                coinRunning = false;
                coinDelayPassed = false;
                draleLor(DraleLorFragment2.this);
                XHttp.handler.postDelayed(this, 2000 / coinRate);
            }
        }
    };

    public Runnable coinDelayRunnable = new Runnable() {
        @Override
        public void run() {
            coinDelayPassed = true;
        }
    };

    /**
     * Once posted, it sends an upgrade-cannon command every 333 ms until stopTasks removes it.
     */
    public Runnable strengthenRunnable = new Runnable() {
        @Override
        public void run() {
            Log.d("strength", "strengthenCannonRunnable");
            viewModel.postCommand(MachineCommand.MJ_UPGRADE_CANNON, URLConfig.getWanShengYeUrl(),3,0);
            XHttp.handler.postDelayed(this, 333);
        }
    };

    public Dialog loadingDialog = null;

    /**
     * Built without an explicit Looper, so it delivers on the thread that created the fragment.
     * saveImage's background upload thread posts its results here, so UI and view-model calls run
     * on that thread. Each message carries the uploaded URL under "img_url" and a routing tag
     * under "saveparam".
     */
    public Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            String bitmapUrl = bundle.getString("img_url");
            String saveType = bundle.getString("saveparam");

            // A fault report is sent only when the upload produced a URL. A failed upload, which
            // yields an empty string, sends nothing.
            if (saveType.equals("fixmachine")) {
                if (!TextUtils.isEmpty(bitmapUrl)) {
                    viewModel.reportMachineFault(getContext(), gameItem.data.getMachine_id(), gameItem.data.getMachine_name(),
                            gameItem.data.getUser_id(), ((NewVerticalGameActivity) gameActivity).lastTip, bitmapUrl);
                }
            } else if (saveType.equals("end")) {
                // An empty URL means the upload failed; the payout request is sent either way.
                viewModel.fetchCoinInfo(MachineCommand.MJ_OUT_MONEY,
                        URLConfig.getWanShengYeUrl(), pendingCoinOut,
                        bitmapUrl, 0);
            } else if (saveType.equals("start")) {
                if (!TextUtils.isEmpty(bitmapUrl)) {
                    viewModel.updateMachineOrderInImage(
                            URLConfig.getSitImgUploadUrl(), bitmapUrl);
                }
            } else if (saveType.equals("refreshBtnPos")) {
                // Comes from scheduleButtonRefresh, which posts this tag with an empty URL one
                // second after entering a room.
                layoutControlsForType(gameActivity.posChoice);
            } else {
                // Any other tag is passed through, with its URL, to the activity's handleShowGame.
                gameActivity.handleShowGame(saveType, bitmapUrl);
            }
        }
    };

    @Override
    public Class<VerticalDraleLorFragment> presenterClass() {
        return VerticalDraleLorFragment.class;
    }

    /**
     * Tear-down order: the timer is cancelled, views are reset, and all repeating runnables plus
     * the pending countdown are removed. Queued handler messages are dropped before the view goes
     * away, so no late upload result or relayout touches destroyed views.
     */
    @Override
    public void onDestroy() {
        if (gameCountDown != null) {
            gameCountDown.cancel();
            gameCountDown = null;
        }
        presenter.resetGameViews();
        stopTasks();
        // stopTasks does not remove the idle countdown, so it is removed here separately.
        XHttp.handler.removeCallbacks(countdownRunnable);
        resultHandler.removeCallbacksAndMessages(null);
        dismissLoading();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The activity and game item are assigned before the superclass call. gameItem is also
        // handed to GameUtils as a shared value.
        gameActivity = (GameActivity) getActivity();
        gameItem = (GameItem) this.getArguments().getSerializable("GAME_ITEM_BUNDLE");
        GameUtils.setGameItem(gameItem);
        super.onViewCreated(view, savedInstanceState);
        viewModel = new ViewModelProvider(getActivity()).get(GameViewModel.class);
        // getCountDown() is in seconds; multiplying by 1000 gives the timer length in
        // milliseconds, ticking every second.
        gameCountDown = new GameCountDownTimer(1000L * gameItem.data.getCountDown(), 1000L, getActivity());

        // The view-model is scoped to the activity, so other fragments of the same activity share
        // these live data streams. Observers are tied to the view lifecycle and stop when the view
        // is destroyed.
        viewModel.getEnteringRoomLiveData().observe(getViewLifecycleOwner(), this::onEnterRoom);
        viewModel.getTimedRefreshLiveData().observe(getViewLifecycleOwner(), grd -> {
            // Only results with code -10 update the room, the same filter onEnterRoom uses.
            if (grd != null && -10 == grd.getResultCode()) {
                Log.e("NewVerticalGameFragment", "RefreshRoom RoomData size=" + grd.getRoomData().size());
                handleRoomUpdate(grd);
            }
        });
        viewModel.getStartGameLiveData().observe(getViewLifecycleOwner(), this::onGameStatus);
        // Leaving a game clears every playing and reserved indicator. The pending room code, if
        // any, is entered once and then discarded.
        viewModel.getOutGameLiveData().observe(getViewLifecycleOwner(), grd -> {
            isPlayingNow = false;
            presenter.setReserved(false);
            presenter.setPlaying(false);
            setBaojiVisibility(View.GONE);
            setControlVisibility(View.GONE);
            presenter.setCqVisible(false);
            if (pendingRoomCode != null) {
                gameActivity.enterRoom(pendingRoomCode);
                pendingRoomCode = null;
            }
        });
        viewModel.getOutRoomLiveData().observe(getViewLifecycleOwner(), result -> {});
        viewModel.getYuyueGameLiveData().observe(getViewLifecycleOwner(), grd -> {
            // Only is_game "1" shows the server's info text; other reservation results are ignored
            // here.
            if ("1".equals(grd.getIs_game())) {
                ToastUtil.show(getContext(), grd.getInfo());
            }
        });
        viewModel.getGoldLegendLiveData().observe(getViewLifecycleOwner(), this::onOperateCommand);
        // The null check covers only this block; the timer created above already read gameItem.
        if (gameItem != null) {
            presenter.setMachinePrice(gameItem.data.getMachine_price());
            presenter.setUserCost(gameItem.data.getUser_cost());
            presenter.setUserIntegral(gameItem.data.getUser_integral());
            gameActivity.onCollectChanged(gameItem.getData().getCollect_status());
        }
        gameActivity.findViewById(R.id.push_coin_machine_hide).setOnClickListener(new TipToggleClickListener(this));
        gameActivity.findViewById(R.id.push_coin_game_tip).setOnClickListener(new MachineIdDialogClickListener(this));
        presenter.findView(R.id.tv_recharge_ly).setOnClickListener(new RechargeClickListener2(this));
        gameActivity.findViewById(R.id.push_coin_machine_baoji_btn).setOnClickListener(new FragmentDismissClickListener(this));
        gameActivity.findViewById(R.id.btn_refresh).setOnClickListener(new FragmentDebouncedRefreshClickListener(this));
        // The teleport button is hidden on channel two and shown otherwise; its click handler is
        // attached either way.
        gameActivity.findViewById(R.id.btn_chuansong).setVisibility(AppState.isChannelTwo() ? View.GONE : View.VISIBLE);
        gameActivity.findViewById(R.id.btn_chuansong).setOnClickListener(new EnterMachineClickListener(this));
        gameActivity.findViewById(R.id.btn_shoucang).setOnClickListener(new CollectToggleClickListener4(this));
        gameActivity.findViewById(R.id.btn_tixing).setOnClickListener(new ShowMachineGroupDialogClickListener(this));
        if (gameActivity.findViewById(R.id.btn_faquan) != null) {
            gameActivity.findViewById(R.id.btn_faquan).setOnClickListener(new ShowGameClickListener4(this));
        }
        gameActivity.initOverlays();
        if (getActivity() != null) {
            ((NewVerticalGameActivity) getActivity()).screenshotSaver = this;
        }
        // Controls and the coin button start hidden; layoutControlsForType and the play-state
        // setters show them later.
        presenter.findView(R.id.control_ly).setVisibility(View.GONE);
        presenter.findView(R.id.push_coin_machine_coin_btn_ly).setVisibility(View.GONE);
    }

    @Override
    public void onViewReady() {
        // onViewReady wires the presenter's views: chat send, start, swing, boost, coin and fire
        // buttons, reservation buttons, and the tap area over the video.
        gameActivity.findViewById(R.id.push_coin_machine_comment_iv).setOnClickListener(v -> showInfoDialog());
        presenter.findView(R.id.test_chat_send).setOnClickListener(v -> {
            String input = presenter.getChatInput();
            // Empty input only shows a toast; non-empty input is sent and the chat panel is
            // toggled.
            if (!TextUtils.isEmpty(input)) {
                sendChat(input);
                presenter.toggleChatPanel();
            } else {
                ToastUtil.show(getContext(), "内容不能为空");
            }
        });
        presenter.findView(R.id.push_coin_machine_start_game_btn).setOnClickListener(v -> {
            if (gameItem == null) return;
            // Starting is allowed only when the balance covers at least one machine price;
            // otherwise the balance listener handles the shortfall.
            if (gameItem.data.getUser_cost() >= gameItem.data.getMachine_price()) {
                viewModel.sendGameRoomOrder(RoomAction.START_GAME.getIndex(), gameItem);
                if (gameEventListener != null) gameEventListener.onAction(11);
            } else {
                AutoPushCallback auto = balanceListener;
                if (auto != null) auto.onBalanceInsufficient();
            }
        });
        // The swing button only changes its image on press, and sends the stop command on release.
        // Returning true consumes the whole gesture.
        presenter.findView(R.id.swing_btn).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    v.setBackgroundResource(R.drawable.btn_spyx_yyyxoff);
                } else if (action == MotionEvent.ACTION_UP) {
                    v.setBackgroundResource(R.drawable.btn_spyx_yyyx);
                    if (gameItem != null) {
                        viewModel.sendSwingStop(MachineCommand.STOP.getIndex(), gameItem);
                    }
                }
                return true;
            }
        });
        FrameLayout coinArea = (FrameLayout) presenter.findView(R.id.push_coin_machine_coin_btn_ly);
        coinButton = (TextView) presenter.findView(R.id.push_coin_machine_coin_btn);
        TextView coinCost = (TextView) presenter.findView(R.id.push_coin_machine_coin_btn_cost);
        fireBtnLayout = (FrameLayout) presenter.findView(R.id.open_fire_btn_ly);
        fireButton = (TextView) presenter.findView(R.id.open_fire_btn);
        fireCostText = (TextView) presenter.findView(R.id.open_fire_btn_cost);
        boostButton = (TextView) presenter.findView(R.id.btn_jiabei); //加倍按钮
        boostButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    view.setBackgroundResource(R.drawable.btn_spyx_jiabeion);
                    // Each press sends one upgrade-cannon command at once; the release only
                    // restores the image.
                    viewModel.postCommand(MachineCommand.MJ_UPGRADE_CANNON,
                            URLConfig.getWanShengYeUrl(), 2, 0);
                } else if (action == MotionEvent.ACTION_UP) {
                    view.setBackgroundResource(R.drawable.btn_spyx_jiabeioff);
                }
                return true;
            }
        });

        // Type 5 drives coin pushing and type 6 drives firing. Each listener is given the runnable
        // that its settings dialog starts and cancels.
        coinButton.setOnTouchListener(new CoinTouchListener(5,autoCoinRunnable,"投币"));
        fireButton.setOnTouchListener(new CoinTouchListener(6,autoFireRunnable,"发炮"));
        clockLayout = (FrameLayout) presenter.findView(R.id.clock_ly);
        clockText = (TextView) presenter.findView(R.id.clock_tv);
        presenter.findView(R.id.auto_push_tips_btn).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    view.setBackgroundResource(R.drawable.btn_spyx_tboff);
                } else if (action == MotionEvent.ACTION_UP) {
                    // Releasing the auto tip button ends auto fire and hides the auto tip layout
                    // through stopAutoFire.
                    stopAutoFire();
                    view.setBackgroundResource(R.drawable.btn_spyx_tb);
                }
                return true;
            }
        });
        autoTipsLayout = (FrameLayout) presenter.findView(R.id.auto_push_tips_ly);//自动点击倒计时闹钟
        countdownView = (CircleCountDownView) presenter.findView(R.id.clock); //倒计时数字时钟
        presenter.findView(R.id.push_coin_machine_yuyue_game_btn).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    v.setBackgroundResource(R.drawable.btn_spyx_yyyxoff);
                } else if (action == MotionEvent.ACTION_UP) {
                    v.setBackgroundResource(R.drawable.btn_spyx_yyyx);
                    if (gameItem != null) {
                        viewModel.sendGameRoomOrder(RoomAction.YUYUE_GAME.getIndex(), gameItem);
                    }
                }
                return true;
            }
        });
        presenter.findView(R.id.push_coin_machine_quxiaoyuyue_game_btn).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    v.setBackgroundResource(R.drawable.btn_spyx_qxyyoff);
                } else if (action == MotionEvent.ACTION_UP) {
                    v.setBackgroundResource(R.drawable.btn_spyx_qxyy);
                    if (gameItem != null) {
                        viewModel.sendGameRoomOrder(RoomAction.QUXIAO_YUYUE_GAME.getIndex(), gameItem);
                    }
                }
                return true;
            }
        });
        // Tapping the video area does one of two things. If a leftover fragment is registered, the
        // tap only clears the game_machine container. Otherwise, on layout choice 1 while playing,
        // each release fires once. A hold of 1000 ms or more also opens the auto fire settings,
        // but only while the start-game layout is hidden.
        presenter.findView(R.id.traceroute_rootview).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                int action = event.getAction();
                if (MotionEvent.ACTION_DOWN == action) {
                    touchDownTime = System.currentTimeMillis();
                } else if (MotionEvent.ACTION_UP == action) {
                    if (GameActivity.remainFragment != null) {
                        ((FrameLayout) ((NewVerticalGameActivity) gameActivity).delegate.findView(R.id.game_machine)).removeAllViews();
                        GameActivity.remainFragment = null;
                        // This return consumes the release so it does not also fire.
                        return true;
                    } else if (gameActivity.posChoice == 1 && isPlayingNow) {
                        long duration = System.currentTimeMillis() - touchDownTime;
                        if (gameItem.data.getUser_cost() < gameItem.data.getMachine_price()) {
                            if (balanceListener != null) balanceListener.onBalanceInsufficient();
                        } else {
                            boolean effectOn = gameActivity.effectEnabled;
                            if (duration >= 1000 && balanceListener != null &&
                                    presenter.findView(R.id.push_coin_machine_start_game_btn_ly).getVisibility() != View.VISIBLE) {
                                showAutoDialog(autoFireRunnable, fireButton, 2);
                            }
                            // A tap while auto fire runs cancels it and still fires one manual
                            // shot.
                            if (autoFireEnabled) {
                                autoFireEnabled = false;
                                autoFireRemainMs = 0;
                                AppUtils.showToast(getContext(), "取消自动发炮");
                                setControlVisibility(View.GONE);
                                XHttp.handler.removeCallbacks(autoFireRunnable);
                                fireButton.setBackgroundResource(R.drawable.btn_spyx_ksyx);
                                startOpenFire();
                            } else {
                                startOpenFire();
                            }
                        }
                    }
                }
                // Returning false leaves the event to the view's own touch handling.
                return false;
            }
        });
        seeTimeText = (TextView) presenter.findView(R.id.tv_see_time);
        seeTimeDescText = (TextView) presenter.findView(R.id.tv_see_time_desc);
        TextView charterTimeText = (TextView) presenter.findView(R.id.tv_charter_time);
        TextView charterTimeDescText = (TextView) presenter.findView(R.id.tv_charter_time_desc);
    }

    // ─── Inner class ─────────────────────────────────────────────────────────────

    public class CoinTouchListener implements View.OnTouchListener {
        public String touchLabel;
        public Runnable touchRunnable;
        public int touchType;
        public boolean cancelledOnDown;

        /**
         * touchType is 5 for coin and 6 for fire; touchRunnable is the auto loop that this button
         * cancels; touchLabel is appended to the cancel toast.
         */
        public CoinTouchListener(int type, Runnable runnable, String label) {
            this.touchType = type;
            this.touchRunnable = runnable;
            this.touchLabel = label;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // The id is read but not used.
            view.getId();
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                // Cleared on each press. It records whether this press stopped an auto loop, so
                // the release does not repeat that press's single action.
                cancelledOnDown = false;
                if (touchType == 5) {
                    view.setBackgroundResource(R.drawable.btn_spyx_tboff);
                    // Pressing while auto coin runs cancels it and pushes once at once.
                    // coinBoostEnabled is cleared as well; the short release that follows sends
                    // no second push.
                    if (DraleLorFragment2.this.autoCoinEnabled) {
                        DraleLorFragment2.this.autoCoinEnabled = false;
                        view.setBackgroundResource(R.drawable.btn_spyx_tb);
                        DraleLorFragment2.this.coinBoostEnabled = false;
                        ToastUtil.show(DraleLorFragment2.this.getContext(), "取消自动" + this.touchLabel);
                        XHttp.handler.removeCallbacks(this.touchRunnable);
                        XHttp.handler.postDelayed(DraleLorFragment2.this.coinDelayRunnable, 500L);
                        DraleLorFragment2.this.coinDelayPassed = false;
                        DraleLorFragment2.draleLor(DraleLorFragment2.this);
                        DraleLorFragment2.this.coinButton.setText("投币");
                        cancelledOnDown = true;
                    }
                } else if (touchType == 6) {
                    view.setBackgroundResource(R.drawable.btn_spyx_ksyxoff);
                    // Pressing during auto fire stops it, clears its remaining time, and fires
                    // once right away.
                    if (DraleLorFragment2.this.autoFireEnabled) {
                        view.setBackgroundResource(R.drawable.btn_spyx_ksyx);
                        DraleLorFragment2.this.autoFireEnabled = false;
                        DraleLorFragment2.this.autoFireRemainMs = 0;
                        ToastUtil.show(DraleLorFragment2.this.getContext(), "取消自动" + this.touchLabel);
                        XHttp.handler.removeCallbacks(this.touchRunnable);
                        DraleLorFragment2.this.startOpenFire();
                        DraleLorFragment2.this.fireCostText.setText("");
                        cancelledOnDown = true;
                    }
                }
                DraleLorFragment2.this.lastTouchUpTime = System.currentTimeMillis();
            } else if (action == MotionEvent.ACTION_UP) {
                // delta is the hold time, because lastTouchUpTime was stamped on ACTION_DOWN. For
                // example, a 1200 ms hold opens the settings dialog, and a 300 ms tap does one
                // manual action.
                long delta = System.currentTimeMillis() - DraleLorFragment2.this.lastTouchUpTime;
                Log.e("NewVerticalGameFragment", "onTouch: " + delta);
                if (touchType == 5) {
                    // The coin sound plays on each release when effects are on, even if the
                    // balance check below then blocks the push.
                    if (gameActivity.effectEnabled) gameActivity.playCoinDownSound();
                    if (DraleLorFragment2.this.gameItem.data.getUser_cost() < DraleLorFragment2.this.gameItem.data.getMachine_price()) {
                        DraleLorFragment2.this.showInsufficientBalance();
                    } else if (delta >= 1000) {
                        // 按住超过1秒弹出自动设置
                        DraleLorFragment2.this.showAutoDialog(this.touchRunnable, view, 1);
                    } else {
                        view.setBackgroundResource(R.drawable.btn_spyx_tb);
                        // This branch runs only if auto coin was switched on again between press
                        // and release, because the press already cleared the flag.
                        if (DraleLorFragment2.this.autoCoinEnabled) {
                            DraleLorFragment2.this.autoCoinEnabled = false;
                            DraleLorFragment2.this.coinBoostEnabled = false;
                            ToastUtil.show(DraleLorFragment2.this.getContext(), "取消自动" + this.touchLabel);
                            XHttp.handler.removeCallbacks(this.touchRunnable);
                            XHttp.handler.postDelayed(DraleLorFragment2.this.coinDelayRunnable, 500L);
                            DraleLorFragment2.this.coinDelayPassed = false;
                            DraleLorFragment2.draleLor(DraleLorFragment2.this);
                        } else if (!DraleLorFragment2.this.coinBoostEnabled && !cancelledOnDown) {
                            DraleLorFragment2.draleLor(DraleLorFragment2.this);
                        }
                    }
                } else if (touchType == 6) {
                    // Every release of the fire button fires one shot, unless the press already
                    // cancelled auto fire and fired, and resets the idle countdown before the hold
                    // time is looked at.
                    DraleLorFragment2.this.countdownSeconds = getCountdown();
                    DraleLorFragment2.this.autoFireRequested = true;
                    if (!cancelledOnDown) {
                        DraleLorFragment2.this.startOpenFire();
                    }
                    // The hold check runs after the shot, so a long press fires once and then
                    // opens the auto fire settings.
                    if (delta >= 1000) {
                        DraleLorFragment2.this.showAutoDialog(this.touchRunnable, view, 2);
                    } else {
                        view.setBackgroundResource(R.drawable.btn_spyx_ksyx);
                        if (DraleLorFragment2.this.autoFireEnabled) {
                            view.setBackgroundResource(R.drawable.btn_spyx_ksyx);
                            DraleLorFragment2.this.autoFireEnabled = false;
                            ToastUtil.show(DraleLorFragment2.this.getContext(), "取消自动" + this.touchLabel);
                            XHttp.handler.removeCallbacks(this.touchRunnable);
                            DraleLorFragment2.this.startOpenFire();
                        }
                    }
                }
            }
            return true;
        }
    }

    // ─── Custom event callbacks ──────────────────────────────────────────────

    public void stopCountdown() {
        if (gameCountDown != null) {
            gameCountDown.cancel();
        }
        gameActivity.autoPushEnabled = false;
        presenter.resetGameViews();
        stopTasks();
    }

    /**
     * Opens the screen that matches the pending item. The numeric machine_types codes are checked
     * first, then the string machine_type. Every branch except the one for this same screen's type
     * also finishes the current activity. The item is serialized to JSON for the new screen.
     */
    public void openGameByType() {
        if (pendingGameItem != null) {
            if (pendingGameItem.data.getMachine_types() == 9003) {
                GoldLegendActivity.launch(getContext(), AppUtils.toJson(pendingGameItem));
                gameActivity.finish();
            } else if (pendingGameItem.data.getMachine_types() == 9004) {
                SkyPowerActivity.launchGame(getContext(), AppUtils.toJson(pendingGameItem));
                gameActivity.finish();
            } else if (pendingGameItem.data.getMachine_types() == 9005) {
                CircusActivity.startCircusActivity(getContext(), AppUtils.toJson(pendingGameItem));
                gameActivity.finish();
            } else if (pendingGameItem.data.getMachine_types() == 9006) {
                BakeriaActivity.launchWithGameItem(getContext(), AppUtils.toJson(pendingGameItem));
                gameActivity.finish();
            } else if (pendingGameItem.data.getMachine_types() == 9007) {
                BouncingBallActivity.launchGame(getContext(), AppUtils.toJson(pendingGameItem));
                gameActivity.finish();
            } else if (pendingGameItem.data.getMachine_types() == 9010) {
                DieDieLeActivity.startGame(getContext(), AppUtils.toJson(pendingGameItem));
                gameActivity.finish();
            } else if (pendingGameItem.data.getMachine_types() == 9020) {
                NewVerticalGameActivity.startGame(getContext(), AppUtils.toJson(pendingGameItem));
            } else if (pendingGameItem.data.getMachine_type().equals("1")) {
                WaWaJiActivity.start3(getContext(), AppUtils.toJson(pendingGameItem));
                gameActivity.finish();
            } else if (pendingGameItem.data.getMachine_type().equals("2")) {
                PrilaVoActivity.launch(getContext(), AppUtils.toJson(pendingGameItem));
                gameActivity.finish();
            } else if (pendingGameItem.data.getMachine_type().equals("3")) {
                OpenFireGameActivity.start2(getContext(), AppUtils.toJson(pendingGameItem));
                gameActivity.finish();
            }
            pendingGameItem = null;
        }
    }

    /**
     * Applies the entry snapshot. If the user is already playing, it also restarts the idle
     * countdown and the circle view.
     */
    public void onEnterRoom(GameStartReturn grd) {
        if (grd != null && -10 == grd.getResultCode()) {
            Log.e("NewVerticalGameFragment", "IntoRoomLiveData RoomData size=" + grd.getRoomData().size());
            handleRoomUpdate(grd);
            if (isPlayingNow) {
                startCountdownRun();
                // A non-blank saved location is used once as the cost log id, and is cleared below
                // on every successful entry.
                if (AppState.lastLocation != null && !AppState.lastLocation.trim().equals("")) {
                    viewModel.setUserCostLogId(AppState.lastLocation.trim());
                }
                setCountdown(true, (int) gameItem.data.getCountDown());
            }
            // The relayout is delayed because layoutControlsForType copies the current widths and
            // heights of the layouts, which stay 0 until the views are laid out.
            scheduleButtonRefresh();
            AppState.lastLocation = "";
        }
    }

    /**
     * is_game codes: "0" starts play, "-2" shows the message and closes the screen, "1" only shows
     * the message, and "-1" reports a low balance. Any other value changes nothing.
     */
    public void onGameStatus(GameStartReturn grd) {
        if (grd == null) return;
        String isGame = grd.getIs_game();
        String info = grd.getInfo();

        if ("0".equals(isGame)) {
            isPlayingNow = true;
            countdownSeconds = getCountdown();
            startCountdownRun();
            gameCountDown.start();
            presenter.setPlaying(true);
            presenter.setStartGameButtonLayoutVisible(false);
            if (roomListener != null) {
                // The one-second refresh loop is started only when a room listener is set.
                roomListener.startGrayService();
                XHttp.handler.post(refreshRunnable);
            }
            setCountdown(true, (int) gameItem.data.getCountDown());
        } else if ("-2".equals(isGame)) {
            ToastUtil.show(getContext(), info);
            getActivity().finish();
        } else if ("1".equals(isGame)) {
            ToastUtil.show(getContext(), info);
        } else if ("-1".equals(isGame)) {
            if (balanceListener != null) {
                balanceListener.onBalanceInsufficient();
            }
        }

        if ("0".equals(grd.getIs_game())) {
            // This is the second start for "0". startCountdownRun removes the runnable it posted
            // moments earlier before posting again, so only one countdown chain runs.
            startCountdownRun();
        }
    }

    /**
     * Handles machine command results. Code -10 is skipped. Any other code replaces the cached
     * balance with cost, which must be an integer string or parseInt throws. It shows any coins
     * gained, resets the idle countdown for push or fire, and dismisses the loading dialog after a
     * payout.
     */
    public void onOperateCommand(GoldLegendBean bean) {
        Log.d("操做指令", "操做指令" + bean.getOrderType());
        if (bean.getResultCode() != -10) {
            int cost = Integer.parseInt(bean.getCost());
            applyCoinCount(bean.getCionCount());
            gameItem.data.setUser_cost(cost);
            presenter.setUserCost(cost);
            if (!userIsBad) {
                if (MachineCommand.MJ_PUSH_COIN.getIndex() == bean.getOrderType()
                        || MachineCommand.MJ_OPEN_FIRE.getIndex() == bean.getOrderType()) {
                    countdownSeconds = getCountdown();
                }
            } else if (MachineCommand.MJ_PUSH_COIN.getIndex() == bean.getOrderType()) {
                countdownSeconds = getCountdown();
            }
            if (MachineCommand.MJ_OUT_MONEY.getIndex() == bean.getOrderType()) {
                dismissLoading();
            }
        }
    }

    /**
     * The last argument is the command the result belongs to. Push results with "-1" report a low
     * balance. "-2" closes the screen, and "-3" or "-4" are ignored. Otherwise coinCount and
     * userCoin are parsed as integers, and a null or non-numeric value throws.
     */
    @Override
    public void onGameResult(String message, String returnCode, String coinCount,
                              String userCoin, MachineCommand retryTimes) {
        if (retryTimes == MachineCommand.MJ_PUSH_COIN ||
            retryTimes == MachineCommand.PUSH_COIN) {
            if (TextUtils.equals(returnCode, "-1")) {
                showInsufficientBalance();
                return;
            }
        }
        if (TextUtils.equals(returnCode, "-2")) {
            Log.e("status", "不在直播间");
            getActivity().finish();
            return;
        }
        if (TextUtils.equals(returnCode, "-3") || TextUtils.equals(returnCode, "-4")) {
            return;
        }
        if (Integer.parseInt(coinCount) >= 1) {
            applyCoinCount(coinCount);
        }
        if (returnCode.equals("1")) {
            myCoinCount = Integer.parseInt(userCoin);
        }
        Integer.parseInt(coinCount);
        int finalMoney = Integer.parseInt(userCoin);
        Log.e("NewVerticalGameFragment", "退币---->: " + "returnCheckBalances" + retryTimes);

        // A select-icon result ends the session: the loading dialog closes, the activity's
        // isPlayingUser is cleared so the refresh loop stops sending, and the result dialog shows
        // with the pending payout reset.
        if (retryTimes == MachineCommand.MJ_SELECT_ICON) {
            Log.e("NewVerticalGameFragment", "退币---->: -myCoin-" + finalMoney + "Indsex===");
            dismissLoading();
            ((NewVerticalGameActivity) gameActivity).isPlayingUser = false;
            showResultDialog(message);
            pendingCoinOut = 0;
        } else if (retryTimes == MachineCommand.MJ_PUSH_COIN) {
            // no-op
        } else if (retryTimes == MachineCommand.MJ_OUT_MONEY) {
            dismissLoading();
            showResultDialog(message);
        }
    }

    /**
     * The save and upload run on a new thread. The file is named after the current milliseconds
     * with ".png". Success and failure both post a message to resultHandler with the same tag;
     * failure sends an empty URL, so the tag's handler still runs.
     */
    @Override
    public void saveImage(String dirPath, Bitmap bitmap, String saveParam) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String imageName = System.currentTimeMillis() + ".png";
                ImageUploader uploader = new ImageUploader();
                uploader.saveBitmap(dirPath, imageName, bitmap);
                GameUtils.UploadCallback callback = new GameUtils.UploadCallback() {
                    @Override
                    public void onFailure() {
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putString("img_url", "");
                        bundle.putString("saveparam", saveParam);
                        message.setData(bundle);
                        Log.i("onSaveSuccess", "request====" + saveParam);
                        resultHandler.sendMessage(message);
                    }

                    @Override
                    public void onSuccess(String url) {
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putString("img_url", url);
                        bundle.putString("saveparam", saveParam);
                        message.setData(bundle);
                        Log.i("onSaveSuccess", "request=" + url + "===" + saveParam);
                        resultHandler.sendMessage(message);
                    }
                };
                uploader.uploadImage(gameActivity,
                        dirPath + "/" + imageName, saveParam, callback);
            }
        }).start();
    }

    @Override
    public void onFailed() {}

    @Override
    public void onEmpty() {}

    // ─── Public helper methods ───────────────────────────────────────────────

    public void scheduleButtonRefresh() {
        // Uses the same message shape as upload results, with an empty URL, so resultHandler's tag
        // switch routes it to the relayout.
        Message msg = new Message();
        Bundle data = new Bundle();
        data.putString("img_url", "");
        data.putString("saveparam", "refreshBtnPos");
        msg.setData(data);
        resultHandler.sendMessageDelayed(msg, 1000);
    }

    /**
     * The input box is cleared before the null check, so text is dropped even when no game item
     * exists to send it with.
     */
    public final void sendChat(String message) {
        presenter.chatInput.setText("");
        if (gameItem != null) {
            gameItem.data.getMachine_group_num();
            viewModel.addComment(getContext(), gameItem.data.getMachine_id(),
                    gameItem.data.getUser_id(), gameItem.data.getUser_code(),
                    message);
            // The flag 2 is InputMethodManager.HIDE_NOT_ALWAYS.
            presenter.inputMethodManager
                    .hideSoftInputFromWindow(presenter.rootLayout.getWindowToken(), 2);
        }
    }

    /**
     * The machine's countdown, narrowed to int seconds; this is the value every reset of
     * countdownSeconds uses.
     */
    public int getCountdown() {
        return (int) gameItem.data.getCountDown();
    }

    /**
     * Removing first ensures repeated calls never run two countdown chains at once. A delay of 0
     * makes the first tick run on the next handler turn.
     */
    public void startCountdownRun() {
        XHttp.handler.removeCallbacks(countdownRunnable);
        countdownSeconds = getCountdown();
        Log.e("postGameOrder-->", "startCountdownRun:开启倒计时 ");
        XHttp.handler.postDelayed(countdownRunnable, 0);
    }

    /**
     * The circle view is given the new length every time; it starts counting only when enabled is
     * true.
     */
    public void setCountdown(boolean enabled, int seconds) {
        countdownView.setCountdownTime(seconds);
        if (enabled) {
            countdownView.startCountDown();
        }
    }

    /**
     * The result dialog cannot be dismissed by back or outside touches; it closes through its own
     * listener.
     */
    public void showResultDialog(String message) {
        OutMoneyResultDialog dialog = new OutMoneyResultDialog();
        dialog.listener = new GameStateListener(this);
        Bundle bundle = new Bundle();
        bundle.putString("text", message);
        dialog.setArguments(bundle);
        dialog.setCancelable(false);
        dialog.show(getChildFragmentManager(), dialog.toString());
    }

    public void showInfoDialog() {
        GameChatDialog chatDialog = new GameChatDialog(gameActivity, gameItem);
        chatDialog.show();
    }

    public void showInsufficientBalance() {
        if (gameActivity != null) {
            ToastUtil.show(gameActivity, "余额不足！");
        }
    }

    /**
     * Type 1 sets auto coin and type 2 sets auto fire. The dialog's progress is the rate minus
     * one, and fire is limited to a maximum of 2, so fireRate is 1 to 3. Confirming always removes
     * the old loop first, so no two copies of the same runnable run.
     */
    public void showAutoDialog(Runnable runnable, View view, final int type) {
        DraleLorSettingDialog dialog = new DraleLorSettingDialog();
        Bundle args = new Bundle();
        args.putInt("type", type);
        if (type == 1) {
            args.putInt("progress", coinRate - 1);
        } else {
            args.putInt("progress", fireRate - 1);
            args.putInt("max", 2);
        }
        dialog.setArguments(args);
        dialog.listener = new DraleLorSettingDialog.SettingConfirmListener() {
            @Override
            public void onSettingConfirmed(boolean enabled, int rate, int cdButton) {
                XHttp.handler.removeCallbacks(runnable);
                if (type == 1) {
                    coinBoostEnabled = enabled;
                    coinRate = rate + 1;
                } else {
                    // cdButton picks whole minutes: 0 gives 60000 ms, and 2 gives 180000 ms.
                    autoFireRemainMs = (cdButton + 1) * 60 * 1000;
                    autoFireStartTime = System.currentTimeMillis();
                    fireBoostEnabled = enabled;
                    fireRate = rate + 1;
                }
                // When enabled, one action happens at once and the loop's first run follows 300 ms
                // later.
                if (enabled) {
                    if (type == 1) {
                        autoCoinEnabled = true;
                        draleLor(DraleLorFragment2.this);
                        view.setBackgroundResource(R.drawable.btn_spyx_tboff);
                        coinButton.setText("自动投币中");
                    } else {
                        autoFireEnabled = true;
                        startOpenFire();
                        view.setBackgroundResource(R.drawable.btn_spyx_ksyxoff);
                        setControlVisibility(View.VISIBLE);
                        fireCostText.setText("自动射击中");
                    }
                    XHttp.handler.postDelayed(runnable, 300L);
                } else if (type != 1) {
                    stopAutoFire();
                }
                if (!enabled && type == 2 && !autoFireEnabled) {
                    view.setBackgroundResource(R.drawable.btn_spyx_ksyx);
                } else if (!enabled && type == 1 && !autoCoinEnabled) {
                    view.setBackgroundResource(R.drawable.btn_spyx_tb);
                }
            }
        };
        dialog.show(getChildFragmentManager(), dialog.toString());
    }

    /**
     * Called when the idle countdown reaches zero. It stops every loop and the countdown, zeroes
     * the payout amount, shows a loading dialog that cannot be cancelled, and starts the "end" run
     * task on its own thread. "end" is the same tag that resultHandler turns into a payout
     * request.
     */
    public void showDrawingDialog() {
        stopCountdown();
        XHttp.handler.removeCallbacks(countdownRunnable);
        pendingCoinOut = 0;
        System.currentTimeMillis();
        gameItem.data.getUser_cost();

        // The dialog is created on first use and then reused, so dismissLoading and later calls
        // all act on the same instance.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(getActivity(), R.style.progress_dialog);
            loadingDialog.setContentView(R.layout.progressdialog);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        Dialog dialog = loadingDialog;
        TextView tip = (TextView) dialog.findViewById(R.id.tv_loadingmsg);
        if (gameActivity.isBaojiMode()) {
            tip.setText("包机出票中,请勿离开...");
        } else {
            tip.setText("出票中,请勿离开...");
        }
        dialog.show();
        if (gameActivity != null) {
            new Thread(new NewVerticalGameRunTask((NewVerticalGameActivity) gameActivity, "end")).start();
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Null or empty input counts as 0 coins and changes nothing. A positive count notifies the
     * listener with action 10, restarts the inactivity timer and the circle view, and shows the
     * amount in the first of three floating texts that is hidden. When all three are visible, no
     * text is shown, but the timers are still restarted.
     */
    public void applyCoinCount(String coinCount) {
        int coins = 0;
        if (!TextUtils.isEmpty(coinCount)) {
            coins = Integer.parseInt(coinCount);
        }
        if (coins > 0) {
            if (gameEventListener != null) {
                gameEventListener.onAction(10);
            }
            gameCountDown.cancel();
            gameCountDown.start();
            VerticalDraleLorFragment game = presenter;
            if (game.addCoinText1.getVisibility() == View.GONE) {
                game.showCoinText(game.addCoinText1, String.valueOf(coins), game.addCoinAnim1);
            } else if (game.addCoinText2.getVisibility() == View.GONE) {
                game.showCoinText(game.addCoinText2, String.valueOf(coins), game.addCoinAnim2);
            } else if (game.addCoinText3.getVisibility() == View.GONE) {
                game.showCoinText(game.addCoinText3, String.valueOf(coins), game.addCoinAnim3);
            }
            setCountdown(true, (int) gameItem.data.getCountDown());
        }
    }

    // ─── Helpers ─────────────────────────────────────────────────────────────

    public static void draleLor(DraleLorFragment2 fragment) {
        fragment.viewModel.postCommand(MachineCommand.MJ_PUSH_COIN,
                URLConfig.getWanShengYeUrl(), 2, 0);
    }

    /**
     * Each shot restarts the inactivity timer, sends the fire command, and resets both the idle
     * counter and the circle view.
     */
    public void startOpenFire() {
        gameCountDown.cancel();
        gameCountDown.start();
        viewModel.postCommand(MachineCommand.MJ_OPEN_FIRE,
                URLConfig.getWanShengYeUrl(), 2, 0);
        countdownSeconds = getCountdown();
        setCountdown(true, (int) gameItem.data.getCountDown());
    }

    /**
     * Removes the refresh, auto fire, auto coin and upgrade loops, and restores both buttons to
     * their idle images. The idle countdown is left running.
     */
    public void stopTasks() {
        XHttp.handler.removeCallbacks(refreshRunnable);
        XHttp.handler.removeCallbacks(autoFireRunnable);
        XHttp.handler.removeCallbacks(autoCoinRunnable);
        XHttp.handler.removeCallbacks(strengthenRunnable);
        if (coinButton != null) {
            coinButton.setClickable(true);
            coinButton.setBackgroundResource(R.drawable.btn_spyx_tb);
        }
        if (fireButton != null) {
            fireButton.setClickable(true);
            fireButton.setBackgroundResource(R.drawable.btn_spyx_ksyx);
            fireCostText.setText("");
        }
    }

    public void stopAutoFire() {
        autoFireRemainMs = 0;
        autoFireEnabled = false;
        fireButton.setBackgroundResource(R.drawable.btn_spyx_ksyx);
        autoFireEnabled = false;
        XHttp.handler.removeCallbacks(autoFireRunnable);
        setControlVisibility(View.GONE);
    }

    /**
     * VISIBLE shows the auto tip layout, hides the fire button and makes the clock invisible while
     * keeping its space. GONE reverses this. Layout choice 1 always hides the tip and fire
     * layouts. Nothing happens before onViewReady has found the views.
     */
    public void setControlVisibility(int visibility) {
        if (autoTipsLayout != null) {
            autoTipsLayout.setVisibility(visibility);
            clockLayout.setVisibility(visibility == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
            fireBtnLayout.setVisibility(visibility == View.GONE ? View.VISIBLE : View.GONE);
            if (gameActivity.posChoice == 1) {
                autoTipsLayout.setVisibility(View.GONE);
                fireBtnLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Positions the control and reservation layouts for the machine position type. The control
     * layout ends up at the bottom right with an 11 sp margin in every case. Only type 0 centres
     * the reservation, cancel and start layouts horizontally at the bottom instead.
     */
    public void layoutControlsForType(int machinePositionType) {
        setControlVisibility(View.GONE);
        LinearLayout controlLayout = (LinearLayout) presenter.findView(R.id.control_ly);
        if (isPlayingNow) {
            controlLayout.setVisibility(View.VISIBLE);
        } else {
            controlLayout.setVisibility(View.INVISIBLE);
        }
        // The new parameters copy the layout's current width and height, so this must run after
        // the view has been measured.
        RelativeLayout.LayoutParams controlParams = new RelativeLayout.LayoutParams(
                controlLayout.getWidth(), controlLayout.getHeight());
        if (machinePositionType == 2) {
            // -1 is RelativeLayout.TRUE, the value addRule uses to switch a verb on.
            controlParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
            controlParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
            controlParams.rightMargin = DensityUtil.spToPx(gameActivity, 11.0f);
            controlLayout.setLayoutParams(controlParams);
            FrameLayout yuyueLayout = (FrameLayout) presenter.findView(R.id.push_coin_machine_yuyue_game_ly);
            RelativeLayout.LayoutParams yuyueParams = new RelativeLayout.LayoutParams(
                    yuyueLayout.getWidth(), yuyueLayout.getHeight());
            yuyueParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
            yuyueParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
            yuyueParams.rightMargin = DensityUtil.spToPx(gameActivity, 11.0f);
            presenter.findView(R.id.push_coin_machine_yuyue_game_ly)
                    .setLayoutParams(yuyueParams);
            presenter.findView(R.id.push_coin_machine_quxiaoyuyue_game_ly)
                    .setLayoutParams(yuyueParams);
            presenter.findView(R.id.push_coin_machine_start_game_btn_ly)
                    .setLayoutParams(yuyueParams);
        } else {
            if (machinePositionType == 0) {
                controlParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
                controlParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
                controlParams.rightMargin = DensityUtil.spToPx(gameActivity, 11.0f);
            } else {
                controlParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
                controlParams.rightMargin = DensityUtil.spToPx(gameActivity, 11.0f);
            }
            controlParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
            controlLayout.setLayoutParams(controlParams);
            FrameLayout yuyueLayout = (FrameLayout) presenter.findView(R.id.push_coin_machine_yuyue_game_ly);
            RelativeLayout.LayoutParams yuyueParams = new RelativeLayout.LayoutParams(
                    yuyueLayout.getWidth(), yuyueLayout.getHeight());
            if (machinePositionType == 0) {
                yuyueParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
                yuyueParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
                yuyueParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
            } else {
                yuyueParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
                yuyueParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
                yuyueParams.rightMargin = DensityUtil.spToPx(gameActivity, 11.0f);
            }
            presenter.findView(R.id.push_coin_machine_yuyue_game_ly)
                    .setLayoutParams(yuyueParams);
            presenter.findView(R.id.push_coin_machine_quxiaoyuyue_game_ly)
                    .setLayoutParams(yuyueParams);
            presenter.findView(R.id.push_coin_machine_start_game_btn_ly)
                    .setLayoutParams(yuyueParams);
        }
    }

    public void setBaojiVisibility(int visibility) {
        gameActivity.findViewById(R.id.push_coin_machine_baoji_btn).setVisibility(visibility);
    }

    /**
     * Applies a room snapshot: balance, reservation, play and queue state, watch time, a forced
     * exit, the user flag and chat. isPlayingNow is reset and becomes true only when the user is
     * the game user and is_my_game is "0".
     */
    public final void handleRoomUpdate(GameStartReturn grd) {
        gameItem.data.setUser_cost(grd.getUserCost());
        if (presenter != null) {
            // Reserved is true when is_gameUser equals the RESERVE index written as a string.
            boolean reserved = String.valueOf(ReservationState.RESERVE.getIndex())
                    .equals(grd.getIs_gameUser());
            presenter.setReserved(reserved);
            presenter.setMachinePrice(gameItem.data.getMachine_price());
            presenter.setUserCost(grd.getUserCost());
            presenter.setUserIntegral(grd.getUserIntegral());
            presenter.findView(R.id.push_coin_machine_quxiaoyuyue_game_ly).setVisibility(View.INVISIBLE);
            presenter.findView(R.id.push_coin_machine_yuyue_game_ly).setVisibility(View.INVISIBLE);
            String queueFlag = null;
            isPlayingNow = false;
            queueFlag = grd.getGameUser().getIs_queue();
            if (grd.getIs_gameUser().equals("1")) {
                if (grd.getIs_my_game().equals("0")) {
                    isPlayingNow = true;
                    presenter.getStartGameLayout().setVisibility(View.INVISIBLE);
                    presenter.setPlaying(true);
                } else {
                    // A non-empty queue flag shows queued ("1") or not queued with the queue
                    // count. An empty flag means the turn has come: the booking prompt is shown
                    // once and the start layout appears.
                    if (!TextUtils.isEmpty(queueFlag)) {
                        if (grd.getGameUser().getIs_queue().equals("1")) {
                            inQueue = true;
                            presenter.onQueued();
                        } else {
                            inQueue = false;
                            presenter.onNotQueued();
                        }
                        presenter.setQueueCount(grd.getGameUser().getQueue_nums());
                        presenter.getStartGameLayout().setVisibility(View.INVISIBLE);
                    } else {
                        showBookingSuccess();
                        presenter.getStartGameLayout().setVisibility(View.VISIBLE);
                        presenter.setPlaying(false);
                        presenter.findView(R.id.push_coin_machine_quxiaoyuyue_game_ly).setVisibility(View.INVISIBLE);
                        presenter.findView(R.id.push_coin_machine_yuyue_game_ly).setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                Integer queueNum = grd.getGameUser().getQueue_nums();
                if (!TextUtils.isEmpty(queueFlag)) {
                    // A queue flag of "1" with count 1, or "0" with count 0, is treated as the
                    // user's turn; any other pair updates the queue display.
                    if ((queueFlag.equals("1") && queueNum == 1) || (queueFlag.equals("0") && queueNum == 0)) {
                        showBookingSuccess();
                    } else {
                        if (queueFlag.equals("1")) {
                            inQueue = true;
                            presenter.onQueued();
                        } else {
                            inQueue = false;
                            presenter.onNotQueued();
                        }
                        presenter.setQueueCount(grd.getGameUser().getQueue_nums());
                        presenter.getStartGameLayout().setVisibility(View.INVISIBLE);
                    }
                } else {
                    showBookingSuccess();
                }
            }
        }

        String seeTime = grd.getRoomTimeNum();
        // "n" hides the watch time. Any other non-empty value is shown. Empty leaves the views as
        // they were.
        if (!TextUtils.isEmpty(seeTime) && seeTime.equals("n")) {
            seeTimeText.setVisibility(View.GONE);
            seeTimeDescText.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(seeTime)) {
            seeTimeText.setVisibility(View.VISIBLE);
            seeTimeDescText.setVisibility(View.VISIBLE);
            seeTimeText.setText(seeTime);
        }

        String roomTimeOut = grd.getRoomTimeOut();
        // A room timeout of "-1" sends OUT_ROOM and closes the screen, unless the activity is
        // already finishing.
        if (!TextUtils.isEmpty(roomTimeOut) && roomTimeOut.equals("-1")) {
            if (gameActivity != null && !gameActivity.isFinishing()) {
                viewModel.sendGameRoomOrder(RoomAction.OUT_ROOM.getIndex(), gameItem);
                if (gameActivity != null && !gameActivity.isFinishing()) {
                    gameActivity.finish();
                }
            }
        }

        String userIsBadFlag = grd.getUser_is_bad();
        Log.i("onGameRoomOrderSuc", "userIsBad: " + userIsBadFlag);
        // Only "0" and "1" change the flag; any other value keeps the previous state.
        if (!TextUtils.isEmpty(userIsBadFlag) && userIsBadFlag.equals("0")) {
            userIsBad = false;
        } else if (!TextUtils.isEmpty(userIsBadFlag) && userIsBadFlag.equals("1")) {
            userIsBad = true;
        }

        // This local list hides the field of the same name. The field is refilled in place,
        // because the adapter is created once around that same list object.
        List<GameStartReturn.ChatDataBean> chatList = grd.getChatData();
        // An empty list or an unchanged newest id leaves the chat untouched, so a refresh with the
        // same chat does not rebind or scroll.
        if (chatList.size() != 0 && !lastChatInfoId.equals(chatList.get(0).getInfo_id())) {
            this.chatList.clear();
            this.chatList.addAll(chatList);
            VerticalDraleLorFragment game = presenter;
            if (game.chatAdapter == null) {
                game.chatAdapter = new ChatAdapter(game.getHostActivity(), this.chatList,
                        grd.getUser_nickname(), grd.getUser_img());
            }
            game.chatList.setAdapter(game.chatAdapter);
            game.chatList.post(() -> game.scrollChatToTop());
            lastChatInfoId = chatList.get(0).getInfo_id();
        }
    }

    /**
     * Shown only once per queue wait: it returns unless the user was queued, and clears inQueue
     * before showing. Confirming resets the idle counter and asks to start the game.
     */
    public void showBookingSuccess() {
        if (!inQueue) return;
        inQueue = false;
        TipsDialog2 dialog = new TipsDialog2(getActivity(), "提示", "预约成功，请开始游戏。", "确定", false);
        dialog.show();
        dialog.listener = new OnSubmitListener() {
            @Override
            public void onSubmit() {
                countdownSeconds = getCountdown();
                viewModel.sendGameRoomOrder(RoomAction.START_GAME.getIndex(), gameItem);
            }
        };
    }

    // ─── Inner timer ─────────────────────────────────────────────────────────

    public class GameCountDownTimer extends CountDownTimer {
        /**
         * Held weakly so a pending tick does not keep a finished activity in memory. Callbacks
         * stop once the activity is gone or finishing.
         */
        public WeakReference<Activity> activityRef;

        public GameCountDownTimer(long millisInFuture, long countDownInterval, Activity activity) {
            super(millisInFuture, countDownInterval);
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onFinish() {
            if (activityRef.get() == null || activityRef.get().isFinishing()) return;
            gameActivity.downMachine();
            presenter.resetGameViews();
            presenter.setStartGameButtonLayoutVisible(true);
            presenter.setPlaying(false);
            XHttp.handler.removeCallbacks(refreshRunnable);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (activityRef.get() != null) {
                // Converts the milliseconds left to whole seconds by truncation; for example 10400
                // becomes 10.
                millisUntilFinished /= 1000L;
                // The warning dialog is built once, on the tick where 10 seconds are left. Its OK
                // button fires a shot, which restarts the timer; its close button takes the user
                // off the machine.
                if (millisUntilFinished == 10L) {
                    VerticalDraleLorFragment game = presenter;
                    FragmentManager fm = DraleLorFragment2.this.getChildFragmentManager();
                    CountdownDialog.OkListener ok = () -> DraleLorFragment2.this.startOpenFire();
                    CountdownDialog.CloseListener close = () -> gameActivity.downMachine();
                    if (game.countdownDialog == null) {
                        game.countdownDialog = new CountdownDialog();
                        game.countdownDialog.okListener = ok;
                        game.countdownDialog.closeListener = close;
                    }
                    // The dialog is not shown again while it is already added, or after the
                    // fragment manager has saved state, where showing it would throw.
                    if ((game.countdownDialog == null || !game.countdownDialog.isAdded()) && !fm.isStateSaved()) {
                        game.countdownDialog.show(fm, "dialog");
                    }
                }
                // In the last 10 seconds, each tick updates the dialog's seconds and, when effects
                // are on, plays the warning sound.
                if (millisUntilFinished <= 10L) {
                    CountdownDialog dialog = presenter.countdownDialog;
                    if (dialog != null) {
                        dialog.setSeconds(millisUntilFinished);
                    }
                    if (gameActivity.effectEnabled) {
                        gameActivity.playLastTimeSound();
                    }
                }
            }
        }
    }
}
