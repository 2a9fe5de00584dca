/*
 * Runs the in-room screen of a coin-pushing game machine. It wires touch and click listeners onto
 * views looked up through its presenter, sends coin, swing, score and room commands through a
 * GameViewModel shared with the activity, and reacts to LiveData results for entering the room,
 * timed refreshes, starting and leaving a game, bookings and coin results. A CoinCountDownTimer is
 * restarted on every coin push or added coin; at ten seconds left it shows a continue-or-leave
 * dialog, and when it runs out it shows a loading dialog and ends the game. Two Runnables repeat
 * on a static Handler: coinPushTask pushes a coin every 1000/autoPushDelay ms while the balance
 * covers the machine price, and autoPushTask polls the server once a second. Screenshots are saved
 * and uploaded on a worker thread, and the results come back through messageHandler keyed by a
 * "saveparam" string; fields such as clockText, coinButton and autoPushTipsLayout are only set in
 * onViewReady.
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
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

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

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.adapter.ChatAdapter;
import app.callback.ActionListener;
import app.callback.AutoPushCallback;
import app.callback.AutoPushHelper;
import app.callback.GameCallback;
import app.user.OnSubmitListener;
import app.config.AppState;
import app.config.DensityUtil;
import app.game.type.MachineCommand;
import app.game.type.ReservationState;
import app.game.type.RoomAction;
import app.dialog.TipsDialog2;
import game.ui.GameViewModel;
import app.fixmsg.dialog.GameChatDialog;
import app.live.GameUtils;
import app.ui.base.BaseFragment;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import app.ui.OutMoneyResultDialog;
import app.ui.countdown.CountdownDialog;
import app.ui.util.ImageUploader;
import app.ui.util.ToastUtil;
import app.util.AppUtils;

/**
 * The presenter is a MachineGameFragment, returned by presenterClass; it is used for view lookups,
 * cached dialogs, the chat list and balance and cost labels.
 */
public class DraleLorFragment extends BaseFragment<MachineGameFragment> implements GameCallback {
    public static long lastTickTime;
    public GameItem game_item;
    public FrameLayout coinButtonLayout;
    public TextView coinButton;
    public FrameLayout clockLayout;
    public TextView clockText;
    public TextView takesCoinButton;
    public TextView roomTimeText;
    public TextView roomTimeDescText;
    public FrameLayout autoPushTipsLayout;
    public CircleCountDownView clockView;
    /**
     * Created in onViewCreated with the item's countDown seconds, restarted on each push or added
     * coin, and set to null in onDestroy after being cancelled.
     */
    public CoinCountDownTimer countDownTimer;
    /**
     * Info id of the first chat entry last shown; updateRoomState rebuilds the chat list only when
     * the first entry's id differs from this value.
     */
    public String oldChatId = "";
    public List<GameStartReturn.ChatDataBean> chatList = new ArrayList<>();
    /**
     * Read and cleared by navigateToGame, which picks the activity to launch from this item's
     * machine type.
     */
    public GameItem nextItem = null;
    /**
     * When set, the out-game observer enters this room once the current game ends, then clears the
     * field so the jump happens a single time.
     */
    public String roomIdTo = null;
    public ActionListener pushCountListener;
    /**
     * True while this user is the one playing; set by onGameState and updateRoomState, and it
     * decides whether the control area is shown and whether timed refreshes apply added coins.
     */
    public boolean hasGameUser = false;
    public boolean isCoinPending;
    /**
     * True while the user is queued; showReservationTip acts only when it is true and clears it,
     * so each queue entry gives at most one tip dialog.
     */
    public boolean queueStatus = false;
    /**
     * Reset to the item's countDown whenever a push restarts the timer or a reservation is
     * confirmed.
     */
    public int countDownSeconds = 20;
    public AutoPushHelper autoPushListener;

    /**
     * Press time on the root view, used on release to tell a long press (1000 ms or more) from a
     * tap.
     */
    public long lastTouchTime = 0L;
    public boolean isAutoPushStopped;

    /**
     * Static, so every instance of this fragment posts coinPushTask and autoPushTask on the same
     * handler; resetButtons removes both.
     */
    public static final Handler mainHandler = new Handler();
    public boolean isAutoPushing = false;
    public AutoPushCallback shortageListener;
    public GameActivity activity;
    public GameViewModel viewModel;
    public Dialog progressDialog = null;
    /**
     * Stamped on ACTION_DOWN of either coin button and read on ACTION_UP to measure how long the
     * button was held.
     */
    public long lastClickTime = 0L;
    /**
     * Divisor of 1000 for the coinPushTask period: 1 gives a push every 1000 ms, 2 every 500 ms, 4
     * every 250 ms; setAutoPush stores it before posting the task.
     */
    public int autoPushDelay = 1;

    @Override
    public Class<MachineGameFragment> presenterClass() {
        return MachineGameFragment.class;
    }

    /**
     * Shared by the coin button and the get-coin button; callback is the Runnable removed from
     * mainHandler when a tap cancels auto push, coinPushTask for the coin button and null for the
     * get-coin button.
     */
    public class CoinTouchListener implements View.OnTouchListener {
        public Runnable callback;

        public CoinTouchListener(Runnable callback) {
            this.callback = callback;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            int id = view.getId();
            // ACTION_DOWN swaps in the pressed drawable and records the time; ACTION_UP restores
            // the drawable and performs the action, and other actions fall through untouched.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (id == R.id.push_coin_machine_coin_btn) {
                        view.setBackgroundResource(R.drawable.btn_spyx_tboff);
                        lastClickTime = System.currentTimeMillis();
                    } else if (id == R.id.push_coin_machine_getcoin_btn) {
                        view.setBackgroundResource(R.drawable.btn_spyx_dfoff);
                        lastClickTime = System.currentTimeMillis();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    long diff = System.currentTimeMillis() - lastClickTime;//这样算出来的就是毫秒
                    if (id == R.id.push_coin_machine_coin_btn) {
                        view.setBackgroundResource(R.drawable.btn_spyx_tb);
                        // The balance is checked first: when the user's cost is below the machine
                        // price the shortage callback fires and nothing else happens, including
                        // auto-push toggling.
                        if (game_item.data.getUser_cost() < game_item.data.getMachine_price()) {
                            if (shortageListener != null) {
                                shortageListener.onBalanceInsufficient();
                            }
                            return true;
                        }
                        if (pushCountListener != null) {
                            if (id == R.id.push_coin_machine_coin_btn && !((BouncingBallActivity) activity).effectEnabled) {
                                Log.e("playCoinDownBtn", "playCoinDownBtn1");
                            } else {
                                Log.e("playCoinDownBtn", "playCoinDownBtn2");
                            }
                        }

                        // A hold of 1000 ms or more while the start-game layout is hidden goes to
                        // onLongPress instead of pushing; for example DOWN at 0 ms and UP at 1200
                        // ms gives diff 1200 and triggers it, while 800 ms falls through to a
                        // normal push.
                        if (diff >= 1000 && shortageListener != null) {
                            boolean isShow = presenter.findView(R.id.push_coin_machine_start_game_btn_ly).getVisibility() != View.VISIBLE;
                            if (isShow) {
                                shortageListener.onLongPress();
                                return true;
                            }
                        }
                        // While auto push is on, a tap only turns it off, hides the auto-push tips
                        // and stops the repeating task, without pushing a coin.
                        if (activity.autoPushEnabled) {
                            activity.autoPushEnabled = false;
                            AppUtils.showToast(getContext(), "取消自动上票");
                            setCoinLayoutVisibility(View.GONE);
                            mainHandler.removeCallbacks(callback);
                            isCoinPending = false;
                            return true;
                        }
                        // Otherwise a single push is sent and the countdown starts again from full
                        // length.
                        restartCoinPush();

                    } else if (id == R.id.push_coin_machine_getcoin_btn) {
                        view.setBackgroundResource(R.drawable.btn_spyx_df);
                        // Releasing the get-coin button sends the get-score command for the
                        // current item.
                        viewModel.sendSwingStop(MachineCommand.TTG_GET_SCORE_GAME.getIndex(), game_item);
                    }

                    break;
            }
            // Returning true consumes every event, so the listener keeps receiving the gesture
            // through ACTION_UP and the view's own click handling never runs.
            return true;
        }
    }

    /**
     * Stops both repeating tasks and returns the coin button to its clickable, unpressed look;
     * called by stopCountdown and onDestroy.
     */
    public void resetButtons() {
        mainHandler.removeCallbacks(autoPushTask);
        mainHandler.removeCallbacks(coinPushTask);

        if (coinButton != null) {
            coinButton.setClickable(true);
            coinButton.setBackgroundResource(R.drawable.btn_spyx_tb);
        }
    }

    /**
     * Takes the video size from the RTMP player if present, else from the TRTC player, and when
     * both sizes are positive sets the top margin of operate_layout to 230 divided by the ratio of
     * video height to screen height.
     */
    public void adjustOperateLayout() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int widthPixels = displayMetrics.widthPixels;
        float videoWidth;
        float videoHeight;
        if (activity.rtmpPlayer != null) {
            videoWidth = activity.rtmpPlayer.getVideoWidth();
            videoHeight = activity.rtmpPlayer.getVideoHeight();
        } else if (activity.trtcPlayer != null) {
            videoWidth = activity.trtcPlayer.videoWidth;
            videoHeight = activity.trtcPlayer.videoHeight;
        } else {
            videoWidth = 0.0F;
            videoHeight = 0.0F;
        }
        // With no player or a zero size, the layout is left unchanged.
        if (videoWidth > 0.0F && videoHeight > 0.0F) {
            // 视频高度与屏幕高度之比，用于换算操作区的上边距
            float scale = (float) (int) videoHeight / displayMetrics.heightPixels;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) activity.findViewById(R.id.operate_layout)
                    .getLayoutParams();
            layoutParams.topMargin = (int) (230.0F / scale);
            activity.findViewById(R.id.operate_layout).setLayoutParams(layoutParams);
        }
    }

    /**
     * Holds the activity weakly, so timer callbacks that outlive the screen can see that it is
     * gone and do nothing.
     */
    public class CoinCountDownTimer extends CountDownTimer {
        // 创建一个弱引用变量
        public WeakReference<Activity> activityRef;

        public CoinCountDownTimer(long millisInFuture, long countDownInterval, Activity activity) {
            super(millisInFuture, countDownInterval);
            // 将activity放到弱引用中
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onFinish() {
            // onFinish does nothing once the activity has been collected or is finishing.
            if (activityRef.get() == null) return;
            if (activityRef.get().isFinishing()) return;
            // 超时的处理
            showLoadingDialog();
            presenter.dismissDialog();
            presenter.setStartGameButtonLayoutVisible(true);
            presenter.setSwingRodAndCoinVisible(false);
            mainHandler.removeCallbacks(autoPushTask);
        }

        @Override
        public void onTick(long l) {
            // 包机模式的处理
            if (((BouncingBallActivity) activity).isBaojiMode()) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                clockText.setText(String.valueOf(game_item.data.getCountDown()) + "s");
                return;
            }

            if (activityRef.get() == null) return;

            // 实现剩余时间的显示
            long secondsLeft = l / 1000;
            clockText.setText(String.valueOf(secondsLeft) + "s");

            // Exactly at ten seconds the continue-or-leave dialog is built once, cached on the
            // presenter, and shown.
            if (secondsLeft == 10) {
                FragmentManager fragmentManager = getChildFragmentManager();
                // Continuing checks the balance again; a zero or insufficient balance reports the
                // shortage and turns auto push off, otherwise a fresh push restarts the countdown.
                CountdownDialog.OkListener continueListener = () -> {
                    if (game_item.data.getUser_cost() <= 0 || game_item.data.getUser_cost() < game_item.data.getMachine_price()) {
                        // 余额不足
                        if (shortageListener != null) {
                            shortageListener.onBalanceInsufficient();
                        }
                        setAutoPush(false, 0);
                    } else {
                        restartCoinPush();
                    }
                };
                // Leaving hands off to the activity's downMachine.
                CountdownDialog.CloseListener exitListener = () -> {
                    // 下机的处理
                    activity.downMachine();
                };
                // The listeners are attached only when the dialog is first created; later ticks
                // reuse the cached instance.
                if (presenter.countdownDialog == null) {
                    CountdownDialog countdownDialog = new CountdownDialog();
                    presenter.countdownDialog = countdownDialog;
                    countdownDialog.continueListener = continueListener;
                    countdownDialog.exitListener = exitListener;
                }
                Fragment shownDialog = presenter.countdownDialog;
                // The dialog is shown only if it is not already added and the child
                // FragmentManager has not saved its state, since DialogFragment.show commits a
                // transaction that is rejected after state is saved.
                if ((shownDialog == null || !shownDialog.isAdded()) && !fragmentManager.isStateSaved()) {
                    presenter.countdownDialog.show(fragmentManager, "dialog");
                }
            }
            // During the last ten seconds each tick updates the dialog's seconds and, when effects
            // are on, plays the warning sound.
            if (secondsLeft <= 10) {
                if (presenter.countdownDialog != null) {
                    presenter.countdownDialog.setSeconds(secondsLeft);
                }
                // 播放提示音
                if (activity.effectEnabled) {
                    activity.playLastTimeSound();
                }
            }
        }
    }

    /**
     * Repeating auto-push step posted by setAutoPush(true, delay): each run pushes one coin and
     * reschedules itself, until the balance drops below the machine price or the task is removed.
     */
    public Runnable coinPushTask = new Runnable() {
        @Override
        public void run() {
            int user_coin = game_item.data.getUser_cost(); // 余额
            // On a shortage the task removes itself, clears the activity's auto-push flag and
            // hides the auto-push tips through setAutoPush(false, 0).
            if (user_coin < game_item.data.getMachine_price()) { // 余额不足以放币
                if (shortageListener != null) {
                    shortageListener.onBalanceInsufficient();
                }
                mainHandler.removeCallbacks(this);
                activity.autoPushEnabled = false;
                setAutoPush(false, 0);
            } else {
                restartCoinPush();
                // The next run is scheduled 1000 / autoPushDelay ms later, for example 500 ms when
                // autoPushDelay is 2.
                mainHandler.postDelayed(this, 1000 / autoPushDelay);
                int delay = 1000 / autoPushDelay;
            }
        }
    };

    /**
     * Receives results from the upload callbacks in saveImage and from scheduleRefreshPosition,
     * and dispatches on the "saveparam" value; img_url is empty when an upload failed.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            String imgUrl = msg.getData().getString("img_url");
            String saveParam = msg.getData().getString("saveparam");

            // A fault report is sent only when the upload produced a URL, together with the
            // machine, the user and the activity's last tip.
            if (saveParam.equals("fixmachine")) {  //报障
                if (!TextUtils.isEmpty(imgUrl)) {
                    viewModel.reportMachineFault(getContext(),
                            game_item.data.getMachine_id(),
                            game_item.data.getMachine_name(),
                            game_item.data.getUser_id(),
                            ((BouncingBallActivity) activity).lastTip,
                            imgUrl);

                }
            } else if (saveParam.equals("start")) {

                // For a game start the order image is updated only when the upload produced a URL.
                if (!TextUtils.isEmpty(imgUrl)) {

                    viewModel.updateMachineOrderInImage(URLConfig.getSitImgUploadUrl(), imgUrl);
                }
            } else if (saveParam.equals("end")) {
                // shareTitle is cleared first, so a failed "end" upload leaves it empty; the
                // out-game command is sent either way.
                AppState.shareTitle = "";
                if (!TextUtils.isEmpty(imgUrl)) {
                    AppState.shareTitle = imgUrl;
                }
                viewModel.sendSwingStop(MachineCommand.TTG_OUT_GAME.getIndex(), game_item);
            } else if (saveParam.equals("refreshBtnPos")) {
                // The delayed "refreshBtnPos" message re-anchors the controls using the activity's
                // current position choice.
                layoutControls(activity.posChoice);
            } else {
                // Any other key, including an empty URL after a failed upload, is passed to the
                // activity's handleShowGame.
                activity.handleShowGame(saveParam, imgUrl);
            }
        }
    };

    /**
     * Once-a-second poll started by onEnterRoom and onGameState when autoPushListener is set; it
     * reschedules itself without condition, so only removeCallbacks in resetButtons, the timer's
     * onFinish or a restart stops it.
     */
    public Runnable autoPushTask = new Runnable() {
        @Override
        public void run() {
            int coin_id = MachineCommand.SEARCH_COIN.getIndex();
            GameItem vo = game_item;
            // When the command index is zero no request is sent, but the task still reschedules.
            if (coin_id != 0) {
                HashMap<String, Object> _params = new HashMap<>();
                JSONObject obj_group = new JSONObject();
                try {

                    obj_group.put("user_id", vo.data.getUser_id());
                    obj_group.put("machine_id", vo.data.getMachine_id());
                    obj_group.put("machine_alias", vo.data.getMachine_alias());
                    obj_group.put("message", String.valueOf(coin_id));
                    obj_group.put("user_code", vo.data.getUser_code());
                    // rand is a six-digit number: Math.random() lies in [0, 1), so (x * 9 + 1) *
                    // 100000 lies in [100000, 1000000) and the int cast gives 100000 to 999999.
                    obj_group.put("rand", (int) ((Math.random() * 9 + 1) * 100000));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                _params.put("mapStr", obj_group.toString());
                PostFormBuilder builder = new PostFormBuilder();
                builder.id(coin_id);
                builder.url(URLConfig.getSwingStopUrl());
                builder.addHeader("token", ApiUtil.getHeaderToken());
                builder.addParams("mapStr", obj_group.toString());
                // The form carries a token header and the JSON as mapStr; the response is handled
                // by CoinSwingResponseCallback for this fragment and item.
                builder.build().execute(new CoinSwingResponseCallback(DraleLorFragment.this, vo));
            }

            // Rescheduled every 1000 ms no matter what the request returns.
            mainHandler.postDelayed(this, 1000);
        }
    };

    /**
     * Called from onCoinResult with the response message as tag, which is compared with command
     * indexes written as strings.
     */
    public void onBalanceChecked(String tag, CoinAndSwingBean body) {
        Log.e("BouncingBallFragment", "退币---->: returnCheckBalances" + tag);
        if (tag.equals(String.valueOf(MachineCommand.TTG_OUT_GAME.getIndex()))) {

            // After an out-game result the loading dialog opened by showLoadingDialog is closed
            // and a non-cancelable result dialog shows the server's info text.
            if (progressDialog != null)
                progressDialog.dismiss();

            String info = body.getInfo();

            OutMoneyResultDialog outMoneyResultDialog = new OutMoneyResultDialog();
            outMoneyResultDialog.listener = new BouncingBallListener(this);
            Bundle bundle = new Bundle();
            bundle.putString("text", info);
            outMoneyResultDialog.setArguments(bundle);
            outMoneyResultDialog.setCancelable(false);
            outMoneyResultDialog.show(getChildFragmentManager(), outMoneyResultDialog.toString());
        } else if (tag.equals(String.valueOf(MachineCommand.PUSH_COIN.getIndex()))) {
            // A push answered with status "-1" shows the server's message and switches auto push
            // off.
            if (body.getStatus().equals("-1")) {
                ToastUtil.show(getContext(), body.getInfo());
                // 禁用自动上票
                setAutoPush(false, 0);
            }
        }
    }

    /**
     * Hides the auto-push tips, shows the control area only while this user plays, then re-anchors
     * the control area and the booking, cancel-booking and start layouts according to posChoice.
     */
    public void layoutControls(int posChoice) {
        setCoinLayoutVisibility(View.GONE);

        LinearLayout operateView = (LinearLayout) presenter.findView(R.id.control_ly);

        if (hasGameUser) {
            // 可供用户操作
            operateView.setVisibility(View.VISIBLE);
        } else {
            // 控制区隐藏不可操作
            operateView.setVisibility(View.INVISIBLE);
        }
        // The new params copy the views' current measured width and height, which are only
        // meaningful after layout; scheduleRefreshPosition calls this one second after entering a
        // room.
        RelativeLayout.LayoutParams operateParams = new RelativeLayout.LayoutParams(
                operateView.getWidth(), operateView.getHeight());
        // Position 2 puts both the controls and the booking layouts at the bottom right with an 11
        // sp right margin.
        if (posChoice == 2) {
            operateParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            operateParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            operateParams.rightMargin = DensityUtil.spToPx(activity, 11.0F);
            operateView.setLayoutParams(operateParams);

            FrameLayout bookLayout = (FrameLayout) presenter.findView(R.id.push_coin_machine_yuyue_game_ly);
            RelativeLayout.LayoutParams bookLayoutParams = new RelativeLayout.LayoutParams(
                    bookLayout.getWidth(), bookLayout.getHeight());
            bookLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            bookLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            bookLayoutParams.rightMargin = DensityUtil.spToPx(activity, 11.0F);
            presenter.findView(R.id.push_coin_machine_yuyue_game_ly).setLayoutParams(bookLayoutParams);
            // One params object is shared by all three booking and start layouts, so they occupy
            // the same spot and only one is visible at a time.
            presenter.findView(R.id.push_coin_machine_quxiaoyuyue_game_ly).setLayoutParams(bookLayoutParams);
            presenter.findView(R.id.push_coin_machine_start_game_btn_ly).setLayoutParams(bookLayoutParams);

        } else {
            // Positions 0 and any other value both align the controls to the bottom right with an
            // 11 sp margin; they differ only in where the booking layouts go.
            if (posChoice == 0) {
                operateParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                operateParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                operateParams.rightMargin = DensityUtil.spToPx(activity, 11.0F);
            } else {
                operateParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                operateParams.rightMargin = DensityUtil.spToPx(activity, 11.0F);
            }
            operateParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            operateView.setLayoutParams(operateParams);

            FrameLayout bookLayout = (FrameLayout) presenter.findView(R.id.push_coin_machine_yuyue_game_ly);
            RelativeLayout.LayoutParams bookLayoutParams = new RelativeLayout.LayoutParams(
                    bookLayout.getWidth(), bookLayout.getHeight());
            // Position 0 centres the booking layouts horizontally at the bottom; other values put
            // them at the bottom right with the 11 sp margin.
            if (posChoice == 0) {
                bookLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                bookLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                bookLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            } else {
                bookLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                bookLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                bookLayoutParams.rightMargin = DensityUtil.spToPx(activity, 11.0F);
            }
            presenter.findView(R.id.push_coin_machine_yuyue_game_ly).setLayoutParams(bookLayoutParams);
            presenter.findView(R.id.push_coin_machine_quxiaoyuyue_game_ly).setLayoutParams(bookLayoutParams);
            presenter.findView(R.id.push_coin_machine_start_game_btn_ly).setLayoutParams(bookLayoutParams);
        }
    }

    /**
     * Queues a "refreshBtnPos" message one second ahead; onDestroy removes it if the fragment is
     * destroyed first.
     */
    public void scheduleRefreshPosition() {
        Message msg = new Message();
        Bundle data = new Bundle();
        data.putString("img_url", "");
        data.putString("saveparam", "refreshBtnPos");
        msg.setData(data);
        messageHandler.sendMessageDelayed(msg, 1000);
    }

    /**
     * The argument applies to the auto-push tips; the clock is INVISIBLE when the tips are VISIBLE
     * and VISIBLE otherwise, and the coin button is shown only for GONE.
     */
    public void setCoinLayoutVisibility(int visibility) {
        if (autoPushTipsLayout != null) {
            autoPushTipsLayout.setVisibility(visibility);
            // For example VISIBLE gives tips shown, clock hidden and coin button gone, while GONE
            // gives tips gone, clock shown and coin button shown.
            clockLayout.setVisibility(visibility == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
            coinButtonLayout.setVisibility(visibility == View.GONE ? View.VISIBLE : View.GONE);
        } else {
            // Nothing changes before onViewReady has found the tips layout.
            return;
        }

        // In position 1 the tips and coin button stay hidden whatever was requested, because coins
        // are pushed by tapping the root view there.
        if (activity.posChoice == 1) {
            autoPushTipsLayout.setVisibility(View.GONE);
            coinButtonLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Removes any pending coinPushTask first, so enabling twice does not run two chains at once,
     * then posts it straight away so the first push happens at once.
     */
    public void setAutoPush(boolean enabled, int delay) {
        mainHandler.removeCallbacks(coinPushTask);
        this.autoPushDelay = delay;
        if (enabled) {
            mainHandler.post(coinPushTask);
            setCoinLayoutVisibility(View.VISIBLE);
        } else {
            setCoinLayoutVisibility(View.GONE);
        }
    }

    public void setBaojiVisibility(int visibility) {
        activity.findViewById(R.id.push_coin_machine_baoji_btn).setVisibility(visibility);
    }

    /**
     * Sets the circular clock to dateunit and starts it only when b is true.
     */
    public void setCountdown(boolean b, int dateunit) {
        clockView.setCountdownTime(dateunit);
        if (b) {
            clockView.startCountDown();
        }
    }

    /**
     * Non-positive counts are ignored; otherwise the listener gets action 10 and the presenter
     * shows the number of coins added.
     */
    public void addCoins(int count) {
        if (count <= 0) return;
        if (pushCountListener != null) {
            pushCountListener.onAction(10);
        }
        presenter.showAddedCoin(count);
    }

    public void showCommentDialog() {
        GameChatDialog chatDialog = new GameChatDialog(activity, game_item);
        chatDialog.show();
    }

    /**
     * 显示预约成功提示。
     */
    public void showReservationTip() {
        // The flag is cleared before the dialog is shown, so repeated room refreshes do not stack
        // tip dialogs.
        if (!queueStatus) return;
        queueStatus = false;
        TipsDialog2 dialog = new TipsDialog2(getActivity(), "提示", "预约成功，请开始游戏。", "确定", false);
        dialog.show();
        // Confirming resets the countdown length, sends the start-game order and hides the start
        // button.
        dialog.listener = new OnSubmitListener() {
            @Override
            public void onSubmit() {
                countDownSeconds = (int) game_item.data.getCountDown();
                // 上报机器状态
                viewModel.sendGameRoomOrder(RoomAction.START_GAME.getIndex(), game_item);
                presenter.findView(R.id.push_coin_machine_start_game_btn_ly).setVisibility(View.INVISIBLE);
            }
        };
    }

    /**
     * Cancels the timer, clears the activity's auto-push flag, closes the presenter's dialog and
     * removes both repeating tasks.
     */
    public void stopCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        activity.autoPushEnabled = false;
        presenter.dismissDialog();
        resetButtons();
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
     * The progress dialog is built once and reused; each call first stops the countdown and auto
     * push, sets the text for charter or normal mode, and tells the activity to send "end".
     */
    public void showLoadingDialog() {
        stopCountdown();
        if (progressDialog == null) {
            progressDialog = new Dialog(getActivity(), R.style.progress_dialog);
            progressDialog.setContentView(R.layout.progressdialog);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
        }
        TextView msg = (TextView) progressDialog.findViewById(R.id.tv_loadingmsg);
        if (activity.isBaojiMode()) {
            msg.setText("包机出票中,请勿离开...");
        } else {
            msg.setText("出票中,请勿离开...");
        }
        progressDialog.show();
        if (activity != null)
            ((BouncingBallActivity) activity).sendMachineCommand("end");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        activity = (GameActivity) getActivity();
        // activity and game_item are assigned before super.onViewCreated, so both are already set
        // when the base class runs.
        game_item = (GameItem) getArguments().getSerializable("GAME_ITEM_BUNDLE");
        GameUtils.setGameItem(game_item);

        super.onViewCreated(view, savedInstanceState);

        // The ViewModel is scoped to the activity, so this fragment and the activity share one
        // instance and its LiveData.
        viewModel = new ViewModelProvider(getActivity()).get(GameViewModel.class);

        // The timer runs countDown seconds in one-second ticks; a countDown of 20 gives 20000 ms
        // and twenty ticks.
        countDownTimer = new CoinCountDownTimer(1000L * game_item.data.getCountDown(), 1000L, getActivity());
        // All observers are bound to the activity's lifecycle rather than the fragment view's.
        viewModel.getEnteringRoomLiveData().observe(getActivity(), this::onEnterRoom);
        viewModel.getTimedRefreshLiveData().observe(getActivity(), gameStartReturn -> {
            // Timed refreshes are applied only when the result code is -10; added coins are shown
            // only when this user is not playing.
            if (gameStartReturn == null || -10 != gameStartReturn.getResultCode()) return;
            Log.e("BouncingBallFragment", "RefreshRoom RoomData size=" + gameStartReturn.getRoomData().size());
            // 房间内定时刷新
            updateRoomState(gameStartReturn);
            if (!hasGameUser) {
                addCoins(gameStartReturn.getAddCoinCount());
            }
        });
        viewModel.getStartGameLiveData().observe(getActivity(), this::onGameState);
        // When a game ends the controls, charter button and auto-push tips are hidden; a pending
        // roomIdTo is then entered and cleared.
        viewModel.getOutGameLiveData().observe(getActivity(), result -> {
            hasGameUser = false;
            presenter.setStartGameButtonState(false);
            presenter.setSwingRodAndCoinVisible(false);
            setBaojiVisibility(View.GONE);
            setCoinLayoutVisibility(View.GONE);

            if (roomIdTo != null) {
                ((BouncingBallActivity) activity).enterRoom(roomIdTo);
                roomIdTo = null;
            }
        });
        viewModel.getOutRoomLiveData().observe(getActivity(), result -> {

        });
        viewModel.getCoinAndSwingLiveData().observe(getActivity(), this::onCoinResult);
        viewModel.getYuyueGameLiveData().observe(getActivity(), gameYuyueReturn -> {
            // A booking reply shows its info text only when is_game is "1".
            String isYuyue = gameYuyueReturn.getIs_game();
            String tips = gameYuyueReturn.getInfo();
            if ("1".equals(isYuyue)) {
                ToastUtil.show(getContext(), tips);
            }
        });

        activity.findViewById(R.id.btn_shoucang).setOnClickListener(new CollectToggleClickListener3(this));
        activity.findViewById(R.id.btn_tixing).setOnClickListener(new GroupNumDialogClickListener(this));
        if (activity.findViewById(R.id.btn_faquan) != null) {
            activity.findViewById(R.id.btn_faquan).setOnClickListener(new ShowGameClickListener3(this));
        }
        // The first cost, balance, points and favourite state come from the item passed in the
        // arguments.
        if (game_item != null) {
            presenter.setCostText(game_item.data.getMachine_price());
            presenter.setBalanceCoin(game_item.data.getUser_cost());
            presenter.setIntegral(game_item.data.getUser_integral());
            activity.onCollectChanged(game_item.getData().getCollect_status());

        }
        activity.findViewById(R.id.push_coin_machine_hide).setOnClickListener(new HideToggleClickListener(this));
        activity.findViewById(R.id.push_coin_game_tip).setOnClickListener(new MachineInfoClickListener(this));
        presenter.findView(R.id.tv_recharge_ly).setOnClickListener(new RechargeClickListener(this));
        activity.findViewById(R.id.push_coin_machine_baoji_btn).setOnClickListener(new PageDismissClickListener(this));
        activity.findViewById(R.id.push_coin_machine_baoji_btn).setVisibility(View.GONE);
        activity.findViewById(R.id.push_coin_machine_fix_btn).setVisibility(View.GONE);
        activity.findViewById(R.id.btn_refresh).setOnClickListener(new DebouncedRefreshClickListener(this));
        activity.findViewById(R.id.btn_chuansong).setVisibility(AppState.isChannelTwo() ? View.GONE : View.VISIBLE);
        activity.findViewById(R.id.btn_chuansong).setOnClickListener(new OpenMachineFragmentClickListener3(this));
        activity.initOverlays();
        // Registers this fragment as the activity's screenshot saver, so saveImage receives its
        // screenshots.
        if (getActivity() != null)
            ((BouncingBallActivity) getActivity()).screenshotSaver = this;
    }

    /**
     * Launches the activity that matches nextItem, checking the numeric machine_types first and
     * then the string machine_type, and finishes this one in every branch except the 9007 one;
     * nextItem is cleared afterwards even when no branch matched.
     */
    public void navigateToGame() {
        if (nextItem != null) {
            if (nextItem.data.getMachine_types() == 9003) {
                GoldLegendActivity.launch(getContext(), AppUtils.toJson(nextItem));
                activity.finish();
            } else if (nextItem.data.getMachine_types() == 9004) {
                SkyPowerActivity.launchGame(getContext(), AppUtils.toJson(nextItem));
                activity.finish();
            } else if (nextItem.data.getMachine_types() == 9005) {
                CircusActivity.startCircusActivity(getContext(), AppUtils.toJson(nextItem));
                activity.finish();
            } else if (nextItem.data.getMachine_types() == 9006) {
                BakeriaActivity.launchWithGameItem(getContext(), AppUtils.toJson(nextItem));
                activity.finish();
            } else if (nextItem.data.getMachine_types() == 9007) {
                BouncingBallActivity.launchGame(getContext(), AppUtils.toJson(nextItem));
            } else if (nextItem.data.getMachine_types() == 9010) {
                DieDieLeActivity.startGame(getContext(), AppUtils.toJson(nextItem));
                activity.finish();
            } else if (nextItem.data.getMachine_types() == 9020) {
                NewVerticalGameActivity.startGame(getContext(), AppUtils.toJson(nextItem));
                activity.finish();
            } else if (nextItem.data.getMachine_type().equals("1")) {
                WaWaJiActivity.start3(getContext(), AppUtils.toJson(nextItem));
                activity.finish();
            } else if (nextItem.data.getMachine_type().equals("2")) {
                PrilaVoActivity.launch(getContext(), AppUtils.toJson(nextItem));
                activity.finish();
            } else if (nextItem.data.getMachine_type().equals("3")) {
                OpenFireGameActivity.start2(getContext(), AppUtils.toJson(nextItem));
                activity.finish();
            }
            nextItem = null;
        }
    }

    /**
     * Runs after entering the room when the result code is -10: room state is applied first, and
     * if this user is playing the timer, the polling task and the clock ring all start from
     * scratch.
     */
    public void onEnterRoom(GameStartReturn gameStartReturn) {
        if (gameStartReturn == null || -10 != gameStartReturn.getResultCode()) return;
        Log.e("BouncingBallFragment", "IntoRoomLiveData RoomData size=" + gameStartReturn.getRoomData().size());
        updateRoomState(gameStartReturn);
        if (hasGameUser) {
            // cancel before start so the timer runs again from its full length.
            countDownTimer.cancel();
            countDownTimer.start();
            if (autoPushListener != null) {
                mainHandler.removeCallbacks(autoPushTask);
                mainHandler.post(autoPushTask);
            }

            // A non-blank saved location string is passed to the ViewModel as the user cost log
            // id.
            if (AppState.lastLocation != null
                    && !AppState.lastLocation.trim().equals("")) {
                viewModel.setUserCostLogId(AppState.lastLocation.trim());
            }
            setCountdown(true, (int) game_item.data.getCountDown());
        }

        // The refresh is scheduled whether or not this user is playing, so the controls are
        // re-anchored once the views have sizes.
        scheduleRefreshPosition();


        // Cleared so the saved value is used by one room entry only.
        AppState.lastLocation = "";
    }

    /**
     * Dispatches on is_game: "0" starts play, "-2" shows the info and closes the activity, "1"
     * stops the timer and shows the info, and "-1" reports a low balance.
     */
    public void onGameState(GameStartReturn gameStartReturn) {
        if (gameStartReturn == null) return;
        String state = gameStartReturn.getIs_game();
        String tips = gameStartReturn.getInfo();
        if ("0".equals(state)) {
            hasGameUser = true;
            // Here the timer starts without a prior cancel, unlike onEnterRoom and
            // restartCoinPush.
            countDownTimer.start();
            presenter.setSwingRodAndCoinVisible(true);
            presenter.setStartGameButtonLayoutVisible(false);
            // With an auto-push listener present, its gray service starts and the polling task is
            // restarted.
            if (autoPushListener != null) {
                autoPushListener.startGrayService();
                mainHandler.removeCallbacks(autoPushTask);
                mainHandler.post(autoPushTask);
            }
            if (activity != null)
                ((BouncingBallActivity) activity).sendMachineCommand("start");
            setCountdown(true, (int) game_item.data.getCountDown());
        }
        if ("-2".equals(state)) { // 提示并退出房间
            ToastUtil.show(getContext(), tips);
            getActivity().finish();
        }
        if ("1".equals(state)) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            ToastUtil.show(getContext(), tips);
        }
        if ("-1".equals(state)) {
            if (shortageListener != null) {
                shortageListener.onBalanceInsufficient();
            }
        }
    }

    /**
     * Results with code -10 or without a cost are ignored; otherwise the command-specific handling
     * runs, added coins are applied, and the server's cost becomes the local balance.
     */
    public void onCoinResult(CoinAndSwingBean gCoinAndSwingBean) {
        Log.e("BouncingBallFragment", gCoinAndSwingBean.getMessage() + "code" + gCoinAndSwingBean.getResultCode());
        if (gCoinAndSwingBean.getResultCode() == -10 || gCoinAndSwingBean.getCost() == null) {
            return;
        }

        onBalanceChecked(gCoinAndSwingBean.getMessage(), gCoinAndSwingBean);
        // getCost is parsed as an int; a value that is not numeric throws NumberFormatException.
        int cost = Integer.parseInt(gCoinAndSwingBean.getCost());
        onAddCoinCount(gCoinAndSwingBean.getCionCount());

        // 更新用户余额
        game_item.data.setUser_cost(cost);
        presenter.setBalanceCoin(cost);
    }

    /**
     * Cancels and drops the timer, closes both dialogs and stops the repeating tasks before the
     * base class tears down.
     */
    @Override
    public void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        presenter.dismissDialog();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        resetButtons();

        // 在这里移除已发送的Message
        messageHandler.removeCallbacksAndMessages(null);

        super.onDestroy();
    }

    /**
     * Restarts the timer from full length, resets the clock text, sends one push-coin command and
     * restarts the clock ring; used by taps, the continue dialog and coinPushTask.
     */
    public void restartCoinPush() {
        countDownTimer.cancel();
        countDownTimer.start();
        clockText.setText(String.valueOf(game_item.data.getCountDown()) + "s");
        // 恢复上币需要重置倒计时
        viewModel.sendSwingStop(MachineCommand.PUSH_COIN.getIndex(), game_item);

        countDownSeconds = (int) game_item.data.getCountDown();
        setCountdown(true, (int) game_item.data.getCountDown());
    }

    /**
     * An empty count counts as zero; any positive count notifies the listener, restarts the timer
     * and ring, and shows the coins added, so coins landing extend play time.
     */
    public void onAddCoinCount(String returnCoinCount) {
        int draleLorCount = 0;
        if (TextUtils.isEmpty(returnCoinCount)) {
            draleLorCount = 0;
        } else {
            // A value that is not numeric throws NumberFormatException.
            draleLorCount = Integer.parseInt(returnCoinCount);
        }

        if (draleLorCount > 0) {
            if (pushCountListener != null) {
                pushCountListener.onAction(10);
            }
            countDownTimer.cancel();
            countDownTimer.start();
            presenter.showAddedCoin(draleLorCount);
            setCountdown(true, (int) game_item.data.getCountDown());
        }
    }

    /**
     * The input box is cleared before sending; when an item exists the comment is posted and the
     * keyboard hidden with flag 2, InputMethodManager.HIDE_NOT_ALWAYS.
     */
    public final void sendChatMessage(String message) {
        presenter.chatEdit.setText("");
        if (game_item != null) {
            game_item.data.getMachine_group_num();
            viewModel.addComment(getContext(), game_item.data.getMachine_id(), game_item.data.getUser_id(), game_item.data.getUser_code(), message);
            presenter.inputMethodManager.hideSoftInputFromWindow(presenter.rootView.getWindowToken(), 2);
        }
    }

    /**
     * Applies a room snapshot: balance and labels, which of the start, booking and cancel-booking
     * layouts is shown, room time, room timeout and chat.
     */
    public final void updateRoomState(GameStartReturn gameStartReturn) {
        game_item.data.setUser_cost(gameStartReturn.getUserCost());

        if (presenter != null) {
            // The start button state is true only when is_gameUser equals the RESERVE index
            // written as a string.
            boolean isReadyGame = String.valueOf(ReservationState.RESERVE.getIndex()).equals(gameStartReturn.getIs_gameUser());
            presenter.setStartGameButtonState(isReadyGame);
            presenter.setCostText(game_item.data.getMachine_price());
            presenter.setBalanceCoin(gameStartReturn.getUserCost());
            presenter.setIntegral(gameStartReturn.getUserIntegral());
            presenter.findView(R.id.push_coin_machine_quxiaoyuyue_game_ly).setVisibility(View.INVISIBLE);
            presenter.findView(R.id.push_coin_machine_yuyue_game_ly).setVisibility(View.INVISIBLE);

            // Reset on every snapshot, so only the branch where is_gameUser is "1" and is_my_game
            // is "0" makes this user the player.
            hasGameUser = false;
            String isQueue = gameStartReturn.getGameUser().getIs_queue();
            if (gameStartReturn.getIs_gameUser().equals("1")) {
                if (gameStartReturn.getIs_my_game().equals("0")) {

                    hasGameUser = true;
                    presenter.getStartGameButtonLayout().setVisibility(View.INVISIBLE);
                    presenter.setSwingRodAndCoinVisible(true);
                } else {
                    // When someone else is playing and the queue flag is present, "1" shows
                    // cancel-booking and any other value shows booking, with the queue count; with
                    // no flag the start button is shown instead.
                    if (!TextUtils.isEmpty(isQueue)) {
                        if (gameStartReturn.getGameUser().getIs_queue().equals("1")) {
                            queueStatus = true;
                            presenter.showCancelBookingLayout();
                        } else {
                            queueStatus = false;
                            presenter.showBookingLayout();
                        }
                        presenter.setBookingPlayerCount(gameStartReturn.getGameUser().getQueue_nums());
                        presenter.getStartGameButtonLayout().setVisibility(View.INVISIBLE);
                    } else {
                        showReservationTip();
                        presenter.getStartGameButtonLayout().setVisibility(View.VISIBLE);
                        presenter.setSwingRodAndCoinVisible(false);
                        presenter.findView(R.id.push_coin_machine_quxiaoyuyue_game_ly).setVisibility(View.INVISIBLE);
                        presenter.findView(R.id.push_coin_machine_yuyue_game_ly).setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                Integer queueNum = gameStartReturn.getGameUser().getQueue_nums();
                if (!TextUtils.isEmpty(isQueue)) {
                    // && binds tighter than ||, so the tip shows for flag "1" with one in queue or
                    // flag "0" with none; flag "1" with three queued shows cancel-booking with 3.
                    // queueNum is unboxed here, so a null count throws.
                    if (isQueue.equals("1") && queueNum == 1 || isQueue.equals("0") && queueNum == 0) {
                        showReservationTip();
                    } else {
                        if (isQueue.equals("1")) {
                            queueStatus = true;
                            presenter.showCancelBookingLayout();
                        } else {
                            queueStatus = false;
                            presenter.showBookingLayout();
                        }

                        presenter.setBookingPlayerCount(gameStartReturn.getGameUser().getQueue_nums());
                        presenter.getStartGameButtonLayout().setVisibility(View.INVISIBLE);
                    }
                } else {
                    showReservationTip();
                }
            }
        }

        // "n" hides both room-time labels, any other non-empty value shows it, and an empty value
        // leaves the labels as they were.
        String time_num = gameStartReturn.getRoomTimeNum();
        if (!TextUtils.isEmpty(time_num) && time_num.equals("n")) {
            roomTimeText.setVisibility(View.GONE);
            roomTimeDescText.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(time_num)) {
            roomTimeText.setVisibility(View.VISIBLE);
            roomTimeDescText.setVisibility(View.VISIBLE);
            roomTimeText.setText(time_num);
        }

        // 房间超时则退出房间
        String time_out = gameStartReturn.getRoomTimeOut();
        // A timeout of "-1" sends the out-room order and closes the activity, unless it is already
        // finishing.
        if (!TextUtils.isEmpty(time_out) && time_out.equals("-1")) {
            if (activity != null && !activity.isFinishing()) {
                viewModel.sendGameRoomOrder(RoomAction.OUT_ROOM.getIndex(), game_item);

                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }
        }

        //是否有聊天内容
        List<GameStartReturn.ChatDataBean> chat_data = gameStartReturn.getChatData();
        // getChatData is dereferenced without a null check, so the snapshot must carry a list.
        if (chat_data.size() != 0) {

            String chatId = chat_data.get(0).getInfo_id();

            // The list is refilled in place and the adapter created only once around it, so the
            // adapter reads the new entries; scrolling is posted so it runs after the list has
            // been laid out.
            if (!oldChatId.equals(chatId)) {
                chatList.clear();
                chatList.addAll(chat_data);
                MachineGameFragment chatPresenter = presenter;
                String nickname = gameStartReturn.getUser_nickname();
                String userImg = gameStartReturn.getUser_img();
                if (chatPresenter.chatAdapter == null) {
                    chatPresenter.chatAdapter = new ChatAdapter(chatPresenter.getHostActivity(), chatList, nickname, userImg);
                }
                chatPresenter.chatList.setAdapter(chatPresenter.chatAdapter);
                chatPresenter.chatList.post(() -> chatPresenter.scrollChatToTop());
                oldChatId = chatId;
            }
        }
    }

    /**
     * On a new thread the bitmap is saved as a timestamped .png inside the folder saveParam and
     * then uploaded; either callback posts saveParam1 and the URL (empty on failure) to
     * messageHandler, so the follow-up runs on the handler's thread.
     */
    @Override
    public void saveImage(String saveParam, Bitmap bitmap, String saveParam1) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String folder = saveParam;
                String fileName = System.currentTimeMillis() + ".png";
                ImageUploader imageUploader = new ImageUploader();
                imageUploader.saveBitmap(folder, fileName, bitmap);
                GameUtils.UploadCallback uploadCallback = new GameUtils.UploadCallback() {
                    @Override
                    public void onFailure() {
                        Message msg = new Message();
                        Bundle data = new Bundle();
                        data.putString("img_url", "");
                        data.putString("saveparam", saveParam1);
                        msg.setData(data);
                        Log.e("onSaveSuccess", "request====" + saveParam1);
                        messageHandler.sendMessage(msg);
                    }

                    @Override
                    public void onSuccess(String imgUrl) {
                        Message msg = new Message();
                        Bundle data = new Bundle();
                        data.putString("img_url", imgUrl);
                        data.putString("saveparam", saveParam1);
                        msg.setData(data);
                        Log.e("onSaveSuccess", "request=" + imgUrl + "===" + saveParam1);
                        messageHandler.sendMessage(msg);
                    }
                };
                String path = folder + "/" + fileName;
                imageUploader.uploadImage(activity, path, saveParam1, uploadCallback);
            }
        }).start();
    }

    /**
     * Binds the chat, start, swing, coin, auto-push, booking and root-view controls and stores the
     * views that other methods read later.
     */
    @Override
    public void onViewReady() {
        activity.findViewById(R.id.push_coin_machine_comment_iv).setOnClickListener(v -> showCommentDialog());
        presenter.findView(R.id.test_chat_send).setOnClickListener(v -> {
            String chatContent = presenter.getInputText();
            // Empty input shows a toast instead of sending.
            if (!TextUtils.isEmpty(chatContent)) {
                sendChatMessage(chatContent);
                presenter.toggleChatInput();
            } else {
                ToastUtil.show(getContext(), "内容不能为空");
            }
        });

        presenter.findView(R.id.push_coin_machine_start_game_btn).setOnClickListener(v -> {
            GameItem gi = game_item;
            if (gi == null) return;

            // The start button checks the balance against the machine price before sending the
            // start-game order and reporting action 11.
            if (gi.data.getUser_cost() < game_item.data.getMachine_price()) {
                if (shortageListener != null) {
                    shortageListener.onBalanceInsufficient();
                }
            } else {
                viewModel.sendGameRoomOrder(RoomAction.START_GAME.getIndex(), game_item);
                if (pushCountListener != null) {
                    pushCountListener.onAction(11);
                }
            }

        });

        // The swing button sends the stop command on release, provided an item is loaded.
        presenter.findView(R.id.swing_btn).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setBackgroundResource(R.drawable.btn_spyx_yyyxoff);
                        break;
                    case MotionEvent.ACTION_UP:
                        v.setBackgroundResource(R.drawable.btn_spyx_yyyx);
                        if (game_item != null) {
                            // 上报机器状态
                            viewModel.sendSwingStop(MachineCommand.STOP.getIndex(), game_item);
                        }
                        break;
                }
                return true;
            }
        });

        coinButtonLayout = (FrameLayout) presenter.findView(R.id.push_coin_machine_coin_btn_ly);
        coinButton = (TextView) presenter.findView(R.id.push_coin_machine_coin_btn);
        // The coin button gets coinPushTask so that a cancelling tap removes it, while the
        // get-coin button's listener has no task to remove.
        coinButton.setOnTouchListener(new CoinTouchListener(coinPushTask));
        TextView coinCostText = (TextView) presenter.findView(R.id.push_coin_machine_coin_btn_cost);
        takesCoinButton = (TextView) presenter.findView(R.id.push_coin_machine_getcoin_btn);
        takesCoinButton.setOnTouchListener(new CoinTouchListener(null));
        clockLayout = (FrameLayout) presenter.findView(R.id.clock_ly);
        clockText = (TextView) presenter.findView(R.id.clock_tv);
        // Releasing the tips button turns auto push off and hides the tips.
        presenter.findView(R.id.auto_push_tips_btn).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setBackgroundResource(R.drawable.btn_spyx_tboff);
                        break;
                    case MotionEvent.ACTION_UP:
                        if (coinPushTask != null) {
                            mainHandler.removeCallbacks(coinPushTask);
                        }
                        activity.autoPushEnabled = false;
                        setAutoPush(false, 0);
                        v.setBackgroundResource(R.drawable.btn_spyx_tb);
                        break;
                }
                return true;
            }
        });
        autoPushTipsLayout = (FrameLayout) presenter.findView(R.id.auto_push_tips_ly);
        clockView = (CircleCountDownView) presenter.findView(R.id.clock);

        // Release sends the booking order; the reply arrives through the booking LiveData observer
        // set up in onViewCreated.
        presenter.findView(R.id.push_coin_machine_yuyue_game_btn).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setBackgroundResource(R.drawable.btn_spyx_yyyxoff);
                        break;
                    case MotionEvent.ACTION_UP:
                        v.setBackgroundResource(R.drawable.btn_spyx_yyyx);
                        if (game_item != null) {
                            // 上报机器状态
                            viewModel.sendGameRoomOrder(RoomAction.YUYUE_GAME.getIndex(), game_item);

                        }
                        break;
                }
                return true;
            }
        });

        // Release sends the cancel-booking order for the current item.
        presenter.findView(R.id.push_coin_machine_quxiaoyuyue_game_btn).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setBackgroundResource(R.drawable.btn_spyx_qxyyoff);
                        break;
                    case MotionEvent.ACTION_UP:
                        v.setBackgroundResource(R.drawable.btn_spyx_qxyy);
                        if (game_item != null) {
                            // 上报机器状态
                            viewModel.sendGameRoomOrder(RoomAction.QUXIAO_YUYUE_GAME.getIndex(), game_item);
                        }
                        break;
                }
                return true;
            }
        });

        // Any touch on the root view records press time; on release a leftover fragment, if there
        // is one, is cleared from the game_machine container first.
        presenter.findView(R.id.traceroute_rootview).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastTouchTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_UP:
                        if (GameActivity.remainFragment != null) {
                            FrameLayout rootView = (FrameLayout) ((BouncingBallActivity) activity).delegate.findView(R.id.game_machine);
                            rootView.removeAllViews();
                            GameActivity.remainFragment = null;
                            return false;
                        }

                        // In position 1 while this user plays, a tap on the root view does the
                        // coin button's job: balance check, sound and action 11 when effects are
                        // on, a long press of 1000 ms or more, then an auto-push cancel or a
                        // single push.
                        if (activity.posChoice == 1 && hasGameUser) {
                            long t = System.currentTimeMillis() - lastTouchTime;
                            if (game_item.data.getUser_cost() < game_item.data.getMachine_price()) {
                                // 弹出余额不足
                                if (shortageListener != null) {
                                    shortageListener.onBalanceInsufficient();
                                }
                            } else {
                                if (pushCountListener != null && activity.effectEnabled) {
                                    activity.playCoinDownSound();
                                    pushCountListener.onAction(11);
                                }

                                if (t >= 1000 && shortageListener != null) {
                                    boolean isShow = presenter
                                            .findView(R.id.push_coin_machine_start_game_btn_ly)
                                            .getVisibility() != View.VISIBLE;
                                    if (isShow) {
                                        shortageListener.onLongPress();
                                        return false;
                                    }
                                }

                                if (activity.autoPushEnabled) {
                                    activity.autoPushEnabled = false;
                                    AppUtils.showToast(getContext(), "取消自动上票");
                                    setCoinLayoutVisibility(View.GONE);
                                    mainHandler.removeCallbacks(coinPushTask);
                                    setAutoPush(false, 0);
                                } else {
                                    restartCoinPush();
                                }
                            }
                        }
                        break;
                }
                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs.
                return false;
            }
        });
        // These two labels show or hide the room time in updateRoomState.
        roomTimeText = (TextView) presenter.findView(R.id.tv_see_time);
        roomTimeDescText = (TextView) presenter.findView(R.id.tv_see_time_desc);
        TextView charterTimeText = (TextView) presenter.findView(R.id.tv_charter_time);
        TextView charterTimeDescText = (TextView) presenter.findView(R.id.tv_charter_time_desc);
    }

}
