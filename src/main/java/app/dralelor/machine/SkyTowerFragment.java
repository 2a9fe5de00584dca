/*
 * Runs the player side of a remote coin-pushing machine room. Buttons send machine and room
 * commands through the shared GameViewModel, and observers of its LiveData turn room, start, coin
 * and end results into changes on the presenter's views. All timing runs on one static main-thread
 * Handler: searchCoinTask repeats every second during a game, autoPushTask every
 * 1000/pushRateLevel ms and autoGetTask every 2000/autoGetLevel ms. RoomCountDownTimer counts the
 * session down, and each drop or positive coin count restarts it. When it finishes,
 * showLoadingDialog stops the game; an "end" screenshot result on resultHandler sends OUT_GAME,
 * and that reply opens the payout dialog.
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
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import app.adapter.ChatAdapter;
import app.ui.base.BaseFragment;
import app.callback.ActionListener;
import app.callback.GameCallback;
import app.callback.AutoPushCallback;
import app.callback.AutoPushHelper;
import app.live.GameUtils;
import app.dialog.TipsDialog2;
import game.ui.GameViewModel;
import app.fixmsg.dialog.GameChatDialog;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import app.game.type.MachineCommand;
import app.game.type.ReservationState;
import app.game.type.RoomAction;
import app.ui.OutMoneyResultDialog;
import app.ui.countdown.CountdownDialog;
import app.push.dialog.DraleLorSettingDialog;
import app.ui.util.ImageUploader;
import app.ui.util.ToastUtil;
import app.user.OnSubmitListener;
import app.config.AppState;
import app.util.helper.UiHelper;

import com.bean.CoinAndSwingBean;
import com.bean.GameItem;
import com.bean.URLConfig;
import com.example.http.retrofit.ApiUtil;
import com.game.GameActivity;
import com.game.activity.OpenFireGameActivity;
import com.game.bean.GameStartReturn;
import com.gz.common.ui.views.CircleCountDownView;
import com.midalor.live.qisheng.R;
import com.prilaVo.BakeriaActivity;
import com.prilaVo.BouncingBallActivity;
import com.prilaVo.CircusActivity;
import com.prilaVo.DieDieLeActivity;
import com.prilaVo.GoldLegendActivity;
import com.prilaVo.NewVerticalGameActivity;
import com.prilaVo.PrilaVoActivity;
import com.prilaVo.SkyPowerActivity;
import com.prilaVo.WaWaJiActivity;

import app.util.AppUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment for the coin-pushing machine. gameActivity, gameItem, viewModel and countDownTimer are
 * all assigned in onViewCreated, and almost every other method reads them. Several methods cast
 * the host to SkyPowerActivity, so the fragment only works inside that activity.
 */
public class SkyTowerFragment extends BaseFragment<SkyTowerDraleLorFragment> implements GameCallback {

    public static long startTime;

    /**
     * Host activity, set in onViewCreated. It is also cast to SkyPowerActivity for effectEnabled,
     * notifyRoomState, enterRoom, lastRoomId and the delegate view.
     */
    public GameActivity gameActivity;

    public TextView seeTimeText;
    public TextView seeTimeDescText;
    public GameViewModel viewModel;
    public FrameLayout coinButtonLayout;
    public FrameLayout clockLayout;
    public TextView clockText;
    public TextView getCoinButton;
    public TextView coinButton;
    public FrameLayout autoPushTipsLayout;
    public CircleCountDownView clockCountdownView;
    /**
     * Session timer, built in onViewCreated from the machine's countdown in seconds with 1 s
     * ticks. It is restarted by draleLor, showCoinCount and onEnterRoomResult, and set to null in
     * onDestroy.
     */
    public RoomCountDownTimer countDownTimer;
    public GameItem gameItem;

    /**
     * Receives onAction(11) when a start-game request is sent with enough balance, and
     * onAction(10) when a coin result reports a positive count.
     */
    public ActionListener coinEventListener;
    /**
     * Notified whenever an action finds the user's balance below the machine price, and when the
     * start result has status "-1".
     */
    public AutoPushCallback insufficientCoinListener;
    /**
     * When set, starting a game calls startGrayService on it and begins the one-second
     * searchCoinTask polling. When null, handleGameStatus skips both.
     */
    public AutoPushHelper roomPoller;

    /**
     * info_id of the newest chat entry last shown. updateRoomState rebuilds the chat list only
     * when the first entry's id differs from this.
     */
    public String lastChatId = "";
    public List<GameStartReturn.ChatDataBean> chatList = new ArrayList<>();

    public boolean autoDraleLorPending;
    public int countDownSeconds;
    /**
     * Static, so it is shared by every instance of the fragment. All repeating tasks below are
     * posted to it and removed from it, so a task left queued keeps running until removeCallbacks
     * reaches it.
     */
    public static final Handler mainHandler = new Handler();
    /**
     * Item read by launchGameActivity to choose the next game screen. launchGameActivity clears it
     * after one use.
     */
    public GameItem pendingGameItem = null;
    /**
     * Room to enter once the out-game result arrives; the out-game observer enters it and then
     * clears it.
     */
    public String pendingRoomId = null;
    /**
     * True while this user is playing. It is set when the start status is "0" or when room data
     * reports is_my_game "0". updateRoomState resets it before checking, and the out-game observer
     * clears it.
     */
    public boolean inGame = false;
    /**
     * Guards showReserveSuccess. The dialog appears only when the user was queued, and the flag is
     * cleared at once, so repeated room refreshes show it once.
     */
    public boolean inQueue = false;
    /**
     * Time of the last DOWN on the root view, used to tell a tap from a hold of 1000 ms or more.
     */
    public long rootTouchDownTime = 0L;
    /**
     * Cooldown counted in seconds. draleLor sets it to 5 when a drop is held back and to 0 after a
     * drop is sent. searchCoinTask lowers it by one each tick.
     */
    public int coinCooldown = 0;
    /**
     * Time budget for auto-drop in milliseconds. The speed dialog sets it to (minute + 1) * 60000.
     * autoGetTask subtracts its own delay each tick, and onTick shows it on the clock while
     * auto-drop is active.
     */
    public long autoGetRemainingMillis = 0L;
    public long autoGetStartMillis = 0L;
    public boolean autoPushTipShown = false;
    /**
     * DOWN time shared by both CoinButtonTouchListener instances; the UP handler subtracts it to
     * measure the hold.
     */
    public long coinTouchDownTime = 0L;
    /**
     * Set false when auto-push is cancelled, and set true 500 ms later by cancelCooldownTask.
     */
    public boolean cancelCooldown;
    /**
     * Auto-push choice from the speed dialog. autoDraleLorActive marks that the repeating push is
     * running; both flags are cleared together when the user cancels.
     */
    public boolean autoDraleLorEnabled = false;
    public boolean autoDraleLorActive;
    /**
     * Auto-drop choice from the speed dialog. autoGetCoinActive is the flag that autoGetTask,
     * onTick and the touch handlers check.
     */
    public boolean autoGetCoinEnabled;
    public boolean autoGetCoinActive;
    /**
     * One-based speed chosen in the dialog, stored as dialog progress + 1 and sent back as
     * progress - 1 when the dialog reopens.
     */
    public int autoPushLevel = 1;
    public int autoGetLevel = 1;
    /**
     * Divisor for the auto-push period: level 1 gives 1000 ms and level 2 gives 500 ms.
     * setPushRate can set it to 0, but only together with removing autoPushTask.
     */
    public int pushRateLevel = 1;
    /**
     * Once a game starts, polls the machine every second with a SEARCH_COIN form POST to the
     * swing-stop URL. The JSON payload is sent as "mapStr", with the token header and the command
     * index as request id. It keeps rescheduling itself until onFinish, resetButtons or a fresh
     * start removes it.
     */
    public Runnable searchCoinTask = new Runnable() {
        @Override
        public void run() {
            int index = MachineCommand.SEARCH_COIN.getIndex();
            // The current gameItem is read on every tick, so a replaced item is used on the next
            // poll.
            GameItem item = gameItem;
            if (index != 0) {
                HashMap<String, String> map = new HashMap<>();
                JSONObject object = new JSONObject();
                // A JSONException is only logged. The request is still sent with the fields put
                // before the failure.
                try {
                    object.put("user_id", item.data.getUser_id());
                    object.put("machine_id", item.data.getMachine_id());
                    object.put("machine_alias", item.data.getMachine_alias());
                    object.put("message", String.valueOf(index));
                    object.put("user_code", item.data.getUser_code());
                    // Math.random() * 9 + 1 lies in [1, 10); times 100000 and cast to int, it
                    // gives 100000 to 999999. For example, 0.5 gives 5.5 * 100000 = 550000.
                    object.put("rand", (int) ((Math.random() * 9.0 + 1.0) * 100000.0));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                map.put("mapStr", object.toString());
                PostFormBuilder builder = new PostFormBuilder();
                builder.id(index);
                builder.url(URLConfig.getSwingStopUrl());
                builder.addHeader("token", ApiUtil.getHeaderToken());
                builder.addParams("mapStr", object.toString());
                // The response goes to CoinResponseCallback together with this fragment and the
                // item that was polled.
                builder.build().execute(new CoinResponseCallback(SkyTowerFragment.this, item));
            }
            // The next run is queued even when no request was sent, so the poll continues until
            // the callbacks are removed.
            mainHandler.postDelayed(this, 1000);
            // This runs once per 1000 ms poll tick and never goes below 0. The 5 that draleLor
            // sets therefore lasts about 5 seconds.
            --coinCooldown;
            if (coinCooldown < 0) {
                coinCooldown = 0;
            }

        }
    };
    /**
     * Auto-drop loop. Each tick calls draleLor and requeues itself every 2000/autoGetLevel ms:
     * level 1 gives 2000 ms, level 2 gives 1000 ms, and level 3 gives 666 ms by integer division.
     */
    public Runnable autoGetTask = new Runnable() {
        //1000==1s
        @Override
        public void run() {
            // The budget is counted only while auto-drop is active. If the task runs while
            // inactive, it still drops and requeues.
            if (autoGetCoinActive) {
                countDownSeconds = getCountDownSeconds();
                // The step equals the delay, so the budget follows real time. With minute 0 and
                // level 2, 60000 ms lasts 60 steps of 1000 ms; the 61st step gives -1000 and
                // stopAutoGet ends the loop.
                autoGetRemainingMillis -= 2000 / autoGetLevel;
                if (autoGetRemainingMillis < 0) {
                    stopAutoGet();
                    return;
                }
            }
            // draleLor restarts the room countdown, so a running auto-drop keeps the session from
            // timing out.
            draleLor();
            mainHandler.postDelayed(this, 2000 / autoGetLevel);
        }
    };
    /**
     * Auto-push loop. While the balance covers the machine price, it sends one coin each period of
     * 1000/pushRateLevel ms.
     */
    public Runnable autoPushTask = new Runnable() {
        //1000==1s
        @Override
        public void run() {
            // When the balance is below the price, the listener is told, the task removes itself
            // and the activity's autoPushEnabled is cleared. No coin is sent on that tick.
            if (gameItem.data.getUser_cost() < gameItem.data.getMachine_price()) {
                if (insufficientCoinListener != null) {
                    insufficientCoinListener.onBalanceInsufficient();
                }
                mainHandler.removeCallbacks(this);
                gameActivity.autoPushEnabled = false;
                return;
            }
            addCoin();
            mainHandler.postDelayed(this, 1000 / pushRateLevel);
            int delay = 1000 / pushRateLevel;
        }
    };

    /**
     * Runs 500 ms after an auto-push cancel to set cancelCooldown back to true.
     */
    public Runnable cancelCooldownTask = new Runnable() {
        @Override
        public void run() {
            cancelCooldown = true;
        }
    };

    /**
     * Sends one ADD_COIN command for the current item through the view model and logs the command
     * index.
     */
    public final void addCoin() {
        Log.d("onDraleLor", "" + MachineCommand.ADD_COIN.getIndex());
        viewModel.sendSwingStop(MachineCommand.ADD_COIN.getIndex(), gameItem);
    }

    /**
     * Gives BaseFragment the class of the presenter used throughout this fragment as presenter.
     */
    @Override
    public Class<SkyTowerDraleLorFragment> presenterClass() {
        return SkyTowerDraleLorFragment.class;
    }

    /**
     * Wires the room's buttons and caches the views the other methods use. It reads gameActivity
     * and gameItem, which onViewCreated assigns.
     */
    @Override
    public void onViewReady() {
        this.gameActivity.findViewById(R.id.push_coin_machine_comment_iv).setOnClickListener(v -> showComment());
        // A non-empty message is sent and the chat panel toggled. An empty one only shows a toast.
        this.presenter.findView(R.id.test_chat_send).setOnClickListener(v -> {
            String content = presenter.getChatInput();
            if (!TextUtils.isEmpty(content)) {
                sendChatMessage(content);
                presenter.toggleChatPanel();
            } else {
                ToastUtil.show(getContext(), "内容不能为空");
            }
        });
        // Start is allowed when the balance is at least the price: with balance 50 and price 50,
        // START_GAME is sent and the listener gets onAction(11). Below the price, only the
        // insufficient-balance listener runs.
        this.presenter.findView(R.id.push_coin_machine_start_game_btn).setOnClickListener(v -> {
            if (gameItem == null) {
                return;
            }
            if (gameItem.data.getUser_cost() >= gameItem.data.getMachine_price()) {
                viewModel.sendGameRoomOrder(RoomAction.START_GAME.getIndex(), gameItem);
                if (coinEventListener != null) {
                    coinEventListener.onAction(11);
                }
            } else {
                if (insufficientCoinListener != null) {
                    insufficientCoinListener.onBalanceInsufficient();
                }
            }
        });
        // The swing button shows its pressed image on DOWN, and on UP restores it and sends STOP.
        // Nothing is sent without a gameItem.
        this.presenter.findView(R.id.swing_btn).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                int action = event.getAction();
                // Returning true keeps this view receiving the rest of the gesture, so the UP
                // arrives.
                if (action == MotionEvent.ACTION_DOWN) {
                    view.setBackgroundResource(R.drawable.btn_spyx_yyyxoff);
                } else if (action == MotionEvent.ACTION_UP) {
                    view.setBackgroundResource(R.drawable.btn_spyx_yyyx);
                    if (gameItem != null) {
                        viewModel.sendSwingStop(MachineCommand.STOP.getIndex(), gameItem);
                    }
                }
                return true;
            }
        });
        coinButtonLayout = (FrameLayout) this.presenter.findView(R.id.push_coin_machine_coin_btn_ly);
        TextView coinButtonCostText = (TextView) this.presenter.findView(R.id.push_coin_machine_coin_btn_cost);
        clockLayout = (FrameLayout) this.presenter.findView(R.id.clock_ly);
        clockText = (TextView) this.presenter.findView(R.id.clock_tv);
        getCoinButton = (TextView) this.presenter.findView(R.id.push_coin_machine_getcoin_btn);
        this.coinButton = (TextView) this.presenter.findView(R.id.push_coin_machine_coin_btn);
        // Touch types 5 and 6 choose the push and drop branches in CoinButtonTouchListener and
        // showSpeedDialog. Each listener also owns the task it cancels or restarts.
        coinButton.setOnTouchListener(new CoinButtonTouchListener(5, autoPushTask, "投币"));
        getCoinButton.setOnTouchListener(new CoinButtonTouchListener(6, autoGetTask, "落币"));

        // Releasing the auto-push tips button stops the push loop, clears the activity flag and
        // calls setPushRate(false, 0). That hides the tips state and brings the coin button back.
        presenter.findView(R.id.auto_push_tips_btn).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    view.setBackgroundResource(R.drawable.btn_spyx_tboff);
                } else if (action == MotionEvent.ACTION_UP) {
                    if (autoPushTask != null) {
                        mainHandler.removeCallbacks(autoPushTask);
                    }
                    gameActivity.autoPushEnabled = false;
                    setPushRate(false, 0);
                    view.setBackgroundResource(R.drawable.btn_spyx_tb);
                }
                return true;
            }
        });
        autoPushTipsLayout = (FrameLayout) presenter.findView(R.id.auto_push_tips_ly);
        clockCountdownView = (CircleCountDownView) this.presenter.findView(R.id.clock);
        // Sends the YUYUE_GAME room order on release.
        this.presenter.findView(R.id.push_coin_machine_yuyue_game_btn).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    view.setBackgroundResource(R.drawable.btn_spyx_yyyxoff);
                } else if (action == MotionEvent.ACTION_UP) {
                    view.setBackgroundResource(R.drawable.btn_spyx_yyyx);
                    if (gameItem != null) {
                        viewModel.sendGameRoomOrder(RoomAction.YUYUE_GAME.getIndex(), gameItem);
                    }
                }
                return true;
            }
        });
        // Sends the QUXIAO_YUYUE_GAME room order on release.
        this.presenter.findView(R.id.push_coin_machine_quxiaoyuyue_game_btn).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    view.setBackgroundResource(R.drawable.btn_spyx_qxyyoff);
                } else if (action == MotionEvent.ACTION_UP) {
                    view.setBackgroundResource(R.drawable.btn_spyx_qxyy);
                    if (gameItem != null) {
                        viewModel.sendGameRoomOrder(RoomAction.QUXIAO_YUYUE_GAME.getIndex(), gameItem);
                    }
                }
                return true;
            }
        });
        // Tapping the machine area drops a coin in position mode 1. It returns false, so the root
        // view's own touch handling still runs.
        this.presenter.findView(R.id.traceroute_rootview).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    rootTouchDownTime = System.currentTimeMillis();
                } else if (action == MotionEvent.ACTION_UP) {
                    // While a remainFragment is attached, an UP only clears the game_machine
                    // container and consumes the event; no coin is dropped.
                    if (GameActivity.remainFragment != null) {
                        ((FrameLayout) ((SkyPowerActivity) gameActivity).delegate.findView(R.id.game_machine)).removeAllViews();
                        GameActivity.remainFragment = null;
                        return true;
                    }
                    // Drops only happen in position mode 1 during the user's own game.
                    if (gameActivity.posChoice == 1 && inGame) {
                        long cost = System.currentTimeMillis() - rootTouchDownTime;
                        if (gameActivity.effectEnabled) {
                            gameActivity.playCoinDownSound();
                        }
                        // A hold of 1000 ms or more opens the drop-speed dialog, but only while
                        // the start-game button row is not visible and an insufficient-balance
                        // listener is set.
                        if (cost >= 1000 && insufficientCoinListener != null
                                && presenter.findView(R.id.push_coin_machine_start_game_btn_ly).getVisibility() != View.VISIBLE) {
                            showSpeedDialog(autoGetTask, getCoinButton, 2, 6);
                        }
                        // If auto-drop is running, a tap cancels it, resets the drop button and
                        // controls, and still drops once. Otherwise the tap is a single drop.
                        if (autoGetCoinActive) {
                            getCoinButton.setBackgroundResource(R.drawable.btn_spyx_lb);
                            getCoinButton.setText("落币");
                            autoGetCoinActive = false;
                            AppUtils.showToast(getContext(), "取消自动落币");
                            setControlsVisible(View.GONE);
                            autoGetRemainingMillis = 0L;
                            mainHandler.removeCallbacks(autoGetTask);
                            draleLor();
                        } else {
                            draleLor();
                        }
                    }
                }
                return false;
            }
        });
        seeTimeText = (TextView) this.presenter.findView(R.id.tv_see_time);
        seeTimeDescText = (TextView) this.presenter.findView(R.id.tv_see_time_desc);
        TextView charterTimeText = (TextView) this.presenter.findView(R.id.tv_charter_time);
        TextView charterTimeDescText = (TextView) this.presenter.findView(R.id.tv_charter_time_desc);
    }

    /**
     * Handles the push (type 5) and drop (type 6) buttons. DOWN cancels a running auto mode and
     * records the time. On UP, a hold of 1000 ms or more opens the speed dialog; a shorter press
     * sends a single action. For example, pressing push while auto-push runs: DOWN cancels it and
     * sends one coin, and a 300 ms UP then sends no second coin because cancelledOnDown is true.
     */
    public class CoinButtonTouchListener implements View.OnTouchListener {
        public int touchType;
        public Runnable task;
        public String label;
        /**
         * True when this gesture's DOWN already cancelled an auto mode and sent its action. UP
         * reads it to avoid sending twice.
         */
        private boolean cancelledOnDown;

        public CoinButtonTouchListener(int type, Runnable task, String label) {
            this.touchType = type;
            this.task = task;
            this.label = label;
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            view.getId();
            int act = motionEvent.getAction();
            if(act == MotionEvent.ACTION_DOWN) {
                // Reset at the start of each gesture so an earlier cancel does not suppress this
                // one.
                cancelledOnDown = false;
                if(this.touchType == 5) {
                    view.setBackgroundResource(R.drawable.btn_spyx_tboff);
                    if(autoDraleLorActive) {
                        autoDraleLorActive = false;
                        view.setBackgroundResource(R.drawable.btn_spyx_tb);
                        autoDraleLorEnabled = false;
                        ToastUtil.show(getContext(), "取消自动"+ label);
                        mainHandler.removeCallbacks(this.task);
                        // cancelCooldown is set false now, and the delayed task sets it true again
                        // after 500 ms.
                        mainHandler.postDelayed(cancelCooldownTask, 500);
                        cancelCooldown = false;
                        autoDraleLorPending =false;
                        addCoin();
                        cancelledOnDown = true;
                    }
                } else if(this.touchType == 6) {
                    view.setBackgroundResource(R.drawable.btn_spyx_lboff);
                    if(autoGetCoinActive) {
                        view.setBackgroundResource(R.drawable.btn_spyx_lb);
                        autoGetCoinActive = false;
                        autoGetCoinEnabled = false;
                        autoGetRemainingMillis = 0;
                        ToastUtil.show(getContext(), "取消自动"+ label);
                        mainHandler.removeCallbacks(this.task);
                        // Cancelling auto-drop still drops one coin, and that restarts the room
                        // timer.
                        draleLor();
                        cancelledOnDown = true;
                    }
                }

                // Recorded for both button types, since one field serves both listeners.
                coinTouchDownTime = System.currentTimeMillis();
            } else if(act == MotionEvent.ACTION_UP) {
                long cost = System.currentTimeMillis() - coinTouchDownTime;
                Log.e("SkyTowerFragment", "onTouch: " + cost);
                countDownSeconds = getCountDownSeconds();
                if(this.touchType == 5) {
                    if(((SkyPowerActivity) gameActivity).effectEnabled) {
                        gameActivity.playCoinDownSound();
                    }
                    // A low balance only shows a toast. The method does not return, so the steps
                    // below still run.
                    if (gameItem.data.getUser_cost() < gameItem.data.getMachine_price()) {
                        if (null != gameActivity){
                            ToastUtil.show(gameActivity,"余额不足！");
                        }
                    }
                    // Holding 1000 ms or more opens the push speed dialog, as on the drop button.
                    if(cost >= 1000) {
                        // The hold branch returns before the background reset, so the button keeps
                        // its pressed image until the dialog result sets it.
                        showSpeedDialog(task, view, 1, touchType);
                        return true;
                    }
                    view.setBackgroundResource(R.drawable.btn_spyx_tb);
                    // Cancels auto-push when it is still marked active at UP, sending one coin as
                    // the DOWN path does.
                    if(autoDraleLorActive) {
                        autoDraleLorActive = false;
                        autoDraleLorEnabled = false;
                        ToastUtil.show(getContext(), "取消自动"+ label);
                        mainHandler.removeCallbacks(task);
                        mainHandler.postDelayed(cancelCooldownTask, 500);
                        cancelCooldown = false;
                        autoDraleLorPending =false;
                        addCoin();
                        return true;
                    }
                    // With auto-push not enabled, each release sends a single coin, unless the
                    // press already cancelled auto-push and sent one.
                    if (!autoDraleLorEnabled && !cancelledOnDown) {
                        autoDraleLorPending = false;
                        addCoin();
                    }
                } else if(this.touchType == 6) {
                    if(((SkyPowerActivity) gameActivity).effectEnabled) {
                        gameActivity.playCoinDownSound();
                    }

                    // The drop is sent before the hold check, so a long press drops once and then
                    // opens the dialog. The exception is a press whose DOWN already cancelled
                    // auto-drop.
                    if (!cancelledOnDown) {
                        draleLor();
                    }
                    if(cost >= 1000) {
                        showSpeedDialog(task, view, 2, touchType);
                        return true;
                    }
                    view.setBackgroundResource(R.drawable.btn_spyx_lb);
                    // Cancels auto-drop when it is still marked active at UP and drops one coin as
                    // part of the cancel.
                    if(autoGetCoinActive) {
                        view.setBackgroundResource(R.drawable.btn_spyx_lb);
                        autoGetCoinActive = false;
                        autoGetCoinEnabled = false;
                        ToastUtil.show(getContext(), "取消自动"+ label);
                        mainHandler.removeCallbacks(task);
                        draleLor();
                        return true;
                    }
                }
            }
            return true;
        }
    }

    /**
     * Opens the speed dialog with the saved level as progress: type 1 for push, type 2 for drop,
     * with a maximum of 2 for drop. On confirm it stores level + 1, starts the matching auto mode
     * with one immediate action, and queues the loop 300 ms later. touchType decides which fields
     * change.
     */
    public void showSpeedDialog(Runnable runnable, View button, int type, int touchType) {
        DraleLorSettingDialog mDialog = new DraleLorSettingDialog();
        Bundle bundle = UiHelper.bundleWithInt("type", type);
        if (type == 1) {
            bundle.putInt("progress", autoPushLevel - 1);
        } else {
            bundle.putInt("progress", autoGetLevel - 1);
            bundle.putInt("max", 2);
        }
        // The title and description are set only for the drop button.
        if (touchType != 5 && touchType == 6) {
            //落币速度
            bundle.putString("title", "落币速度");
            bundle.putString("desc", "点击落币键即可取消自动落币");
        }

        mDialog.setArguments(bundle);
        mDialog.listener = new DraleLorSettingDialog.SettingConfirmListener() {
            @Override
            public void onSettingConfirmed(boolean isAutoPush, int level, int minute) {
                // Removing the runnable first means a confirm never leaves two chains of the same
                // task running.
                mainHandler.removeCallbacks(runnable);
                if (touchType == 5) {
                    autoDraleLorEnabled = isAutoPush;
                    autoPushLevel = level + 1;
                    // autoPushTask divides by pushRateLevel, so the chosen level becomes the push
                    // period: level 2 gives 500 ms.
                    pushRateLevel = autoPushLevel;
                }else {
                    autoGetCoinEnabled = isAutoPush;
                    autoGetLevel = level + 1;
                    // The budget rounds up to whole minutes: minute 2 gives 3 * 60 * 1000 = 180000
                    // ms.
                    autoGetRemainingMillis = (minute+1) * 60 * 1000;
                    autoGetStartMillis = System.currentTimeMillis();
                }
                if (isAutoPush) {
                    if (touchType == 5) {
                        autoDraleLorActive = true;
                        addCoin();
                        button.setBackgroundResource(R.drawable.btn_spyx_tboff);
                    } else {
                        autoGetCoinActive = true;
                        autoGetCoinEnabled = true;
                        draleLor();
                        button.setBackgroundResource(R.drawable.btn_spyx_lboff);
                        getCoinButton.setText("自动落币中");
                    }
                    // The first repeat follows 300 ms after the immediate action sent above.
                    mainHandler.postDelayed(runnable, 300);
                }else{
                    // Turning off drop goes through stopAutoGet. For push, the chain was already
                    // removed at the top of the listener.
                    if (touchType != 5) {
                        stopAutoGet();

                    }
                }
                // Restores the idle image when auto mode was turned off in the dialog.
                if (!isAutoPush && touchType == 5 && !autoDraleLorActive) {
                    button.setBackgroundResource(R.drawable.btn_spyx_tb);
                }else if(!isAutoPush && touchType == 6 && !autoDraleLorEnabled) {
                    button.setBackgroundResource(R.drawable.btn_spyx_lb);
                }
            }
        };
        mDialog.show(getChildFragmentManager(), mDialog.toString());
    }

    /**
     * Ends auto-drop. It zeroes the budget, clears the active flag, restores the drop button's
     * image and text, and removes the loop. It is called when the budget runs out, when the dialog
     * turns drop off, and when a PUSH_COIN result has status "-1".
     */
    public void stopAutoGet() {
        autoGetRemainingMillis = 0;
        autoGetCoinActive = false;
        getCoinButton.setBackgroundResource(R.drawable.btn_spyx_lb);
        getCoinButton.setText("落币");
        autoGetCoinActive = false;
        mainHandler.removeCallbacks(autoGetTask);
    }

    /**
     * Session countdown. It updates the clock text each second, opens the countdown dialog at 10
     * s, and ends the game on finish. The activity is held through a WeakReference and checked
     * before use.
     */
    public class RoomCountDownTimer extends CountDownTimer {
        public WeakReference<Activity> activityRef;

        /**
         * @param millisInFuture    总时长
         * @param countDownInterval 时间间隔
         */
        public RoomCountDownTimer(long millisInFuture, long countDownInterval, Activity activity) {
            super(millisInFuture, countDownInterval);
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onFinish() {
            // When the activity is gone or finishing, the timer ends without touching any views.
            if (activityRef.get() == null || activityRef.get().isFinishing()) {
                return;
            }
            // showLoadingDialog stops the game first (it cancels this timer and releases the
            // presenter). Then the rod and coin views are hidden and machine polling stops.
            showLoadingDialog();
            presenter.releasePresenter();
            presenter.showSwingRodAndCoinView(false);
            mainHandler.removeCallbacks(searchCoinTask);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // In baoji mode, the timer cancels itself on its first tick and the clock shows the
            // full countdown without counting.
            if (((SkyPowerActivity) gameActivity).isBaojiMode()) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                clockText.setText(gameItem.data.getCountDown() + "s");
                return;
            }
            if (activityRef.get() == null) {
                return;
            }
            // Whole seconds left, rounded down: 10500 ms gives 10.
            long secs = millisUntilFinished / 1000;
            clockText.setText(secs + "s");
            // While auto-drop runs, the clock shows the remaining auto-drop budget instead of the
            // session seconds.
            if (autoGetCoinActive) {
                clockText.setText(AppUtils.formatTime(autoGetRemainingMillis / 1000));
            }
            // At the 10-second mark, with network available, the countdown dialog is offered once
            // per tick at that value.
            if (secs == 10 && AppState.isNetworkAvailable) {
                SkyTowerDraleLorFragment gameView = presenter;
                FragmentManager childFragmentManager = getChildFragmentManager();
                CountdownDialog.OkListener okAction = new CountdownDialog.OkListener() {
                    @Override
                    public void onConfirm() {
                        // Confirming continues the session only with a positive balance that
                        // covers the price. draleLor then restarts the timer; otherwise the
                        // insufficient-balance listener runs.
                        if (gameItem.data.getUser_cost() > 0 && gameItem.data.getUser_cost() >= gameItem.data.getMachine_price()) {
                            draleLor();
                        }else {
                            if (insufficientCoinListener != null) {
                                insufficientCoinListener.onBalanceInsufficient();
                            }
                        }
                    }
                };
                CountdownDialog.CloseListener closeAction = new CountdownDialog.CloseListener() {
                    @Override
                    public void onClose() {
                        // Closing the dialog takes the user off the machine.
                        gameActivity.downMachine();
                    }
                };
                // The dialog is created once, kept on the presenter, and reused in later sessions
                // along with its listeners.
                if (gameView.countdownDialog == null) {
                    CountdownDialog countdownDialog = new CountdownDialog();
                    gameView.countdownDialog = countdownDialog;
                    countdownDialog.okListener = okAction;
                    countdownDialog.closeListener = closeAction;
                }
                Fragment shownDialog = gameView.countdownDialog;
                // It is shown only when not already added, and not after the child FragmentManager
                // has saved state, because a commit at that point would throw.
                if ((shownDialog == null || !shownDialog.isAdded()) && !childFragmentManager.isStateSaved()) {
                    gameView.countdownDialog.show(childFragmentManager, "dialog");
                }
            }
            // For each of the last ten seconds, the dialog's number is updated and the warning
            // sound plays.
            if (secs <= 10) {
                CountdownDialog dialog = presenter.countdownDialog;
                if (dialog != null) {
                    dialog.setSeconds(secs);
                }
                if (gameActivity.effectEnabled) {
                    gameActivity.playLastTimeSound();
                }
            }
        }
    }

    /**
     * Loading dialog, built on first use and reused afterwards; onDestroy and the OUT_GAME result
     * dismiss it.
     */
    public Dialog myDialog = null;

    /**
     * Stops the game, then shows a loading dialog the user cannot cancel, with a message chosen by
     * baoji mode. Finally it tells the activity the room state is "end".
     */
    public void showLoadingDialog() {
        stopGame();
        if (myDialog == null) {//第一次才加载，第二次直接用
            myDialog = new Dialog(getActivity(), R.style.progress_dialog);
            myDialog.setContentView(R.layout.progressdialog);
            myDialog.setCancelable(false);
            myDialog.setCanceledOnTouchOutside(false);
            myDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        TextView msg = (TextView) myDialog.findViewById(R.id.tv_loadingmsg);
        if (gameActivity.isBaojiMode()) {
            msg.setText("包机出票中,请勿离开...");
        } else {
            msg.setText("出票中,请勿离开...");
        }
        myDialog.show();
        if (gameActivity != null) {
            ((SkyPowerActivity) gameActivity).notifyRoomState("end");
        }
    }

    /**
     * Hides the auto controls. The control row is then shown only while inGame; otherwise it and
     * the drop button become invisible.
     */
    public void refreshControls() {
        setControlsVisible(View.GONE);
        LinearLayout layout = (LinearLayout) presenter.findView(R.id.control_ly);
        if (inGame) {
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.INVISIBLE);
            getCoinButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Stops all three repeating tasks on the shared handler and returns the coin button to its
     * clickable, idle state.
     */
    public void resetButtons() {
        mainHandler.removeCallbacks(searchCoinTask);
        mainHandler.removeCallbacks(autoPushTask);
        mainHandler.removeCallbacks(autoGetTask);
        if (this.coinButton != null) {
            this.coinButton.setClickable(true);
            this.coinButton.setBackgroundResource(R.drawable.btn_spyx_tb);
        }
    }

    /**
     * Applies a start-game result by status string. "0" starts play, "-2" shows the message and
     * closes the activity, "1" cancels the timer and shows the message, and "-1" reports an
     * insufficient balance. Because the literals are compared with equals, a null status matches
     * no case.
     */
    public final void handleGameStatus(String gameStatus, String message) {
        if ("0".equals(gameStatus)) {
            inGame = true;
            this.countDownTimer.start();
            presenter.showSwingRodAndCoinView(true);
            (this.presenter).findView(R.id.push_coin_machine_start_game_btn_ly).setVisibility(View.INVISIBLE);
            presenter.setCqVisible(true);
            if (this.roomPoller != null) {
                this.roomPoller.startGrayService();
                mainHandler.removeCallbacks(this.searchCoinTask);
                // Removing before posting keeps a single polling chain even if a game start
                // arrives twice.
                mainHandler.post(this.searchCoinTask);
            }
            presenter.getGetCoinButton().setVisibility(View.VISIBLE);
            // The first coin goes out as soon as the game starts, and the ring countdown starts
            // from the machine's full time.
            addCoin();
            setCountDown(true, (int) gameItem.data.getCountDown());
        }

        if ("-2".equals(gameStatus)) {
            ToastUtil.show(this.getContext(), message);
            this.getActivity().finish();
        }

        if ("1".equals(gameStatus)) {
            if (this.countDownTimer != null) {
                this.countDownTimer.cancel();
            }

            ToastUtil.show(getContext(), message);
        }

        if ("-1".equals(gameStatus)) {
            if (insufficientCoinListener != null) {
                insufficientCoinListener.onBalanceInsufficient();
            }
        }
    }

    /**
     * Handles a command result keyed by the command index as a string. OUT_GAME dismisses the
     * loading dialog and shows the payout text in a dialog the user must answer. A PUSH_COIN
     * result with status "-1" shows its info and stops auto-drop.
     */
    public void handleCoinResult(String callbackCode, CoinAndSwingBean coinAndSwingBean) {
        if (callbackCode.equals(String.valueOf(MachineCommand.OUT_GAME.getIndex()))) {
            if (myDialog != null) {
                myDialog.dismiss();
            }

            String info = coinAndSwingBean.getInfo();
            OutMoneyResultDialog dialog = new OutMoneyResultDialog();
            dialog.listener = new SkyPowerStateListener(this);
            Bundle args = new Bundle();
            args.putString("text", info);
            dialog.setArguments(args);
            dialog.setCancelable(false);
            dialog.show(getChildFragmentManager(), dialog.toString());
        } else if (callbackCode.equals(String.valueOf(MachineCommand.PUSH_COIN.getIndex()))) {
            if (coinAndSwingBean.getStatus().equals("-1")) {
                ToastUtil.show(getContext(), coinAndSwingBean.getInfo());
                stopAutoGet();
            }
        }

    }

    /**
     * Clears the input box even when no gameItem is set. With an item, it posts the comment and
     * hides the keyboard; flag 2 is InputMethodManager.HIDE_NOT_ALWAYS.
     */
    public final void sendChatMessage(String content) {
        this.presenter.chatInput.setText("");
        if (this.gameItem != null) {
            this.gameItem.data.getMachine_group_num();
            this.viewModel.addComment(this.getContext(), this.gameItem.data.getMachine_id(), this.gameItem.data.getUser_id(), this.gameItem.data.getUser_code(), content);
            SkyTowerDraleLorFragment gameView = this.presenter;
            gameView.inputMethodManager.hideSoftInputFromWindow(gameView.rootLayout.getWindowToken(), 2);
        }

    }

    /**
     * Queues a "refreshBtnPos" message that makes resultHandler call refreshControls one second
     * later.
     */
    public void scheduleRefreshButtons() {
        Message message = new Message();
        Bundle data = new Bundle();
        data.putString("img_url", "");
        data.putString("saveparam", "refreshBtnPos");
        message.setData(data);
        resultHandler.sendMessageDelayed(message, 1000L);
    }

    /**
     * Replaces any running auto-push with the given rate. When autoPush is true it starts at once
     * and shows the auto controls; otherwise it only hides them.
     */
    public void setPushRate(boolean autoPush, int pushRate) {
        mainHandler.removeCallbacks(autoPushTask);
        pushRateLevel = pushRate;
        if(autoPush) {
            mainHandler.post(autoPushTask);
            setControlsVisible(View.VISIBLE);
        } else {
            setControlsVisible(View.GONE);
        }

    }

    /**
     * Toggles the manual and auto controls against each other. VISIBLE hides the clock and coin
     * button, GONE shows both, and INVISIBLE shows the clock and hides the coin button. It does
     * nothing until onViewReady has cached the tips layout.
     */
    public void setControlsVisible(int visibility) {
        if(autoPushTipsLayout != null) {
            clockLayout.setVisibility(visibility == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
            coinButtonLayout.setVisibility(visibility != View.GONE ? View.GONE : View.VISIBLE);
            // In position mode 1, the tips layout and drop button are hidden whatever value was
            // passed.
            if (gameActivity.posChoice == 1) {
                autoPushTipsLayout.setVisibility(View.GONE);
                getCoinButton.setVisibility(View.GONE);
            }
        }
    }

    public void setBaojiVisible(int visibility) {
        gameActivity.findViewById(R.id.push_coin_machine_baoji_btn).setVisibility(visibility);
    }

    /**
     * Loads the ring view with the given seconds, and starts it only when isStart is true.
     */
    public void setCountDown(boolean isStart, int time) {
        clockCountdownView.setCountdownTime(time);
        if(isStart) {
            clockCountdownView.startCountDown();
        }

    }

    public void showComment() {
        new GameChatDialog(gameActivity, gameItem).show();
    }

    /**
     * Shows the start prompt once when the user leaves the queue; confirming sends START_GAME for
     * the current item.
     */
    public void showReserveSuccess() {
        if (!inQueue) {
            return;
        }
        inQueue = false;
        TipsDialog2 dialog = new TipsDialog2(this.getActivity(), "提示",
                "预约成功，请开始游戏。", "确定", false);
        dialog.show();
        dialog.listener = new OnSubmitListener() {
            @Override
            public void onSubmit() {
                viewModel.sendGameRoomOrder(RoomAction.START_GAME.getIndex(), gameItem);
            }
        };
    }

    /**
     * Cancels the timer, clears the activity's auto-push flag, releases the presenter and stops
     * all repeating tasks.
     */
    public void stopGame() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        gameActivity.autoPushEnabled = false;
        presenter.releasePresenter();
        resetButtons();
    }

    /**
     * Receives upload results from saveImage's worker thread and the delayed refresh message, and
     * dispatches on "saveparam". It runs on the Looper of the thread that built the fragment.
     */
    public Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle messageData = msg.getData();
            String imgUrl = messageData.getString("img_url");
            String saveParam = messageData.getString("saveparam");
            // A machine fault report is sent only when the screenshot upload returned a URL.
            if (saveParam.equals("fixmachine")) {
                //举报机器
                if (!TextUtils.isEmpty(imgUrl)) {
                    viewModel.reportMachineFault(getContext(), gameItem.data.getMachine_id(), gameItem.data.getMachine_name(),
                            gameItem.data.getUser_id(), ((SkyPowerActivity) gameActivity).lastRoomId, imgUrl);
                }
            } else if (saveParam.equals("end")) {
                //结束游戏上报截图
                AppState.shareTitle = "";
                // An empty img_url means the upload failed. shareTitle then stays empty, and
                // OUT_GAME is sent either way.
                if (!TextUtils.isEmpty(imgUrl)) {
                    AppState.shareTitle = imgUrl;
                }
                // Ending the game always sends OUT_GAME, whose result opens the payout dialog in
                // handleCoinResult.
                viewModel.sendSwingStop(MachineCommand.OUT_GAME.getIndex(), gameItem);
            } else if (saveParam.equals("start")) {
                //开始游戏上报截图
                if (!TextUtils.isEmpty(imgUrl)) {
                    // The start screenshot URL is sent only when the upload succeeded.
                    viewModel.updateMachineOrderInImage(URLConfig.getSitImgUploadUrl(), imgUrl);
                }
            } else if (saveParam.equals("refreshBtnPos")) {
                int posChoice = gameActivity.posChoice;
                refreshControls();
            } else {
                // Any other saveParam, with its image URL, goes to the activity's handleShowGame.
                gameActivity.handleShowGame(saveParam, imgUrl);
            }
        }

    };

    /**
     * Shows a positive coin count from a coin result. An empty string counts as 0 and shows
     * nothing. A count above 0 notifies the listener, restarts the session timer and ring, and
     * animates the number in a free tip slot. For example, "3" shows 3 in the first slot whose
     * text is GONE.
     */
    public void showCoinCount(String cionCount) {
        int count = 0;
        if (TextUtils.isEmpty(cionCount)) {
            count = 0;
        } else {
            count = Integer.parseInt(cionCount);
        }
        if (count > 0) {
            if (coinEventListener != null) {
                coinEventListener.onAction(10);
            }

            // A coin result with a positive count gives the player a full session time again.
            countDownTimer.cancel();
            countDownTimer.start();
            SkyTowerDraleLorFragment gameView = this.presenter;
            // show the count in the first coin tip slot that is not in use
            if (gameView.addCoinCqText1.getVisibility() == View.GONE) {
                gameView.showCoinText(gameView.addCoinCqText1, String.valueOf(count), gameView.addCoinCqAnim1);
            } else if (gameView.addCoinCqText2.getVisibility() == View.GONE) {
                gameView.showCoinText(gameView.addCoinCqText2, String.valueOf(count), gameView.addCoinCqAnim2);
            } else if (gameView.addCoinCqText3.getVisibility() == View.GONE) {
                gameView.showCoinText(gameView.addCoinCqText3, String.valueOf(count), gameView.addCoinCqAnim3);
            }
            setCountDown(true, (int) gameItem.data.getCountDown());
        }
    }

    /**
     * Drops a coin and restarts the session timer and ring, even when the drop is held back. With
     * shareText "04", a call that finds coinCooldown at 0 shows a wait toast, sets it to 5 and
     * sends nothing. A call while it is still above 0 sends PUSH_COIN and sets it back to 0.
     */
    public void draleLor() {
        int countDown = getCountDownSeconds();
        if (countDownTimer!= null){
            countDownTimer.cancel();
            countDownTimer.start();
            setCountDown(true, (int) gameItem.data.getCountDown());
        }
        clockText.setText(gameItem.data.getCountDown() + "s");
        if (AppState.shareText.equals("04") && coinCooldown <= 0) {
            ToastUtil.show(getContext(), "请等待叠币结束");
            coinCooldown = 5;
            return;
        }
        viewModel.sendSwingStop(MachineCommand.PUSH_COIN.getIndex(), gameItem);
        coinCooldown = 0;
    }

    /**
     * The machine's countdown as whole seconds.
     */
    public int getCountDownSeconds() {
        return (int) gameItem.data.getCountDown();
    }

    /**
     * Opens the game screen for pendingGameItem. It matches the numeric machine_types codes first
     * and then the string machine_type. Every matched branch except 9004 also finishes the current
     * activity. The item is cleared even when no branch matched.
     */
    public void launchGameActivity() {
        if (pendingGameItem != null) {
            if (pendingGameItem.data.getMachine_types() == 9003) {
                GoldLegendActivity.launch(getContext(), AppUtils.toJson(pendingGameItem));
                gameActivity.finish();
            } else if (pendingGameItem.data.getMachine_types() == 9004) {
                SkyPowerActivity.launchGame(getContext(), AppUtils.toJson(pendingGameItem));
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
                gameActivity.finish();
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
     * Cancels and drops the timer and closes the loading dialog. It then releases the presenter,
     * stops the shared-handler tasks and removes queued resultHandler messages, so a pending
     * refresh cannot reach destroyed views.
     */
    @Override
    public void onDestroy() {
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.countDownTimer = null;
        }

        if (myDialog != null) {
            myDialog.dismiss();
        }
        // Clearing shareText turns off the "04" check in draleLor.
        AppState.shareText = "";
        this.presenter.releasePresenter();
        this.resetButtons();
        this.resultHandler.removeCallbacksAndMessages((Object) null);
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

    /**
     * Sets gameActivity and gameItem from the "GAME_ITEM_BUNDLE" argument before super runs. It
     * takes the activity-scoped GameViewModel, builds the timer, and observes the view model's
     * results with the activity as lifecycle owner. It finishes by wiring the remaining activity
     * buttons.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.gameActivity = (GameActivity) this.getActivity();
        this.gameItem = (GameItem) this.getArguments().getSerializable("GAME_ITEM_BUNDLE");
        GameUtils.setGameItem(gameItem);
        super.onViewCreated(view, savedInstanceState);
        this.viewModel = new ViewModelProvider(this.getActivity()).get(GameViewModel.class);
        // The countdown is stored in seconds, so 60 gives a 60000 ms timer ticking every 1000 ms.
        this.countDownTimer = new RoomCountDownTimer(1000L * gameItem.data.getCountDown(), 1000L, this.getActivity());
        this.viewModel.getEnteringRoomLiveData().observe(this.getActivity(), this::onEnterRoomResult);
        // Timed refreshes update the room only when the result code is -10, the code used here for
        // room data.
        this.viewModel.getTimedRefreshLiveData().observe(this.getActivity(), (gsr) -> {
            if (gsr != null && -10 == gsr.getResultCode()) {
                Log.e("SkyTowerFragment", UiHelper.newBuilderOf("RefreshRoom RoomData size=").append(gsr.getRoomData().size()).toString());
                updateRoomState(gsr);
            }
        });
        this.viewModel.getStartGameLiveData().observe(this.getActivity(), (gsr) -> {
            if (gsr == null) {
                return;
            }
            handleGameStatus(gsr.getIs_game(), gsr.getInfo());
        });
        // After leaving a game, the play controls are reset. If another room was requested
        // meanwhile, it is entered now and the request cleared.
        this.viewModel.getOutGameLiveData().observe(this.getActivity(), (gsr) -> {
            inGame = false;
            presenter.setStartGameButtonVisible(false);
            setBaojiVisible(View.GONE);
            presenter.setCqVisible(false);
            setControlsVisible(View.GONE);
            if (pendingRoomId != null) {
                ((SkyPowerActivity) gameActivity).enterRoom(pendingRoomId);
                pendingRoomId = null;
            }

            presenter.getGetCoinButton().setVisibility(View.INVISIBLE);
        });
        this.viewModel.getOutRoomLiveData().observe(this.getActivity(), (gsr) -> {
        });
        // Coin and swing results go to onCoinUpdate, which also re-polls on an empty or -10
        // result.
        this.viewModel.getCoinAndSwingLiveData().observe(this.getActivity(), this::onCoinUpdate);
        this.viewModel.getYuyueGameLiveData().observe(this.getActivity(), (gsr) -> {
            if ("1".equals(gsr.getIs_game())) {
                ToastUtil.show(getContext(), gsr.getInfo());
            }
        });
        // Fills in price, balance, points and collect state from the item passed in arguments.
        if (gameItem != null) {
            presenter.setCoinCost(gameItem.data.getMachine_price());
            presenter.setBalanceCoin(gameItem.data.getUser_cost());
            presenter.setIntegral(gameItem.data.getUser_integral());
            gameActivity.onCollectChanged(gameItem.getData().getCollect_status());
        }
        // Each listener below receives this fragment so it can act on the room from its click.
        gameActivity.findViewById(R.id.push_coin_machine_hide).setOnClickListener(new ToggleTipViewClickListener(this));
        gameActivity.findViewById(R.id.push_coin_game_tip).setOnClickListener(new MachineInfoDialogClickListener(this));
        presenter.findView(R.id.tv_recharge_ly).setOnClickListener(new SecondRechargeClickListener(this));
        gameActivity.findViewById(R.id.push_coin_machine_baoji_btn).setOnClickListener(new FragmentCloseClickListener(this));
        gameActivity.findViewById(R.id.btn_refresh).setOnClickListener(new ThrottledClickListener(this));
        gameActivity.findViewById(R.id.btn_chuansong).setOnClickListener(new EnterMachineAltClickListener(this));
        gameActivity.findViewById(R.id.btn_shoucang).setOnClickListener(new CollectToggleAltClickListener(this));
        gameActivity.findViewById(R.id.btn_tixing).setOnClickListener(new ShowMachineGroupDialogAltClickListener(this));
        // The btn_faquan button may be absent from the layout, so it is wired only when found.
        if (gameActivity.findViewById(R.id.btn_faquan) != null) {
            gameActivity.findViewById(R.id.btn_faquan).setOnClickListener(new ShowGameClickListener5(this));
        }
        gameActivity.initOverlays();
        // Registers this fragment as the activity's screenshotSaver; saveImage then handles saved
        // bitmaps and their saveParam.
        if (getActivity() != null) {
            ((SkyPowerActivity) getActivity()).screenshotSaver = this;
        }

    }

    /**
     * Handles an enter-room reply with code -10. In the user's own game it restarts the timer,
     * polling and ring, and passes a non-blank AppState.lastLocation as the cost log id. The
     * controls are then refreshed now and again one second later, and lastLocation is cleared so
     * it is used once.
     */
    public void onEnterRoomResult(GameStartReturn gameStartReturn) {
        if (gameStartReturn != null && -10 == gameStartReturn.getResultCode()) {
            Log.e("SkyTowerFragment", UiHelper.newBuilderOf("IntoRoomLiveData RoomData size=").append(gameStartReturn.getRoomData().size()).toString());
            this.updateRoomState(gameStartReturn);
            if (this.inGame) {
                countDownTimer.cancel();
                countDownTimer.start();
                mainHandler.removeCallbacks(searchCoinTask);
                mainHandler.post(searchCoinTask);
                String time = AppState.lastLocation;
                if (null != time && !time.trim().equals("")) {
                    this.viewModel.setUserCostLogId(AppState.lastLocation.trim());
                }

                setCountDown(true, (int) gameItem.data.getCountDown());
            }
            int posChoice = gameActivity.posChoice;
            refreshControls();
            scheduleRefreshButtons();
            AppState.lastLocation = "";
        }
    }

    /**
     * Applies a coin or swing result. A result with a cost first runs handleCoinResult, then shows
     * the coin count and stores the new balance: cost "120" with count "3" shows balance 120 and
     * the tip 3. A null result or code -10 triggers a SEARCH_COIN poll instead.
     */
    public void onCoinUpdate(CoinAndSwingBean gsr) {
        if (gsr != null && gsr.getResultCode() != -10) {
            if (gsr.getCost() != null) {
                handleCoinResult(gsr.getMessage(), gsr);
                int cost = Integer.parseInt(gsr.getCost());
                this.showCoinCount(gsr.getCionCount());
                gameItem.data.setUser_cost(cost);
                presenter.setBalanceCoin(cost);
            }

        } else {
            this.viewModel.sendSwingStop(MachineCommand.SEARCH_COIN.getIndex(), gameItem);
        }
    }

    /**
     * Applies a room snapshot: balance, price, points, then the play or queue state, room timers
     * and chat. inGame ends true only when is_gameUser is "1" and is_my_game is "0". A non-empty
     * is_queue shows the queue buttons; otherwise the start state is shown.
     */
    public final void updateRoomState(GameStartReturn gsr) {
        gameItem.data.setUser_cost(gsr.getUserCost());
        if (null != presenter) {
            presenter.setStartGameButtonVisible(String.valueOf(ReservationState.RESERVE.getIndex()).equals(gsr.getIs_gameUser()));
            presenter.setCoinCost(gameItem.data.getMachine_price());
            presenter.setBalanceCoin(gsr.getUserCost());
            presenter.setIntegral(gsr.getUserIntegral());
            presenter.findView(R.id.push_coin_machine_quxiaoyuyue_game_ly).setVisibility(View.INVISIBLE);
            presenter.findView(R.id.push_coin_machine_yuyue_game_ly).setVisibility(View.INVISIBLE);
            // Reset before the checks so a snapshot without the player's own game leaves the
            // controls off.
            inGame = false;
            String isQueue = gsr.getGameUser().getIs_queue();
            if (gsr.getIs_gameUser().equals("1")) {
                //玩游戏
                if (gsr.getIs_my_game().equals("0")) {
                    inGame = true;
                    presenter.getStartGameButtonLayout().setVisibility(View.INVISIBLE);
                    presenter.setCqVisible(true);
                    presenter.showSwingRodAndCoinView(true);
                } else if (!TextUtils.isEmpty(isQueue)) {
                    //有预约
                    if (gsr.getGameUser().getIs_queue().equals("1")) {
                        inQueue = true;
                        presenter.showCancelYuyue();

                    } else {
                        inQueue = false;
                        presenter.showYuyueGame();
                    }
                    presenter.setYuyueCount(gsr.getGameUser().getQueue_nums());
                    presenter.getStartGameButtonLayout().setVisibility(View.INVISIBLE);
                } else {
                    //开始游戏
                    showReserveSuccess();
                    presenter.getStartGameButtonLayout().setVisibility(View.VISIBLE);
                    ((LinearLayout) presenter.findView(R.id.control_ly)).setVisibility(View.INVISIBLE);
                    presenter.getGetCoinButton().setVisibility(View.INVISIBLE);
                    presenter.findView(R.id.push_coin_machine_quxiaoyuyue_game_ly).setVisibility(View.INVISIBLE);
                    presenter.findView(R.id.push_coin_machine_yuyue_game_ly).setVisibility(View.INVISIBLE);
                }
            } else {
                //预约
                Integer size = gsr.getGameUser().getQueue_nums();
                if (!TextUtils.isEmpty(isQueue)) {
                    // Queued with 1 in line, or not queued with 0 in line, counts as the user's
                    // turn: is_queue "1" with queue_nums 1 calls showReserveSuccess.
                    if ((isQueue.equals("1") && size.intValue() == 1) || (isQueue.equals("0") && size.intValue() == 0)) {
                        showReserveSuccess();
                    } else {
                        if (isQueue.equals("1")) {
                            inQueue = true;
                            presenter.showCancelYuyue();
                        } else {
                            inQueue = false;
                            presenter.showYuyueGame();
                        }
                        presenter.setYuyueCount(gsr.getGameUser().getQueue_nums());
                        presenter.getStartGameButtonLayout().setVisibility(View.INVISIBLE);
                    }
                } else {
                    showReserveSuccess();
                }

            }

        }
        String lookTime = gsr.getRoomTimeNum();

        // "n" hides the watch-time text, any other non-empty value is shown, and an empty value
        // leaves it unchanged.
        if (!TextUtils.isEmpty(lookTime) && lookTime.equals("n")) {
            seeTimeText.setVisibility(View.GONE);
            seeTimeDescText.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(lookTime)) {
            seeTimeText.setVisibility(View.VISIBLE);
            seeTimeDescText.setVisibility(View.VISIBLE);
            seeTimeText.setText(lookTime);
        }
        String roomTimeOut = gsr.getRoomTimeOut();
        // A room timeout of "-1" sends OUT_ROOM and closes the activity while it is still running.
        if ((!TextUtils.isEmpty(roomTimeOut) && roomTimeOut.equals("-1")) && (null != gameActivity && !gameActivity.isFinishing())) {
            viewModel.sendGameRoomOrder(RoomAction.OUT_ROOM.getIndex(), gameItem);
            if (null != gameActivity && !gameActivity.isFinishing()) {
                gameActivity.finish();
            }
        }
        List<GameStartReturn.ChatDataBean> chatdata = gsr.getChatData();
        // The chat is rebuilt only when the newest entry's info_id changed. The adapter is created
        // once with this fragment's list, set again, and scrolled to the top.
        if (chatdata.size() != 0 && !lastChatId.equals(chatdata.get(0).getInfo_id())) {
            this.chatList.clear();
            this.chatList.addAll(chatdata);
            SkyTowerDraleLorFragment gameView = this.presenter;
            if (gameView.chatAdapter == null) {
                gameView.chatAdapter = new ChatAdapter(gameView.getHostActivity(), chatList, gsr.getUser_nickname(), gsr.getUser_img());
            }
            gameView.chatList.setAdapter(gameView.chatAdapter);
            gameView.chatList.post(() -> gameView.scrollChatToTop());
            lastChatId = chatdata.get(0).getInfo_id();
        }
    }

    /**
     * Works off the main thread. It saves the bitmap as a millisecond-stamped PNG in dirPath,
     * uploads that file, and posts the result to resultHandler with the same saveParam. On failure
     * img_url is empty, which the "end" handler treats as no screenshot.
     */
    @Override
    public void saveImage(final String dirPath, final Bitmap image, final String saveParam) {
        (new Thread(new Runnable() {
            @Override
            public void run() {
                String imageName = System.currentTimeMillis() + ".png";
                ImageUploader uploader = new ImageUploader();
                uploader.saveBitmap(dirPath, imageName, image);
                GameUtils.UploadCallback callback = new GameUtils.UploadCallback() {
                    @Override
                    public void onSuccess(String fileUrl) {
                        Message message = new Message();
                        Bundle bundle = UiHelper.bundleWithString("img_url", fileUrl);
                        StringBuilder stringBuilder = UiHelper.putStringAndData(bundle, "saveparam", saveParam, message, bundle);
                        UiHelper.appendThree(stringBuilder, "request=", fileUrl, "===");
                        UiHelper.logInfoAppended(stringBuilder, saveParam, "onSaveSuccess");
                        resultHandler.sendMessage(message);
                    }

                    @Override
                    public void onFailure() {
                        Message message = new Message();
                        Bundle bundle = UiHelper.bundleWithString("img_url", "");
                        StringBuilder stringBuilder = UiHelper.putStringAndData(bundle, "saveparam", saveParam, message, bundle).append("request====");
                        UiHelper.logInfoAppended(stringBuilder, saveParam, "onSaveSuccess");
                        resultHandler.sendMessage(message);
                    }
                };

                String screenshotUrl = UiHelper.appendThreeAndBuild((new StringBuilder()), dirPath, "/", imageName);
                uploader.uploadImage(gameActivity, screenshotUrl, saveParam, callback);
            }
        })).start();
    }
}
