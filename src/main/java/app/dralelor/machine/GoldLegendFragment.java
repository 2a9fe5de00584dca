/*
 * Drives the player screen for one cannon-and-coin machine room: it wires the on-screen buttons to
 * GameViewModel commands, tracks whether the user holds the seat or a queue place, and runs the
 * timers that end an idle round. Room snapshots arrive through LiveData observers set up in
 * onViewCreated and are applied by applyRoomData, which rebuilds seat, booking, ban and chat
 * state. Order results come back through handleOrderResult and onGameResult to update the balance,
 * show payouts and reset the countdown. Automatic coin and fire modes are runnables reposted on
 * XHttp.handler every 2000 / speed ms and stopped together by stopAllTimers. onDestroy cancels the
 * idle timer, every repeating runnable and every queued uiHandler message.
 */
package app.dralelor.machine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.fragment.app.Fragment;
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
import app.ui.base.BaseFragment;
import app.dialog.TipsDialog2;
import app.game.type.MachineCommand;
import app.game.type.ReservationState;
import app.game.type.RoomAction;
import app.event.callback.game.GameObserver;
import app.ui.listener.GoldLegendTextRunnable;
import game.ui.GameViewModel;
import app.fixmsg.dialog.GameChatDialog;
import app.live.GameUtils;
import app.ui.OutMoneyResultDialog;
import app.ui.countdown.CountdownDialog;
import app.push.dialog.DraleLorSettingDialog;
import app.ui.util.ImageUploader;
import app.ui.util.ToastUtil;
import app.util.helper.UiHelper;
import app.util.AppUtils;

public class GoldLegendFragment extends BaseFragment<GoldLegendCoinMachineFragment> implements GameCallback, GameObserver {
    public static long             lastClickTime;
    /**
     * 当前游戏item
     */
    public GameItem                gameItem;
    /**
     * 用户封停
     */
    public boolean                 userBad        = false;
    /**
     * 房间倒计时
     */
    public RoomCountDownTimer      countDownTimer;
    /**
     * Info id of the newest chat entry already shown. applyRoomData rebuilds the chat only when a
     * snapshot's first entry has a different id, so repeated refreshes with unchanged chat do no
     * work.
     */
    public String                  lastInfoId     = "";
    /**
     * Backing list for the chat adapter. applyRoomData clears and refills this same object rather
     * than assigning a new list.
     */
    public List<GameStartReturn.ChatDataBean> chatList = new ArrayList<>();
    /**
     * Circular countdown widget. setCountdown loads it with the room's countdown length and
     * restarts it after each shot, coin payout or game start.
     */
    public CircleCountDownView     countDownView;
    public GameActivity            activity;
    public GameItem pendingGame = null;// 待跳转的游戏
    /**
     * 前往房间id
     */
    public String                  pendingRoomId  = null;
    /**
     * 是否已抢占到
     */
    public boolean                 seated         = false;
    /**
     * 是否已预约
     */
    public boolean                 queued         = false;
    /**
     * Created lazily by showEndLoading and reused on later rounds. dismissLoading closes it when
     * the out-money result arrives, and onDestroy closes it too.
     */
    public Dialog                  loadingDialog  = null;
    /**
     * Press time on the root view. On release it tells a long press of 1000 ms or more from a tap.
     */
    public long                    touchDownTime  = 0L;
    public GameViewModel           viewModel;
    /**
     * Sent as the count in the MJ_OUT_MONEY request. It is reset to 0 when a round ends and when a
     * coin-return result is shown.
     */
    public int                     coinCount      = 0;
    /**
     * Balance copied from cost when onGameResult receives status "1".
     */
    public int                     userCoin;
    /**
     * True after the lock button sent GL_MOVE_BOTTOM. Any left or right release, the end-of-round
     * stop or a second lock tap clears it, and updateLockButton redraws the button to match.
     */
    public boolean                 locked         = false;
    public TextView coinBtn;
    public TextView openFireBtn;
    public TextView openFireBtnCost;
    public FrameLayout openFireBtnLy;
    public TextView raiseBetBtn;
    public TextView lockBtn;
    public TextView leftBtn;
    public TextView rightBtn;
    public FrameLayout             clockLy;
    public TextView                clockTv;
    /**
     * Seconds left on the per-round countdown that countdownRunnable ticks down. Shots, coins and
     * matching order results reset it to the game item's countdown, and reaching 0 ends the round.
     */
    public int                     countdownSeconds;
    /** 自动发炮剩余时间(毫秒) */
    public long                    autoFireRemainMs = 0;
    /** 自动发炮开启时间 */
    public long                    autoFireStartTime = 0;
    /**
     * True while fireRunnable repeats automatically. It also switches the clock text to the
     * remaining auto-fire time.
     */
    public boolean                 autoFiring;
    /** 是否自动投币中 */
    public boolean                 autoCoining;
    /** 自动移动 */
    public boolean                 autoMoving;
    /** 点击开炮 */
    public boolean                 openFireStarted,  autoFireReady;
    public boolean                 autoStopped    = false;
    /**
     * Holds the ACTION_DOWN time of the last ButtonTouchListener press. The release subtracts it
     * to detect a 1000 ms long press, and all listener instances share it.
     */
    public long                    lastTouchUpTime = 0;
    /**
     * Set to the dialog's start flag for coin mode. While it is true, a short tap on the coin
     * button sends no coin. A cancel or an empty balance clears it.
     */
    public boolean autoCoinPaused = false;
    /**
     * Dialog progress plus one. coinRunnable waits 2000 / coinSpeed ms between coins, so speed 1
     * gives 2000 ms and speed 2 gives 1000 ms.
     */
    public int                     coinSpeed      = 1;
    public FrameLayout             autoPushTipsLy;
    /**
     * Same scheme for fire. With the max of 2 passed to the dialog, progress 0..2 gives speeds
     * 1..3 and intervals of 2000, 1000 and 666 ms (integer division).
     */
    public int                     fireSpeed      = 1;
    /**
     * When set, onGameStatus calls its startGrayService and then starts refreshRunnable. When it
     * is null, no periodic room refresh is started.
     */
    public AutoPushHelper          roomMonitor;
    /**
     * coinRunnable clears both flags before each coin. resetCoinRunnable sets pushCooldown 500 ms
     * after auto-coin is cancelled.
     */
    public boolean pushCooldown,   pushPending;
    /**
     * Told when the balance is below the machine price. A long press on the root view also needs
     * it to be non-null before the fire-speed dialog opens.
     */
    public AutoPushCallback        balanceListener;
    /**
     * Receives onAction codes: 11 after a start-game request is sent, and 10 when a positive coin
     * count is shown.
     */
    public ActionListener          gameListener;
    /** 定时刷新房间数据 */
    public Runnable                refreshRunnable = new Runnable() {

        @Override
        public void run() {
            // Runs once a second for as long as it stays posted. The TIMED_REFRESH order goes out
            // only while the activity reports isGameUser, but the repost at the end happens either
            // way. Only stopAllTimers or RoomCountDownTimer.onFinish ends the loop.
            if (((GoldLegendActivity) activity).isGameUser) {
                viewModel.sendGameRoomOrder(RoomAction.TIMED_REFRESH.getIndex(), gameItem);

            }

            XHttp.handler.postDelayed(this, 1000L);
        }
    };
    /** 游戏截止倒计时 */
    public Runnable                countdownRunnable = new Runnable() {

        @Override
        public void run() {
            // Takes one second off per post. At 0 it does not repost and ends the round through
            // showEndLoading, so the loop stops by itself. Anything that resets countdownSeconds,
            // such as a shot or a coin result, pushes the end back.
            if (countdownSeconds >= 1) {
                countdownSeconds--;

                if (openFireBtn != null) {
                    String strTime;
                    // 自动发炮时显示剩余时长
                    if (autoFiring) {
                        // Example: 180000 ms of auto-fire left shows AppUtils.formatTime(180).
                        // Without auto-fire, 29 seconds left shows "29s".
                        strTime = AppUtils.formatTime(autoFireRemainMs / 1000L);
                    } else {
                        strTime = UiHelper.appendIntAndString(new StringBuilder(), countdownSeconds, "s");
                    }

                    if (openFireBtn instanceof TextView) {
                        clockTv.setText(strTime);
                    } else if (openFireBtn instanceof MyTextView) {
                        ((MyTextView) clockTv).setText(strTime);
                    }
                }

                XHttp.handler.postDelayed(this, 1000L);
                Log.e("countdownTime-->", "" + countdownSeconds);
            } else {
                Log.e("end--downTime-->", "" + countdownSeconds);
                showEndLoading();
            }

        }
    };

    public GoldLegendFragment() {
    }

    /**
     * Sends one GL_PUSH_COIN command to the same URL that getGameUrl returns. It is static and
     * takes the fragment, so runnables and the dialog callback pass the outer instance.
     */
    public static void draleLor(GoldLegendFragment fragment) {
        fragment.viewModel.sendCommand(MachineCommand.GL_PUSH_COIN, URLConfig.getWanShengYeUrl());
    }

    @Override
    public Class<GoldLegendCoinMachineFragment> presenterClass() {
        return GoldLegendCoinMachineFragment.class;
    }

    @Override
    public void onViewReady() {
        // Binds every control to its command. Fields such as coinBtn, openFireBtn and
        // autoPushTipsLy are non-null only after this runs, and setControlVisibility and
        // stopAllTimers check for that.
        activity.findViewById(R.id.push_coin_machine_comment_iv).setOnClickListener(v -> showCommentDialog());
        // Sends only non-empty text, and toggleChatInput runs only after a send. An empty entry
        // gets a toast instead.
        presenter.findView(R.id.test_chat_send).setOnClickListener(v -> {
            String text = presenter.getChatText();
            if (!TextUtils.isEmpty(text)) {
                sendChat(text);
                presenter.toggleChatInput();
            } else {
                ToastUtil.show(getContext(), "\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a");
            }
        });
        presenter.findView(R.id.push_coin_machine_start_game_btn).setOnClickListener((v) -> {
            if(gameItem == null) {
                return;
            }
            // Starting needs a balance of at least the machine price. With cost 50 and price 50
            // the START_GAME order is sent; with 49 only the insufficient-balance callback fires.
            // Nothing happens before gameItem is set.
            if(gameItem.data.getUser_cost() >= gameItem.data.getMachine_price()) {
                viewModel.sendGameRoomOrder(RoomAction.START_GAME.getIndex(), gameItem);
                if(gameListener!= null) {
                    gameListener.onAction(11);
                }
            } else {
                if(balanceListener!= null) {
                    balanceListener.onBalanceInsufficient();
                }
            }
        });
        // Swaps to the pressed image on down and back on up. Only the release sends STOP through
        // sendSwingStop, and the touch is always consumed.
        presenter.findView(R.id.swing_btn).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setBackgroundResource(R.drawable.btn_spyx_yyyxoff);
                        break;
                    case MotionEvent.ACTION_UP:
                        v.setBackgroundResource(R.drawable.btn_spyx_yyyx);

                        if (gameItem != null) {
                            viewModel.sendSwingStop(MachineCommand.STOP.getIndex(), gameItem);
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }
        });

        FrameLayout coinBtnLy = presenter.findView(R.id.push_coin_machine_coin_btn_ly);
        coinBtn = presenter.findView(R.id.push_coin_machine_coin_btn);
        TextView coinBtnCost= presenter.findView(R.id.push_coin_machine_coin_btn_cost);
        openFireBtnLy = presenter.findView(R.id.open_fire_btn_ly);
        openFireBtn = presenter.findView(R.id.open_fire_btn);
        openFireBtnCost = presenter.findView(R.id.open_fire_btn_cost);
        lockBtn = presenter.findView(R.id.btn_suoding);
        raiseBetBtn = presenter.findView(R.id.btn_jiabei);
        // 加倍
        raiseBetBtn.setOnTouchListener(new View.OnTouchListener() {

            // Each press sends one GL_CHANGE_TARGET at once. The release only restores the image.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setBackgroundResource(R.drawable.btn_spyx_jiabeion);
                        viewModel.sendCommand(MachineCommand.GL_CHANGE_TARGET,
                                getGameUrl());
                        break;
                    case MotionEvent.ACTION_UP:
                        v.setBackgroundResource(R.drawable.btn_spyx_jiabeioff);
                        break;
                    default:
                        break;
                }

                return true;
            }
        });

        leftBtn = presenter.findView(R.id.push_coin_machine_left_btn);
        // Left and right work as hold-to-move: down sends GL_MOVE_LEFT, and up sends GL_MOVE_STOP
        // and clears the lock state, since the stop also ends any GL_MOVE_BOTTOM hold.
        leftBtn.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setBackgroundResource(R.drawable.btn_spyx_fxzuoon);
                        viewModel.sendCommand(MachineCommand.GL_MOVE_LEFT,
                                getGameUrl());
                        break;
                    case MotionEvent.ACTION_UP:
                        v.setBackgroundResource(R.drawable.btn_spyx_fxzuooff);
                        viewModel.sendCommand(MachineCommand.GL_MOVE_STOP,
                                getGameUrl());
                        locked = false;
                        updateLockButton();
                        break;
                }
                return true;
            }
        });
        // Mirrors the left button with GL_MOVE_RIGHT and the same stop-and-unlock on release.
        rightBtn = presenter.findView(R.id.push_coin_machine_right_btn);
        rightBtn.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setBackgroundResource(R.drawable.btn_spyx_fxyouon);
                        viewModel.sendCommand(MachineCommand.GL_MOVE_RIGHT,
                                getGameUrl());
                        break;
                    case MotionEvent.ACTION_UP:
                        v.setBackgroundResource(R.drawable.btn_spyx_fxyouoff);
                        viewModel.sendCommand(MachineCommand.GL_MOVE_STOP, getGameUrl());
                        locked = false;
                        updateLockButton();
                        break;
                }
                return true;
            }
        });

        // ButtonTouchListener ids: 5 is the coin button repeating coinRunnable, and 6 is the fire
        // button repeating fireRunnable. The label is appended to the cancel and start toasts.
        coinBtn.setOnTouchListener(new ButtonTouchListener(5, coinRunnable, "\u6295\u5e01"));
        openFireBtn.setOnTouchListener(new ButtonTouchListener(6, fireRunnable, "\u53d1\u70ae"));
        // Toggles between holding GL_MOVE_BOTTOM and sending GL_MOVE_STOP. The command is chosen
        // from the old value before it flips, so the first tap (locked false) sends GL_MOVE_BOTTOM
        // and leaves locked true.
        lockBtn.setOnClickListener((v) -> {
            if(locked) {
                viewModel.sendCommand(MachineCommand.GL_MOVE_STOP, getGameUrl());
            } else {
                viewModel.sendCommand(MachineCommand.GL_MOVE_BOTTOM, getGameUrl());
            }

            locked = !locked;
            setLocked(locked);
        });

        clockLy = presenter.findView(R.id.clock_ly);
        clockTv = presenter.findView(R.id.clock_tv);
        // The release of this tips button stops auto-fire. stopAutoFire also hides the tips layout
        // again and brings back the fire button.
        presenter.findView(R.id.auto_push_tips_btn).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setBackgroundResource(R.drawable.btn_spyx_tboff);
                        break;
                    case MotionEvent.ACTION_UP:
                        stopAutoFire();
                        v.setBackgroundResource(R.drawable.btn_spyx_tb);
                        break;
                }

                return true;
            }
        });
        autoPushTipsLy = presenter.findView(R.id.auto_push_tips_ly);

        countDownView = presenter.findView(R.id.clock);

        // 预约
        presenter.findView(R.id.push_coin_machine_yuyue_game_btn).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setBackgroundResource(R.drawable.btn_spyx_yyyxoff);
                        break;
                    case MotionEvent.ACTION_UP:
                        v.setBackgroundResource(R.drawable.btn_spyx_yyyx);

                        // Booking and cancelling only send the room order. The shown book or
                        // cancel view changes later, when applyRoomData reads is_queue from a
                        // snapshot.
                        if (gameItem != null) {
                            viewModel.sendGameRoomOrder(
                                    RoomAction.YUYUE_GAME.getIndex(),
                                    gameItem);
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }
        });

        // 取消预约
        presenter.findView(R.id.push_coin_machine_quxiaoyuyue_game_btn).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setBackgroundResource(R.drawable.btn_spyx_qxyyoff);
                        break;
                    case MotionEvent.ACTION_UP:
                        v.setBackgroundResource(R.drawable.btn_spyx_qxyy);

                        if (gameItem != null) {
                            viewModel.sendGameRoomOrder(
                                    RoomAction.QUXIAO_YUYUE_GAME.getIndex(),
                                    gameItem);
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        // Tap-to-fire surface. Timing the press lets a hold of 1000 ms or more open the fire-speed
        // dialog. Returning false lets the view's own onTouchEvent run as well.
        presenter.findView(R.id.traceroute_rootview).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownTime = System.currentTimeMillis();
                        break;

                    case MotionEvent.ACTION_UP:
                        if (GameActivity.remainFragment != null) {// 用于理赔窗口消失，恢复触摸事件
                            FrameLayout layout = ((GoldLegendActivity) activity).delegate.findView(R.id.game_machine);
                            layout.removeAllViews();
                            GameActivity.remainFragment = null;
                            return true;
                        }

                        // 只有已抢占房间才允许发射
                        if (activity.posChoice == 1 && seated) {
                            // setControlVisibility hides the fire button when posChoice is 1, and
                            // releases here fire instead. A release with cost below price only
                            // reports the shortfall.
                            long deltaTime = System.currentTimeMillis() - touchDownTime;
                            final int cost = gameItem.data.getUser_cost();
                            final int price = gameItem.data.getMachine_price();
                            if (cost < price) {
                                if(balanceListener!= null) {
                                    balanceListener.onBalanceInsufficient();
                                }
                            } else {
                                final boolean activityEnabled = activity.effectEnabled;
                                // 长按显示速度选择弹框，开始游戏按钮显示时不弹出
                                if(deltaTime >= 1000 && balanceListener!= null && presenter.findView(R.id.push_coin_machine_start_game_btn_ly).getVisibility() != View.VISIBLE) {
                                    // After the dialog opens, the code below still fires one shot
                                    // for this release, so every release with enough balance fires
                                    // exactly once.
                                    showAutoProgressDialog(fireRunnable, openFireBtn, 2);
                                }

                                // 自动情况下，点击直接取消自动并开炮
                                if(autoFiring){
                                    // 取消自动发炮
                                    autoFiring = false;
                                    autoFireRemainMs = 0L;
                                    AppUtils.showToast(getContext(), "\u53d6\u6d88\u81ea\u52a8\u53d1\u70ae");
                                    setControlVisibility(View.GONE);
                                    XHttp.handler.removeCallbacks(fireRunnable);
                                    openFireBtn.setBackgroundResource(R.drawable.btn_spyx_ksyx);
                                    openFire();
                                }else{
                                    // 点击发射
                                    openFire();
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        // Only the see-time views are kept in fields. applyRoomData shows or hides them from the
        // room's see-time value.
        seeTimeTv = presenter.findView(R.id.tv_see_time);
        seeTimeDescTv = presenter.findView(R.id.tv_see_time_desc);
        TextView charterTimeTv = presenter.findView(R.id.tv_charter_time);
        TextView charterTimeDescTv = presenter.findView(R.id.tv_charter_time_desc);
    }

    public TextView
            seeTimeTv,
    seeTimeDescTv;

    /**
     * 投币
     */
    public Runnable coinRunnable = new Runnable() {
        @Override
        public void run() {
            // Re-checks the balance on every tick, so auto-coin stops itself when funds run out.
            // It then resets the auto flags, restores the button text and image, and drops any
            // pending repost. Example with coinSpeed 2: while cost stays at or above price, one
            // coin goes out every 1000 ms.
            final int cost = gameItem.data.getUser_cost();
            final int price = gameItem.data.getMachine_price();

            if (cost < price) {
                showInsufficientBalance();
                autoCoining = false;
                autoCoinPaused = false;
                coinBtn.setText("\u6295\u5e01");
                coinBtn.setBackgroundResource(R.drawable.btn_spyx_tb);
                XHttp.handler.removeCallbacks(this);
                return;
            }

            pushPending = false;
            pushCooldown = false;
            draleLor(GoldLegendFragment.this);
            XHttp.handler.postDelayed(this, 2000 / coinSpeed);
        }
    };

    // 定时发射
    public Runnable fireRunnable = new Runnable() {
        @Override
        public void run() {
            // Each tick restores the round countdown (not while the user is banned), spends one
            // interval from the auto-fire budget, then fires and reposts itself.
            if (!userBad) {
                countdownSeconds = getCountDownSeconds();
            }

            if(autoFiring) {
                countdownSeconds = getCountDownSeconds();
                // Example: a budget of 180000 ms at fireSpeed 1 loses 2000 per tick. Tick 90
                // leaves 0 and still fires; tick 91 goes negative and stops. So 90 timed shots
                // follow the dialog's first one.
                long runCount = 2000 / fireSpeed;
                autoFireRemainMs -= runCount;
                if(autoFireRemainMs < 0) {
                    stopAutoFire();
                    return;
                }
            }

            openFire();

            XHttp.handler.postDelayed(this, 2000 / fireSpeed);
        }
    };

    /**
     * 显示速度选择弹框
     * type：1：投币，2：发炮
     */
    public void showAutoProgressDialog(Runnable runnable, View view, int type) {
        // Passes the current speed as zero-based progress, so fireSpeed 2 shows progress 1. Only
        // the fire dialog gets a max of 2.
        DraleLorSettingDialog dialog = new DraleLorSettingDialog();
        Bundle args = UiHelper.bundleWithInt("type", type);
        if(type == 1) {
            args.putInt("progress", coinSpeed - 1);
        } else {
            args.putInt("progress", fireSpeed - 1);
            args.putInt("max", 2);
        }
        dialog.setArguments(args);
        dialog.listener = new DraleLorSettingDialog.SettingConfirmListener() {
            @Override
            public void onSettingConfirmed(boolean startState, int progress, int max) {
                // Removing the runnable first keeps a second confirm from starting a parallel loop
                // on XHttp.handler.
                XHttp.handler.removeCallbacks(runnable);
                if (type == 1) {
                    autoCoinPaused = startState;
                    coinSpeed = progress + 1;
                } else {
                    // Budget in ms from the max the dialog returns: max 2 gives (2 + 1) * 60 *
                    // 1000 = 180000 ms, three minutes. It is set even when startState is false,
                    // and stopAutoFire then zeroes it.
                    autoFireRemainMs = (max + 1) * 60 * 1000;
                    autoFireStartTime = System.currentTimeMillis();
                    autoFireReady = startState;
                    fireSpeed = progress + 1;
                }

                // Starting sends one coin or shot at once, and the repeating runnable takes over
                // 300 ms later. Stopping coin mode only removes the runnable and clears
                // autoCoinPaused, leaving autoCoining as it was; stopping fire mode calls
                // stopAutoFire.
                if (startState) {
                    if (type == 1) {
                        autoCoining = true;
                        draleLor(GoldLegendFragment.this);
                        view.setBackgroundResource(R.drawable.btn_spyx_tboff);

                        coinBtn.setText("\u81ea\u52a8\u6295\u5e01\u4e2d");
                    } else {
                        autoFiring = true;
                        openFire();
                        view.setBackgroundResource(R.drawable.btn_spyx_ksyxoff);
                        setControlVisibility(View.VISIBLE);
                        openFireBtnCost.setText("\u81ea\u52a8\u5c04\u51fb\u4e2d");
                    }

                    XHttp.handler.postDelayed(runnable, 300);
                } else if (type != 1) {
                    stopAutoFire();
                }

                // Restores the idle image when the dialog ends without starting and no auto mode
                // of that type is running.
                if (!startState && type == 2 && !autoFiring) {
                    view.setBackgroundResource(R.drawable.btn_spyx_ksyx);
                } else if (!startState && type == 1 && !autoCoining) {
                    view.setBackgroundResource(R.drawable.btn_spyx_tb);
                }
            }
        };
        dialog.show(getChildFragmentManager(), dialog.toString());
    }

    /**
     * Every machine command on this screen goes to this one URL.
     */
    public String getGameUrl() {
        return URLConfig.getWanShengYeUrl();
    }

    /**
     * Posted 500 ms after auto-coin is cancelled, to set pushCooldown. coinRunnable clears the
     * flag again on its next tick.
     */
    public Runnable resetCoinRunnable = new Runnable() {
        @Override
        public void run() {
            // 重置投币
            pushCooldown = true;
        }

    };
    /**
     * Repeats GL_CHANGE_TARGET every 500 ms while posted. stopAllTimers removes it.
     */
    public Runnable changeTargetRunnable = new Runnable() {
        @Override
        public void run() {
           Log.d("strength","strengthenCannonRunnable");
            
            viewModel.sendCommand(MachineCommand.GL_CHANGE_TARGET, getGameUrl());
            XHttp.handler.postDelayed(this, 500);

        }

    };

    /** 投币、发炮、移动按钮，长按开启自动 */
    public class ButtonTouchListener implements View.OnTouchListener {
        public int buttonId;
        public Runnable repeatTask;
        public String label;
        /**
         * Set when ACTION_DOWN already cancelled an auto mode and sent its own coin or shot, so
         * the matching ACTION_UP does not send a second one.
         */
        public boolean cancelledOnDown;

        public ButtonTouchListener(int buttonId, Runnable repeatTask, String label) {
            this.buttonId = buttonId;
            this.repeatTask = repeatTask;
            this.label = label;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            final int viewId = v.getId();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    cancelledOnDown = false;
                    // A running auto mode is cancelled on the press itself, not on release.
                    // Auto-coin sends a final GL_PUSH_COIN and schedules resetCoinRunnable;
                    // auto-fire fires one last shot and clears the cost label.
                    if (buttonId == 5) {
                        v.setBackgroundResource(R.drawable.btn_spyx_tboff);
                        if (autoCoining) {
                            autoCoining = false;
                            v.setBackgroundResource(R.drawable.btn_spyx_tb);
                            autoCoinPaused = false;
                            ToastUtil.show(getContext(), UiHelper.newBuilderOf("\u53d6\u6d88\u81ea\u52a8").append(label).toString());
                            XHttp.handler.removeCallbacks(repeatTask);
                            XHttp.handler.postDelayed(resetCoinRunnable, 500L);
                            pushCooldown = false;
                            viewModel.sendCommand(MachineCommand.GL_PUSH_COIN, getGameUrl());
                            coinBtn.setText("\u6295\u5e01");
                            cancelledOnDown = true;
                        }
                    } else if (buttonId == 6) {
                        v.setBackgroundResource(R.drawable.btn_spyx_ksyxoff);
                        if (autoFiring) {
                            v.setBackgroundResource(R.drawable.btn_spyx_ksyx);
                            autoFiring = false;
                            autoFireRemainMs = 0L;
                            ToastUtil.show(getContext(), UiHelper.newBuilderOf("\u53d6\u6d88\u81ea\u52a8").append(label).toString());
                            XHttp.handler.removeCallbacks(repeatTask);
                            openFire();
                            openFireBtnCost.setText("");
                            cancelledOnDown = true;
                        }
                    } else if (buttonId == 7) {
                        // Id 7 on press cancels auto-move, stops the cannon and clears the lock.
                        if (autoMoving) {
                            autoMoving = false;
                            ToastUtil.show(getContext(), UiHelper.newBuilderOf("\u53d6\u6d88\u81ea\u52a8").append(label).toString());
                            XHttp.handler.removeCallbacks(repeatTask);
                            viewModel.sendCommand(MachineCommand.GL_MOVE_STOP, getGameUrl());
                            locked = false;
                            updateLockButton();
                        }
                    }
                    // 记录按下时间
                    lastTouchUpTime = System.currentTimeMillis();
                    break;

                case MotionEvent.ACTION_UP:
                    // Press duration. 1000 ms or more counts as a long press for every id.
                    long deltaTime = System.currentTimeMillis() - lastTouchUpTime;
                    Log.e("GoldLegendFragment", "onTouch: " + deltaTime);
                    if (buttonId == 5) {
                        // The coin sound plays on every release before the balance check, so it
                        // also plays when the coin is refused.
                        if(((GoldLegendActivity) activity).effectEnabled) {
                            activity.playCoinDownSound();
                        }

                        final int cost = gameItem.data.getUser_cost();
                        final int price = gameItem.data.getMachine_price();

                        // Order matters: a low balance blocks both the tap and the speed dialog,
                        // and a long press opens the dialog without sending a coin itself.
                        if (cost < price) {
                            showInsufficientBalance();
                            return true;
                        }

                        if (deltaTime >= 1000) {
                            showAutoProgressDialog(repeatTask, v, 1);
                            return true;
                        }

                        v.setBackgroundResource(R.drawable.btn_spyx_tb);
                        // Reached only if auto-coin is still on after the press, because
                        // ACTION_DOWN normally clears it. It repeats the same cancel sequence.
                        if (autoCoining) {
                            autoCoining = false;
                            autoCoinPaused = false;
                            ToastUtil.show(getContext(), UiHelper.newBuilderOf("\u53d6\u6d88\u81ea\u52a8").append(label).toString());
                            XHttp.handler.removeCallbacks(repeatTask);
                            XHttp.handler.postDelayed(resetCoinRunnable, 500L);
                            pushCooldown = false;
                            viewModel.sendCommand(MachineCommand.GL_PUSH_COIN, getGameUrl());
                            return true;
                        }
                        // A short tap sends one coin unless autoCoinPaused was set by the dialog,
                        // or the press already cancelled auto-coin and sent one.
                        if (!autoCoinPaused && !cancelledOnDown) {
                            viewModel.sendCommand(MachineCommand.GL_PUSH_COIN, getGameUrl());
                        }
                    } else if (buttonId == 6) {

                        // Every release fires once, long press included, unless the press already
                        // cancelled auto-fire and fired. A long press then also opens the dialog.
                        countdownSeconds = getCountDownSeconds();
                        openFireStarted = true;
                        if (!cancelledOnDown) {
                            openFire();
                        }
                        // A long press opens the speed dialog after the shot. The early return
                        // leaves the pressed image for the dialog callback to reset.
                        if (deltaTime >= 1000) {
                            showAutoProgressDialog(repeatTask, v, 2);
                            return true;
                        }
                        // 取消高亮
                        v.setBackgroundResource(R.drawable.btn_spyx_ksyx);

                        // Runs only if auto-fire was switched on between press and release, since
                        // the press itself clears the flag.
                        if (autoFiring) {
                            v.setBackgroundResource(R.drawable.btn_spyx_ksyx);

                            autoFiring = false;
                            ToastUtil.show(getContext(), UiHelper.newBuilderOf("\u53d6\u6d88\u81ea\u52a8").append(label).toString());
                            XHttp.handler.removeCallbacks(repeatTask);
                            openFire();
                            return true;
                        }
                    } else if (buttonId == 7) {
                        // For id 7, a tap moves right once. A long press also starts auto-move,
                        // posts GL_CHANGE_TARGET through postCommand and schedules the repeat task
                        // after 300 ms.
                        if (autoMoving) {
                            autoMoving = false;
                            ToastUtil.show(getContext(), UiHelper.newBuilderOf("\u53d6\u6d88\u81ea\u52a8").append(label).toString());
                            XHttp.handler.removeCallbacks(repeatTask);
                            viewModel.sendCommand(MachineCommand.GL_MOVE_STOP, getGameUrl());
                            locked = false;
                            updateLockButton();
                            return true;
                        }

                        viewModel.sendCommand(MachineCommand.GL_MOVE_RIGHT, getGameUrl());

                        if (deltaTime >= 1000) {
                            autoMoving = true;
                            viewModel.postCommand(MachineCommand.GL_CHANGE_TARGET, getGameUrl(), 1, 3);

                            XHttp.handler.postDelayed(repeatTask, 300);
                            ToastUtil.show(getContext(), UiHelper.newBuilderOf("\u542f\u52a8\u81ea\u52a8").append(label).toString());
                        }
                    }
                    break;
            }

            return true;
        }
    };

    /**
     * Every shot restarts the idle RoomCountDownTimer, so the room times out only after a full
     * countdown with no shot. It then sends GL_OPEN_FIRE and restarts both the seconds counter and
     * the circle view. It needs countDownTimer, which onViewCreated creates and onDestroy sets to
     * null.
     */
    public void openFire() {
            countDownTimer.cancel();
            countDownTimer.start();
            viewModel.sendCommand(MachineCommand.GL_OPEN_FIRE, getGameUrl());
            countdownSeconds = getCountDownSeconds();
            setCountdown(true, (int) gameItem.getData().getCountDown());
    }

    public void showCoinCount(String cionCount) {
        // An empty count reads as 0, and a non-numeric one throws NumberFormatException. Only a
        // positive count notifies gameListener, restarts the timers and shows a tip.
        int coin = TextUtils.isEmpty(cionCount) ? 0:Integer.parseInt(cionCount);
        if (coin > 0) {
            if(gameListener != null) {
                gameListener.onAction(10);
            }
            // 重新开始房间倒计时
            countDownTimer.cancel();
            countDownTimer.start();

            // 在空闲的提示位显示出币数
            GoldLegendCoinMachineFragment holder = presenter;
            // Uses the first of the three tip views that is GONE. If all three are showing, this
            // count gets no tip, but the countdown is still restarted.
            if (holder.addCoinView1.getVisibility() == View.GONE) {
                holder.showCoinTip(holder.addCoinView1, String.valueOf(coin), holder.addCoinAnim1);
            } else if (holder.addCoinView2.getVisibility() == View.GONE) {
                holder.showCoinTip(holder.addCoinView2, String.valueOf(coin), holder.addCoinAnim2);
            } else if (holder.addCoinView3.getVisibility() == View.GONE) {
                holder.showCoinTip(holder.addCoinView3, String.valueOf(coin), holder.addCoinAnim3);
            }
            setCountdown(true, (int) gameItem.getData().getCountDown());
        }
    }

    public void showCommentDialog() {
        // Opens a new chat dialog on each tap, bound to the current game item.
        GameChatDialog chatDialog = new GameChatDialog(activity, gameItem);
        chatDialog.show();
    }

    public final void sendChat(String text) {
        // 清空输入框
        presenter.chatEdit.setText("");
        // The input is cleared even when no game item is set. In that case nothing is sent and the
        // keyboard stays open.
        if (gameItem != null) {
            Context context = getContext();
            String machineId = gameItem.getData().getMachine_id();
            String userId = gameItem.getData().getUser_id();
            String userCode = gameItem.getData().getUser_code();
            gameItem.getData().getMachine_group_num();
            viewModel.addComment(context,
                    machineId,
                    userId,
                    userCode,
                    text);
            presenter.inputMethodManager.hideSoftInputFromWindow(presenter.rootView.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 房间倒计时
     */
    public class RoomCountDownTimer extends CountDownTimer {
        /**
         * The activity is held through a weak reference, and each callback checks it for null
         * before doing any work.
         */
        public WeakReference<Activity> activityRef;

        /**
         * @param millisInFuture    The number of millis in the future from
         *                          the call to {@link #start()} until the
         *                          countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          callbacks.
         */
        public RoomCountDownTimer(long millisInFuture, long countDownInterval,
                                  Activity activity) {
            super(millisInFuture, countDownInterval);
            activityRef = new WeakReference<>(activity);
        }

        /**
         * Fires after a full countdown with no shot or payout restarting it. If the activity is
         * still alive and not finishing, the user leaves the machine, the pending request is
         * cancelled, the start button returns, the swing and coin views hide and room refreshes
         * stop.
         */
        @Override
        public void onFinish() {
            // 结束时通知页面关闭
            if (activityRef.get() != null && !activityRef.get().isFinishing()) {
                // 自动退出房间
                activity.downMachine();

                presenter.cancelGameRequest();

                presenter.setStartGameBtnLayoutVisible(true);

                presenter.postSwingRodAndCoinView(false);

                XHttp.handler.removeCallbacks(refreshRunnable);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (activityRef.get() != null) {
                // Ticks arrive every 1000 ms. seconds is millisUntilFinished / 1000, so 10999 ms
                // reads as 10.
                final long seconds = millisUntilFinished / 1000;
                // 倒计时还有10秒，弹出倒计时提示框
                if (seconds == 10) {
                    // At exactly 10 seconds, the countdown dialog is created once and cached on
                    // the presenter. Continue fires a shot, which restarts this timer; Exit leaves
                    // the machine.
                    GoldLegendCoinMachineFragment holder = presenter;
                    FragmentManager fragmentManager = getChildFragmentManager();
                    CountdownDialog.OkListener continueListener = () -> openFire();
                    CountdownDialog.CloseListener exitListener = () -> activity.downMachine();
                    if (holder.countdownDialog == null) {
                        CountdownDialog dialog = new CountdownDialog();
                        holder.countdownDialog = dialog;
                        dialog.continueListener = continueListener;
                        dialog.exitListener = exitListener;
                    }
                    Fragment shown = holder.countdownDialog;
                    // The dialog is shown only if it is not already added and the fragment manager
                    // has not saved its state, since showing after state is saved throws
                    // IllegalStateException.
                    if ((shown == null || !shown.isAdded()) && !fragmentManager.isStateSaved()) {
                        holder.countdownDialog.show(fragmentManager, "dialog");
                    }
                }

                // During the last ten seconds, every tick updates the dialog's number and plays a
                // warning sound when effects are on.
                if (seconds <= 10) {
                    CountdownDialog bridge = presenter.countdownDialog;
                    if(bridge != null) {
                        bridge.setSeconds(seconds);
                    }

                    if (activity.effectEnabled) {
                        activity.playLastTimeSound();
                    }
                }
            }
        }
    }

    /**
     * 设置时间
     *
     * @param isShow     是否开始倒计时
     * @param countdown_ 倒计时时长
     */
    public void setCountdown(boolean isShow, int countdown_) {
        // The duration is always loaded, but the circle only starts when isShow is true.
        countDownView.setCountdownTime(countdown_);
        if (isShow) {
            countDownView.startCountDown();
        }
    }

    /**
     * 获取倒计时时间
     *
     * @return 倒计时秒数
     */
    public int getCountDownSeconds() {
        // The game item's countdown is a long, cast here to int seconds.
        return (int) gameItem.getData().getCountDown();
    }

    public void showBookingSuccess() {
        // Shows the booking dialog only once per booking: queued is cleared first, so later
        // snapshots that land here do nothing until a new booking sets it again. Confirming resets
        // the countdown and sends START_GAME.
        if (queued) {
            queued = false;
            TipsDialog2 dialog = new TipsDialog2(getActivity(), "\u63d0\u793a",
                    "\u9884\u7ea6\u6210\u529f\uff0c\u8bf7\u5f00\u59cb\u6e38\u620f\u3002", "\u786e\u5b9a", false);
            dialog.show();
            dialog.listener = new OnSubmitListener() {

                @Override
                public void onSubmit() {
                    countdownSeconds = getCountDownSeconds();
                    viewModel.sendGameRoomOrder(RoomAction.START_GAME.getIndex(), gameItem);
                }
            };
        }
    }

    /**
     * 应用房间状态数据
     */
    public final void applyRoomData(GameStartReturn data) {
        // 设置当前用户剩余金币数
        gameItem.getData().setUser_cost(data.getUserCost());

        // Seat and booking state is rebuilt from this snapshot only while the presenter exists.
        // The see-time, kick-out, ban and chat handling below runs either way.
        if (presenter != null) {
            // The start button shows when is_gameUser equals the RESERVE index written as a
            // string.
            presenter.setStartGameBtnVisible(String.valueOf(ReservationState.RESERVE.getIndex()).equals(data.getIs_gameUser()));

            presenter.setCoinCost(gameItem.getData().getMachine_price());
            presenter.setBalanceCoin(data.getUserCost());
            presenter.setIntegral(data.getUserIntegral());

            // 预约
            View quxiaoyuyueLy = presenter.findView(R.id.push_coin_machine_quxiaoyuyue_game_ly);
            View yuyueLy = presenter.findView(R.id.push_coin_machine_yuyue_game_ly);
            // Both booking layouts start hidden and seated starts false. The branches below switch
            // on only what the snapshot supports.
            quxiaoyuyueLy.setVisibility(View.INVISIBLE);
            yuyueLy.setVisibility(View.INVISIBLE);

            // 重置玩家是否已经抢占房间标志位
            seated = false;

            String is_queue = data.getGameUser().getIs_queue();
            // With is_gameUser "1" and is_my_game "0", seated is set and the controls show. With
            // is_gameUser "1" and any other is_my_game, is_queue picks the book or cancel view;
            // with no is_queue, showBookingSuccess runs and the start button shows.
            if (data.getIs_gameUser().equals("1")) {
                if (data.getIs_my_game().equals("0")) {
                    seated = true;
                    presenter.getStartGameBtnLayout().setVisibility(View.INVISIBLE);
                    presenter.postSwingRodAndCoinView(true);
                } else {
                    if (!TextUtils.isEmpty(is_queue)) {
                        if (data.getGameUser().getIs_queue().equals("1")) {
                            queued = true;
                            presenter.showCancelAppointmentView();
                        } else {
                            queued = false;
                            presenter.showAppointmentView();
                        }

                        // 提示预约结果
                        presenter.setYuyueCount(data.getGameUser().getQueue_nums());
                        presenter.getStartGameBtnLayout().setVisibility(View.INVISIBLE);
                    } else {
                        showBookingSuccess();
                        presenter.getStartGameBtnLayout().setVisibility(View.VISIBLE);
                        presenter.postSwingRodAndCoinView(false);

                        quxiaoyuyueLy.setVisibility(View.INVISIBLE);
                        yuyueLy.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                // For other is_gameUser values, is_queue "1" with queue_nums 1, or is_queue "0"
                // with queue_nums 0, goes to showBookingSuccess. Any other pair, such as "1" with
                // 2, shows the matching book or cancel view with that count.
                Integer queue_nums = data.getGameUser().getQueue_nums();
                if (!TextUtils.isEmpty(is_queue)) {
                    if ((is_queue.equals("1") && queue_nums == 1)
                            || (is_queue.equals("0") && queue_nums == 0)) {
                        showBookingSuccess();
                    } else {
                        // 设置预约和取消预约
                        if (is_queue.equals("1")) {
                            queued = true;
                            presenter.showCancelAppointmentView();
                        } else {
                            queued = false;
                            presenter.showAppointmentView();
                        }

                        // 提示预约结果
                        presenter.setYuyueCount(data.getGameUser().getQueue_nums());
                        presenter.getStartGameBtnLayout().setVisibility(View.INVISIBLE);
                    }
                } else {
                    showBookingSuccess();
                }
            }
        }

        // 等于“n”时不显示观看时间
        String see_time = data.getRoomTimeNum();
        // Any other non-empty value is shown as is. An empty or missing value leaves both views
        // unchanged.
        if(!TextUtils.isEmpty(see_time) && see_time.equals("n")) {
            seeTimeTv.setVisibility(View.GONE);
            seeTimeDescTv.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(see_time)) {
            seeTimeTv.setVisibility(View.VISIBLE);
            seeTimeDescTv.setVisibility(View.VISIBLE);
            seeTimeTv.setText(see_time);
        }

        String is_tichu = data.getRoomTimeOut();
        // A room timeout of "-1" sends OUT_ROOM and finishes the activity without waiting for the
        // order's reply.
        if (!TextUtils.isEmpty(is_tichu) && is_tichu.equals("-1")) {
            if (activity != null && !activity.isFinishing()) {
                viewModel.sendGameRoomOrder(RoomAction.OUT_ROOM.getIndex(), gameItem);

                // 离开游戏
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }
        }

        // Only "0" and "1" change userBad; any other or empty value keeps the previous one. While
        // it is true, fire results stop resetting the countdown.
        String user_is_bad = data.getUser_is_bad();
        Log.i("onGameRoomOrderSuc", "userIsBad: " + user_is_bad);
        // 用户是否被拉黑
        if (!TextUtils.isEmpty(user_is_bad) && user_is_bad.equals("0")) {
            userBad = false;
        } else if (!TextUtils.isEmpty(user_is_bad) && user_is_bad.equals("1")) {
            userBad = true;
        }

        List<GameStartReturn.ChatDataBean> chat_data = data.getChatData();
        // The chat is rebuilt only when the snapshot's first entry id differs from the last one
        // shown. The adapter is created once and set again each time, and the scroll is posted so
        // it runs after the list lays out the new rows.
        if (chat_data.size() != 0
                && !lastInfoId.equals(chat_data.get(0).getInfo_id())) {
            chatList.clear();
            chatList.addAll(chat_data);
            GoldLegendCoinMachineFragment holder = presenter;
            String nickname = data.getUser_nickname();
            String userImg = data.getUser_img();
            if (holder.chatAdapter == null) {
                holder.chatAdapter = new ChatAdapter(holder.getHostActivity(), chatList, nickname, userImg);
            }
            holder.chatList.setAdapter(holder.chatAdapter);
            holder.chatList.post(() -> holder.scrollChatToBottom());
            lastInfoId = chat_data.get(0).getInfo_id();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // activity and gameItem are assigned before the super call, so anything that call triggers
        // already finds them. The game item must be in the arguments under GAME_ITEM_BUNDLE.
        activity = (GameActivity) getActivity();
        gameItem = (GameItem) getArguments().getSerializable("GAME_ITEM_BUNDLE");
        GameUtils.setGameItem(gameItem);
        super.onViewCreated(view, savedInstanceState);

        // The view model is scoped to the activity, and every observer below uses the activity as
        // owner, so they live as long as the activity rather than this fragment's view.
        viewModel = new ViewModelProvider(getActivity()).get(GameViewModel.class);
        // Room idle timer: the countDown seconds times 1000, ticking every second, so a countdown
        // of 30 gives 30000 ms. It is created here but started only by a game start or a shot.
        countDownTimer = new RoomCountDownTimer(
                1000L * gameItem.getData().getCountDown(),
                1000, getActivity());


        viewModel.getEnteringRoomLiveData().observe(getActivity(), this::onEnterRoom);

        // Periodic refreshes are applied only when the result code is -10, the same check
        // onEnterRoom uses.
        viewModel.getTimedRefreshLiveData().observe(getActivity(), data -> {
            if (data != null) {
                if (-10 == data.getResultCode()) {
                    Log.e("GoldLegendFragment", UiHelper.newBuilderOf("RefreshRoom RoomData size=")
                            .append(data.getRoomData().size())
                            .toString());
                    applyRoomData(data);
                }
            }
        });


        viewModel.getStartGameLiveData().observe(getActivity(), data -> {
            onGameStatus(data);
        });

        // Leaving the game clears the seat and hides the controls. A room switch stored in
        // pendingRoomId is entered only after this reply, then cleared so it runs once.
        viewModel.getOutGameLiveData().observe(getActivity(), data -> {
            seated = false;
            presenter.setStartGameBtnVisible(false);
            presenter.postSwingRodAndCoinView(false);
            setCritButtonVisibility(View.GONE);
            setControlVisibility(View.GONE);

            if (pendingRoomId != null) {
                ((GoldLegendActivity) activity).enterRoom(pendingRoomId);
                pendingRoomId = null;
            }
        });

        viewModel.getOutRoomLiveData().observe(getActivity(), data -> {

        });

        // Booking replies show their info as a toast only when is_game is "1".
        viewModel.getYuyueGameLiveData().observe(getActivity(), data -> {
            if ("1".equals(data.getIs_game())) {
                ToastUtil.show(getContext(), data.getInfo());
            }
        });

        viewModel.getGoldLegendLiveData().observe(getActivity(), data -> {
            handleOrderResult(data);
        });

        // Shows the game item's own price, balance and score until the first room snapshot
        // replaces them.
        if (gameItem != null) {
            presenter.setCoinCost(gameItem.getData().getMachine_price());
            presenter.setBalanceCoin(gameItem.getData().getUser_cost());
            presenter.setIntegral(gameItem.getData().getUser_integral());

            activity.onCollectChanged(gameItem.getData().getCollect_status());
        }

        // The remaining toolbar buttons get listener objects that are handed this fragment.
        activity.findViewById(R.id.push_coin_machine_hide).setOnClickListener(new GoldLegendToggleTipClickListener(this));
        activity.findViewById(R.id.push_coin_game_tip).setOnClickListener(new ShowMachineIdDialogAltClickListener(this));

        presenter.findView(R.id.tv_recharge_ly).setOnClickListener(new RechargeLegendClickListener(this));
        activity.findViewById(R.id.push_coin_machine_baoji_btn).setOnClickListener(new ReleaseLegendClickListener(this));
        activity.findViewById(R.id.btn_refresh).setOnClickListener(new ThrottledLegendClickListener(this));
        // The transfer button is hidden when AppState.isChannelTwo() is true, though its listener
        // is still set.
        activity.findViewById(R.id.btn_chuansong).setVisibility(AppState.isChannelTwo() ? View.GONE: View.VISIBLE);
        activity.findViewById(R.id.btn_chuansong).setOnClickListener(new OpenGameFragmentListener2(this));
        activity.findViewById(R.id.btn_shoucang).setOnClickListener(new CollectToggleTwoListener(this));
        activity.findViewById(R.id.btn_tixing).setOnClickListener(new ShowGroupDialogListener3(this));
        // btn_faquan may be absent from the layout, so it is checked for null before a listener is
        // set.
        if (activity.findViewById(R.id.btn_faquan) != null)
            activity.findViewById(R.id.btn_faquan).setOnClickListener(new ShowGameClickListener32(this));
        activity.initOverlays();

        // Registers this fragment as the activity's screenshotSaver, so saved screenshots come
        // back through saveImage.
        if (getActivity() != null) {
            ((GoldLegendActivity) getActivity()).screenshotSaver = this;
        }
        // Movement buttons, the control bar and the coin button start hidden. layoutButtons later
        // shows the control bar once the user is seated.
        presenter.findView(R.id.push_coin_machine_right_btn).setVisibility(View.GONE);
        presenter.findView(R.id.push_coin_machine_left_btn).setVisibility(View.GONE);
        presenter.findView(R.id.control_ly).setVisibility(View.GONE);
        presenter.findView(R.id.push_coin_machine_coin_btn_ly).setVisibility(View.GONE);
    }

    /** 进入房间的返回 */
    public void onEnterRoom(GameStartReturn data) {
        // Ignores null replies and any result code other than -10.
        if (data != null && -10 == data.getResultCode()) {
            Log.e("GoldLegendFragment", UiHelper.newBuilderOf("IntoRoomLiveData RoomData size=").append(data.getRoomData().size()).toString());
            applyRoomData(data);

            // 已在游戏中则启动倒计时
            if (seated) {
                // When the snapshot shows the user already seated, the countdown resumes.
                // AppState.lastLocation, trimmed and only if non-blank, becomes the cost log id,
                // and the circle restarts.
                startCountdownRun();
                final String uid = AppState.lastLocation;
                if (uid != null && !uid.trim().equals("")) {
                    viewModel.setUserCostLogId(uid.trim());
                }

                setCountdown(true, (int) gameItem.getData().getCountDown());
            }

            // The layout pass is delayed one second through uiHandler. Before layout, getWidth()
            // and getHeight() return 0, and layoutButtons copies those sizes.
            scheduleRefresh();

            // 清空记录id
            AppState.lastLocation = "";
        }
    }

    /**
     * Does nothing if the loading dialog was never created.
     */
    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /** 结束本轮并显示出票等待 */
    public void showEndLoading() {
        // Stops the idle timer and the repeating tasks first, so no automatic coin or shot
        // continues while the payout is pending. It then removes countdownRunnable, which
        // stopAllTimers leaves alone.
        stopRound();
        XHttp.handler.removeCallbacks(countdownRunnable);
        coinCount = 0;
        final long nowTime = System.currentTimeMillis();
        final int userCost = gameItem.data.getUser_cost();
        // The dialog is built once, can't be closed by back or an outside touch, and is reused on
        // later rounds. Only its message changes, picked by isBaojiMode.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(getActivity(), R.style.progress_dialog);
            loadingDialog.setContentView(R.layout.progressdialog);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
        }
        TextView msg = loadingDialog.findViewById(R.id.tv_loadingmsg);
        if (activity.isBaojiMode()) {
            msg.setText("\u5305\u673a\u51fa\u7968\u4e2d,\u8bf7\u52ff\u79bb\u5f00...");
        } else {
            msg.setText("\u51fa\u7968\u4e2d,\u8bf7\u52ff\u79bb\u5f00...");
        }

        loadingDialog.show();

        // 出票等待
        viewModel.sendCommand(MachineCommand.GL_MOVE_STOP, getGameUrl());
        // The cannon is stopped and the lock cleared before the payout starts.
        locked = false;
        updateLockButton();

        // GoldLegendTextRunnable runs on a new thread with the tag "end", the same tag that
        // uiHandler turns into the MJ_OUT_MONEY request.
        if (activity != null) {
            new Thread(new GoldLegendTextRunnable((GoldLegendActivity) activity,
                    "end")).start();
        }
    }

    /**
     * 显示出币结果
     *
     * @param text 结果文字
     */
    public void showResultDialog(String text) {
        // The result dialog can't be dismissed with back. GoldLegendResultCallback receives its
        // outcome.
        OutMoneyResultDialog dialog = new OutMoneyResultDialog();
        dialog.listener = new GoldLegendResultCallback(this);
        Bundle args = new Bundle();
        args.putString("text", text);
        dialog.setArguments(args);
        dialog.setCancelable(false);
        dialog.show(getChildFragmentManager(), dialog.toString());
    }

    /**
     * 提示余额不足
     */
    public void showInsufficientBalance() {
        // Skipped when activity is null.
        if (activity != null) {
            ToastUtil.show(activity, "\u4f59\u989d\u4e0d\u8db3\uff01");
        }
    }

    // 处理截图上传结果及按钮位置刷新
    public Handler uiHandler = new Handler() {
        // Created with the no-argument Handler constructor, so it uses the Looper of the thread
        // that constructs the fragment. saveImage's worker threads post here, so the view model
        // and views are reached on that thread.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            String imgUrl = data.getString("img_url");
            String saveParam = data.getString("saveparam");
            // "fixmachine" reports the fault with the image, "end" sends MJ_OUT_MONEY with it, "start" updates the machine order image,
            // and "refreshBtnPos" relays out the buttons. Any other value goes to
            // activity.handleShowGame. An empty img_url skips the "start" request.
            if (saveParam.equals("fixmachine")) {
                if (!TextUtils.isEmpty(imgUrl)) {
                    viewModel.reportMachineFault(getContext(), gameItem.data.getMachine_id(), gameItem.data.getMachine_name(),
                            gameItem.data.getUser_id(), ((GoldLegendActivity) activity).lastTip, imgUrl);
                }
            } else if (saveParam.equals("end")) {
                // 上传截屏到服务文件
                viewModel.fetchCoinInfo(MachineCommand.MJ_OUT_MONEY, getGameUrl(),
                        coinCount, imgUrl,
                        0);
            } else if (saveParam.equals("start")) {
                if (!TextUtils.isEmpty(imgUrl)) {
                    viewModel.updateMachineOrderInImage(
                            URLConfig.getSitImgUploadUrl(), imgUrl);
                }
            } else if(saveParam.equals("refreshBtnPos")) {
                // Reached through scheduleRefresh one second after entering a room.
                layoutButtons(activity.posChoice);
            } else {
                // Any other tag goes to the activity with the URL, which is empty after a failed
                // upload.
                activity.handleShowGame(saveParam, imgUrl);
            }
        }
    };

    @Override
    public void saveImage(final String curDir,
                               final Bitmap bitmap, final String saveParam) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on a new thread. The bitmap is written under curDir with a name made from
                // the current time in milliseconds plus .png, then uploaded. Both outcomes post a
                // message carrying saveParam back to uiHandler, with an empty img_url on failure.
                String imgUrl = System.currentTimeMillis() + ".png";
                ImageUploader uploader = new ImageUploader();
                uploader.saveBitmap(curDir, imgUrl, bitmap);

                GameUtils.UploadCallback callback = new GameUtils.UploadCallback() {
                    @Override
                    public void onFailure() {
                        Message msg = new Message();
                        Bundle bundle = UiHelper.bundleWithString("img_url", "");
                        // 标记上传的图片来源
                        UiHelper.logInfoAppended(UiHelper.putStringAndData(bundle, "saveparam", saveParam, msg, bundle).append("request===="),
                                saveParam, "onSaveSuccess");
                        uiHandler.sendMessage(msg);

                    }

                    @Override
                    public void onSuccess(String request) {

                        Message msg = new Message();
                        Bundle bundle = UiHelper.bundleWithString("img_url", request);
                        // 标记上传的图片来源
                        StringBuilder builder = UiHelper.putStringAndData(bundle, "saveparam", saveParam, msg, bundle);
                        UiHelper.appendThree(builder, "request=", request, "===");
                        UiHelper.logInfoAppended(builder, saveParam, "onSaveSuccess");
                        uiHandler.sendMessage(msg);

                    }
                };
                uploader.uploadImage(activity, UiHelper.appendThreeAndBuild(new StringBuilder(), curDir, "/", imgUrl), saveParam, callback);
            }
        }).start();
    }

    public void setCritButtonVisibility(int visibility) {
        activity.findViewById(R.id.push_coin_machine_baoji_btn).setVisibility(visibility);
    }

    /**
     * VISIBLE shows the auto-fire tips, makes the clock INVISIBLE and removes the fire button.
     * GONE does the reverse, and INVISIBLE hides the tips but also removes the fire button. With
     * posChoice 1, the tips and the fire button always end GONE. Does nothing until onViewReady
     * has found autoPushTipsLy.
     */
    public void setControlVisibility(int visibility) {
        if(autoPushTipsLy != null) {
            autoPushTipsLy.setVisibility(visibility);
            clockLy.setVisibility(visibility == View.VISIBLE ? View.INVISIBLE:View.VISIBLE);
            openFireBtnLy.setVisibility(visibility != View.GONE ? View.GONE : View.VISIBLE);
            if(activity.posChoice == 1) {
                autoPushTipsLy.setVisibility(View.GONE);
                openFireBtnLy.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Redraws the lock button from locked. setLocked changes the field and the image together.
     */
    public void updateLockButton() {
        if(locked) {
            presenter.findView(R.id.btn_suoding).setBackgroundResource(R.drawable.btn_spyx_shuodingon);
        } else {
            presenter.findView(R.id.btn_suoding).setBackgroundResource(R.drawable.btn_spyx_shuodingoff);
        }
    }

    /**
     * Zeroes the budget, clears the flag, removes fireRunnable and restores the normal fire
     * layout. Calling it while auto-fire is off only resets the same views.
     */
    public void stopAutoFire() {
        autoFireRemainMs = 0;
        autoFiring = false;
        openFireBtn.setBackgroundResource(R.drawable.btn_spyx_ksyx);
        autoFiring = false;
        XHttp.handler.removeCallbacks(fireRunnable);
        setControlVisibility(View.GONE);
    }

    /**
     * Removes the four repeating runnables but not countdownRunnable, which callers remove
     * themselves. It also restores the coin and fire buttons once onViewReady has created them.
     */
    public void stopAllTimers() {
        XHttp.handler.removeCallbacks(refreshRunnable);
        XHttp.handler.removeCallbacks(fireRunnable);
        XHttp.handler.removeCallbacks(coinRunnable);
        XHttp.handler.removeCallbacks(changeTargetRunnable);

        if (coinBtn != null) {
            coinBtn.setClickable(true);
            coinBtn.setBackgroundResource(R.drawable.btn_spyx_tb);
        }

        if (openFireBtn != null) {
            openFireBtn.setClickable(true);
            openFireBtn.setBackgroundResource(R.drawable.btn_spyx_ksyx);
            openFireBtnCost.setText("");
        }
    }

    /**
     * Rebuilds layout params from the views' current pixel sizes, so it must run after layout. The
     * control bar shows only when the user is seated.
     */
    public void layoutButtons(int currentIndex) {
        setControlVisibility(View.GONE);
        LinearLayout controlLayout = presenter.findView(R.id.control_ly);
        // INVISIBLE rather than GONE keeps the bar's space and measured size, which the params
        // below copy.
        if(seated) {
            controlLayout.setVisibility(View.VISIBLE);
        } else {
            controlLayout.setVisibility(View.INVISIBLE);
        }
        // For every index, the control bar ends aligned right and bottom with an 11sp right
        // margin. Index 0 centres the booking and start buttons at the bottom; other indexes put
        // them at the bottom right. One params object is shared by all three button layouts.
        RelativeLayout.LayoutParams ps = new RelativeLayout.LayoutParams(controlLayout.getWidth(), controlLayout.getHeight());
        if(currentIndex == 2) {
            ps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            ps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            ps.rightMargin = DensityUtil.spToPx(activity, 11.0F);
            controlLayout.setLayoutParams(ps);
            FrameLayout coinLayout = presenter.findView(R.id.push_coin_machine_yuyue_game_ly);
            RelativeLayout.LayoutParams cps = new RelativeLayout.LayoutParams(coinLayout.getWidth(), coinLayout.getHeight());
            cps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            cps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            cps.rightMargin = DensityUtil.spToPx(activity, 11.0F);
            presenter.findView(R.id.push_coin_machine_yuyue_game_ly).setLayoutParams(cps);
            presenter.findView(R.id.push_coin_machine_quxiaoyuyue_game_ly).setLayoutParams(cps);
            presenter.findView(R.id.push_coin_machine_start_game_btn_ly).setLayoutParams(cps);
        } else {
            if(currentIndex == 0) {
                ps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                ps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                ps.rightMargin = DensityUtil.spToPx(activity, 11.0F);
            } else {
                ps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                ps.rightMargin = DensityUtil.spToPx(activity, 11.0F);
            }
            ps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            controlLayout.setLayoutParams(ps);

            FrameLayout coinLayout = presenter.findView(R.id.push_coin_machine_yuyue_game_ly);
            RelativeLayout.LayoutParams cps = new RelativeLayout.LayoutParams(coinLayout.getWidth(), coinLayout.getHeight());
            if(currentIndex == 0) {
                cps.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                cps.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                cps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            } else {
                cps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                cps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                cps.rightMargin = DensityUtil.spToPx(activity, 11.0F);
            }
            presenter.findView(R.id.push_coin_machine_yuyue_game_ly).setLayoutParams(cps);
            presenter.findView(R.id.push_coin_machine_quxiaoyuyue_game_ly).setLayoutParams(cps);
            presenter.findView(R.id.push_coin_machine_start_game_btn_ly).setLayoutParams(cps);
        }
    }

    /**
     * Reuses the uiHandler path with the tag refreshBtnPos, so layoutButtons runs on the handler's
     * thread one second later.
     */
    public void scheduleRefresh() {
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("img_url", "");
        bundle.putString("saveparam", "refreshBtnPos");
        msg.setData(bundle);
        uiHandler.sendMessageDelayed(msg, 1000);
    }

    /** 开始倒计时 */
    public void startCountdownRun() {
        // Removing any pending post first keeps only one countdown loop. The first tick runs at
        // once and already takes one second off, so a countdown of 30 first shows 29s.
        XHttp.handler.removeCallbacks(countdownRunnable);
        countdownSeconds = getCountDownSeconds();
        Log.e("postGameOrder-->", "startCountdownRun:\u5f00\u542f\u5012\u8ba1\u65f6 ");
        XHttp.handler.postDelayed(countdownRunnable, 0);
    }

    public void setLocked(boolean value) {
        this.locked = value;
        updateLockButton();
    }

    /**
     * 停止本轮游戏
     */
    public void stopRound() {
        // Cancels the idle timer if present, turns off the activity's autoPushEnabled, cancels the
        // presenter's game request and stops the repeating tasks. countdownRunnable is left to the
        // caller.
        if(countDownTimer != null) {
            countDownTimer.cancel();
        }

        activity.autoPushEnabled = false;

        presenter.cancelGameRequest();
        stopAllTimers();
    }

    public void handleOrderResult(GoldLegendBean data) {
        Log.d("\u64cd\u505a\u6307\u4ee4", UiHelper.newBuilderOf("\u64cd\u505a\u6307\u4ee4").append(data.getOrderType()).toString());
        // Unlike the room observers, this acts on every result code other than -10. The cost field
        // must parse as an int.
        if (data.getResultCode() != -10) {
            final int cost = Integer.parseInt(data.getCost());
            // showCoinCount runs before the balance update, so the payout tip and the countdown
            // reset come first.
            showCoinCount(data.getCionCount());
            gameItem.getData().setUser_cost(cost);
            presenter.setBalanceCoin(cost);
            // 如果不是封停，重置倒计时
            if (!userBad) {
                // Example: while userBad is true, a GL_OPEN_FIRE result leaves countdownSeconds
                // unchanged, so the round can still run out between shots.
                if(MachineCommand.GL_PUSH_COIN.getIndex() == data.getOrderType()
                    || MachineCommand.GL_OPEN_FIRE.getIndex() == data.getOrderType()) {
                    countdownSeconds = getCountDownSeconds();
                }
            } else {
                // 如果被封停了，只重置投币倒计时
                if(MachineCommand.GL_PUSH_COIN.getIndex() == data.getOrderType()) {
                    countdownSeconds = getCountDownSeconds();
                }
            }

            // The MJ_OUT_MONEY result closes the payout wait opened by showEndLoading.
            if (MachineCommand.MJ_OUT_MONEY.getIndex() == data.getOrderType()) {
                // 加载框取消
                dismissLoading();
            }
        }
    }

    /** 游戏状态回调 */
    public void onGameStatus(GameStartReturn data) {
        if (data == null) {
            return;
        }

        String is_game = data.getIs_game();
        String info = data.getInfo();
        // is_game "0" seats the user: the countdown, the idle timer and the controls start, and so
        // does the one-second refresh when roomMonitor is set.
        if ("0".equals(is_game)) {
            seated = true;
            countdownSeconds = getCountDownSeconds();
            startCountdownRun();// 游戏开始，开启倒计时
            countDownTimer.start();

            presenter.postSwingRodAndCoinView(true);
            presenter.setStartGameBtnLayoutVisible(false);

            // 定时刷新房间数据
            if(roomMonitor != null) {
                roomMonitor.startGrayService();
                XHttp.handler.post(refreshRunnable);
            }

            setCountdown(true, (int) gameItem.getData().getCountDown());
        }

        // "-2" shows the info and closes the activity, "1" only shows the info, and "-1" reports a
        // low balance.
        if("-2".equals(is_game)) {
            ToastUtil.show(getContext(), info);
            getActivity().finish();
        }

        if("1".equals(is_game)) {
            ToastUtil.show(getContext(), info);
        }

        if("-1".equals(is_game)) {
            if(balanceListener != null) {
                balanceListener.onBalanceInsufficient();
            }
        }


        // For "0" the countdown is started a second time. startCountdownRun removes the pending
        // post first, so still only one loop runs.
        if("0".equals(data.getIs_game())) {
            startCountdownRun();// 游戏开始，开启倒计时
        }
    }

    @Override
    public void onGameResult(String msg, String status, String dianshuCount, String cost, MachineCommand action) {
        // "-1" counts as a low balance only for MJ_PUSH_COIN and PUSH_COIN. "-2" closes the
        // activity, and "-3" and "-4" are ignored. Every other status needs numeric dianshuCount
        // and cost, or parseInt throws.
        if ((action == MachineCommand.MJ_PUSH_COIN || action == MachineCommand.PUSH_COIN) && TextUtils.equals(status, "-1")){
            showInsufficientBalance();
        } else if (TextUtils.equals(status, "-2")) {
            Log.e("status","\u4e0d\u5728\u76f4\u64ad\u95f4");
            getActivity().finish();
        } else if (TextUtils.equals(status, "-3")) {

        } else if (TextUtils.equals(status, "-4")){

        } else {
            if (Integer.parseInt(dianshuCount) >= 1) {
                showCoinCount(dianshuCount);

            }
            // Status "1" is the only case that updates userCoin.
            if (status.equals("1")) {
                userCoin = Integer.parseInt(cost);
            }

            int postCount = Integer.parseInt(dianshuCount);
            int myCoin = Integer.parseInt(cost);
            Log.e("GoldLegendFragment", "\u9000\u5e01---->: returnCheckBalances" + action);
            // MJ_SELECT_ICON closes the loading dialog, marks the activity as no longer the game
            // user, shows the result and zeroes coinCount. MJ_OUT_MONEY only closes the dialog and
            // shows the result.
            if (action == MachineCommand.MJ_SELECT_ICON) {
                Log.e("GoldLegendFragment", "\u9000\u5e01---->: -myCoin-" + myCoin + "Indsex===");
                dismissLoading();
                ((GoldLegendActivity) activity).isGameUser = false;
                // 展示退币结果
                showResultDialog(msg);
                // 重置游戏币
                coinCount = 0;
            } else if (action == MachineCommand.MJ_PUSH_COIN) {
            } else if (action == MachineCommand.MJ_OUT_MONEY) {
                dismissLoading();
                showResultDialog(msg);
            }
        }
    }

    @Override
    public void onFailed() {

    }

    @Override
    public void onEmpty() {

    }

    /**
     * Launches the pending game's screen, checking the machine_types codes before the machine_type
     * string. Code 9003 opens GoldLegendActivity without finishing this activity; every other
     * match finishes it. pendingGame is cleared even when nothing matched.
     */
    public void openGameByType() {
        if (pendingGame != null) {
            if (pendingGame.getData().getMachine_types() == 9003) {
                GoldLegendActivity.launch(getContext(), AppUtils.toJson(pendingGame));
            }else if(pendingGame.getData().getMachine_types() == 9004){
                SkyPowerActivity.launchGame(getContext(),AppUtils.toJson(pendingGame));
                activity.finish();
            }else if (pendingGame.getData().getMachine_types() == 9005) {

                CircusActivity.startCircusActivity(getContext(), AppUtils.toJson(pendingGame));
                activity.finish();
            }
            else if (pendingGame.getData().getMachine_types() == 9006) {

                BakeriaActivity.launchWithGameItem(getContext(), AppUtils.toJson(pendingGame));
                activity.finish();
            }else if(pendingGame.getData().getMachine_types() == 9007){
                //弹球

                BouncingBallActivity.launchGame(getContext(), AppUtils.toJson(pendingGame));
                activity.finish();
            }else if(pendingGame.getData().getMachine_types() == 9010){

                DieDieLeActivity.startGame(getContext(), AppUtils.toJson(pendingGame));
                activity.finish();
            }else if(pendingGame.getData().getMachine_types() == 9020){
                //垂直游戏

                NewVerticalGameActivity.startGame(getContext(), AppUtils.toJson(pendingGame));
                activity.finish();
            }else if (pendingGame.getData().getMachine_type().equals("1")) {
                WaWaJiActivity.start3(getContext(), AppUtils.toJson(pendingGame));
                activity.finish();
            } else if (pendingGame.getData().getMachine_type().equals("2")) {
                PrilaVoActivity.launch(getContext(), AppUtils.toJson(pendingGame));
                activity.finish();
            } else if (pendingGame.getData().getMachine_type().equals("3")) {
                OpenFireGameActivity.start2(getContext(), AppUtils.toJson(pendingGame));
                activity.finish();
            }

            pendingGame = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Cancels the idle timer and sets it to null, cancels the request, and removes every repeating
     * runnable including countdownRunnable. It also drops all queued uiHandler messages, such as a
     * pending refreshBtnPos, and closes the loading dialog before the base class tears down.
     */
    @Override
    public void onDestroy() {
        // 取消倒计时
        if(countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        presenter.cancelGameRequest();
        stopAllTimers();
        XHttp.handler.removeCallbacks(countdownRunnable);
        uiHandler.removeCallbacksAndMessages(null);
        dismissLoading();

        super.onDestroy();
    }
}
