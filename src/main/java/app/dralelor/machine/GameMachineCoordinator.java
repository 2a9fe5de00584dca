/*
 * Runs one claw-machine session inside a game activity. It wires the direction, grab, start,
 * reservation and chat controls, sends each command through the activity-scoped GameViewModel, and
 * reacts to the LiveData replies that view model publishes. A round goes like this: the START
 * reply starts the countdown and enables the direction buttons. The grab button, a root tap or the
 * timer's end sends LOWER. The LOWER reply schedules InspectTask, whose INSPECT reply opens the
 * success or fail dialog, and the dialog's choice either restarts with START or leaves with
 * OUT_GAME. Room snapshots go through applyRoomData, reconnects are tracked in reconnectState, and
 * screenshot uploads report back on messageHandler keyed by a "saveparam" string.
 */
package app.dralelor.machine;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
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

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.bean.QuaraLiaBean;
import com.bean.GameItem;
import com.bean.URLConfig;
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

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.adapter.ChatAdapter;
import app.user.OnSubmitListener;
import app.config.AppState;
import app.config.DensityUtil;
import app.callback.ActionListener;
import app.callback.AutoPushCallback;
import app.callback.AutoPushHelper;
import app.callback.DollDialogCallback;
import app.callback.GameCallback;
import app.game.type.ClawAction;
import app.game.type.ReservationState;
import app.game.type.RoomAction;
import app.dialog.TipsDialog2;
import app.quaralia.ui.DollSuccessDialog;
import app.quaralia.ui.FailDialog;
import game.ui.GameViewModel;
import app.fixmsg.dialog.GameChatDialog;
import app.ui.listener.WaWaJiRunTask;
import app.ui.util.ImageUploader;
import app.ui.util.ToastUtil;
import app.ui.base.BaseFragment;
import app.live.GameUtils;
import app.util.AppUtils;

/**
 * Fragment whose presenter is QuaraLiaFragment. It also serves as the GameCallback the host
 * activity uses to save screenshots, through saveImage.
 */
public class GameMachineCoordinator extends BaseFragment<QuaraLiaFragment> implements GameCallback {

    /**
     * Static, so every instance shares it. Only tickRunnable is posted to it, and stopGame and
     * onDestroy remove that runnable again.
     */
    public static final Handler mainHandler = new Handler();

    public GameViewModel gameViewModel;
    /**
     * Invoked wherever the balance is below the machine price or the server answers "-1". It is
     * only read here and must be assigned from outside.
     */
    public AutoPushCallback insufficientCoinsCallback;
    public TextView grabButton;
    /**
     * Receives action code 11 on start, code 3 before moves and grabs, and code 10 when coins are
     * added. Every call site except finishGrab checks it for null first.
     */
    public ActionListener musicPlayer;
    /**
     * Created in onViewCreated with the item's countdown length. onDestroy sets it to null, so it
     * must not be used after destruction.
     */
    public GrabCountDownTimer countDownTimer;
    public TextView clockTextView;
    public FailDialog failDialog;
    public DollSuccessDialog successDialog;
    public GameActivity gameActivity;
    public Handler delayHandler;
    /**
     * Posted on delayHandler after a LOWER reply and removed whenever a new START or LOWER reply
     * arrives or the fragment is destroyed.
     */
    public InspectTask inspectTask;
    public CircleCountDownView countdownView;
    /**
     * Info id of the newest chat entry last shown. applyRoomData rebuilds the chat list only when
     * the first entry's id differs from it.
     */
    public String lastInfoId = "";
    public GameItem gameItem;
    /**
     * When set, a successful start calls its startGrayService and begins posting tickRunnable.
     * When null, neither happens.
     */
    public AutoPushHelper tickCallback;
    /**
     * Cleared and refilled in place, so the ChatAdapter built once around this list keeps seeing
     * the current chat data.
     */
    public List<GameStartReturn.ChatDataBean> chatDataList = new ArrayList<>();
    public TextView roomTimeNumView;
    public TextView roomTimeDescView;
    /**
     * Static time of the last accepted stream switch. It makes switchPlayUrl ignore taps less than
     * 1000 ms apart across all instances.
     */
    public static long lastSwitchTime;
    /**
     * Flipped before it is read. Starting from true, the first accepted switch therefore selects
     * machine_live_url2 and the second selects url1.
     */
    public boolean switchUrlToggle = true;
    /**
     * Consumed by enterMachineByType, which launches the matching screen and then clears it
     * whether or not any type matched.
     */
    public GameItem pendingGameItem = null;
    /**
     * When the OUT_GAME reply arrives with this set, the host activity enters that room and the
     * field is cleared.
     */
    public String pendingRoomId = null;
    /**
     * Set by a "0" start result and recomputed by applyRoomData, which first resets it to false.
     * It controls control_ly visibility and root-tap grabbing.
     */
    public boolean isPlaying = false;
    /**
     * showReservationSuccess acts only while this is true and clears it at once, so repeated room
     * refreshes open the dialog once per queued state.
     */
    public boolean isInQueue = false;
    public long lastTouchTime = 0;
    /**
     * True once LOWER has been sent for the current round. onFinish checks it so the claw is not
     * lowered twice, a START reply resets it, and applyRoomData keeps the control layout hidden
     * while it holds.
     */
    public boolean isGrabbing = false;
    /**
     * Delay between a LOWER reply and the INSPECT request sent by InspectTask.
     */
    public int inspectDelayMs = 2000;
    /**
     * Reconnect phase: 0 is normal. 1 is set by STATUE7, and a timed refresh then shows the result
     * and moves it to 2. 3 is set by STATUE5 and makes onTick recompute remaining seconds from the
     * stored start time. onFinish and a "0" start result reset it to 0.
     */
    public int reconnectState = 0;
    public boolean grabPending = false;

    /**
     * Reposts itself every 1000 ms on mainHandler and does nothing else, until stopGame or
     * onDestroy removes it.
     */
    public Runnable tickRunnable = new Runnable() {

        @Override
        public void run() {
            mainHandler.postDelayed(this, 1000);
        }
    };

    /**
     * Tells BaseFragment which presenter type to use for the presenter field referenced throughout
     * this class.
     */
    @Override
    public Class<QuaraLiaFragment> presenterClass() {
        return QuaraLiaFragment.class;
    }

    /**
     * Binds every touch and click handler on the presenter's views. The handlers read gameItem,
     * gameViewModel and countDownTimer when they fire, not when they are bound.
     */
    @Override
    public void onViewReady() {
        // The comment icon lives in the activity's layout, not the presenter's, and opens a
        // GameChatDialog for the current item.
        gameActivity.findViewById(R.id.push_coin_machine_comment_iv)
                .  setOnClickListener(v -> {
                    showCommentDialog();
                });
        // Empty input only shows a toast. Non-empty input is posted through sendChatMessage and
        // then the chat layout is toggled.
        presenter.findView(R.id.test_chat_send).setOnClickListener(v -> {
            String content = presenter.getInputText();
            if (!TextUtils.isEmpty(content)) {
                sendChatMessage(content);
                presenter.toggleChatLayout();
            } else {
                ToastUtil.show(getContext(), "内容不能为空");
            }
        });

        presenter.findView(R.id.push_coin_machine_start_game_btn)  //抓娃娃
                .setOnClickListener(v -> {
                    if (gameItem == null) return; // 直接返回避免空指针

                    // The balance must be at least the price; equal is enough. For example,
                    // user_cost 50 and price 20 sends START_GAME, while user_cost 10 and price 20
                    // calls the insufficient-coins callback.
                    if (gameItem.getData().getUser_cost() >= gameItem.getData().getMachine_price()) {
                        gameViewModel.sendGameRoomOrder(RoomAction.START_GAME.getIndex(), gameItem);
                        if(musicPlayer!=null){
                            musicPlayer.onAction(11);
                        }
                    } else {
                        if (insufficientCoinsCallback != null) {
                            insufficientCoinsCallback.onBalanceInsufficient();
                        }
                    }
                });

        // Each direction button swaps between its pressed and released drawable and delegates the
        // event to handleDirectionTouch. Returning true consumes ACTION_DOWN, so the matching
        // ACTION_UP reaches this listener and can send STOP.
        View.OnTouchListener buttonTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        presenter.findView(R.id.doll_machine_upward_btn).setBackgroundResource(R.drawable.btn_spyx_fxshangon);
                        break;
                    case MotionEvent.ACTION_UP:
                        presenter.findView(R.id.doll_machine_upward_btn).setBackgroundResource(R.drawable.btn_spyx_fxshangoff);
                        break;
                }
                // Called for every event, including moves, but handleDirectionTouch only acts on
                // ACTION_DOWN and ACTION_UP.
                handleDirectionTouch(GameMachineCoordinator.this, event, ClawAction.FRONT.getIndex()); // 按下移动，松开停止

                return true;
            }
        };

        presenter.findView(R.id.doll_machine_upward_btn).setOnTouchListener(buttonTouchListener); // 前

// 创建按钮的触摸监听器

        View.OnTouchListener buttonTouchListener2 = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    presenter.findView(R.id.doll_machine_down_btn).setBackgroundResource(R.drawable.btn_spyx_fxxiaon);
                    break;
                case MotionEvent.ACTION_UP:
                    presenter.findView(R.id.doll_machine_down_btn).setBackgroundResource(R.drawable.btn_spyx_fxxiaoff);
                    break;
            }
            handleDirectionTouch(GameMachineCoordinator.this, event, ClawAction.REAR.getIndex()); // 按下移动，松开停止
            return true;
        }
        };

// 监听按钮的触摸事件

        presenter.findView(R.id.doll_machine_down_btn).setOnTouchListener(buttonTouchListener2); // 后

// 创建按钮的触摸监听器

        View.OnTouchListener buttonTouchListener3 = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    presenter.findView(R.id.doll_machine_left_btn).setBackgroundResource(R.drawable.btn_spyx_fxzuoon);
                    break;
                case MotionEvent.ACTION_UP:
                    presenter.findView(R.id.doll_machine_left_btn).setBackgroundResource(R.drawable.btn_spyx_fxzuooff);
                    break;
            }
            handleDirectionTouch(GameMachineCoordinator.this, event, ClawAction.LEFT.getIndex()); // 按下移动，松开停止
            return true;

        }
        };

// 监听按钮的触摸事件

        presenter.findView(R.id.doll_machine_left_btn).setOnTouchListener(buttonTouchListener3); // 左

// 创建按钮的触摸监听器

        View.OnTouchListener buttonTouchListener4 = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    presenter.findView(R.id.doll_machine_right_btn).setBackgroundResource(R.drawable.btn_spyx_fxyouon);
                    break;
                case MotionEvent.ACTION_UP:
                    presenter.findView(R.id.doll_machine_right_btn).setBackgroundResource(R.drawable.btn_spyx_fxyouoff);
                    break;
            }
            handleDirectionTouch(GameMachineCoordinator.this, event, ClawAction.RIGHT.getIndex()); // 按下移动，松开停止
            return true;

        }
        };

// 监听按钮的触摸事件

        presenter.findView(R.id.doll_machine_right_btn).setOnTouchListener(buttonTouchListener4); // 右

        // The grab button's text is rewritten by GrabCountDownTimer on every tick and on finish.
        grabButton = (TextView) presenter.findView(R.id.push_coin_machine_coin_btn);
        TextView costText = (TextView) presenter.findView(R.id.push_coin_machine_coin_btn_cost);
        FrameLayout clockContainer = (FrameLayout) presenter.findView(R.id.clock_ly);
        clockTextView = (TextView) presenter.findView(R.id.clock_tv);

        // Releasing the grab button ends the round early. It plays code 3 when user_music is "1",
        // lowers the claw, then stops the timer and runs its finish logic immediately.
        View.OnTouchListener onTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN: // 按下时
                        presenter.findView(R.id.push_coin_machine_coin_btn).setBackgroundResource(R.drawable.btn_spyx_tboff);
                        break;
                    case MotionEvent.ACTION_UP: // 松开时
                        presenter.findView(R.id.push_coin_machine_coin_btn).setBackgroundResource(R.drawable.btn_spyx_tb);
                        if(musicPlayer!=null && !TextUtils.isEmpty(gameItem.data.getUser_music()) && gameItem.getData().getUser_music().equals("1")){
                            musicPlayer.onAction(3);
                        }
                        // Must be set before onFinish is called below, so onFinish sees a grab in
                        // progress and only relabels the button instead of sending a second LOWER.
                        isGrabbing = true;
                        lowerClaw(GameMachineCoordinator.this);
                        // CountDownTimer.cancel does not call onFinish, so it is invoked by hand
                        // to apply the finish state now.
                        countDownTimer.cancel();
                        countDownTimer.onFinish();
                        break;
                }
                return true;
            }
        };
        presenter.findView(R.id.push_coin_machine_coin_btn).setOnTouchListener(onTouchListener);

        countdownView = (CircleCountDownView) presenter.findView(R.id.clock);
        // Releasing this button sends a YUYUE_GAME room order for the current item. With no item
        // loaded nothing is sent, but the drawable still resets.
        presenter.findView(R.id.push_coin_machine_yuyue_game_btn)
                .setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN: // 按下时
                                v.setBackgroundResource(R.drawable.btn_spyx_yyyxoff);
                                break;
                            case MotionEvent.ACTION_UP: // 松开时
                                v.setBackgroundResource(R.drawable.btn_spyx_yyyx);
                                if(gameItem!=null) {
                                    gameViewModel.sendGameRoomOrder(RoomAction.YUYUE_GAME.getIndex(), gameItem);
                                }
                                break;
                        }
                        return true;
                    }
                });
        // Releasing this button sends QUXIAO_YUYUE_GAME, with the same null-item guard as the
        // button above.
        presenter.findView(R.id.push_coin_machine_quxiaoyuyue_game_btn)
                .setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {

                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN: // 按下时
                                v.setBackgroundResource(R.drawable.btn_spyx_qxyyoff);
                                break;
                            case MotionEvent.ACTION_UP: // 松开时
                                v.setBackgroundResource(R.drawable.btn_spyx_qxyy);
                                if(gameItem!=null) {
                                    gameViewModel.sendGameRoomOrder(RoomAction.QUXIAO_YUYUE_GAME.getIndex(), gameItem);
                                }
                                break;
                        }
                        return true;
                    }
                });

        // Watches the whole root view. Returning false lets the event continue to click listeners,
        // except when an overlay fragment is being dismissed.
        presenter.findView(R.id.traceroute_rootview).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        lastTouchTime = System.currentTimeMillis();
                    }
                    break;
                    case MotionEvent.ACTION_UP:
                        // While GameActivity.remainFragment is set, a release anywhere clears the
                        // game_machine container in the WaWaJiActivity host and consumes the
                        // event.
                        if (GameActivity.remainFragment != null){
                            FrameLayout container = (FrameLayout) ((WaWaJiActivity)gameActivity).delegate.findView(R.id.game_machine);
                            container.removeAllViews();
                            GameActivity.remainFragment = null;
                            return true;
                        }
                        else if (gameActivity.posChoice == 1) {
                            // In posChoice 1, a release anywhere on the root view during play
                            // grabs, through finishGrab.
                            if (isPlaying) {
                                long minute = (System.currentTimeMillis() - lastTouchTime) / 1000 / 60;
                                finishGrab();
                                break;
                            }
                        }
                        break;
                    default:
                        break;
                }

                return false; // 返回 false，让触摸事件继续传递给点击监听器
            }
        });

        // These two views are shown, hidden or filled by applyRoomData from the room time value.
        roomTimeNumView = (TextView) presenter.findView(R.id.tv_see_time);
        roomTimeDescView = (TextView) presenter.findView(R.id.tv_see_time_desc);


        TextView charter            = (TextView) presenter.findView(R.id.tv_charter_time);
        TextView charterTimeDescView      = (TextView) presenter.findView(R.id.tv_charter_time_desc);
    }

    /**
     * ACTION_DOWN sends the given direction and ACTION_UP sends STOP. Any other action, such as a
     * move, sends nothing, so the claw keeps moving until the finger lifts.
     */
    public static void handleDirectionTouch(GameMachineCoordinator coordinator, MotionEvent event, int direction) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                coordinator.sendAction(direction);
                break;
            case MotionEvent.ACTION_UP:
                coordinator.sendAction(ClawAction.STOP.getIndex());
                break;
        }
    }

    /**
     * Clears the input first in every case, but posts the comment and hides the keyboard only when
     * an item is loaded.
     */
    public final void sendChatMessage(String content) {
        // 清空输入框
        presenter.chatInput.setText("");

        if (gameItem != null) {
            // 发送评论到服务器
            gameViewModel.addComment(getContext(),
                    gameItem.data.getMachine_id(),
                    gameItem.data.getUser_id(),
                    gameItem.data.getUser_code(),
                    content);

            // 隐藏键盘
            presenter.inputMethod.hideSoftInputFromWindow(
                    presenter.contentView.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Performs the same steps as releasing the grab button: resets its drawable, plays code 3,
     * marks the grab, sends LOWER, then cancels the timer and runs onFinish.
     */
    public void finishGrab(){
        presenter.findView(R.id.push_coin_machine_coin_btn)
                .setBackgroundResource(R.drawable.btn_spyx_tb);
        musicPlayer.onAction(3);
        isGrabbing = true;
        lowerClaw(GameMachineCoordinator.this);
        countDownTimer.cancel();
        countDownTimer.onFinish();
    }

    /**
     * Inner timer that drives the per-second grab countdown and lowers the claw when time runs
     * out. It holds the activity weakly, so it does not keep a closed activity alive.
     */
    public class GrabCountDownTimer extends CountDownTimer {
        public WeakReference<Activity> activityRef;

        public GrabCountDownTimer(long millisInFuture, long countDownInterval, Activity activity) {
            super(millisInFuture, countDownInterval);
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onTick(long l) {
            // Once the activity is gone, ticks are skipped entirely.
            if (activityRef.get() == null) {
                return;
            }

            // The argument is milliseconds left and is truncated to whole seconds; 29500 shows as
            // 29s.
            long seconds = l / 1000;
            grabButton.setText("抓取");
            clockTextView.setText((String.valueOf(seconds) + "s"));

            // 重连后按记录的开始时间重新计算剩余秒数
            if (reconnectState == 3) {
                // Remaining time is computed from the start time saved by handleMachineStatus.
                // With a countdown of 30 and 12000 ms elapsed, (30000 - 12000) / 1000 gives 18 s.
                // With 31000 ms elapsed the result is -1, so the claw is lowered.
                long startTime = AppUtils.getLong(gameActivity, "wawa_start_time", 0L);
                long remaining = (gameItem.data.getCountDown() * 1000L - (System.currentTimeMillis() - startTime)) / 1000L;
                if (remaining <= 0L) {
                    // Set before onFinish runs, so the finish path does not send LOWER a second
                    // time.
                    isGrabbing = true;
                    lowerClaw(GameMachineCoordinator.this);
                    countDownTimer.cancel();
                    countDownTimer.onFinish();
                } else {
                    // Replaces the fixed label set above with the recomputed seconds while
                    // reconnecting.
                    grabButton.setText(String.valueOf(remaining) + "s");
                    clockTextView.setText(String.valueOf(remaining) + "s");
                }
            }
        }

        @Override
        public void onFinish() {
            // Cleared first, so a later start ticks normally instead of using the reconnect
            // recalculation.
            reconnectState = 0;
            // Natural expiry sends LOWER only if no grab already did, and only while the activity
            // is alive and not finishing.
            if (activityRef.get() != null && !activityRef.get().isFinishing() && !isGrabbing) {
                Log.e("downTime", "onFinish");
                lowerClaw(GameMachineCoordinator.this);
            }

            // Relabels the grab button whether the round ended by expiry or by an early grab.
            if (activityRef.get() != null && !activityRef.get().isFinishing() && presenter != null) {
                grabButton.setText("抓取中");
            }
        }
    }
    /**
     * Disables the direction buttons before sending LOWER, so no move command follows the
     * lowering.
     */
    public static void lowerClaw(GameMachineCoordinator coordinator) {
        coordinator.presenter.setDirectionButtonsEnabled(false);
        coordinator.sendAction(ClawAction.LOWER.getIndex());
    }

    /**
     * Posted by the LOWER status. It asks the machine for INSPECT, whose reply comes back through
     * quaraLiaLiveData into handleMachineStatus.
     */
    public class InspectTask implements Runnable {
        public WeakReference<Activity> activityRef;

        public InspectTask(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        /**
         * Reads the fragment's current view model when it runs, and does nothing if the activity
         * is gone or no view model exists.
         */
        @Override
        public void run() {
            if (activityRef.get() == null) {
                return;
            }
            GameViewModel gameViewModel = GameMachineCoordinator.this.gameViewModel;
            if (gameViewModel != null) {
                gameViewModel.startQuaraLia(ClawAction.INSPECT.getIndex(), gameItem);
            }
        }
    }

    /**
     * Builds the dialog once and reuses it, routing the user's choice to onDownMachine.
     */
    public void showSuccessDialog() {
        if (successDialog == null) {
            successDialog = new DollSuccessDialog();
            successDialog.callback = new DollDialogCallback() {
                @Override
                public void onResult(boolean value) {
                    onDownMachine(value);
                }

            };
        }

        // The isAdded check stops a second copy from opening when both the room data and a timed
        // refresh report a win.
        if (!successDialog.isAdded()) {
            successDialog.show(getChildFragmentManager(), "addSuccessDialog");
            // The 200 ms delay gives the dialog time to lay out before saveScreenshot reads its
            // view and location.
            gameActivity.runOnUiThread(() -> {
                new Handler().postDelayed(() -> {
                    saveScreenshot(successDialog.getView());
                }, 200);
            });
        }

    }

    /**
     * true sends a START machine command for another round on the same session. false sends an
     * OUT_GAME room order, whose reply resets the controls.
     */
    public void onDownMachine(boolean isDown) {
        Log.e("onDownMachine", "isDown="+isDown);
        if (isDown) {
            gameViewModel.startQuaraLia(ClawAction.START.getIndex(), gameItem);
        } else {
            gameViewModel.sendGameRoomOrder(RoomAction.OUT_GAME.getIndex(), gameItem);
        }
    }

    /**
     * Mirrors showSuccessDialog: a lazily built dialog, the same onDownMachine routing, a guard
     * against double showing and a delayed screenshot.
     */
    public void showFailDialog() {
        if (failDialog == null) {
            failDialog = new FailDialog();
            failDialog.callback = new DollDialogCallback() {
                @Override
                public void onResult(boolean value) {
                    onDownMachine(value);
                }
            };
        }
        if (!failDialog.isAdded()) {
            failDialog.show(getChildFragmentManager(), "addFailDialog");
            gameActivity.runOnUiThread(() -> {
                new Handler().postDelayed(() -> {
                    saveScreenshot(failDialog.getView());
                }, 200);
            });
        }

    }
    /**
     * Captures the window's decor view, captures the dialog's view separately, and draws the
     * dialog onto the window image at its on-screen offset. The result is uploaded with type
     * "end", so messageHandler passes the URL to updateMachineOrderImage.
     */
    public void saveScreenshot(View view) {
        // 获取窗口视图
        View rootView = getActivity().getWindow().getDecorView();

        // 创建截图
        rootView.setDrawingCacheEnabled(true);
        rootView.buildDrawingCache();
        // Copy the cache before disabling it, because turning the drawing cache off releases the
        // cached bitmap. The copy is mutable so the dialog can be drawn onto it.
        Bitmap rootBitmap = rootView.getDrawingCache().copy(Bitmap.Config.ARGB_8888, true);
        rootView.setDrawingCacheEnabled(false);

        // 计算弹窗相对于根视图的位置
        int[] rootLocation = new int[2];
        rootView.getLocationOnScreen(rootLocation);
        int[] viewLocation = new int[2];
        view.getLocationOnScreen(viewLocation);

        // 创建弹窗的截图
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        // Crops the view's cache to exactly the view's width and height.
        Bitmap viewBitmap = Bitmap.createBitmap(view.getDrawingCache(), 0, 0, view.getWidth(), view.getHeight());
        view.setDrawingCacheEnabled(false);

        // 在根视图截图上绘制弹窗截图
        Canvas canvas = new Canvas(rootBitmap);
        Paint paint = new Paint();
        // The offset is relative to the decor view. For example, a dialog at (100, 400) over a
        // root at (0, 0) is drawn at (100, 400).
        canvas.drawBitmap(viewBitmap, viewLocation[0] - rootLocation[0], viewLocation[1] - rootLocation[1], paint);

        // Both caches are released only after the composite is drawn.
        rootView.destroyDrawingCache();
        view.destroyDrawingCache();

        // 上传合成后的截图
        saveImage(gameActivity.screenshotPath, rootBitmap, "end");
    }

    /**
     * Handles machine replies published on quaraLiaLiveData. A status of "-1" closes the activity
     * before any operation type is examined; otherwise START, LOWER and INSPECT are matched in
     * separate checks.
     */
    public final void handleMachineStatus(QuaraLiaBean result) {
        // 状态处理
        int operationType = result.getOperationType();
        if ("-1".equals(result.getStatus())) {
            ToastUtil.show(getContext(), "机器故障");
            getActivity().finish();
            return;
        }

        // 开始游戏状态
        if (operationType == ClawAction.START.getIndex()) {
            // Drops any pending inspection from the previous round, so it cannot open a result
            // dialog during the new one.
            delayHandler.removeCallbacks(inspectTask);
            isGrabbing = false;
            presenter.setQuaraLiaLayout(true);
            presenter.setDirectionButtonsEnabled(true);
            // The timer, the saved start time read by onTick on reconnect, and the circular
            // countdown all start from this reply.
            countDownTimer.start();
            AppUtils.putLong(gameActivity, "wawa_start_time", System.currentTimeMillis());
            startCountdown(true, (int) gameItem.data.getCountDown());
        }

        // 下降状态
        if (operationType == ClawAction.LOWER.getIndex()) {
            // Removed before posting, so duplicate LOWER replies leave one INSPECT, sent 2000 ms
            // after the last of them.
            delayHandler.removeCallbacks(inspectTask);
            delayHandler.postDelayed(inspectTask, inspectDelayMs);
        }

        // 检查状态
        if (operationType == ClawAction.INSPECT.getIndex()) {
            // The round's controls close whatever the result.
            presenter.setDirectionButtonsEnabled(false);
            presenter.setTipVisible(true);
            Log.d("INSPECT",""+result.getCionCount());
            // 抓取失败
            if ("0".equals(result.getCionCount())) {
                showFailDialog();
            }
            // 抓取成功
            else {
                showSuccessDialog();
                String cionCount = result.getCionCount();
                // A non-numeric count throws NumberFormatException from parseInt.
                int coinAddSize = TextUtils.isEmpty(cionCount) ? 0 : Integer.parseInt(cionCount);
                // A positive count plays code 10, restarts the timer and the circular countdown at
                // full length, and shows the added-coin animation.
                if (coinAddSize > 0) {
                    ActionListener player = musicPlayer;
                    if(player!=null){
                        player.onAction(10);
                    }
                    countDownTimer.cancel();
                    countDownTimer.start();
                    presenter.showAddCoin(coinAddSize);
                    startCountdown(true, (int) gameItem.data.getCountDown());
                }
            }
        }
    }

    /**
     * Plays code 3 when user_music is "1", then forwards the claw action through startQuaraLia
     * only when an item is loaded.
     */
    public final void sendAction(int action){
        if(musicPlayer!=null && !TextUtils.isEmpty(gameItem.getData().getUser_music()) && gameItem.getData().getUser_music().equals("1")){
            musicPlayer.onAction(3);
        }
        if(gameItem!=null){
            gameViewModel.startQuaraLia(action, gameItem);
        }
    }
    /**
     * Positions control_ly and the reservation and start layouts for the given posChoice. It
     * copies their current widths and heights, so it must run after layout, which is why
     * requestRefreshButtons delays it by one second.
     */
    public void adjustButtonLayout(int posChoice) {
        LinearLayout buttonContainer = (LinearLayout) presenter.findView(R.id.control_ly);

        if(isPlaying){
            buttonContainer.setVisibility(View.VISIBLE);
        }else{
            buttonContainer.setVisibility(View.INVISIBLE);
        }

        // posChoice 0 anchors the controls bottom-right; 2 returns early with everything
        // bottom-right; any other value falls through to the shared code below.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(buttonContainer.getWidth(), buttonContainer.getHeight());

        if (posChoice == 0) {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            params.rightMargin = DensityUtil.spToPx(gameActivity, 11);
        }else if (posChoice == 2) {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            // 设置右边距
            params.rightMargin = DensityUtil.spToPx(gameActivity, 11);

            // In posChoice 2 all three layouts share one params object sized from the reservation
            // layout, and the return skips the shared tail.
            buttonContainer.setLayoutParams(params);

            // 针对另一个容器的布局更新
            FrameLayout mDraleLorMachineYuYueGameLayout = (FrameLayout) presenter.findView(R.id.push_coin_machine_yuyue_game_ly);
            RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(mDraleLorMachineYuYueGameLayout.getWidth(), mDraleLorMachineYuYueGameLayout.getHeight());
            buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            buttonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            buttonParams.rightMargin = DensityUtil.spToPx(gameActivity, 11);
            // 应用参数到对应布局
            presenter.findView(R.id.push_coin_machine_yuyue_game_ly).setLayoutParams(buttonParams);
            presenter.findView(R.id.push_coin_machine_quxiaoyuyue_game_ly).setLayoutParams(buttonParams);
            presenter.findView(R.id.push_coin_machine_start_game_btn_ly).setLayoutParams(buttonParams);
            return;
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            // 设置右边距
            params.rightMargin = DensityUtil.spToPx(gameActivity, 11);
        }

        // Bottom alignment is added here for posChoice 0 and for all other values except 2.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        buttonContainer.setLayoutParams(params);

        // 针对另一个容器的布局更新
        FrameLayout mDraleLorMachineYuYueGameLayout = (FrameLayout) presenter.findView(R.id.push_coin_machine_yuyue_game_ly);
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(mDraleLorMachineYuYueGameLayout.getWidth(), mDraleLorMachineYuYueGameLayout.getHeight());

        // posChoice 0 centres the reservation and start layouts at the bottom; other values put
        // them bottom-right with an 11 sp margin.
        if (posChoice == 0) {
            buttonParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            buttonParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            buttonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        } else {
            buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            buttonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            // 设置右边距
            buttonParams.rightMargin = DensityUtil.spToPx(gameActivity, 11);
        }

        // 应用参数到对应布局
        presenter.findView(R.id.push_coin_machine_yuyue_game_ly).setLayoutParams(buttonParams);
        presenter.findView(R.id.push_coin_machine_quxiaoyuyue_game_ly).setLayoutParams(buttonParams);
        presenter.findView(R.id.push_coin_machine_start_game_btn_ly).setLayoutParams(buttonParams);
    }

    /**
     * Handles start-game replies by the string code from getIs_game: "0" starts play, "-2" shows
     * the message and closes, "1" stops the timer and shows the message, "-1" reports low balance.
     * Other codes do nothing.
     */
    public final void handleResultCode(String resultCode, String message) {

        // 开始游戏
        if ("0".equals(resultCode)) {
            // Play begins by hiding the start button and sending the START machine command; the
            // START reply then runs the timer in handleMachineStatus.
            isPlaying = true;
            presenter.findView(R.id.push_coin_machine_start_game_btn_ly).setVisibility(View.INVISIBLE);
            gameViewModel.startQuaraLia(ClawAction.START.getIndex(), gameItem);
            // The tick service and tickRunnable start only when tickCallback is set.
            if(tickCallback!=null){
                tickCallback.startGrayService();
                mainHandler.post(tickRunnable);
            }

            if (gameActivity != null) {
                // WaWaJiRunTask receives the host cast to WaWaJiActivity and the tag "start", and
                // runs on its own thread.
                Thread thread = new Thread(new WaWaJiRunTask((WaWaJiActivity)gameActivity, "start"));
                thread.start();
            }
            // A fresh start leaves reconnect mode and begins the circular countdown immediately.
            reconnectState = 0;
            startCountdown(true, (int) gameItem.data.getCountDown());
        }

        if ("-2".equals(resultCode)) {
            ToastUtil.show(getContext(), message);
            getActivity().finish();
        }

        if ("1".equals(resultCode)) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            ToastUtil.show(getContext(), message);
        }

        // 余额不足
        if ("-1".equals(resultCode)) {
            if (insufficientCoinsCallback != null) {
                insufficientCoinsCallback.onBalanceInsufficient();
            }
        }
    }

    /**
     * Posts a refreshBtnPos message one second later; messageHandler turns it into
     * adjustButtonLayout with the activity's posChoice.
     */
    public void requestRefreshButtons() {
        // 延迟一秒后刷新按钮位置
        Message msg = new Message();
        Bundle data = new Bundle();
        data.putString("img_url", "");
        data.putString("saveparam", "refreshBtnPos");
        msg.setData(data);
        messageHandler.sendMessageDelayed(msg, 1000);
    }

    /**
     * The button lives in the activity's layout, so it is looked up there rather than in the
     * presenter.
     */
    public void setBaojiVisibility(int visibility) {
        // 更新UI显示
        gameActivity.findViewById(R.id.push_coin_machine_baoji_btn)
                .setVisibility(visibility);
    }

    /**
     * Always sets the circle's remaining time, but starts the animation only when the flag is
     * true; every call in this class passes true.
     */
    public void startCountdown(boolean isReconnectStatus, int secondsLeft) {
        countdownView.setCountdownTime(secondsLeft);
        if (isReconnectStatus) {
            countdownView.startCountDown();
        }
    }

    /**
     * Zero or negative counts are ignored; positive counts play code 10 and show the added-coin
     * animation.
     */
    public void addCoins(int coinCount) {
        if (coinCount > 0) {
            ActionListener player = musicPlayer;
            if(player!=null){
                player.onAction(10);
            }
            presenter.showAddCoin(coinCount);
        }
    }

    public void showCommentDialog() {
        new GameChatDialog(gameActivity, gameItem).show();
    }

    /**
     * Runs once per queued state: it returns unless isInQueue is set and clears the flag before
     * opening the tip dialog.
     */
    public void showReservationSuccess() {
        if (!isInQueue) {
            return;
        }
        isInQueue = false;

        TipsDialog2 dialog = new TipsDialog2(getActivity(), "提示", "预约成功，请开始游戏。", "确定", false);
        dialog.show();
        dialog.listener = new OnSubmitListener() {
            @Override
            public void onSubmit() {
                // Confirming re-checks the balance with the same rule as the start button before
                // sending START_GAME.
                if (gameItem.getData().getUser_cost() >= gameItem.getData().getMachine_price()) {
                    gameViewModel.sendGameRoomOrder(RoomAction.START_GAME.getIndex(), gameItem);
                } else {
                    if (insufficientCoinsCallback != null) {
                        insufficientCoinsCallback.onBalanceInsufficient();
                    }
                }
            }
        };
    }

    /**
     * Stops the timer, turns off the activity's auto push, dismisses the presenter's countdown
     * dialog and stops tickRunnable.
     */
    public void stopGame() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        gameActivity.autoPushEnabled = false;
        if (presenter.countdownDialog != null) {
            presenter.countdownDialog.dismiss();
            presenter.countdownDialog = null;
        }
        mainHandler.removeCallbacks(tickRunnable);
    }

    /**
     * Dispatches bundles on this handler's thread, keyed by "saveparam": fixmachine reports a
     * fault, start and end record order images, refreshBtnPos re-lays the buttons, and anything
     * else goes to the activity's handleShowGame. An empty url skips the first three.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            String url = bundle.getString("img_url");
            String param = bundle.getString("saveparam");
            // Every sender in this class sets saveparam; the url may be empty after a failed
            // upload.
            if (param.equals("fixmachine")) {
                if (!TextUtils.isEmpty(url)){
                    gameViewModel.reportMachineFault(getContext(),
                            gameItem.data.getMachine_id(),
                            gameItem.data.getMachine_name(),
                            gameItem.data.getUser_id(),
                            ((WaWaJiActivity)gameActivity).pendingInfo,
                            url);
                }
            }else if (param.equals("start")) {
                if (!TextUtils.isEmpty(url)){
                    gameViewModel.updateMachineOrderInImage(URLConfig.getSitImgUploadUrl(), url);
                }
            } else if (param.equals("end")) {
                if (!TextUtils.isEmpty(url)){
                    gameViewModel.updateMachineOrderImage(URLConfig.getSitImgUploadUrl(), url);
                }
            } else if (param.equals("refreshBtnPos")) {
                adjustButtonLayout(gameActivity.posChoice);
            }else {
                gameActivity.handleShowGame(param, url);
            }
        }
    };

    @Override
    public void saveImage(String remotePath, Bitmap bitmap, String type) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String name = "" + System.currentTimeMillis() + ".png";
                ImageUploader imageUploader = new ImageUploader();
                imageUploader.saveBitmap(remotePath, name, bitmap);

                GameUtils.UploadCallback callback = new GameUtils.UploadCallback() {

                    @Override
                    public void onFailure() {
                        Message msg = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putString("img_url", "");
                        bundle.putString("saveparam", type);
                        msg.setData(bundle);
                        Log.d("onSaveSuccess", "request====" + type);

                        messageHandler.sendMessage(msg);
                    }

                    @Override
                    public void onSuccess(String value) {
                        Message msg = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putString("img_url", value);
                        bundle.putString("saveparam", type);
                        msg.setData(bundle);
                        Log.d("onSaveSuccess", "request=" + value + "===" + type);

                        messageHandler.sendMessage(msg);
                    }
                };

                // The uploaded path is remotePath, a slash and the generated file name.
                imageUploader.uploadImage(gameActivity, remotePath + "/" + name, type, callback);
            }
        });
        thread.start();
    }

    /**
     * Alternates the live stream between the machine's two URLs.
     */
    public void switchPlayUrl() {
        Log.d("switchPlayUrl", "switchPlayUrl");
        long now = System.currentTimeMillis();

        // Debounce: taps at t and t + 600 ms accept only the first, while a tap at t + 1000 ms is
        // accepted.
        if (now - lastSwitchTime < 1000) {
            return;
        }
        lastSwitchTime = now;

        // The toggle flips even when the chosen URL is empty and a toast is shown, so the next tap
        // tries the other URL.
        switchUrlToggle = !switchUrlToggle;

        if (switchUrlToggle) {
            if (!TextUtils.isEmpty(gameItem.data.getMachine_live_url1())) {
                gameActivity.setStreamUrl(gameItem.data.getMachine_live_url1());
            } else {
                AppUtils.showToast(gameActivity, "地址为空");
            }
        } else {
            if (!TextUtils.isEmpty(gameItem.data.getMachine_live_url2())) {
                gameActivity.setStreamUrl(gameItem.data.getMachine_live_url2());
            } else {
                AppUtils.showToast(gameActivity, "地址为空");
            }
        }
    }

    /**
     * Launches the screen matching pendingGameItem. Numeric machine_types 9003 to 9020 are checked
     * before the string machine_type "1" to "3".
     */
    public void enterMachineByType() {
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
            } else if(pendingGameItem.data.getMachine_types() == 9006){
                BakeriaActivity.launchWithGameItem(getContext(), AppUtils.toJson(pendingGameItem));
                gameActivity.finish();
            }else if(pendingGameItem.data.getMachine_types() == 9007){
                BouncingBallActivity.launchGame(getContext(), AppUtils.toJson(pendingGameItem));
                gameActivity.finish();
            } else if (pendingGameItem.data.getMachine_types() == 9010) {
                    DieDieLeActivity.startGame(getContext(), AppUtils.toJson(pendingGameItem));
                    gameActivity.finish();
            } else if (pendingGameItem.data.getMachine_types() == 9020) {
                NewVerticalGameActivity.startGame(getContext(), AppUtils.toJson(pendingGameItem));
                gameActivity.finish();
            } else if (pendingGameItem.data.getMachine_type().equals("1")) {
                // Type "1" opens a WaWaJiActivity without finishing the current activity; every
                // other matched branch finishes it.
                WaWaJiActivity.start3(getContext(), AppUtils.toJson(pendingGameItem));
            } else if (pendingGameItem.data.getMachine_type().equals("2")) {
                PrilaVoActivity.launch(getContext(), AppUtils.toJson(pendingGameItem));
                gameActivity.finish();
            } else if (pendingGameItem.data.getMachine_type().equals("3")) {
                OpenFireGameActivity.start2(getContext(), AppUtils.toJson(pendingGameItem));
                gameActivity.finish();
            }
            // Cleared even when no branch matched.
            pendingGameItem = null;
        }
    }

    /**
     * Reads the item from the arguments, builds the view model, timer, delay handler and inspect
     * task, and then registers observers. The item must be set before the timer, whose length is
     * its countdown.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The host must be a GameActivity, and later casts also require a WaWaJiActivity.
        gameActivity = (GameActivity) getActivity();
        Bundle bundle = getArguments();
        GameItem item = (GameItem) bundle.getSerializable("GAME_ITEM_BUNDLE");
        gameItem = item;
        GameUtils.setGameItem(item);

        super.onViewCreated(view, savedInstanceState);
        // Scoped to the activity, so other fragments of the same activity share this view model
        // and its LiveData.
        gameViewModel = new ViewModelProvider(getActivity())
                .get(GameViewModel.class);
        // A countdown of 30 gives a 30000 ms timer ticking every 1000 ms.
        countDownTimer = new GrabCountDownTimer(1000L * gameItem.data.getCountDown(), 1000L, getActivity());
        delayHandler = new Handler();
        inspectTask = new InspectTask(getActivity());
        // Most observers use the activity as owner and so outlive this fragment's view;
        // quaraLiaLiveData uses the view lifecycle owner.
        gameViewModel.getEnteringRoomLiveData().observe(getActivity(), this::onRoomDataReceived );
        gameViewModel.getTimedRefreshLiveData().observe(getActivity(), result -> {

            if (result == null) {
                return;
            }
            // Only a result code of -10 carries room data handled here; others are ignored.
            if (-10 == result.getResultCode()) {
                Log.e("WaWaJiFragment","RefreshRoom RoomData size="+result.getRoomData().size());
                applyRoomData(result);
                // When not playing, the control layout is hidden and the tip is shown.
                if(!isPlaying) {
                    presenter.setQuaraLiaLayout(false);
                    presenter.setTipVisible(true);
                }
                Log.e("WaWaJiFragment","checkOpenWawaResult"+reconnectState);
                // Completes a STATUE7 reconnect: once the refresh reports STATUE81 or STATUE80,
                // the matching dialog opens and state 2 stops it reopening.
                if (reconnectState == 1) {
                    if (result.getWawaReconnectInfo().equals("STATUE81")) {
                        showSuccessDialog();
                        reconnectState = 2;
                    } else if (result.getWawaReconnectInfo().equals("STATUE80")) {
                        showFailDialog();
                        reconnectState = 2;
                    }
                }

                // 处理加币
                int addCoinCount = result.getAddCoinCount();
                if (addCoinCount > 0) {
                    addCoins(addCoinCount);
                }
            }
        });
        // The start reply's is_game string is the code used by handleResultCode.
        gameViewModel.getStartGameLiveData().observe(getActivity(), (startGameData) -> {
            if (startGameData == null) {
                return;
            }
            handleResultCode(startGameData.getIs_game(), startGameData.getInfo());
        });
        // Creates the LiveData here if the view model has not, so the observer below has something
        // to attach to.
        if (gameViewModel.quaraLiaLiveData == null) {
            gameViewModel.quaraLiaLiveData = new MutableLiveData<>();
        }
        gameViewModel.quaraLiaLiveData.observe(getViewLifecycleOwner(), (result) -> {

            // A -10 reply shows its info and leaves the game with OUT_GAME; every other reply goes
            // to handleMachineStatus.
            if ((result == null) || (result.getResultCode() == -10)) {
                ToastUtil.show(getContext(), result.getInfo());
                gameViewModel.sendGameRoomOrder(RoomAction.OUT_GAME.getIndex(), gameItem);
                return;
            }
            handleMachineStatus(result);
        });
        // The OUT_GAME reply hides the start button, the special button and the control layout,
        // and shows the tip.
        gameViewModel.getOutGameLiveData().observe(getActivity(), result -> {
            presenter.setStartButtonVisible(false);
            setBaojiVisibility(View.GONE);
            presenter.setQuaraLiaLayout(false);
            presenter.setTipVisible(true);

            // A pending room id moves the host straight into that room after leaving.
            if (pendingRoomId != null) {
                ((WaWaJiActivity) gameActivity).enterRoom(pendingRoomId);
                pendingRoomId = null;
            }
        });
        gameViewModel.getOutRoomLiveData().observe(getActivity(), result -> {

        });
        // Shows the reservation reply's message only when its is_game is "1".
        gameViewModel.getYuyueGameLiveData().observe(getActivity(), result -> {
            if (!"1".equals(result.getIs_game())) {
                return;
            }
            ToastUtil.show(getContext(), result.getInfo());
        });
        // Shows price, balance, integral and collect state from the item until the first room data
        // arrives.
        if (gameItem != null) {
            presenter.setCostText(gameItem.data.getMachine_price());
            presenter.setBalanceCoin(gameItem.data.getUser_cost());
            presenter.setIntegral(gameItem.data.getUser_integral());
            gameActivity.onCollectChanged(gameItem.getData().getCollect_status());
        }

        gameActivity.findViewById(R.id.push_coin_machine_hide)
                .setOnClickListener(new DraleLorToggleListener(GameMachineCoordinator.this));
        gameActivity.findViewById(R.id.push_coin_game_tip)
                .setOnClickListener(new ShowMachineIdDialogListener2(GameMachineCoordinator.this));
        presenter.findView(R.id.tv_recharge_ly)
                .setOnClickListener(new RechargeOpenListener2(GameMachineCoordinator.this));
        gameActivity.findViewById(R.id.push_coin_machine_baoji_btn)
                .setOnClickListener(new ToggleInputListener2(GameMachineCoordinator.this));
        gameActivity.findViewById(R.id.btn_refresh)
                .setOnClickListener(new CoinClickDebounceListener(GameMachineCoordinator.this));
        // The button is hidden when AppState.isChannelTwo() is true, but its listener is bound
        // either way.
        gameActivity.findViewById(R.id.btn_chuansong)
                .setVisibility(AppState.isChannelTwo() ? View.GONE : View.VISIBLE);
        gameActivity.findViewById(R.id.btn_chuansong)
                .setOnClickListener(new OpenMachineFragmentClickListener2(GameMachineCoordinator.this));
        presenter.findView(R.id.switch_btn)
                .setOnClickListener(v -> switchPlayUrl());
        gameActivity.findViewById(R.id.btn_shoucang)
                .setOnClickListener(new CollectToggleClickListener2(GameMachineCoordinator.this));
        gameActivity.findViewById(R.id.btn_tixing)
                .setOnClickListener(new UnitGroupInfoClickListener(GameMachineCoordinator.this));
        // btn_faquan may be absent from the activity's layout, so it is bound only when found.
        if (gameActivity.findViewById(R.id.btn_faquan) != null) {
            gameActivity.findViewById(R.id.btn_faquan)
                    .setOnClickListener(new ShowGameClickListener2(GameMachineCoordinator.this));
        }
        gameActivity.initOverlays();

        // Registers this fragment as the host's screenshot saver, which routes uploads through
        // saveImage.
        if(getActivity()!=null){
            (  (WaWaJiActivity) getActivity() ).screenshotSaver = this;
        }
    }


    /**
     * Handles the entering-room snapshot. After applying it, a session already in play gets its
     * timer restarted and its reconnect status restored. The buttons are then re-laid out a second
     * later and AppState.lastLocation is cleared.
     */
    public void onRoomDataReceived(GameStartReturn result) {

        if (result == null) {
            return;
        }
        if (-10 == result.getResultCode()) {
            Log.e("WaWaJiFragment","IntoRoomLiveData RoomData size="+result.getRoomData().size());
            Log.e("WaWaJiFragment","IntoRoomLiveData RoomData size="+result.getWawaReconnectInfo());

            applyRoomData(result);
            if (isPlaying) {
                // Restarts at full length; a later STATUE5 sets reconnectState 3 so ticks show the
                // real remaining time.
                countDownTimer.cancel();
                countDownTimer.start();
                startCountdown(true, (int) gameItem.data.getCountDown());

                // A non-blank saved location is trimmed and passed on as the user cost log id.
                if (AppState.lastLocation != null && !AppState.lastLocation.trim().equals("")) {
                    gameViewModel.setUserCostLogId(AppState.lastLocation.trim());
                }

                // STATUE6 and STATUE8 are only logged; the other statuses change the grab state.
                if (!result.getWawaReconnectInfo().equals("")) {
                    if (result.getWawaReconnectInfo().equals("STATUE5")) {
                        // 状态在抓取中
                        Log.e("WaWaJiFragment","STATUE5");
                        // The claw is still moving, so onTick recomputes the remaining seconds
                        // from the stored start time.
                        reconnectState = 3;
                    } else if (result.getWawaReconnectInfo().equals("STATUE6")) {
                        Log.e("WaWaJiFragment","STATUE6");
                    } else if (result.getWawaReconnectInfo().equals("STATUE7")) {
                        // 状态抓取完成,等待第一次检查状态
                        Log.e("WaWaJiFragment","STATUE7");
                        // The grab is finished but not yet inspected, so controls and timer stop
                        // and the next timed refresh shows the result.
                        reconnectState = 1;
                        presenter.setDirectionButtonsEnabled(false);
                        countDownTimer.cancel();
                        isGrabbing = true;
                    } else if (result.getWawaReconnectInfo().equals("STATUE8")) {
                        Log.e("WaWaJiFragment","STATUE8");
                    } else if (result.getWawaReconnectInfo().equals("STATUE81")) {
                        // 状态抓取成功
                        isGrabbing = true;
                        // Results already known are shown at once, with isGrabbing set so neither
                        // the timer nor the layout restarts the round.
                        showSuccessDialog();
                    } else if (result.getWawaReconnectInfo().equals("STATUE80")) {
                        // 状态抓取失败
                        isGrabbing = true;
                        showFailDialog();
                    }
                }

            }
            requestRefreshButtons();
            // Cleared so a later room entry does not reuse this log id.
            AppState.lastLocation = "";
        }
    }

    /**
     * Rebuilds the session UI from a room snapshot: the balance, start, reservation and control
     * layouts, isPlaying, isInQueue, the room time, a timeout exit and the chat list.
     */
    public final void applyRoomData(GameStartReturn result) {

        // 更新房间数据
        gameItem.data.setUser_cost(result.getUserCost());
        if (presenter != null) {
            // 设置开始按钮可见性
            boolean isReserve = String.valueOf(ReservationState.RESERVE.getIndex())
                    .equals(result.getIs_gameUser());
            // The start button is shown only when is_gameUser equals the RESERVE index as a
            // string.
            presenter.setStartButtonVisible(isReserve);
            presenter.setCostText(gameItem.data.getMachine_price());
            presenter.setBalanceCoin(result.getUserCost());
            presenter.setIntegral(result.getUserIntegral());
            presenter.findView(R.id.switch_btn_ly).setVisibility(View.GONE);

            // 初始化布局状态
            presenter.setQuaraLiaLayout(false);
            presenter.findView(R.id.push_coin_machine_quxiaoyuyue_game_ly).setVisibility(View.INVISIBLE);
            presenter.findView(R.id.push_coin_machine_yuyue_game_ly).setVisibility(View.INVISIBLE);
            // Reset first, so only the own-game branch below marks the user as playing.
            isPlaying = false;
            String isQueue = result.getGameUser().getIs_queue();

            // is_gameUser "1" with is_my_game "0" means this user is playing; otherwise a
            // non-empty is_queue picks the queued or cancel view, and an empty one shows the start
            // button.
            if (result.getIs_gameUser().equals("1")) {

                if (result.getIs_my_game().equals("0")) {
                    isPlaying = true;
                    presenter.findView(R.id.switch_btn_ly).setVisibility(View.VISIBLE);
                    presenter.getStartButtonLayout().setVisibility(View.INVISIBLE);
                    if (!isGrabbing) {
                        presenter.setQuaraLiaLayout(true);
                    }
                } else if (!TextUtils.isEmpty(isQueue)) {
                    // "1" means queued and shows the reservation view; any other value shows the
                    // cancel view.
                    if (result.getGameUser().getIs_queue().equals("1")) {
                        isInQueue = true;
                        presenter.showReservationView();
                    } else {
                        isInQueue = false;
                        presenter.showCancelReservationView();
                    }
                    presenter.setOnlineCount(result.getGameUser().getQueue_nums());
                    presenter.getStartButtonLayout().setVisibility(View.INVISIBLE);
                } else {
                    // With no queue value, any pending reservation dialog is offered and the start
                    // button is shown while the controls stay hidden.
                    showReservationSuccess();
                    presenter.getStartButtonLayout().setVisibility(View.VISIBLE);
                    LinearLayout buttonContainer = (LinearLayout) presenter.findView(R.id.control_ly);
                    buttonContainer.setVisibility(View.INVISIBLE);
                    presenter.findView(R.id.push_coin_machine_quxiaoyuyue_game_ly).setVisibility(View.INVISIBLE);
                    presenter.findView(R.id.push_coin_machine_yuyue_game_ly).setVisibility(View.INVISIBLE);
                }
            } else {
                // Used below only when is_queue is non-empty.
                Integer sNums = result.getGameUser().getQueue_nums();

                if (!TextUtils.isEmpty(isQueue)) {
                    // Parsed as (is_queue "1" and count 1) or (is_queue "0" and count 0). For
                    // example, "1" with 3 queued shows the reservation view with count 3.
                    if (isQueue.equals("1") && sNums.intValue() == 1 || isQueue.equals("0") && sNums.intValue() == 0) {
                        showReservationSuccess();
                    } else {
                        if (isQueue.equals("1")) {
                            isInQueue = true;
                            presenter.showReservationView();
                        } else {
                            isInQueue = false;
                            presenter.showCancelReservationView();
                        }
                        presenter.setOnlineCount(result.getGameUser().getQueue_nums());
                        presenter.getStartButtonLayout().setVisibility(View.INVISIBLE);
                    }
                } else {
                    showReservationSuccess();
                }

            }
        }

        // 处理游戏时间
        String timeNum = result.getRoomTimeNum();
        // "n" hides both time views; any other non-empty value shows it; an empty value leaves
        // them unchanged.
        if (!TextUtils.isEmpty(timeNum) && timeNum.equals("n")) {
            roomTimeNumView.setVisibility(View.GONE);
            roomTimeDescView.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(timeNum)) {
            roomTimeNumView.setVisibility(View.VISIBLE);
            roomTimeDescView.setVisibility(View.VISIBLE);
            roomTimeNumView.setText(timeNum);
        }

        // 处理房间超时
        String timeOut = result.getRoomTimeOut();
        // "-1" sends OUT_ROOM and finishes the activity while it is still open.
        if (!TextUtils.isEmpty(timeOut) && timeOut.equals("-1")) {
            if (gameActivity != null && !gameActivity.isFinishing()) {
                gameViewModel.sendGameRoomOrder(RoomAction.OUT_ROOM.getIndex(), gameItem);
                if (gameActivity != null && !gameActivity.isFinishing()) {
                    gameActivity.finish();
                }
            }
        }

        // 处理聊天数据
        List<GameStartReturn.ChatDataBean> chatData = result.getChatData();
        // The newest entry's id decides: if it matches lastInfoId, nothing is rebuilt.
        if (chatData.size() != 0 && !lastInfoId.equals(chatData.get(0).getInfo_id())) {
            chatDataList.clear();
            chatDataList.addAll(chatData);
            // The adapter is built once with the nickname and avatar of the first snapshot and
            // then rebound to the refilled list.
            if (presenter.chatAdapter == null) {
                presenter.chatAdapter = new ChatAdapter(presenter.getHostActivity(), chatDataList,
                        result.getUser_nickname(), result.getUser_img());
            }
            // 设置适配器并滚动
            presenter.chatList.setAdapter(presenter.chatAdapter);
            // Posted so the scroll happens after the list lays out the new data.
            presenter.chatList.post(() -> presenter.scrollChatToTop()); // 确保在视图布局完成后滚动
            lastInfoId = chatData.get(0).getInfo_id();
        }
    }

    /**
     * Stops the timer and drops it, dismisses the countdown dialog, and removes tickRunnable,
     * queued messages and the pending inspection before the fragment goes away.
     */
    @Override
    public  void onDestroy() {

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        if (presenter.countdownDialog != null) {
            presenter.countdownDialog.dismiss();
            presenter.countdownDialog = null;
        }
        mainHandler.removeCallbacks(tickRunnable);
        // A null token removes every queued message, including delayed button refreshes and upload
        // results not yet handled.
        messageHandler.removeCallbacksAndMessages(null);
        if (delayHandler != null) {
            delayHandler.removeCallbacks(inspectTask);
        }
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
}
