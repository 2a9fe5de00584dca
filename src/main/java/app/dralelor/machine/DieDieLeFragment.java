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
import android.view.Window;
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
import app.user.OnSubmitListener;
import app.config.AppState;
import app.config.DensityUtil;
import app.dialog.TipsDialog2;
import game.ui.GameViewModel;
import app.fixmsg.dialog.GameChatDialog;
import app.event.callback.game.GameObserver;
import app.callback.ActionListener;
import app.callback.AutoPushCallback;
import app.callback.AutoPushHelper;
import app.callback.GameCallback;
import app.ui.listener.DieDieLeRunTask;
import app.util.helper.UiHelper;
import app.game.type.MachineCommand;
import app.game.type.ReservationState;
import app.game.type.RoomAction;
import app.ui.base.BaseFragment;
import app.live.GameUtils;
import app.ui.OutMoneyResultDialog;
import app.ui.countdown.CountdownDialog;
import app.push.dialog.DraleLorSettingDialog;
import app.ui.util.ImageUploader;
import app.ui.util.ToastUtil;
import app.util.AppUtils;

/**
 * Views are reached through the generic presenter, and the overridden onFailed, onEmpty,
 * onGameResult and saveImage callbacks come from the two interfaces it implements.
 */
public class DieDieLeFragment extends BaseFragment<DraleLorMachineFragment> implements GameCallback, GameObserver {
    //是否破坏
    public boolean userIsBad = false;
    /**
     * Info id of the first chat entry last applied; applyRoomData compares each new chat list's
     * first entry against it and skips rebuilding the chat view when they match.
     */
    public String lastInfoId = "";
    /**
     * One list instance handed to ChatAdapter; applyRoomData clears and refills it in place, so
     * the adapter built on the first refresh keeps showing this same list.
     */
    public List<GameStartReturn.ChatDataBean> chatList = new ArrayList<>();
    /**
     * Taken from the activity's ViewModelProvider in onViewCreated, so it is shared with the host
     * activity and outlives this fragment's view.
     */
    public GameViewModel viewModel;
    /**
     * Deserialized from the "GAME_ITEM_BUNDLE" argument; its balance (user_cost) is overwritten by
     * room and order replies, while price and countdown length are read by nearly every action.
     */
    public GameItem gameItem ;
    /**
     * Read once by openGameByType, which launches the matching screen and then clears it.
     */
    public GameItem pendingGame = null;
    /**
     * Room to enter after the next out-game reply; the out-game observer enters it and clears it
     * so it is used once.
     */
    public String pendingRoomId = null;
    public  GameActivity gameActivity;
    /**
     * Seconds left before countdownTask ends the session; coin and fire actions set it back to
     * getCountDownSeconds, and when it reaches zero showTicketLoading runs.
     */
    public int countdownSeconds;
    /**
     * True only while this user holds the machine: set when a room refresh reports is_my_game "0"
     * or a start-game reply reports is_game "0", cleared on each room refresh otherwise and on the
     * out-game reply.
     */
    public boolean isMyTurn = false;
    /**
     * Set while the room reports this user waiting in the reservation queue; showReserveSuccess
     * acts only when it is true and clears it first.
     */
    public boolean queued = false;
    /**
     * Press time of the root view, compared on release to tell a long press (1000 ms or more) from
     * a tap.
     */
    public long touchDownTime = 0L;
    /**
     * Inactivity timer; each coin count, fire or continue choice calls cancel then start, which
     * restarts it from its full length.
     */
    public RoomCountDownTimer countDownTimer;
    /**
     * Coin count sent with the payout request in messageHandler's "end" branch; reset to zero in
     * showTicketLoading and after an MJ_SELECT_ICON result.
     */
    public int pendingCoinCount = 0;
    public boolean fireRequested;
    public static long lastTime;
    public boolean autoFireFlag;
    /**
     * Remaining auto-fire time in ms. The settings dialog sets it to (durationSel + 1) minutes,
     * each openFireTask run subtracts 2000 / fireInterval, and auto fire stops once it drops below
     * zero. Example: durationSel 0 and fireInterval 2 give 60000 ms and 1000 ms per run, so the
     * 61st run reaches -1000 and stops.
     */
    public long autoFireRemaining = 0;
    public long autoStartTime = 0;
    public boolean autoCoinStarted = false;
    /**
     * Time of the last ACTION_DOWN on the coin or fire button; ButtonTouchListener measures press
     * length from it.
     */
    public long lastTouchTime = 0;
    /**
     * True while auto coin runs; any press on the coin button clears it and cancels the repeating
     * coinTask.
     */
    public boolean autoCoinEnabled;
    public boolean autoFire ;
    /**
     * Copied from the dialog's enable switch for auto coin; while it is true a short coin tap
     * sends no extra coin command.
     */
    public boolean autoCoinPaused = false;
    /**
     * Divisor for the auto-coin delay of 2000 / coinInterval ms. The dialog stores slider index +
     * 1 and gets index = coinInterval - 1 back, so 1 gives 2000 ms and 2 gives 1000 ms.
     */
    public int coinInterval = 1;
    /**
     * Divisor for the auto-fire delay, set as slider index + 1 with the slider capped at 2, so the
     * delays are 2000, 1000 and 666 ms (integer division of 2000 by 3).
     */
    public int fireInterval = 1;
    /**
     * clockLayout and autoPushTipsLayout are switched in opposite directions by
     * setControlVisibility, so the timer and the auto-fire tips share one spot.
     */
    public FrameLayout clockLayout;
    public TextView clockText;
    public FrameLayout autoPushTipsLayout;
    public CircleCountDownView countDownView;
    /**
     * Receives action code 10 when a coin count is shown and 11 when a start-game request goes
     * out.
     */
    public ActionListener gameListener;
    public AutoPushCallback balanceListener;
    /**
     * When set, a successful start-game reply starts its gray service and begins timedRefreshTask;
     * when null neither happens.
     */
    public AutoPushHelper machineListener;
    /**
     * Sends TIMED_REFRESH once per second while the host activity's isMyGame is true, yet re-posts
     * itself either way, so it keeps running until resetButtons or the inactivity timer's onFinish
     * removes it. The cast requires the host to be a DieDieLeActivity.
     */
    public Runnable timedRefreshTask  = new Runnable() { // 每秒刷新
        public void run() {
            if(((DieDieLeActivity)gameActivity).isMyGame){
                viewModel.sendGameRoomOrder(RoomAction.TIMED_REFRESH.getIndex(), gameItem);
            }
            XHttp.handler.postDelayed(this, 1000);
        }
    };
    /**
     * Decrements countdownSeconds once per second and writes the remaining time into clockText.
     * During auto fire the text is the auto-fire time left (autoFireRemaining / 1000 seconds),
     * otherwise the seconds count with an "s" suffix. Example: starting at 3, runs at 0, 1 and 2 s
     * bring it to 0, and the run at 3 s stops re-posting and calls showTicketLoading.
     */
    public Runnable countdownTask = new Runnable() {
        // 每秒刷新
        public void run() {
            if (countdownSeconds >= 1) {
                countdownSeconds--;
                if (openFireButton != null) {
                    String countdownText = autoFire
                            ? AppUtils.formatTime(autoFireRemaining / 1000)
                            : UiHelper.appendIntAndString(new StringBuilder(), countdownSeconds, "s");

                    // Both branches write to clockText; openFireButton only decides which cast is
                    // used.
                    if (openFireButton instanceof TextView) {
                        clockText.setText(countdownText);
                    } else if (openFireButton instanceof MyTextView) {
                        ((MyTextView) clockText).setText(countdownText);
                    }
                }
                XHttp.handler.postDelayed(this, 1000);
                Log.e("countdownTime-->", countdownSeconds + "");
            } else {
                Log.e("end--downTime-->", countdownSeconds + "");
                showTicketLoading();
            }
        }
    };
    public FrameLayout openFireLayout;
    /**
     * Posted only from the auto-fire dialog. Each run resets the session countdown when the user
     * is not flagged or auto fire is on, takes one interval off the auto-fire budget, fires, and
     * re-posts itself after 2000 / fireInterval ms.
     */
    public Runnable openFireTask = new Runnable() {
        public void run() {
            if (!userIsBad) {
                countdownSeconds = getCountDownSeconds();
            }
            if (autoFire) {
                countdownSeconds = getCountDownSeconds();
                autoFireRemaining -= (2000 / fireInterval);

                // Stopping here returns before firing, so the run that overdraws the budget sends
                // no shot and does not re-post.
                if (autoFireRemaining < 0) {
                    stopAutoFire();
                    return;
                }
            }
            startOpenFire();
            XHttp.handler.postDelayed(this, (2000/ fireInterval));
        }
    };

    /**
     * One shot: restarts the inactivity timer from full length, sends GL_OPEN_FIRE to the
     * configured URL, resets countdownSeconds and restarts the circular countdown view.
     * countDownTimer must exist, so this is only valid between onViewCreated and onDestroy.
     */
    public void startOpenFire() {
        countDownTimer.cancel();
        countDownTimer.start();
        viewModel.sendCommand(MachineCommand.GL_OPEN_FIRE, URLConfig.getWanShengYeUrl());
        countdownSeconds = getCountDownSeconds();
        setCountdown(true, (int) gameItem.getData().getCountDown());
    }

    /**
     * Auto-coin loop that checks the cached balance before each coin. When user_cost is below
     * machine_price (for example 5 against 10) it shows the warning, turns auto coin off, restores
     * the button and removes itself without re-posting; otherwise it sends one coin and re-posts
     * after 2000 / coinInterval ms.
     */
    public Runnable coinTask = new Runnable() {
        public void run() {
            if (gameItem.getData().getUser_cost() < gameItem.getData().getMachine_price()) {
                showInsufficientBalance();
                autoCoinEnabled = false;
                autoCoinPaused = false;
                coinButton.setText("投币");
                coinButton.setBackgroundResource(R.drawable.btn_spyx_tb);
                XHttp.handler.removeCallbacks(this);
            } else {
                coinRunning = false;
                coinDelayed = false;
                // 执行投币逻辑
                draleLor(DieDieLeFragment.this);
                XHttp.handler.postDelayed(this, (2000/ coinInterval));
            }
        }
    };
    public boolean coinRunning;
    /**
     * Posted 500 ms after auto coin is cancelled; coinDelayed is set false right after posting, so
     * it turns true again once those 500 ms pass.
     */
    public Runnable resumeCoinTask = new Runnable() {
        public void run() {
            coinDelayed = true;
        }
    };
    public boolean coinDelayed;
    public TextView coinButton;
    public TextView openFireButton;
    public TextView openFireCostText;

    /**
     * Shows a positive coin count from a reply. An empty or null string counts as 0 and does
     * nothing, and a non-numeric string throws NumberFormatException. For a count like "3" it
     * notifies gameListener, restarts the inactivity timer, animates the number in the first of
     * three coin labels that is GONE, and restarts the circle countdown.
     */
    public void showCoinCount(String count) {
        int cionCount  = TextUtils.isEmpty(count)? 0: Integer.parseInt(count);
        if (cionCount > 0) {
            if(gameListener != null) gameListener.onAction(10);
            countDownTimer.cancel();
            countDownTimer.start();
            DraleLorMachineFragment fragment = presenter;
            // If all three labels are still showing, no number is animated, but the timer and
            // circle are still restarted below.
            if (fragment.addCoinButton1.getVisibility() == View.GONE) {
                fragment.showTextWithAnimation(fragment.addCoinButton1, String.valueOf(cionCount), fragment.addCoinAnimation1);
            } else if (fragment.addCoinButton2.getVisibility() == View.GONE) {
                fragment.showTextWithAnimation(fragment.addCoinButton2, String.valueOf(cionCount), fragment.addCoinAnimation2);
            } else if (fragment.addCoinButton3.getVisibility() == View.GONE) {
                fragment.showTextWithAnimation(fragment.addCoinButton3, String.valueOf(cionCount), fragment.addCoinAnimation3);
            }
            setCountdown(true, (int) gameItem.getData().getCountDown());
        }
    }


    public final void sendChat(String speech) {
        // 发送弹幕
        presenter.chatInput.setText("");
        if(gameItem != null){
            gameItem.getData().getMachine_group_num();
            // Sends the machine id, user id and user code with the text, then hides the keyboard
            // using the root layout's window token.
            viewModel.addComment(getContext(), gameItem.getData().getMachine_id(), gameItem.getData().getUser_id(), gameItem.getData().getUser_code(), speech);
            presenter.inputMethodManager.hideSoftInputFromWindow(presenter.rootLayout.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Opens the auto settings dialog: type 1 configures auto coin, any other type auto fire
     * (callers pass 2). The slider starts at interval - 1, and the fire slider is capped at 2.
     */
    public void showAutoDialog(Runnable task, View id, int type) {
        DraleLorSettingDialog dialog = new DraleLorSettingDialog();
        Bundle bundle = UiHelper.bundleWithInt("type", type);
        if(type == 1){
            bundle.putInt("progress", coinInterval-1);
        }else {
            bundle.putInt("progress", fireInterval-1);
            bundle.putInt("max",2);
        }
        dialog.setArguments(bundle);
        dialog.listener = (autoEnabled, intervalSel, durationSel) -> {
            // Removing the task first keeps a re-confirmed dialog from leaving two chains of the
            // same task posted.
            XHttp.handler.removeCallbacks(task);

            if (type == 1) {
                // ===== 自动投币 =====
                autoCoinPaused = autoEnabled;
                coinInterval = intervalSel + 1;
            } else {
                // ===== 自动发炮 =====
                autoFireRemaining = (durationSel + 1) * 60 * 1000;
                autoStartTime = System.currentTimeMillis();
                autoFireFlag = autoEnabled;
                fireInterval = intervalSel + 1;
            }

            // On enable, one coin or one shot is sent at once and the labels switch to their auto
            // state, then the repeating task starts 300 ms later.
            if (autoEnabled) {
                if (type == 1) {
                    autoCoinEnabled = true;
                    viewModel.sendCommand(MachineCommand.GL_PUSH_COIN, URLConfig.getWanShengYeUrl());
                    id.setBackgroundResource(R.drawable.btn_spyx_tboff);
                    coinButton.setText("自动投币中");
                } else {
                    autoFire = true;
                    startOpenFire();
                    id.setBackgroundResource(R.drawable.btn_spyx_ksyxoff);
                    setControlVisibility(View.VISIBLE);
                    openFireCostText.setText("自动射击中");
                }

                XHttp.handler.postDelayed(task, 300);

            } else {
                // Disabling auto fire goes through stopAutoFire; disabling auto coin only relies
                // on the removal at the top of the listener.
                if(type != 1){
                    stopAutoFire();
                }
            }

            // The idle background comes back only when the mode is now off, which covers a dialog
            // confirmed with the switch off.
            if(!autoEnabled && type == 2 && !autoFire){
                id.setBackgroundResource(R.drawable.btn_spyx_ksyx);
            }else if(!autoEnabled && type == 1 && !autoCoinEnabled){
                id.setBackgroundResource(R.drawable.btn_spyx_tb);
            }
        };

        // Shown through the child fragment manager, so the dialog is tied to this fragment.
        dialog.show(getChildFragmentManager(), dialog.toString());
    }
    /**
     * 出票等待弹窗
     */
    public Dialog loadingDialog = null;

    /**
     * Runs when countdownTask reaches zero: stops the game, stops the countdown chain, zeroes
     * pendingCoinCount and shows a waiting dialog. The dialog is built once, then reused, and
     * cannot be cancelled by back or an outside touch; dismissDialog closes it when an out-money
     * or select-icon result arrives.
     */
    public void showTicketLoading() {
        stopGame();
        XHttp.handler.removeCallbacks(countdownTask);
        pendingCoinCount=0;
        long nowMills = System.currentTimeMillis();
        long countDown =gameItem.getData().getUser_cost();
        if (loadingDialog == null) {
            loadingDialog = new Dialog(getActivity(), R.style.progress_dialog);
            loadingDialog.setContentView(R.layout.progressdialog);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            // 获得dialog的window窗口
            Window window = loadingDialog.getWindow();
            // 透明背景
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        TextView textView = loadingDialog.findViewById(R.id.tv_loadingmsg);
        // Text depends on the host's baoji mode.
        if (gameActivity.isBaojiMode()) {
            // 包机模式文字
            textView.setText("包机出票中,请勿离开...");
        }else{
            textView.setText("出票中,请勿离开...");
        }
        loadingDialog.show();
        if (gameActivity != null) {
            // Starts DieDieLeRunTask with tag "end" on a new thread; "end" is also the saveparam
            // value for which messageHandler sends the MJ_OUT_MONEY request.
            new Thread(new DieDieLeRunTask((DieDieLeActivity) gameActivity, "end")).start();
        }
    }

    /**
     * Result dialog that cannot be cancelled; its buttons are handled by a MachineDialogListener
     * holding this fragment.
     */
    public void showResultDialog(String resultText) {
        OutMoneyResultDialog dialog = new OutMoneyResultDialog();
        dialog.listener = new MachineDialogListener(this);
        Bundle bundle = new Bundle();
        bundle.putString("text", resultText);
        dialog.setArguments(bundle);
        dialog.setCancelable(false);
        dialog.show(getChildFragmentManager(), dialog.toString());
    }

    /**
     * queued is cleared before the dialog is shown, so later room refreshes that reach this method
     * show no second dialog. Confirming resets the countdown and sends START_GAME.
     */
    public void showReserveSuccess() {
        if (!queued) {
            return; // 如果没有进入预约排队中，不做处理
        }
        queued = false;
        TipsDialog2 dialog = new TipsDialog2(getActivity(), "提示", "预约成功，请开始游戏。", "确定", false);
        dialog.show();
        dialog.listener = new OnSubmitListener() {
            @Override
            public void onSubmit() {
                countdownSeconds = getCountDownSeconds();
                viewModel.sendGameRoomOrder(RoomAction.START_GAME.getIndex(), gameItem);
            }
        };
    }

    /**
     * The server's countdown length in seconds, cast from long to int.
     */
    public int getCountDownSeconds() {
        return (int) gameItem.getData().getCountDown();
    }

    /**
     * Runs one second after entering a room, via the "refreshBtnPos" message, so the views have
     * measured sizes. The control layout is INVISIBLE rather than GONE when it is not this user's
     * turn, so it keeps its space. For posChoice 0 the reservation and start buttons are centred
     * at the bottom; for every other value they are anchored bottom-right with an 11sp margin.
     */
    public void adjustLayout(int posChoice) {
        setControlVisibility(View.GONE);
        LinearLayout controlLayout = (LinearLayout) presenter.findView(R.id.control_ly);
        if(isMyTurn){
            controlLayout.setVisibility(View.VISIBLE);
        }else {
            controlLayout.setVisibility(View.INVISIBLE);
        }
        // The new params copy the layout's current measured width and height; before measurement
        // these would be 0.
        RelativeLayout.LayoutParams controlParams = new RelativeLayout.LayoutParams(
                controlLayout.getWidth(),
                controlLayout.getHeight()
        );

        if (posChoice == 2) {

            // 右下角布局设置
            controlParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            controlParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            controlParams.rightMargin = DensityUtil.spToPx(gameActivity, 11.0F);
            controlLayout.setLayoutParams(controlParams);

            // The reservation, cancel-reservation and start layouts share one params object sized
            // from the reservation layout.
            FrameLayout yuyueLayout = (FrameLayout) presenter.findView(R.id.push_coin_machine_yuyue_game_ly);
            RelativeLayout.LayoutParams yuyueParams = new RelativeLayout.LayoutParams(
                    yuyueLayout.getWidth(),
                    yuyueLayout.getHeight()
            );
            yuyueParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            yuyueParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            yuyueParams.rightMargin = DensityUtil.spToPx(gameActivity, 11.0F);

            presenter.findView(R.id.push_coin_machine_yuyue_game_ly).setLayoutParams(yuyueParams);
            presenter.findView(R.id.push_coin_machine_quxiaoyuyue_game_ly).setLayoutParams(yuyueParams);
            presenter.findView(R.id.push_coin_machine_start_game_btn_ly).setLayoutParams(yuyueParams);
        } else if (posChoice == 0) {
            // 右下角布局设置
            controlParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            controlParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            controlParams.rightMargin = DensityUtil.spToPx(gameActivity, 11.0F);
            controlLayout.setLayoutParams(controlParams);

            FrameLayout yuyueLayout = (FrameLayout) presenter.findView(R.id.push_coin_machine_yuyue_game_ly);
            RelativeLayout.LayoutParams yuyueParams = new RelativeLayout.LayoutParams(
                    yuyueLayout.getWidth(),
                    yuyueLayout.getHeight()
            );
            // 底部居中布局设置
            yuyueParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            yuyueParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            yuyueParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

            presenter.findView(R.id.push_coin_machine_yuyue_game_ly).setLayoutParams(yuyueParams);
            presenter.findView(R.id.push_coin_machine_quxiaoyuyue_game_ly).setLayoutParams(yuyueParams);

            presenter.findView(R.id.push_coin_machine_start_game_btn_ly).setLayoutParams(yuyueParams);
        } else {
            controlParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            controlParams.rightMargin = DensityUtil.spToPx(gameActivity, 11.0F);
            controlParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            controlLayout.setLayoutParams(controlParams);

            FrameLayout yuyueLayout = (FrameLayout) presenter.findView(R.id.push_coin_machine_yuyue_game_ly);
            RelativeLayout.LayoutParams yuyueParams = new RelativeLayout.LayoutParams(
                    yuyueLayout.getWidth(),
                    yuyueLayout.getHeight()
            );
            // 右下角布局设置
            yuyueParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            yuyueParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            yuyueParams.rightMargin = DensityUtil.spToPx(gameActivity, 11.0F);

            presenter.findView(R.id.push_coin_machine_yuyue_game_ly).setLayoutParams(yuyueParams);
            presenter.findView(R.id.push_coin_machine_quxiaoyuyue_game_ly).setLayoutParams(yuyueParams);

            presenter.findView(R.id.push_coin_machine_start_game_btn_ly).setLayoutParams(yuyueParams);

        }
    }

    public void showInsufficientBalance() {
        if (gameActivity != null) {
            ToastUtil.show(gameActivity, "余额不足！");
        }
    }

    /**
     * Always sets the circle's duration; it is started only when start is true, which every caller
     * passes.
     */
    public void setCountdown(boolean start, int countdownTime) {
        countDownView.setCountdownTime(countdownTime);
        if (start) {
            countDownView.startCountDown();
        }
    }

    /**
     * Cancels the inactivity timer, turns off the host's autoPushEnabled flag, drops the
     * presenter's pending request and resets the buttons.
     */
    public void stopGame() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        gameActivity.autoPushEnabled = false;
        presenter.cancelPendingRequest();
        resetButtons();
    }

    /**
     * Stops timedRefreshTask, openFireTask and coinTask, but not countdownTask, which
     * showTicketLoading and onDestroy remove themselves. The null checks cover calls made before
     * onViewReady binds the buttons.
     */
    public void resetButtons() {
        XHttp.handler.removeCallbacks(timedRefreshTask);
        XHttp.handler.removeCallbacks(openFireTask);
        XHttp.handler.removeCallbacks(coinTask);
        if (coinButton != null) {
            coinButton.setClickable(true);
            coinButton.setBackgroundResource(R.drawable.btn_spyx_tb);
        }
        if (openFireButton != null) {
            openFireButton.setClickable(true);
            openFireButton.setBackgroundResource(R.drawable.btn_spyx_ksyx);
            openFireCostText.setText("");
        }
    }
    public void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
    /**
     * Failure and empty replies are ignored and leave the current state unchanged.
     */
    @Override
    public void onFailed() {

    }

    @Override
    public void onEmpty() {

    }

    /**
     * Checks run in order: a coin-push command with status "-1" shows the balance warning; "-2"
     * finishes the activity for any command; "-3" and "-4" are ignored. Only after these are mCion
     * and mCoin parsed, so both must then be integer strings and gameStatus non-null.
     */
    @Override
    public void onGameResult(String result, String gameStatus, String mCion, String mCoin, MachineCommand command) {
        if ((command == MachineCommand.MJ_PUSH_COIN || command == MachineCommand.PUSH_COIN) && TextUtils.equals(gameStatus, "-1")) {
            showInsufficientBalance();
            return;
        }

        if (TextUtils.equals(gameStatus, "-2")) {
            Log.e("status", "不在直播间");
            getActivity().finish();
            return;
        }

        if (TextUtils.equals(gameStatus, "-3")||TextUtils.equals(gameStatus, "-4")) {
            return;
        }
        // Example: mCion "2" animates +2 and restarts the timers; "0" skips it.
        if (Integer.parseInt(mCion) >= 1) {
            showCoinCount(mCion); // 更新币数量
        }

        if(gameStatus.equals("1")){
            rewardCount = Integer.parseInt(mCoin);
        }
        // Parsed whatever the status, so an invalid mCoin throws here even when it is not stored.
        int myCoin = Integer.parseInt(mCoin);
        Log.e("DieDieLeFragment", "退币---->: returnCheckBalances" + command);
        // A select-icon result ends the session: closes the waiting dialog, clears the host's
        // isMyGame so timedRefreshTask stops sending, shows the result and zeroes the pending coin
        // count. An out-money result only closes the dialog and shows the result.
        if (command == MachineCommand.MJ_SELECT_ICON) {
            Log.e("DieDieLeFragment", "退币---->: -myCoin-" +myCoin + "Indsex===" );
            dismissDialog();
            ((DieDieLeActivity) gameActivity).isMyGame = false;
            showResultDialog(result);
            pendingCoinCount = 0;
        } else if (command != MachineCommand.MJ_PUSH_COIN && command == MachineCommand.MJ_OUT_MONEY) {
            dismissDialog();
            showResultDialog(result);
        }
    }

    public int rewardCount = 0;

    /**
     * Binds the controls once the presenter's views exist. The touch listeners below return true,
     * so they consume the whole gesture and no click listener on those views fires.
     */
    @Override
    public void onViewReady() {
        gameActivity.findViewById(R.id.push_coin_machine_comment_iv).setOnClickListener(v -> showCommentDialog());

        presenter.findView(R.id.test_chat_send).setOnClickListener(v -> {
            String content = presenter.getInputText();
            if (!TextUtils.isEmpty(content)) {
                sendChat(content);
                presenter.toggleChatInput();
            } else ToastUtil.show(getContext(), "内容不能为空");
        });

        // The start request uses the cached balance; with user_cost below machine_price only
        // balanceListener is told, and nothing is sent.
        presenter.findView(R.id.push_coin_machine_start_game_btn).setOnClickListener(v -> {
            if(gameItem == null) return;
            if (gameItem.getData().getUser_cost() >= gameItem.getData().getMachine_price()) {
                viewModel.sendGameRoomOrder(RoomAction.START_GAME.getIndex(), gameItem);

                // 游戏交互监听
                if(gameListener != null) gameListener.onAction(11);
            } else {
                // 余额不足监听
                if(balanceListener != null) balanceListener.onBalanceInsufficient();
            }
        });

        // Press and release only swap the background, and the STOP command goes out on release.
        presenter.findView(R.id.swing_btn).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        view.setBackgroundResource(R.drawable.btn_spyx_yyyxoff);
                        break;
                    case MotionEvent.ACTION_UP:
                        view.setBackgroundResource(R.drawable.btn_spyx_yyyx);
                        if (gameItem != null) {
                            viewModel.sendSwingStop(MachineCommand.STOP.getIndex(), gameItem);
                        }
                        break;
                }
                return true;
            }
        });

        FrameLayout coinLayout = (FrameLayout) presenter.findView(R.id.push_coin_machine_coin_btn_ly);
        coinButton = (TextView) presenter.findView(R.id.push_coin_machine_coin_btn);
        TextView coinCostText = (TextView) presenter.findView(R.id.push_coin_machine_coin_btn_cost);
        openFireLayout = (FrameLayout) presenter.findView(R.id.open_fire_btn_ly);
        openFireButton = (TextView) presenter.findView(R.id.open_fire_btn);
        openFireCostText = (TextView) presenter.findView(R.id.open_fire_btn_cost);
        // Coin (id 5) and fire (id 6) share one listener class, each with its own repeating task
        // to cancel.
        coinButton.setOnTouchListener(new ButtonTouchListener(5, coinTask, "投币"));
        openFireButton.setOnTouchListener(new ButtonTouchListener(6, openFireTask, "发炮"));

        // 这个是用来显示时间倒计时
        clockLayout = (FrameLayout) presenter.findView(R.id.clock_ly);
        clockText = (TextView) presenter.findView(R.id.clock_tv);

        // Releasing the auto-fire tips button stops auto fire.
        presenter.findView(R.id.auto_push_tips_btn).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        view.setBackgroundResource(R.drawable.btn_spyx_tboff);
                        break;
                    case MotionEvent.ACTION_UP:
                        stopAutoFire();
                        view.setBackgroundResource(R.drawable.btn_spyx_tb);
                        break;
                }
                return true;
            }
        });
        autoPushTipsLayout = (FrameLayout) presenter.findView(R.id.auto_push_tips_ly);
        countDownView = (CircleCountDownView) presenter.findView(R.id.clock);

        presenter.findView(R.id.push_coin_machine_yuyue_game_btn).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        view.setBackgroundResource(R.drawable.btn_spyx_yyyxoff);
                        break;
                    case MotionEvent.ACTION_UP:
                        view.setBackgroundResource(R.drawable.btn_spyx_yyyx);
                        if (gameItem != null) {
                            viewModel.sendGameRoomOrder(RoomAction.YUYUE_GAME.getIndex(), gameItem);
                        }
                        break;
                }
                return true;
            }
        });
        //取消预约
        presenter.findView(R.id.push_coin_machine_quxiaoyuyue_game_btn).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        view.setBackgroundResource(R.drawable.btn_spyx_qxyyoff);
                        break;
                    case MotionEvent.ACTION_UP:
                        view.setBackgroundResource(R.drawable.btn_spyx_qxyy);
                        if (gameItem != null) {
                            viewModel.sendGameRoomOrder(RoomAction.QUXIAO_YUYUE_GAME.getIndex(), gameItem);
                        }
                        break;
                }
                return true;
            }
        });

        // Root-view touch. On release it first closes any fragment left in
        // GameActivity.remainFragment by emptying the game_machine container. Otherwise, only with
        // posChoice 1 and this user's turn, the whole screen acts as the fire button: with enough
        // balance a press of at least 1000 ms while the start layout is hidden opens the auto-fire
        // dialog, and a shot is fired in every case.
        presenter.findView(R.id.traceroute_rootview).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // handle touch down event
                        touchDownTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_UP:
                        // handle touch up event
                        if((GameActivity.remainFragment!=null)){
                            FrameLayout frameLayout = (FrameLayout) ((DieDieLeActivity) gameActivity).delegate.findView(R.id.game_machine);
                            frameLayout.removeAllViews();
                            GameActivity.remainFragment=null;
                            return true;
                        }
                        if(gameActivity.posChoice == 1){
                            if(!isMyTurn){
                                // Returning false leaves the event to the view's own touch
                                // handling.
                                return false;
                            }
                            long touchUpTime = System.currentTimeMillis();
                            long touchDuration = touchUpTime - touchDownTime;
                            int balance = gameItem.getData().getUser_cost(); // 获取余额
                            int cost = gameItem.getData().getMachine_price(); // 获取价格
                            if (balance < cost) {
                                if(balanceListener != null) balanceListener.onBalanceInsufficient();
                            } else {
                                // Example: a 1200 ms press with auto fire off opens the dialog and
                                // still fires one shot right away.
                                if (touchDuration >= 1000&&balanceListener!=null&&!(presenter.findView(R.id.push_coin_machine_start_game_btn_ly).getVisibility()==View.VISIBLE)) {
                                    showAutoDialog(openFireTask, openFireButton, 2);
                                }
                                // An active auto fire is cancelled first, and then a single manual
                                // shot is fired.
                                if (autoFire) {
                                    // 取消自动发射
                                    autoFire = false;
                                    autoFireRemaining = 0;
                                    AppUtils.showToast(getContext(), "取消自动发炮");
                                    setControlVisibility(View.GONE);
                                    XHttp.handler.removeCallbacks(openFireTask);
                                    openFireButton.setBackgroundResource(R.drawable.btn_spyx_ksyx);
                                    startOpenFire();
                                } else {
                                    startOpenFire();
                                }
                            }


                        }
                        break;
                }
                return false;
            }
        });
        // applyRoomData shows, hides or fills these two labels from the room's time value.
        seeTimeText = (TextView) presenter.findView(R.id.tv_see_time);
        seeTimeDescText = (TextView) presenter.findView(R.id.tv_see_time_desc);
        TextView chartTimeText = (TextView) presenter.findView(R.id.tv_charter_time);
        TextView chartTimeDescText = (TextView) presenter.findView(R.id.tv_charter_time_desc);

    }
    public TextView seeTimeText;
    public TextView seeTimeDescText;

    /**
     * actionId picks the button: 5 for coin, 6 for fire. cancelledOnDown records that this press's
     * ACTION_DOWN turned an auto mode off, so ACTION_UP does not send a second coin or shot for
     * the same press.
     */
    public class ButtonTouchListener implements View.OnTouchListener {
        public Runnable task;
        public int actionId;
        public String label;
        public boolean cancelledOnDown;

        public ButtonTouchListener(int actionId, Runnable task, String label) {
            this.actionId = actionId;
            this.task = task;
            this.label = label;
        }


        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // 获取接收Touch事件的控件ID
            int id = v.getId();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    cancelledOnDown = false;
                    // A coin press while auto coin runs cancels it right away on DOWN instead of
                    // waiting for release.
                    if (actionId == 5) {
                        v.setBackgroundResource(R.drawable.btn_spyx_tboff);
                        if (autoCoinEnabled) {
                            autoCoinEnabled = false;
                            v.setBackgroundResource(R.drawable.btn_spyx_tb);
                            autoCoinPaused = false;
                            ToastUtil.show(getContext(), "取消自动" + label);
                            XHttp.handler.removeCallbacks(task);
                            XHttp.handler.postDelayed(resumeCoinTask, 500);
                            coinDelayed = false;
                            // One coin command is sent even when the press only cancels auto-coin.
                            // The release branch then sends none, so a cancelling tap sends one.
                            viewModel.sendCommand(MachineCommand.GL_PUSH_COIN, URLConfig.getWanShengYeUrl());
                            coinButton.setText("投币");
                            cancelledOnDown = true;
                        }
                    } else if (actionId == 6) {
                        v.setBackgroundResource(R.drawable.btn_spyx_ksyxoff);
                        // A fire press while auto fire runs cancels it, stops the posted task and
                        // fires one manual shot on DOWN.
                        if (autoFire) {
                            // 取消自动发射
                            v.setBackgroundResource(R.drawable.btn_spyx_ksyx);
                            autoFire = false;
                            autoFireRemaining = 0;
                            ToastUtil.show(getContext(), "取消自动" + label);
                            XHttp.handler.removeCallbacks(task);
                            startOpenFire();
                            openFireCostText.setText("");
                            cancelledOnDown = true;
                        }
                    }
                    lastTouchTime = System.currentTimeMillis();
                    break;
                case MotionEvent.ACTION_UP:
                    // Press length in ms; 1000 or more counts as a long press.
                    long pushTouch = System.currentTimeMillis() - lastTouchTime;

                    Log.e("DieDieLeFragment",  "onTouch: " + pushTouch);
                    if (actionId == 5) {
                        if (gameActivity.effectEnabled) {
                            gameActivity.playCoinDownSound();
                        }

                        // Balance is checked before the long-press test, so a user who cannot
                        // afford a coin never reaches the auto-coin dialog.
                        int balance = gameItem.getData().getUser_cost(); // 获取余额
                        int cost = gameItem.getData().getMachine_price(); // 获取价格
                        if (balance < cost) {
                            showInsufficientBalance();
                            return true;
                        } else if (pushTouch >= 1000) {
                            // A long coin press opens the auto-coin dialog and sends no coin
                            // itself.
                            showAutoDialog(task, v, 1);
                            return true;
                        } else {
                            // Short coin tap: restores the background, then either cancels an
                            // active auto coin (sending one coin) or sends a single coin unless
                            // the existing comment's conditions hold.
                            v.setBackgroundResource(R.drawable.btn_spyx_tb);
                            if (autoCoinEnabled) {
                                autoCoinEnabled = false;
                                autoCoinPaused = false;
                                ToastUtil.show(getContext(), "取消自动" + label);
                                XHttp.handler.removeCallbacks(task);
                                XHttp.handler.postDelayed(resumeCoinTask, 500);
                                coinDelayed = false;
                                viewModel.sendCommand(MachineCommand.GL_PUSH_COIN, URLConfig.getWanShengYeUrl());
                                return true;
                            } else {
                                // No command is sent while autoCoinPaused is set, or when the press
                                // already cancelled auto-coin and sent one.
                                if (!autoCoinPaused && !cancelledOnDown) {
                                    viewModel.sendCommand(MachineCommand.GL_PUSH_COIN, URLConfig.getWanShengYeUrl());
                                }
                            }
                        }
                    } else if (actionId == 6) {
                        // 设置开火计时器
                        countdownSeconds = getCountDownSeconds();
                        // Fire release: resets the countdown and fires, unless ACTION_DOWN already
                        // fired while cancelling auto fire.
                        fireRequested = true;
                        if (!cancelledOnDown) {
                            startOpenFire();
                        }

                        // A long fire press returns here, after the shot, before the background is
                        // restored.
                        if (pushTouch >= 1000) {
                            return true;
                        }
                        v.setBackgroundResource(R.drawable.btn_spyx_ksyx);
                        // If auto fire is still on at release, it is cancelled and one more shot
                        // is fired.
                        if (autoFire) {
                            // 取消自动发射
                            v.setBackgroundResource(R.drawable.btn_spyx_ksyx);
                            autoFire = false;
                            ToastUtil.show(getContext(), "取消自动" + label);
                            XHttp.handler.removeCallbacks(task);
                            startOpenFire();
                            return true;
                        }
                    }
                    break;
            }
            return true;
        }
    }


    public void showCommentDialog() {
        // 显示评论框
        GameChatDialog dialog = new GameChatDialog(gameActivity, gameItem);
        dialog.show();
    }

    public void setBaojiVisibility(int visibility) {
        gameActivity.findViewById(R.id.push_coin_machine_baoji_btn).setVisibility(visibility);
    }
    /**
     * Ends auto fire: zeroes the budget, restores the fire button, removes openFireTask and hides
     * the tips, which also brings back the clock and fire layouts. Used when the budget runs out,
     * when the dialog disables it and from the tips button.
     */
    public void stopAutoFire() {
        autoFireRemaining = 0;
        autoFire = false;
        openFireButton.setBackgroundResource(R.drawable.btn_spyx_ksyx);
        autoFire = false;
        XHttp.handler.removeCallbacks(openFireTask);
        setControlVisibility(View.GONE);
    }

    /**
     * Returns the class named by BaseFragment's type parameter.
     */
    @Override
    public Class<DraleLorMachineFragment> presenterClass() {
        return DraleLorMachineFragment.class;
    }

    /**
     * Cancels and drops the inactivity timer, stops every posted task and clears messageHandler's
     * queue, so no pending layout or upload message reaches this fragment afterwards; the waiting
     * dialog is dismissed before super.onDestroy.
     */
    @Override
    public void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        presenter.cancelPendingRequest();
        resetButtons();
        XHttp.handler.removeCallbacks(countdownTask);
        messageHandler.removeCallbacksAndMessages(null);
        dismissDialog();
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
     * Inactivity timer that holds the activity only weakly, so a running timer does not keep a
     * closed activity alive. onViewCreated builds it with the countdown length in ms and
     * one-second ticks.
     */
    public class RoomCountDownTimer extends CountDownTimer {
        public WeakReference<Activity> activityRef;

        public RoomCountDownTimer(long millisInFuture, long countDownInterval, Activity activity) {
            super(millisInFuture, countDownInterval);
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (activityRef.get() != null) {
                // Whole seconds left, by integer division: 10999 ms gives 10.
                long remainingSeconds = millisUntilFinished / 1000;
                // At 10 seconds the countdown dialog is created once and kept on the presenter:
                // "continue" fires a shot, which also restarts this timer, and "exit" releases the
                // machine. It is shown only if not already added and the fragment manager has not
                // saved state, because showing after state is saved throws.
                if (remainingSeconds == 10) {
                    DraleLorMachineFragment fragment = presenter;
                    FragmentManager childFragmentManager = getChildFragmentManager();
                    if (fragment.countdownDialog == null) {
                        CountdownDialog dialog = new CountdownDialog();
                        fragment.countdownDialog = dialog;
                        dialog.continueListener = () -> startOpenFire();
                        dialog.exitListener = () -> gameActivity.downMachine();
                    }
                    Fragment dialogFragment = fragment.countdownDialog;
                    if ((dialogFragment == null || !dialogFragment.isAdded()) && !childFragmentManager.isStateSaved()) {
                        fragment.countdownDialog.show(childFragmentManager, "dialog");
                    }
                }
                // In the last ten seconds every tick updates the dialog's seconds and plays the
                // warning sound when effects are on.
                if (remainingSeconds <= 10) {
                    CountdownDialog countdownDialog = presenter.countdownDialog;
                    if (countdownDialog != null) {
                        countdownDialog.setSeconds(remainingSeconds);
                    }
                    if (gameActivity.effectEnabled) {
                        gameActivity.playLastTimeSound();
                    }
                }
            }
        }

        @Override
        public void onFinish() {
            // When time runs out on a live activity it releases the machine, restores the start
            // layout, hides the controls and stops timedRefreshTask.
            if (activityRef.get() != null && !activityRef.get().isFinishing()) {
                gameActivity.downMachine();
                presenter.cancelPendingRequest();
                presenter.setStartGameButtonLayoutVisible(true);
                presenter.setSwingRodAndCoinVisible(false);
                XHttp.handler.removeCallbacks(timedRefreshTask);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The activity and game item are set before super.onViewCreated, and the timer below
        // dereferences gameItem, so the argument must be present.
        gameActivity = ((GameActivity) getActivity());
        gameItem = (GameItem) getArguments().getSerializable("GAME_ITEM_BUNDLE");
        GameUtils.setGameItem(gameItem);
        super.onViewCreated(view, savedInstanceState);
        viewModel = new ViewModelProvider(getActivity()).get(GameViewModel.class);
        // Example: a countdown of 60 gives a 60000 ms timer ticking every 1000 ms.
        countDownTimer = new RoomCountDownTimer(gameItem.getData().getCountDown() * 1000L, 1000, getActivity());
        // Observers use the activity as lifecycle owner, so they stay registered for the
        // activity's lifetime, not just this fragment's view.
        viewModel.getEnteringRoomLiveData().observe(getActivity(), this::onIntoRoom);
        viewModel.getTimedRefreshLiveData().observe(getActivity(), (GameStartReturn returnData) -> {
            // Timed refreshes, like room entry, are applied only when the result code is -10.
            if (returnData != null && -10 == returnData.getResultCode()) {
                Log.e("DieDieLeFragment","RefreshRoom RoomData size="+returnData.getRoomData().size());
                applyRoomData(returnData);
            }
        });

        viewModel.getStartGameLiveData().observe(getActivity(), this::onGameStatus);
        // The out-game reply hides every player control, then enters a queued room if one was
        // requested.
        viewModel.getOutGameLiveData().observe(getActivity(), (GameStartReturn returnData) -> {
            isMyTurn = false;
            presenter.setStartButtonVisible(false);
            presenter.setSwingRodAndCoinVisible(false);
            setBaojiVisibility(View.GONE);
            setControlVisibility(View.GONE);
            presenter.setTvCqVisibility(false);
            if (pendingRoomId != null) {
                ((DieDieLeActivity) gameActivity).enterRoom(pendingRoomId);
                pendingRoomId = null;
            }
        });
        viewModel.getOutRoomLiveData().observe(getActivity(), (GameStartReturn returnData) -> {
        });
        // The reply is not null-checked; its info is shown as a toast only when is_game is "1".
        viewModel.getYuyueGameLiveData().observe(getActivity(), (GameStartReturn returnData) -> {
            if ("1".equals(returnData.getIs_game())) {
                ToastUtil.show(getContext(), returnData.getInfo());
            }
        });
        viewModel.getGoldLegendLiveData().observe(getActivity(), this::onOrderResult);
        if (gameItem != null) {
            presenter.setCoinCost(gameItem.getData().getMachine_price());
            presenter.setBalanceCoin(gameItem.getData().getUser_cost());
            presenter.setIntegral(gameItem.getData().getUser_integral());
            gameActivity.onCollectChanged(gameItem.getData().getCollect_status());
        }
        // Each button handler is its own listener class that receives this fragment.
        gameActivity.findViewById(R.id.push_coin_machine_hide).setOnClickListener(new ChatTipToggleClickListener(this));
        gameActivity.findViewById(R.id.push_coin_game_tip).setOnClickListener(new MachineInfoClickListenerTwo(this));
        presenter.findView(R.id.tv_recharge_ly).setOnClickListener(new RechargeClickListenerTwo(this));
        gameActivity.findViewById(R.id.push_coin_machine_baoji_btn).setOnClickListener(new SecondPageDismissClickListener(this));
        //刷新按钮
        gameActivity.findViewById(R.id.btn_refresh).setOnClickListener(new SecondDebouncedRefreshClickListener(this));
        //频道2==传送按钮隐藏
        gameActivity.findViewById(R.id.btn_chuansong).setVisibility(AppState.isChannelTwo() ? View.GONE : View.VISIBLE);
        //传送按钮
        gameActivity.findViewById(R.id.btn_chuansong).setOnClickListener(new SecondOpenMachineFragmentClickListener(this));
        //收藏按钮
        gameActivity.findViewById(R.id.btn_shoucang).setOnClickListener(new SecondCollectToggleClickListener(this));
        // btn_faquan may be missing from the layout, so it alone is null-checked before a listener
        // is set.
        gameActivity.findViewById(R.id.btn_tixing).setOnClickListener(new SecondGroupNumDialogClickListener(this));
        //发圈
        if (gameActivity.findViewById(R.id.btn_faquan) != null) {

            gameActivity.findViewById(R.id.btn_faquan).setOnClickListener(new SecondShowGameClickListener(this));
        }
        gameActivity.initOverlays();
        // Makes this fragment the activity's screenshot saver, whose saveImage uploads the bitmap.
        if (getActivity() != null)
            ((DieDieLeActivity) getActivity()).screenshotSaver = this;

        // The control and coin layouts start hidden until the room state decides what to show.
        presenter.findView(R.id.control_ly).setVisibility(View.GONE);
        presenter.findView(R.id.push_coin_machine_coin_btn_ly).setVisibility(View.GONE);

    }

    /**
     * Sends a single GL_PUSH_COIN through the given fragment's view model; coinTask uses it for
     * each auto coin.
     */
    public static void draleLor(DieDieLeFragment Fragment) {
        // 执行推币操作
        Fragment.viewModel.sendCommand(MachineCommand.GL_PUSH_COIN, URLConfig.getWanShengYeUrl());
    }

    /**
     * Picks the launcher for pendingGame, first by numeric machine_types and then by the
     * machine_type string, so machine_type must be non-null if no numeric value matches. Each
     * match finishes this activity except 9010, which starts DieDieLeActivity without finishing.
     * pendingGame is cleared even when nothing matches.
     */
    public void openGameByType() {
        if (pendingGame != null) {
            if (pendingGame.getData().getMachine_types() == 9003) {
                GoldLegendActivity.launch(getContext(), AppUtils.toJson(pendingGame));
                gameActivity.finish();
            } else if (pendingGame.getData().getMachine_types() == 9004) {
                SkyPowerActivity.launchGame(getContext(), AppUtils.toJson(pendingGame));
                gameActivity.finish();
            } else if (pendingGame.getData().getMachine_types() == 9005) {
                CircusActivity.startCircusActivity(getContext(), AppUtils.toJson(pendingGame));
                gameActivity.finish();
            } else if (pendingGame.getData().getMachine_types() == 9006) {
                BakeriaActivity.launchWithGameItem(getContext(), AppUtils.toJson(pendingGame));
                gameActivity.finish();
            } else if (pendingGame.getData().getMachine_types() == 9007) {
                BouncingBallActivity.launchGame(getContext(), AppUtils.toJson(pendingGame));
                gameActivity.finish();
            } else if (pendingGame.getData().getMachine_types() == 9010) {
                DieDieLeActivity.startGame(getContext(), AppUtils.toJson(pendingGame));
            } else if (pendingGame.getData().getMachine_types() == 9020) {
                NewVerticalGameActivity.startGame(getContext(), AppUtils.toJson(pendingGame));
                gameActivity.finish();
            } else if (pendingGame.getData().getMachine_type().equals("1")) {
                WaWaJiActivity.start3(getContext(), AppUtils.toJson(pendingGame));
                gameActivity.finish();
            } else if (pendingGame.getData().getMachine_type().equals("2")) {
                PrilaVoActivity.launch(getContext(), AppUtils.toJson(pendingGame));
                gameActivity.finish();
            } else if (pendingGame.getData().getMachine_type().equals("3")) {
                OpenFireGameActivity.start2(getContext(), AppUtils.toJson(pendingGame));
                gameActivity.finish();
            }
            pendingGame = null;
        }
    }

    /**
     * Applies the room state on entry when the result code is -10. If this user holds the machine
     * it starts the countdown, passes a trimmed non-blank AppState.lastLocation to the view model
     * as the user cost log id, and restarts the circle. The layout pass is scheduled on every
     * accepted entry, and lastLocation is cleared so it is used once.
     */
    public void onIntoRoom(GameStartReturn returnData) {
        if (returnData != null && -10 == returnData.getResultCode()) {
            Log.e("DieDieLeFragment","IntoRoomLiveData RoomData size="+returnData.getRoomData().size());
            applyRoomData(returnData);
            if (isMyTurn) {
                startCountdown();
                if(AppState.lastLocation!=null && !AppState.lastLocation.trim().equals("")){
                    viewModel.setUserCostLogId(AppState.lastLocation.trim());
                }
                setCountdown(true, (int) gameItem.getData().getCountDown());
            }
            scheduleRefresh();
            AppState.lastLocation="";
        }
    }

    /**
     * Posts a "refreshBtnPos" message with an empty image URL; messageHandler answers it after
     * 1000 ms by calling adjustLayout, once the views have been measured.
     */
    public void scheduleRefresh() {
        // 延迟刷新页面
        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("img_url", "");
        bundle.putString("saveparam", "refreshBtnPos");
        message.setData(bundle);
        messageHandler.sendMessageDelayed(message, 1000); // 1秒后发送消息
    }

    public void onGameStatus(GameStartReturn returnData) {
        if (returnData == null) return;
        String gameStatus = returnData.getIs_game();
        String info = returnData.getInfo();
        // Status "0" means the start was accepted: the turn, countdowns and controls switch to
        // play mode, and the timed refresh runs only when machineListener is set.
        if ("0".equals(gameStatus)) {
            isMyTurn = true;
            countdownSeconds = getCountDownSeconds();
            startCountdown();
            countDownTimer.start();
            presenter.setSwingRodAndCoinVisible(true);
            presenter.setStartGameButtonLayoutVisible(false);
            presenter.setTvCqVisibility(true);
            if (machineListener != null) {
              machineListener.startGrayService();
              XHttp.handler.post(timedRefreshTask);
            }
            setCountdown(true, (int) gameItem.getData().getCountDown());
        }

        if ("-2".equals(gameStatus)) {
            ToastUtil.show(getContext(),info);
            getActivity().finish();
        }
        if ("1".equals(gameStatus)) {
            ToastUtil.show(getContext(),info);
        }
         if ("-1".equals(gameStatus)) {
            if(balanceListener != null)balanceListener.onBalanceInsufficient();
        }
        // A second startCountdown for "0" removes the chain started above before posting, so only
        // one countdown chain runs.
        if ("0".equals(returnData.getIs_game())) {
            startCountdown();
        }

    }

    /**
     * Removing before posting keeps a single countdown chain, and the 0 ms delay makes the first
     * decrement happen at once.
     */
    public void startCountdown() {
        XHttp.handler.removeCallbacks(countdownTask);
        countdownSeconds = getCountDownSeconds();
        Log.e("postGameOrder-->", "startCountdownRun:开启倒计时 ");
        XHttp.handler.postDelayed(countdownTask, 0);
    }

    /**
     * VISIBLE shows the tips, makes the clock INVISIBLE so it keeps its space, and hides the fire
     * layout; GONE does the reverse. Any other value (INVISIBLE) leaves the clock VISIBLE and the
     * fire layout GONE. With posChoice 1 the tips and fire layout are always hidden, and nothing
     * changes before onViewReady binds the tips layout.
     */
    public void setControlVisibility(int visibility) {

        if(autoPushTipsLayout != null){
            autoPushTipsLayout.setVisibility(visibility);
            clockLayout.setVisibility((visibility == View.VISIBLE)? View.INVISIBLE:View.VISIBLE);
            openFireLayout.setVisibility((visibility == View.GONE)? View.VISIBLE:View.GONE);
            if(gameActivity.posChoice == 1){
                autoPushTipsLayout.setVisibility(View.GONE);
                openFireLayout.setVisibility(View.GONE);
            }
        }
    }

    public void onOrderResult(GoldLegendBean returnData) {
        Log.d("操做指令", "操做指令" + returnData.getOrderType());
        // Every result code other than -10 counts as an order result; cost must be an integer
        // string.
        if (returnData.getResultCode() != -10) {
            int cost = Integer.parseInt(returnData.getCost());
            showCoinCount(returnData.getCionCount());
            // Both the cached balance used by the balance checks and the displayed balance take
            // the server's value.
            gameItem.getData().setUser_cost(cost);
            presenter.setBalanceCoin(cost);
            // A flagged user gets the countdown reset only by coin orders, an unflagged one by
            // coin and fire orders.
            if (!userIsBad) {
                if (MachineCommand.GL_PUSH_COIN.getIndex() == returnData.getOrderType() || MachineCommand.GL_OPEN_FIRE.getIndex() == returnData.getOrderType()) {
                    countdownSeconds = getCountDownSeconds();
                }
            } else {
                if (MachineCommand.GL_PUSH_COIN.getIndex() == returnData.getOrderType()) {
                    countdownSeconds = getCountDownSeconds();
                }
            }
            // An out-money order closes the waiting dialog.
            if (MachineCommand.MJ_OUT_MONEY.getIndex() == returnData.getOrderType()) {
                dismissDialog();
            }
        }
    }

    /**
     * Saves and uploads the bitmap on a new thread named "<millis>.png" under the type folder, so
     * the upload path is "type/<millis>.png". Both upload callbacks pass saveParam and the URL
     * (empty on failure) to messageHandler, which handles them on its own thread, not on the
     * upload thread.
     */
    @Override
    public void saveImage(String type, Bitmap bitmap, String saveParam) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String fileName = System.currentTimeMillis() + ".png";
                ImageUploader imageUploader = new ImageUploader();
                imageUploader.saveBitmap(type, fileName, bitmap);
                // 上传图片到服务器
                GameUtils.UploadCallback callback = new GameUtils.UploadCallback() {
                    @Override
                    public void onFailure() {
                        Message message = new Message();
                        Bundle bundle = UiHelper.bundleWithString("img_url", "");
                        UiHelper.logInfoAppended(UiHelper.putStringAndData(bundle, "saveparam", saveParam, message, bundle).append("request===="), saveParam, "onSaveSuccess");
                        messageHandler.sendMessage(message);
                    }

                    @Override
                    public void onSuccess(String imgUrl) {
                        Message message = new Message();
                        Bundle bundle = UiHelper.bundleWithString("img_url", imgUrl);
                        StringBuilder builder = UiHelper.putStringAndData(bundle, "saveparam", saveParam, message, bundle);
                        UiHelper.appendThree(builder, "request=", imgUrl, "===");
                        UiHelper.logInfoAppended(builder, saveParam, "onSaveSuccess");
                        messageHandler.sendMessage(message);
                    }
                };
                imageUploader.uploadImage(gameActivity, UiHelper.appendThreeAndBuild(new StringBuilder(), type, "/", fileName), saveParam, callback);
            }
        }).start();
    }

    /**
     * Created with the fragment, so messages are handled on that thread's looper. "start" acts
     * only with a non-empty URL; "end" sends the payout either way. saveparam must be present or
     * equals throws.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            String img_url = bundle.getString("img_url");
            String saveparam = bundle.getString("saveparam");
            // "fixmachine" reports a machine fault with the host's lastTip only when an image URL
            // was obtained.
            if (saveparam.equals("fixmachine")) {
                if (!TextUtils.isEmpty(img_url)) {
                    viewModel.reportMachineFault(getContext(), gameItem.data.getMachine_id(), gameItem.data.getMachine_name(),
                            gameItem.data.getUser_id(), ((DieDieLeActivity) gameActivity).lastTip, img_url);
                }
            } else if (saveparam.equals("end")) {
                // The payout request carries pendingCoinCount and the image URL, even when the URL
                // is empty.
                viewModel.fetchCoinInfo(MachineCommand.MJ_OUT_MONEY, URLConfig.getWanShengYeUrl(), pendingCoinCount, img_url, 0);
            } else if (saveparam.equals("start")) {
                if (!TextUtils.isEmpty(img_url)) {
                    viewModel.updateMachineOrderInImage(URLConfig.getSitImgUploadUrl(), img_url);
                }
            }
            else if (saveparam.equals("refreshBtnPos")) {
                adjustLayout(gameActivity.posChoice);
            } else {
                // Any other saveparam is passed to the host's handleShowGame with the URL.
                gameActivity.handleShowGame(saveparam, img_url);
            }
        }
    };

    /**
     * Applies a room snapshot: sets the cached balance, then refreshes the presenter's views and
     * recomputes isMyTurn, which ends true only when is_gameUser is "1" and is_my_game is "0".
     * Both reservation layouts are hidden first so that at most the one chosen below shows again.
     * is_gameUser, the game user object and the chat list must be non-null.
     */
    public final void applyRoomData(GameStartReturn returnData) {
        gameItem.getData().setUser_cost(returnData.getUserCost());
        if (presenter != null) {
            // 1. 设置开始游戏按钮是否可见 预约该游戏 显示开始按钮
            presenter.setStartButtonVisible((String.valueOf(ReservationState.RESERVE.getIndex()).equals(returnData.getIs_gameUser())));

            presenter.setCoinCost(gameItem.getData().getMachine_price());
            // 2. 显示余额币数量
            presenter.setBalanceCoin(returnData.getUserCost());
            // 3. 显示积分数量
            presenter.setIntegral(returnData.getUserIntegral());
            // 4. 取消预约/预约游戏按钮可见判断
            DraleLorMachineFragment fragment = presenter;
            fragment.findView(R.id.push_coin_machine_quxiaoyuyue_game_ly).setVisibility(View.INVISIBLE);
            fragment.findView(R.id.push_coin_machine_yuyue_game_ly).setVisibility(View.INVISIBLE);
            isMyTurn = false;
            String isQueue = returnData.getGameUser().getIs_queue();
            if (returnData.getIs_gameUser().equals("1")) {
                //我是玩家判断是否显示开始游戏
                if (returnData.getIs_my_game().equals("0")) {
                    isMyTurn = true;
                    presenter.setTvCqVisibility(true);
                    presenter.getStartGameButtonLayout().setVisibility(View.INVISIBLE);
                    presenter.setSwingRodAndCoinVisible(true);
                } else {
                    // A player without queue info has reached their turn to start: the reserve
                    // dialog shows if they were queued, and the start layout appears.
                    if(TextUtils.isEmpty(isQueue)) {
                        showReserveSuccess();
                        presenter.getStartGameButtonLayout().setVisibility(View.VISIBLE);
                        presenter.setSwingRodAndCoinVisible(false);
                        fragment.findView(R.id.push_coin_machine_quxiaoyuyue_game_ly).setVisibility(View.INVISIBLE);
                        fragment.findView(R.id.push_coin_machine_yuyue_game_ly).setVisibility(View.INVISIBLE);

                    }
                    else {
                        // Example: is_queue "1" with 3 in the queue marks this user queued, shows
                        // cancel-reservation and displays 3.
                        if (returnData.getGameUser().getIs_queue().equals("1")) {
                            queued = true;
                            presenter.showCancelReservation();
                        } else {
                            queued = false;
                            presenter.showReservationGame();
                        }
                        presenter.setReservationCount(returnData.getGameUser().getQueue_nums());
                        presenter.getStartGameButtonLayout().setVisibility(View.INVISIBLE);

                    }



                }
            } else {

                //判断是否自己预约排队的
                Integer queue_nums = returnData.getGameUser().getQueue_nums();
                // A non-player gets the reserve dialog with no queue info, or when queued alone
                // ("1" with 1) or not queued with an empty queue ("0" with 0); queue_nums is
                // unboxed for these tests, so it must be non-null.
                if(TextUtils.isEmpty(isQueue)){
                    showReserveSuccess();
                }else {
                    //判断是否是预约中
                    if(isQueue.equals("1")&&queue_nums==1||isQueue.equals("0")&&queue_nums==0){
                        showReserveSuccess();

                    }else {
                        // 判断是否自己预约的了
                        if (isQueue.equals("1")) {
                            queued = true;
                            presenter.showCancelReservation();
                        } else {
                            queued = false;
                            presenter.showReservationGame();
                        }

                        presenter.setReservationCount(returnData.getGameUser().getQueue_nums());
                        presenter.getStartGameButtonLayout().setVisibility(View.INVISIBLE);
                    }

                }
            }
        }

        String roomTimeNum = returnData.getRoomTimeNum();
        // "n" hides the time labels, any other non-empty value is shown, and an empty value leaves
        // them as they are.
        if (!TextUtils.isEmpty(roomTimeNum) && roomTimeNum.equals("n")) {
            seeTimeText.setVisibility(View.GONE);
            seeTimeDescText.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(roomTimeNum)) {
                seeTimeText.setVisibility(View.VISIBLE);
                seeTimeDescText.setVisibility(View.VISIBLE);
                seeTimeText.setText(roomTimeNum);
            }
        }

        //限时逻辑-退出房间
        String roomTimeOut = returnData.getRoomTimeOut();
        // A time-out of "-1" sends OUT_ROOM and then finishes the activity if it is still alive.
        if (!TextUtils.isEmpty(roomTimeOut) && roomTimeOut.equals("-1")) {
            if(gameActivity!=null&&!gameActivity.isFinishing()){
                viewModel.sendGameRoomOrder(RoomAction.OUT_ROOM.getIndex(), gameItem);
                if(gameActivity!=null&&!gameActivity.isFinishing()){
                    gameActivity.finish();
                }
            }

        }

        // The local shadows the field; "0" clears the flag, "1" sets it, and any other value
        // leaves it unchanged.
        String userIsBad = returnData.getUser_is_bad();
        Log.i("onGameRoomOrderSuc", "userIsBad: "+ userIsBad);
        if (!TextUtils.isEmpty(userIsBad) && userIsBad.equals("0")) {
            this.userIsBad = false;
        } else {
            if (!TextUtils.isEmpty(userIsBad) && userIsBad.equals("1")) {
                this.userIsBad = true;
            }
        }
        List<GameStartReturn.ChatDataBean> chatData = returnData.getChatData();
        // Returning here skips only the chat rebuild; balance, turn and flag updates above are
        // already applied.
        if (chatData.size() == 0 || lastInfoId.equals(chatData.get(0).getInfo_id())) {
            return;
        }
        chatList.clear();
        chatList.addAll(chatData);
        // 将聊天数据交给列表显示，并滚动到底部
        DraleLorMachineFragment chatPresenter = presenter;
        // The adapter is built once with this user's nickname and avatar and is re-set on the list
        // each time the chat changes.
        if (chatPresenter.chatAdapter == null) {
            chatPresenter.chatAdapter = new ChatAdapter(chatPresenter.getHostActivity(), chatList, returnData.getUser_nickname(), returnData.getUser_img());
        }
        chatPresenter.chatListView.setAdapter(chatPresenter.chatAdapter);
        // Scrolling is posted so it runs after the list has laid out the new adapter.
        chatPresenter.chatListView.post(() -> chatPresenter.scrollChatToTop());
        lastInfoId = chatData.get(0).getInfo_id();
    }

}
