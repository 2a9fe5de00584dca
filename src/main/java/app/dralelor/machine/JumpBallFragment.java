/*
 * Runs a ball-pushing machine screen whose views live in a JumpBallChatFragment presenter. Results
 * observed from the activity-scoped GameViewModel2 refresh the balance, service and room-time
 * views. A start result of "0" pushes the first coin, starts the 46-second CoinCountdown and, with
 * a startListener set, begins once-per-second coin-result polling on the static handler. Each push
 * and each coin gain restarts the countdown; when it runs out, an out-game order is posted, the
 * start button returns and polling stops. The balance is gameItem.data's user cost, which each
 * push checks against the machine price.
 */
package app.dralelor.machine;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.fragment.app.FragmentManager;

import com.bean.CoinAndSwingBean;
import com.bean.GameItem;
import com.bean.URLConfig;
import com.example.http.retrofit.ApiUtil;
import com.game.JumpBallGameActivity;
import com.game.bean.GameStartReturn;
import com.game.view.MaskImageView;
import com.midalor.live.qisheng.R;

import androidx.lifecycle.MutableLiveData;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import app.ui.base.BaseFragment;
import app.live.GameUtils;
import app.game.type.MachineCommand;
import app.game.type.RoomAction;
import app.game.type.ReservationState;
import app.user.UserManager;
import app.ui.util.ToastUtil;
import app.ui.countdown.CountdownDialog;
import app.ui.media.AudioPlayer;
import app.util.helper.UiHelper;
import game.ui.GameViewModel2;
import app.callback.ActionListener;
import app.callback.AutoPushCallback;
import app.callback.AutoPushHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class JumpBallFragment extends BaseFragment<JumpBallChatFragment> {

    /**
     * Host activity, cast in onViewCreated; the countdown dialog's exit listener and
     * applyRoomData's room-timeout path use it.
     */
    public JumpBallGameActivity gameActivity;
    /**
     * Obtained from the host activity's ViewModelProvider, so every fragment of that activity
     * shares one instance and its LiveData.
     */
    public GameViewModel2 viewModel;
    /**
     * Read from the GAME_ITEM_BUNDLE argument; its user cost is the local balance, which pushes,
     * coin results and room data overwrite.
     */
    public GameItem gameItem;
    /**
     * Idle countdown of 46 seconds ticking once a second; draleLor, coin gains and
     * resetCoinButtons cancel and restart it. It is null after onDestroy.
     */
    public CoinCountdown countdownTimer;
    public ImageView         coinButton;
    public View getCoinButton;
    /**
     * Created once on the first coin press and restarted on each later press, re-enabling the coin
     * button three seconds later; the get-coin button cancels it.
     */
    public CountDownTimer pressTimer;
    /**
     * Read by onResume to decide whether the static music player restarts.
     */
    public boolean                muted = false;
    public TextView seeTimeView;
    public TextView seeTimeDescView;
    public TextView serviceTimeView;

    /**
     * Optional; receives action code 10 on a coin gain and 11 on start or push.
     */
    public ActionListener callback;
    /**
     * Called when the balance is below the machine price, on start state "-1", and by the recharge
     * button.
     */
    public AutoPushCallback rechargeListener;
    /**
     * Without it, a start result of "0" still pushes a coin but neither calls startGrayService nor
     * starts polling.
     */
    public AutoPushHelper startListener;
    /**
     * Static, so all instances post to it; onDestroy and the countdown finish remove only this
     * instance's postOrderRunnable.
     */
    public static final Handler   handler            = new Handler();
    // 每秒查询一次出币结果
    public Runnable postOrderRunnable = new Runnable() {
        @Override
        public void run() {
            // The SEARCH_COIN index is both the message value and the request id, which reaches
            // GameOrderCallback as its id argument. An index of zero skips the request, but the
            // runnable still reschedules itself.
            int index = MachineCommand.SEARCH_COIN.getIndex();
            GameItem item = gameItem;
            if (index != 0) {
                HashMap<String, String> map = new HashMap<>();
                JSONObject object = new JSONObject();
                try {
                    object.put("user_id", item.data.getUser_id());
                    object.put("machine_id", item.data.getMachine_id());
                    object.put("machine_alias", item.data.getMachine_alias());
                    object.put("message", String.valueOf(index));
                    object.put("user_code", item.data.getUser_code());
                    // A six-digit number from 100000 to 999999; e.g. Math.random() of 0.5 gives
                    // (4.5 + 1) * 100000 = 550000.
                    object.put("rand", (int) ((Math.random() * 9.0 + 1.0) * 100000.0));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                map.put("mapStr", object.toString());
                Log.e("JumpBallFragment", "postGameOrder params=" + object.toString() + " url=" + URLConfig.getJumpBallUrl());
                com.zhy.http.okhttp.builder.PostFormBuilder builder = new com.zhy.http.okhttp.builder.PostFormBuilder();
                builder.id(index);
                builder.url(URLConfig.getJumpBallUrl());
                builder.addHeader("token", ApiUtil.getHeaderToken());
                builder.addParams("mapStr", object.toString());
                builder.build().execute(new GameOrderCallback(JumpBallFragment.this, item));
            }
            // Runs after every pass, so polling continues until removeCallbacks in onDestroy or in
            // CoinCountdown.onFinish.
            handler.postDelayed(this, 1000);
        }
    };



    /**
     * 根据『state』处理开始游戏的结果
     * <p>
     * 0=开始投币
     * 1=提示信息
     * -2=提示信息并关闭页面
     * -1=回调rechargeListener
     *
     * @param state
     * @param info
     */
    public final void handleGameStatus(String state, String info) {
        // The separate checks match at most one state, since each compares the whole string. State
        // "0" sends the first push, shows the coin buttons and locks the start button.
        if ("0".equals(state)) {
            draleLor();
            presenter.setCoinButtonsVisible(true);
            presenter.setStartButtonEnabled(false);
            if (null != startListener) {
                startListener.startGrayService();
                handler.post(postOrderRunnable);
            }

        }

        if ("-2".equals(state)) {
            ToastUtil.show(getContext(), info);
            getActivity().finish();
        }
        if ("1".equals(state)) {
            ToastUtil.show(getContext(), info);
        }

        if ("-1".equals(state)) {
            if (null != rechargeListener) {
                rechargeListener.onBalanceInsufficient();
            }
        }

    }

    /**
     * The input is cleared first, so with no game item the text is dropped without being sent;
     * otherwise the keyboard is hidden after the comment is posted.
     */
    public final void sendChat(String content) {
        presenter.chatInput.setText("");
        if (gameItem != null) {
            viewModel.sendComment(getContext(), gameItem.data.getMachine_id(), gameItem.data.getUser_id(), gameItem.data.getUser_code(), content);
            presenter.inputMethod.hideSoftInputFromWindow(presenter.contentView.getWindowToken(), 2);
        }
    }

    /**
     * The sound icon always follows the flag, but musicEnabled on the activity is set only while
     * the static music player exists.
     */
    public final void setMuted(boolean mute) {
        muted = mute;
        if (mute) {
            ((ImageView) presenter.findView(R.id.push_coin_sound)).setImageResource(R.drawable.push_icon_muke);
            if (null != JumpBallGameActivity.musicPlayer) {
                gameActivity.musicEnabled = false;
            }
        } else {
            ((ImageView) presenter.findView(R.id.push_coin_sound)).setImageResource(R.drawable.push_icon_sound);
            if (null != JumpBallGameActivity.musicPlayer) {
                gameActivity.musicEnabled = true;
            }
        }
    }

    public Dialog loadingDialog = null;
    /**
     * Copies a room result into the UI: the result's user cost replaces the local balance, and the
     * start button is enabled only when is_gameUser equals the RESERVE index as a string. Needs
     * onViewReady to have found the time views first.
     */
    public final void applyRoomData(GameStartReturn gsr) {
        gameItem.data.setUser_cost(gsr.getUserCost());
        if (null != presenter) {
            presenter.setStartButtonEnabled(String.valueOf(ReservationState.RESERVE.getIndex()).equals(gsr.getIs_gameUser()));
            presenter.setBalanceCoin(gsr.getUserCost());
        }
        // An empty service time leaves the previous text in place.
        if (!TextUtils.isEmpty(gsr.getService_time())){
            serviceTimeView.setText(gsr.getService_time());
        }

        String roomTimeNum = gsr.getRoomTimeNum();
        // A room time of "n" hides both see-time views, any other non-empty value shows and sets
        // them, and an empty one leaves them as they were.
        if (!TextUtils.isEmpty(roomTimeNum) && roomTimeNum.equals("n")){
            seeTimeView.setVisibility(View.GONE);
            seeTimeDescView.setVisibility(View.GONE);
        }else if (!TextUtils.isEmpty(roomTimeNum)){
            seeTimeView.setVisibility(View.VISIBLE);
            seeTimeDescView.setVisibility(View.VISIBLE);
            seeTimeView.setText(roomTimeNum);

        }
        String roomTimeOut = gsr.getRoomTimeOut();
        //房间超时，关闭当前游戏界面
       if (!TextUtils.isEmpty(roomTimeOut) && roomTimeOut.equals("-1")){
            if (null != gameActivity){
                gameActivity.finish();
            }

        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Activity and item are assigned before the superclass call; the item is also published
        // through GameUtils.
        gameActivity = (JumpBallGameActivity) getActivity();
        gameItem = (GameItem) getArguments().getSerializable("GAME_ITEM_BUNDLE");
        GameUtils.setGameItem(gameItem);
        super.onViewCreated(view, savedInstanceState);
        viewModel = new ViewModelProvider(getActivity()).get(GameViewModel2.class);
        countdownTimer = new CoinCountdown(46 * 1000, 1000, getActivity());

        // Only results with code -10 are applied; each is logged with its room data size.
        viewModel.getEnterRoomResult().observe(this, gsr -> {
            if (null != gsr && -10 == gsr.getResultCode()) {
                Log.e("JumpBallFragment", UiHelper.newBuilderOf("IntoRoomLiveData RoomData size=").append(gsr.getRoomData().size()).toString());
                applyRoomData(gsr);
            }
        });
        GameViewModel2 refreshModel = viewModel;
        // Created here when the view model has none yet, so observing never meets a null LiveData;
        // the later blocks do the same.
        if (refreshModel.timedRefreshResult == null) {
            refreshModel.timedRefreshResult = new MutableLiveData<>();
        }
        // Bound to the view lifecycle, unlike the other observers, which use the fragment itself.
        refreshModel.timedRefreshResult.observe(getViewLifecycleOwner(), gsr -> {
            if (null != gsr && -10 == gsr.getResultCode()) {
                Log.e("JumpBallFragment", UiHelper.newBuilderOf("RefreshRoom RoomData size=").append(gsr.getRoomData().size()).toString());
                applyRoomData(gsr);
            }
        });
        viewModel.getStartGameResult().observe(this, gsr -> {
            if (null == gsr) {
                return;
            }
            handleGameStatus(gsr.getIs_game(), gsr.getInfo());
        });
        GameViewModel2 outGameModel = viewModel;
        if (outGameModel.outGameResult == null) {
            outGameModel.outGameResult = new MutableLiveData<>();
        }
        // Any out-game result, whatever its value, locks the start button.
        outGameModel.outGameResult.observe(this, gsr -> {
            presenter.setStartButtonEnabled(false);
        });
        GameViewModel2 outRoomModel = viewModel;
        if (outRoomModel.outRoomResult == null) {
            outRoomModel.outRoomResult = new MutableLiveData<>();
        }
        outRoomModel.outRoomResult.observe(this, gsr -> {
        });

        GameViewModel2 coinModel = viewModel;
        if (coinModel.coinAndSwingResult == null) {
            coinModel.coinAndSwingResult = new MutableLiveData<>();
        }
        coinModel.coinAndSwingResult.observe(this, this::handleCoinResult);

        GameItem item = this.gameItem;
        // Shows the machine price and current balance when an item was passed in.
        if (null != item) {
            ((TextView) presenter.findView(R.id.push_coin_machine_need_coin_tv)).setText(String.valueOf(item.data.getMachine_price()));
            presenter.setBalanceCoin(gameItem.data.getUser_cost());
        }

        //声音静音
        presenter.findView(R.id.push_coin_sound).setOnClickListener(new SoundToggleClickListener(this));
        // A user setting of "1" starts muted; any other value, including null, starts with sound.
        if ("1".equals(UserManager.getInstance().getUserInfo().getUser_game_music())) {
            setMuted(true);
        } else {
            setMuted(false);
        }

    }

    /**
     * Three outcomes: a valid STOP reply re-enables the buttons and dismisses the loading dialog;
     * any other valid reply shows the gain and sets the balance, e.g. cost "25" with count "3"
     * shows +3 and a balance of 25; a null reply or code -10 resets the buttons and posts a fresh
     * SEARCH_COIN order.
     */
    public void handleCoinResult(CoinAndSwingBean value) {
        if (null != value && value.getResultCode() != -10) {
            if (value.getOrderType() == MachineCommand.STOP.getIndex()) {
                resetCoinButtons();
            } else {
                int cost = Integer.parseInt(value.getCost());
                showCoinCount(value.getCionCount());
                gameItem.data.setUser_cost(cost);
                presenter.setBalanceCoin(cost);
            }
        } else {
            resetCoinButtons();
            viewModel.postGameOrder(MachineCommand.SEARCH_COIN.getIndex(), gameItem);
        }
    }

    /**
     * Empty input counts as zero and does nothing. A positive gain reports action 10, restarts the
     * countdown and appears in the first GONE slot of three text slots; e.g. with slot one showing
     * and slot two GONE, "3" goes to slot two. When all three are busy, the gain is not shown.
     */
    public void showCoinCount(String addNum) {
        int addCoinCount = 0;
        if (TextUtils.isEmpty(addNum)) {
            addCoinCount = 0;
        } else {
            addCoinCount = Integer.parseInt(addNum);
        }
        if (addCoinCount > 0) {
            if (callback != null){
                callback.onAction(10);
            }
            countdownTimer.cancel();
            countdownTimer.start();
            final JumpBallChatFragment presenter1 = presenter;
            if (presenter1.addCoinText1.getVisibility() == View.GONE) {
                presenter1.showAddCoinText(presenter1.addCoinText1, String.valueOf(addCoinCount), presenter1.addCoinAnim1);
            } else {
                if (presenter1.addCoinText2.getVisibility() == View.GONE) {
                    presenter1.showAddCoinText(presenter1.addCoinText2, String.valueOf(addCoinCount), presenter1.addCoinAnim2);
                } else {
                    if (presenter1.addCoinText3.getVisibility() == View.GONE) {
                        presenter1.showAddCoinText(presenter1.addCoinText3, String.valueOf(addCoinCount), presenter1.addCoinAnim3);
                    }
                }
            }
        }
    }

    /**
     * Cancel before start makes each push restart the full 46 seconds instead of leaving the old
     * count running.
     */
    public final void draleLor() {
        viewModel.postGameOrder(MachineCommand.PUSH_COIN.getIndex(), gameItem);
        countdownTimer.cancel();
        countdownTimer.start();
    }

    /**
     * Static entry used by the countdown dialog's continue listener; same as calling draleLor on
     * the given fragment.
     */
    public static void draleLorAndResume(JumpBallFragment self) {
        self.draleLor();
    }

    /**
     * Re-enables both buttons and dismisses the loading dialog opened by the get-coin button. The
     * countdown is cancelled before it is started again.
     */
    public final void resetCoinButtons() {
        coinButton.setEnabled(true);
        getCoinButton.setEnabled(true);
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer.start();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Stops the countdown and any open dialogs, then removes the polling runnable from the
        // shared handler.
        if (null != countdownTimer) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (null != presenter.countdownDialog) {
            presenter.countdownDialog.dismiss();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        handler.removeCallbacks(postOrderRunnable);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the static music player's underlying player only when this screen is not muted.
        AudioPlayer player = JumpBallGameActivity.musicPlayer;
        if (player != null && !muted) {
            player.player.start();
        }
    }

    @Override
    public Class<JumpBallChatFragment> presenterClass() {
        return JumpBallChatFragment.class;
    }




    @Override
    public void onViewReady() {

        // The comment icon and a successful send both toggle the chat layout; an empty message
        // only shows a toast.
        presenter.findView(R.id.push_coin_machine_comment_iv).setOnClickListener(v -> {
            presenter.toggleChatLayout();
        });
        presenter.findView(R.id.test_chat_send).setOnClickListener(v -> {
            String content = presenter.getInputText();
            if (TextUtils.isEmpty(content)) {
                ToastUtil.show(getContext(), "内容不能为空");
            } else {
                sendChat(content);
                presenter.toggleChatLayout();
            }
        });
        presenter.findView(R.id.push_coin_machine_start_game_btn).setOnClickListener(v -> {
            if (gameItem == null) {
                return;
            }
            // Starting needs a balance of at least the machine price; otherwise the recharge flow
            // runs. The first push follows once the start result returns state zero.
            if (gameItem.data.getUser_cost() >= gameItem.data.getMachine_price()) {
                viewModel.postRoomOrder(RoomAction.START_GAME.getIndex(), gameItem);
                if (callback != null){
                    callback.onAction(11);

                }
            } else {
                if (null != rechargeListener){
                    rechargeListener.onBalanceInsufficient();
                }
            }
        });
        coinButton = (ImageView) presenter.findView(R.id.push_coin_machine_coin_btn);
        coinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is locked for three seconds on every press, even when the balance
                // check below sends the user to recharge instead.
                coinButton.setEnabled(false);
                if (null == pressTimer) {
                    pressTimer = new CountDownTimer(3000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }
                        @Override
                        public void onFinish() {
                            coinButton.setEnabled(true);
                        }
                    };
                }
                pressTimer.start();
                // E.g. a balance of 5 with a price of 10 calls the recharge listener and sends no
                // push.
                if (gameItem.data.getUser_cost() < gameItem.data.getMachine_price()){
                     if (null != rechargeListener){
                         rechargeListener.onBalanceInsufficient();
                     }
                    return;
                }
                if (callback != null){
                    callback.onAction(11);
                }

                draleLor();

            }
        });
        getCoinButton = presenter.findView(R.id.push_coin_machine_get_coin_btn);
        getCoinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts STOP, locks both buttons, halts the press timer and countdown, then shows
                // a non-cancelable loading dialog; a later coin result reaches resetCoinButtons,
                // which undoes all of this.
                viewModel.postGameOrder(MachineCommand.STOP.getIndex(), gameItem);
                getCoinButton.setEnabled(false);
                coinButton.setEnabled(false);
                if (null != pressTimer) {
                    pressTimer.cancel();
                }
                if (countdownTimer != null) {
                    countdownTimer.cancel();
                }
                // The dialog is built once and reused on later presses.
                if (loadingDialog == null) {
                    loadingDialog = new Dialog(gameActivity, R.style.progress_dialog);
                    loadingDialog.setContentView(R.layout.jump_ball_progressdialog);
                    loadingDialog.setCancelable(false);
                    loadingDialog.setCanceledOnTouchOutside(false);
                    loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                }

                TextView msg = (TextView) loadingDialog.findViewById(R.id.tv_loadingmsg);
                msg.setText("出票中,请勿离开...\n如没成功，再试一次！");
                loadingDialog.show();
            }
        });
        MaskImageView view = (MaskImageView) presenter.findView(R.id.push_coin_machine_close_all);
        view.setOnClickListener(v -> {
            // Toggles the operate layout between VISIBLE and INVISIBLE, swapping the icon to
            // match.
            if (presenter.findView(R.id.operate_layout).getVisibility() == View.VISIBLE) {
                presenter.findView(R.id.operate_layout).setVisibility(View.INVISIBLE);
                view.setImageDrawable(getResources().getDrawable(R.drawable.push_coin_close));
            } else {
                presenter.findView(R.id.operate_layout).setVisibility(View.VISIBLE);
                view.setImageDrawable(getResources().getDrawable(R.drawable.push_coin_open));
            }
        });
        presenter.findView(R.id.push_coin_machine_recharge_btn).setOnClickListener(v -> {
            if (null != rechargeListener){
                rechargeListener.onBalanceInsufficient();
            }
        });
        // These views are looked up here and later written by applyRoomData.
        seeTimeView = (TextView) presenter.findView(R.id.tv_see_time);
        seeTimeDescView = (TextView) presenter.findView(R.id.tv_see_time_desc);
        TextView charterTimeView = (TextView) presenter.findView(R.id.tv_charter_time);
        TextView charterTimeDescView = (TextView) presenter.findView(R.id.tv_charter_time_desc);
        serviceTimeView = (TextView) presenter.findView(R.id.tv_service_time);
        LinearLayout chatLayout = (LinearLayout) presenter.findView(R.id.test_chat_ll);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.findView(R.id.test_btn_refresh_video_desc).setVisibility(View.GONE);
            }
        },4*1000);
        // The refresh-video button has an empty handler, so taps do nothing.
        presenter.findView(R.id.push_coin_machine_refresh_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });



    }

    /**
     * Idle timer whose finish ends the game; it uses the fragment's presenter, view model and game
     * item, and holds the activity only weakly.
     */
    public class CoinCountdown extends CountDownTimer {
        public WeakReference<Activity> activityRef;

        public CoinCountdown(long millisInFuture, long countDownInterval, Activity activity) {
            super(millisInFuture, countDownInterval);
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onFinish() {
            if (activityRef.get() == null || activityRef.get().isFinishing()) {
                return;
            }
            presenter.findView(R.id.push_coin_machine_down_time_tv).setVisibility(View.GONE);
            // Posting OUT_GAME here ends the game when no push, coin gain or reset restarts the
            // timer within 46 seconds.
            viewModel.postRoomOrder(RoomAction.OUT_GAME.getIndex(), gameItem);


            if (null != presenter.countdownDialog) {
                presenter.countdownDialog.dismiss();
            }
            presenter.setStartButtonEnabled(true);
            presenter.setCoinButtonsVisible(false);
            handler.removeCallbacks(postOrderRunnable);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (activityRef.get() == null) {
                return;
            }
            // Whole seconds, rounded down: 10999 ms gives 10.
            long time = millisUntilFinished / 1000;
            final JumpBallChatFragment p = presenter;
            p.countdownText.setVisibility(View.VISIBLE);
            p.countdownText.setText(String.valueOf(time) + "s");
            // At ten seconds, the continue/exit dialog is built once and reused, with its
            // listeners fixed at creation. Continue pushes only when the balance is positive and
            // at least the price; otherwise it opens recharge. The dialog is shown only if not
            // already added and the state is not saved, since showing after state save throws.
            if (time == 10) {
                FragmentManager fragmentManager = getChildFragmentManager();
                CountdownDialog.OkListener continueListener = () -> {
                    if (gameItem.data.getUser_cost() > 0 && gameItem.data.getUser_cost() >= gameItem.data.getMachine_price()) {
                        draleLorAndResume(JumpBallFragment.this);
                    } else {
                        if (null != rechargeListener){
                            rechargeListener.onBalanceInsufficient();
                        }
                    }
                };
                CountdownDialog.CloseListener exitListener = () -> gameActivity.exitWithConfirm(true);
                if (p.countdownDialog == null) {
                    CountdownDialog newDialog = new CountdownDialog();
                    p.countdownDialog = newDialog;
                    newDialog.continueListener = continueListener;
                    newDialog.exitListener = exitListener;
                }
                CountdownDialog shownDialog = p.countdownDialog;
                if ((shownDialog == null || !shownDialog.isAdded()) && !fragmentManager.isStateSaved()) {
                    p.countdownDialog.show(fragmentManager, "countdownDialog");
                }
            }
            // Every tick at ten seconds or less updates the dialog's seconds once it exists.
            if (time <= 10 && null != p.countdownDialog) {
                p.countdownDialog.setSeconds(time);
            }
        }
    }
}
