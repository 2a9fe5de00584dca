/*
 * Runs the screen for one coin-pushing machine room: it wires buttons on the host GameActivity and
 * on the presenter views, and it turns GameViewModel LiveData about entering the room, timed
 * refreshes, starting or leaving a game, coin results and reservations into view state. While a
 * game runs, a RoundCountDownTimer counts down the round, and every push, every credited coin and
 * every room re-entry restarts it. At 10 seconds it shows a CountdownDialog, and at zero it calls
 * downMachine. Two Runnables run on the shared static mainHandler: swingRequestTask polls the
 * swing-stop URL every second, and autoPushTask repeats pushes. Screenshots are saved and uploaded
 * on a worker thread, and each result comes back to resultHandler as a Message whose "saveparam"
 * value picks the follow-up.
 */
package app.dralelor.machine;

import android.app.Activity;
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

import app.adapter.ChatAdapter;
import app.user.OnSubmitListener;
import app.config.AppState;
import app.config.DensityUtil;
import app.game.type.MachineCommand;
import app.game.type.ReservationState;
import app.game.type.RoomAction;
import app.ui.base.BaseFragment;
import app.dialog.TipsDialog2;
import game.ui.GameViewModel;
import app.fixmsg.dialog.GameChatDialog;
import app.live.GameUtils;
import app.callback.ActionListener;
import app.callback.AutoPushCallback;
import app.callback.AutoPushHelper;
import app.callback.GameCallback;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import app.ui.countdown.CountdownDialog;
import app.ui.util.ImageUploader;
import app.ui.util.ToastUtil;
import app.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The presenter type is MachineChatFragment: the inherited presenter field supplies every view
 * lookup, the chat list and the countdown dialog slot. GameCallback is what lets the host activity
 * hand screenshots to saveImage.
 */
public class CoinMachineFragment extends BaseFragment<MachineChatFragment> implements GameCallback {

    public GameActivity gameActivity;
    public GameViewModel viewModel;
    /**
     * Built in onViewCreated from the machine's countdown seconds. It is restarted by cancel()
     * then start() whenever the round should begin again at full length.
     */
    public RoundCountDownTimer countDownTimer;

    /**
     * None of these three listeners is assigned in this class, and every use checks for null
     * first. Polling starts only when statusCallback is set, and the coin shortage and long-press
     * paths report only through coinShortageListener.
     */
    public AutoPushHelper statusCallback;
    public ActionListener gameEventListener;
    public AutoPushCallback coinShortageListener;

    /**
     * Holds the info_id of the newest chat entry that was shown, so applyRoomStatus rebuilds the
     * chat list only when the first entry's id changes.
     */
    public String lastInfoId = "";
    /**
     * This one list instance is handed to the ChatAdapter once and then cleared and refilled in
     * place, so the adapter always sees the latest chat data.
     */
    public List<GameStartReturn.ChatDataBean> chatItems = new ArrayList<>();

    public GameItem gameItem;
    /**
     * The machine that openGameActivity launches next. It is cleared after each launch attempt,
     * including when no type matches.
     */
    public GameItem pendingMachine = null;
    /**
     * A room to enter once the reply to leaving the game arrives. The out-game observer consumes
     * it and sets it back to null.
     */
    public String pendingRoomId = null;

    /**
     * isInGame is reset on every room status update and is set to true only while this user holds
     * the machine. isQueueReady is a one-shot flag that lets showBookedTip open its dialog once.
     */
    public boolean isInGame = false, isQueueReady = false;
    public boolean isEnterPending;

    /**
     * Static, so all instances share one handler. removeCallbacks is always given a specific
     * Runnable, so it removes only that instance's tasks.
     */
    public static final Handler mainHandler = new Handler();
    public static long lastTickTime;

    /**
     * Press time on the machine picture, compared on release against 1000 ms to tell a long press
     * from a tap.
     */
    public long touchDownTime = 0L;

    public boolean isMachineActive = false;

    public FrameLayout coinBtnLayout, clockLayout, autoPushTipsLayout;
    public TextView clockText, coinButton, roomTimeText, roomTimeDescText;
    public CircleCountDownView countdownView;
    public boolean isAutoPushing;
    /**
     * Press time on the coin button, used by CoinTouchListener in the same way with a 1000 ms
     * limit.
     */
    public long coinTouchDownTime = 0L;
    /**
     * Divides 1000 to give the auto-push delay: speed 1 gives 1000 ms and speed 2 gives 500 ms.
     */
    public int pushSpeed = 1; // 自动上分的速度，默认 1 秒一次

    /**
     * Tells BaseFragment which presenter type to create and attach as the presenter field.
     */
    @Override
    public Class<MachineChatFragment> presenterClass() {
        return MachineChatFragment.class;
    }

    /**
     * Attaches the listeners that need presenter views and stores the view references that the
     * timer and visibility code read later. Each touch listener swaps a pressed background on down
     * and acts only on up.
     */
    @Override
    public void onViewReady() {
        gameActivity.findViewById(R.id.push_coin_machine_comment_iv).setOnClickListener(v -> showCommentDialog());

        // An empty input only shows a toast. A non-empty one is sent and the chat panel is
        // toggled.
        presenter.findView(R.id.test_chat_send).setOnClickListener(v -> {
            String message = presenter.getInputText();
            if (!TextUtils.isEmpty(message)) {
                sendChatMessage(message);
                presenter.toggleChatPanel();
            } else {
                ToastUtil.show(getContext(), "内容不能为空");
            }
        });

        presenter.findView(R.id.push_coin_machine_start_game_btn).setOnClickListener(v -> {
            if (gameItem == null) {
                return;
            }
            // Starting needs the balance to cover one push, for example a balance of 50 against a
            // price of 20. Otherwise only the shortage callback runs and no order is sent.
            if (gameItem.getData().getUser_cost() >= gameItem.getData().getMachine_price()) {
                viewModel.sendGameRoomOrder(RoomAction.START_GAME.getIndex(), gameItem);
                if (gameEventListener != null) {
                    gameEventListener.onAction(11);
                }
            } else {
                if (coinShortageListener != null) {
                    coinShortageListener.onBalanceInsufficient();
                }
            }
        });

        // Returning true consumes the whole gesture, so the up event always reaches this listener,
        // and releasing the button sends the STOP command for the current machine.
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
                }
                return true;
            }
        });

        coinBtnLayout = (FrameLayout) presenter.findView(R.id.push_coin_machine_coin_btn_ly);
        coinButton = (TextView) presenter.findView(R.id.push_coin_machine_coin_btn);
        // The listener is given autoPushTask so that a tap during auto-push can remove exactly
        // that Runnable from mainHandler.
        coinButton.setOnTouchListener(new CoinTouchListener(autoPushTask));
        TextView coinCostText = (TextView) presenter.findView(R.id.push_coin_machine_coin_btn_cost);
        clockLayout = (FrameLayout) presenter.findView(R.id.clock_ly);
        clockText = (TextView) presenter.findView(R.id.clock_tv);

        presenter.findView(R.id.auto_push_tips_btn).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setBackgroundResource(R.drawable.btn_spyx_tboff);
                        break;
                    case MotionEvent.ACTION_UP:
                        // 取消自动上分
                        if (autoPushTask != null) {
                            mainHandler.removeCallbacks(autoPushTask);
                        }
                        gameActivity.autoPushEnabled = false;
                        setAutoPush(false, 0);
                        v.setBackgroundResource(R.drawable.btn_spyx_tb);
                        break;
                }
                return true;
            }
        });

        autoPushTipsLayout = (FrameLayout) presenter.findView(R.id.auto_push_tips_ly);
        countdownView = (CircleCountDownView) presenter.findView(R.id.clock);

        // The reserve and cancel-reservation buttons send RoomAction orders on release. The reply
        // comes back through getYuyueGameLiveData and the next room status update.
        presenter.findView(R.id.push_coin_machine_yuyue_game_btn).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setBackgroundResource(R.drawable.btn_spyx_yyyxoff);
                        break;
                    case MotionEvent.ACTION_UP:
                        v.setBackgroundResource(R.drawable.btn_spyx_yyyx);
                        if (gameItem != null) {
                            viewModel.sendGameRoomOrder(RoomAction.YUYUE_GAME.getIndex(), gameItem);
                        }
                        break;
                }
                return true;
            }
        });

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
                            viewModel.sendGameRoomOrder(RoomAction.QUXIAO_YUYUE_GAME.getIndex(), gameItem);
                        }
                        break;
                }
                return true;
            }
        });

        // Tapping the machine picture acts as the coin button when posChoice is 1.
        // setControlsVisibility hides the coin button in that layout, so this is the only way to
        // push there.
        presenter.findView(R.id.traceroute_rootview).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_UP:
                        // 先关闭覆盖在机器画面上的视图
                        if (GameActivity.remainFragment != null) {
                            ((FrameLayout) ((BakeriaActivity) gameActivity).delegate.findView(R.id.game_machine)).removeAllViews();
                            GameActivity.remainFragment = null;
                            return true;
                        }

                        if (gameActivity.posChoice == 1 && isInGame) {
                            long duration = System.currentTimeMillis() - touchDownTime;

                            // gameItem is not null-checked here. This path is reached only while
                            // isInGame is true, and that flag is set only after room data for
                            // gameItem has been applied.
                            if (gameItem.getData().getUser_cost() < gameItem.getData().getMachine_price()) {
                                if (coinShortageListener != null) {
                                    coinShortageListener.onBalanceInsufficient();
                                }
                            } else {
                                // Unlike the start button, the sound and onAction(11) happen here
                                // only when effects are enabled.
                                if (gameEventListener != null && gameActivity.effectEnabled) {
                                    gameActivity.playCoinDownSound();
                                    gameEventListener.onAction(11);
                                }

                                // A press of 1000 ms or more, made while the start-game layout is
                                // hidden, goes to onLongPress and does not push a coin.
                                if (duration >= 1000L && coinShortageListener != null
                                        && presenter.findView(R.id.push_coin_machine_start_game_btn_ly).getVisibility() != View.VISIBLE) {
                                    coinShortageListener.onLongPress();
                                    return false;
                                }

                                // While auto-push is on, a tap cancels it and does not also push.
                                if (gameActivity.autoPushEnabled) {
                                    gameActivity.autoPushEnabled = false;
                                    AppUtils.showToast(getContext(), "取消自动上票");
                                    setControlsVisibility(View.GONE);
                                    mainHandler.removeCallbacks(autoPushTask);
                                    setAutoPush(false, 0);
                                } else {
                                    sendDraleLor();
                                }
                            }
                        }
                        break;
                }
                return false;
            }
        });

        roomTimeText = (TextView) presenter.findView(R.id.tv_see_time);
        roomTimeDescText = (TextView) presenter.findView(R.id.tv_see_time_desc);
        TextView charterTimeText = (TextView) presenter.findView(R.id.tv_charter_time);
        TextView charterTimeDescText = (TextView) presenter.findView(R.id.tv_charter_time_desc);
    }

    /**
     * gameActivity and gameItem are assigned before the superclass call, so any code that call
     * triggers can already read them. The ViewModel is taken from the activity, which shares it
     * with the activity and its other fragments.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        gameActivity = (GameActivity) getActivity();

        // The arguments must contain a GameItem stored as a Serializable under "GAME_ITEM_BUNDLE".
        gameItem = (GameItem) getArguments().getSerializable("GAME_ITEM_BUNDLE");

        GameUtils.setGameItem(gameItem);

        super.onViewCreated(view, savedInstanceState);

        viewModel = new ViewModelProvider(getActivity()).get(GameViewModel.class);

        // The countdown is given in seconds and converted to milliseconds, with one tick per
        // second: a countdown of 30 gives 30000 ms and onTick about every 1000 ms.
        countDownTimer = new RoundCountDownTimer(1000L * gameItem.getData().getCountDown(), 1000L, getActivity());

        // Every observer uses the activity as its lifecycle owner, so its callbacks follow the
        // activity's lifecycle rather than this fragment's view.
        viewModel.getEnteringRoomLiveData().observe(getActivity(), this::onRoomEntered);

        viewModel.getTimedRefreshLiveData().observe(getActivity(), gameStartReturn -> {
            // Only a result code of -10 is applied to the screen. Any other refresh reply is
            // ignored.
            if (gameStartReturn != null && -10 == gameStartReturn.getResultCode()) {
                Log.e("BakeriaFragment", "RefreshRoom RoomData size=" + gameStartReturn.getRoomData().size());

                // 更新中央界面（金币/游戏状态等）
                applyRoomStatus(gameStartReturn);
            }
        });

        viewModel.getStartGameLiveData().observe(getActivity(), this::onGameStatusChanged);

        viewModel.getOutGameLiveData().observe(getActivity(), gameStartReturn -> {
            // Leaving a game clears the in-game flag and hides the start, baoji and push controls
            // before the reply's message is checked.
            isInGame = false;

            presenter.setStartGameButtonVisible(false);

            setBaojiButtonVisibility(View.GONE);

            setControlsVisibility(View.GONE);
            // The reply to leaving carries the settlement text (is_game "1").
            if ("1".equals(gameStartReturn.getIs_game())) {
                ToastUtil.show(getContext(), gameStartReturn.getInfo());
            }

            // Room switching waits for this reply: the new room is entered only after the old game
            // has been left, and the pending id is then cleared so the switch happens once.
            if (pendingRoomId != null) {
                ((BakeriaActivity) gameActivity).enterRoom(pendingRoomId);
                pendingRoomId = null;
            }
        });

        viewModel.getOutRoomLiveData().observe(getActivity(), gameStartReturn -> {
        });

        viewModel.getCoinAndSwingLiveData().observe(getActivity(), this::onSwingResult);

        viewModel.getYuyueGameLiveData().observe(getActivity(), gameStartReturn -> {

            //正在游戏
            if ("1".equals(gameStartReturn.getIs_game())) {
                ToastUtil.show(getContext(), gameStartReturn.getInfo());
            }
        });

        // Shows the initial price, balance, points and collect status from the arguments before
        // the first room reply arrives.
        if (gameItem != null) {
            presenter.setCoinCost(gameItem.getData().getMachine_price());
            presenter.setBalanceCoin(gameItem.getData().getUser_cost());
            presenter.setIntegral(gameItem.getData().getUser_integral());
            gameActivity.onCollectChanged(gameItem.getData().getCollect_status());
        }

        // Each listener object gets this fragment and so can reach its fields and methods.
        gameActivity.findViewById(R.id.push_coin_machine_hide).setOnClickListener(new BakeriaToggleTipClickListener(this));

        gameActivity.findViewById(R.id.push_coin_game_tip).setOnClickListener(new ShowMachineIdDialogClickListener(this));

        presenter.findView(R.id.tv_recharge_ly).setOnClickListener(new RechargeFragmentClickListener(this));

        gameActivity.findViewById(R.id.push_coin_machine_baoji_btn).setOnClickListener(new ReleaseFragmentClickListener(this));

        gameActivity.findViewById(R.id.btn_refresh).setOnClickListener(new ThrottledGetCoinClickListener(this));

        gameActivity.findViewById(R.id.btn_chuansong).setVisibility(AppState.isChannelTwo() ? View.GONE : View.VISIBLE);

        gameActivity.findViewById(R.id.btn_chuansong).setOnClickListener(new GameMachineOpenClickListener(this));

        gameActivity.findViewById(R.id.btn_shoucang).setOnClickListener(new MachineCollectToggleListener(this));

        gameActivity.findViewById(R.id.btn_tixing).setOnClickListener(new ShowMachineGroupDialogListener(this));

        if (gameActivity.findViewById(R.id.btn_faquan) != null) {
            gameActivity.findViewById(R.id.btn_faquan).setOnClickListener(new ShowGameClickListener6(this));
        }

        gameActivity.initOverlays();

        // Registering as screenshotSaver routes the host activity's screenshots to saveImage.
        if (getActivity() != null) {
            ((BakeriaActivity) getActivity()).screenshotSaver = this;
        }

        gameActivity.findViewById(R.id.push_coin_machine_baoji_btn).setVisibility(View.GONE);
        gameActivity.findViewById(R.id.push_coin_machine_fix_btn).setVisibility(View.GONE);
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
     * 房间状态更新
     */
    public void onRoomEntered(GameStartReturn gameStartReturn) {
        // Only a result code of -10 is applied. applyRoomStatus runs first because it decides
        // isInGame, which controls whether the timer and polling restart.
        if (gameStartReturn != null && -10 == gameStartReturn.getResultCode()) {
            Log.e("BakeriaFragment", "IntoRoomLiveData RoomData size=" + gameStartReturn.getRoomData().size());

            // 更新中央界面（金币/游戏状态等）
            applyRoomStatus(gameStartReturn);

            if (isInGame) {
                // cancel() drops the pending tick messages, and CountDownTimer.start() on a
                // running timer does not. Calling start() alone would leave two tick chains and
                // double the onTick calls. sendDraleLor and updateCoinCount use the same
                // cancel-then-start pair.
                countDownTimer.cancel();
                countDownTimer.start();

                // The Runnable is removed before it is posted, so repeated room replies keep a
                // single one-second polling chain rather than adding a new one each time.
                if (statusCallback != null) {
                    mainHandler.removeCallbacks(swingRequestTask); // 防止重复启动
                    mainHandler.post(swingRequestTask);
                }

                // A non-blank saved location is passed on as the user cost log id. The location is
                // then cleared whether or not the user is in a game.
                if (AppState.lastLocation != null && !AppState.lastLocation.trim().equals("")) {
                    viewModel.setUserCostLogId(AppState.lastLocation.trim());
                }

                // Restarts the circular countdown from the full round length so it matches the
                // round timer that was just restarted.
                showCountdown(true, (int) gameItem.getData().getCountDown());
            }

            // Queues a relayout of the controls through resultHandler after 1000 ms.
            postRefreshButtonPosition();
            AppState.lastLocation = "";
        }
    }

    /**
     * Acts on the is_game code of a start reply. "0" starts the round and polling, "-2" shows the
     * message and closes the activity, "1" stops the timer and shows the message, and "-1" reports
     * a coin shortage. Any other code changes nothing.
     */
    public void onGameStatusChanged(GameStartReturn gameStartReturn) {
        if (gameStartReturn == null) return;

        String is_game = gameStartReturn.getIs_game();
        String msg = gameStartReturn.getInfo();

        if ("0".equals(is_game)) {
            isInGame = true;
            countDownTimer.start();
            presenter.setSwingRodVisible(true);
            // INVISIBLE rather than GONE keeps the start layout's space. The tap handlers only
            // compare it against VISIBLE.
            presenter.findView(R.id.push_coin_machine_start_game_btn_ly).setVisibility(View.INVISIBLE);

            // The gray service and polling start only when statusCallback is set. Removing before
            // posting keeps a single polling chain.
            if (statusCallback != null) {
                statusCallback.startGrayService();
                mainHandler.removeCallbacks(swingRequestTask);
                mainHandler.post(swingRequestTask);
            }

            // Sends the "start" command through the host activity.
            if (gameActivity != null) {
                ((BakeriaActivity) gameActivity).sendCommand("start");
            }

            showCountdown(true, (int) gameItem.getData().getCountDown());
        }

        if ("-2".equals(is_game)) {
            ToastUtil.show(getContext(), msg);
            getActivity().finish();
        }

        if ("1".equals(is_game)) {
            if (countDownTimer != null) countDownTimer.cancel();
            ToastUtil.show(getContext(), msg);
        }

        if ("-1".equals(is_game)) {
            if (coinShortageListener != null) {
                coinShortageListener.onBalanceInsufficient();
            }
        }
    }

    /**
     * Only results whose code is not -10 are applied, the reverse of the room replies. Cost is
     * parsed with Integer.parseInt, so a non-numeric value throws out of the observer.
     */
    public void onSwingResult(CoinAndSwingBean coinAndSwingBean) {
        if (coinAndSwingBean != null && coinAndSwingBean.getResultCode() != -10) {
            if (coinAndSwingBean.getCost() != null) {
                int balance = Integer.parseInt(coinAndSwingBean.getCost());
                // The credited coins are handled first, and then the balance is stored on
                // gameItem, which later balance checks read.
                updateCoinCount(coinAndSwingBean.getCionCount());

                gameItem.getData().setUser_cost(balance);
                presenter.setBalanceCoin(balance);
            }
        }
    }

    /**
     * 更新账户上分信息
     *
     * @param cionCount
     */
    public void updateCoinCount(String cionCount) {
        // An empty or null count becomes 0 and does nothing. A count such as "3" restarts the
        // round, animates "3" and resets the ring. A non-numeric count throws
        // NumberFormatException.
        int addCoinNum;
        if (TextUtils.isEmpty(cionCount)) {
            addCoinNum = 0;
        } else {
            addCoinNum = Integer.parseInt(cionCount);
        }

        if (addCoinNum > 0) {
            if (gameEventListener != null) {
                gameEventListener.onAction(10);
            }
            countDownTimer.cancel();
            countDownTimer.start();

            // 使用第一个隐藏的视图显示上分动画
            if (presenter.addCoinView1.getVisibility() == View.GONE) {
                presenter.showAnimatedText(presenter.addCoinView1, String.valueOf(addCoinNum), presenter.addCoinAnim1);
            } else if (presenter.addCoinView2.getVisibility() == View.GONE) {
                presenter.showAnimatedText(presenter.addCoinView2, String.valueOf(addCoinNum), presenter.addCoinAnim2);
            } else if (presenter.addCoinView3.getVisibility() == View.GONE) {
                presenter.showAnimatedText(presenter.addCoinView3, String.valueOf(addCoinNum), presenter.addCoinAnim3);
            }

            showCountdown(true, (int) gameItem.getData().getCountDown());
        }
    }

    /**
     * Clears isQueueReady before showing the dialog, so later status refreshes do not open it
     * again. Confirming sends a START_GAME order.
     */
    public void showBookedTip() {
        if (!isQueueReady) return;

        isQueueReady = false;
        TipsDialog2 dialog = new TipsDialog2(getActivity(), "提示", "预约成功，请开始游戏。", "确定", false);
        dialog.show();

        dialog.listener = new OnSubmitListener() {
            @Override
            public void onSubmit() {
                viewModel.sendGameRoomOrder(RoomAction.START_GAME.getIndex(), gameItem);
            }
        };
    }

    /**
     * Applies one room status reply. It sets the balance, start button and reservation controls,
     * works out isInGame and the queue state, updates the room time, leaves on timeout and
     * refreshes chat. The balance is stored on gameItem even when the presenter is null.
     */
    public final void applyRoomStatus(GameStartReturn result) {
        gameItem.getData().setUser_cost(result.getUserCost());

        if (presenter != null) {
            // 设置开始游戏按钮是否可见
            presenter.setStartGameButtonVisible(String.valueOf(ReservationState.RESERVE.getIndex()).equals(result.getIs_gameUser()));

            // 更新用户金币、积分
            presenter.setCoinCost(gameItem.getData().getMachine_price());
            presenter.setBalanceCoin(result.getUserCost());
            presenter.setIntegral(result.getUserIntegral());

            // Both reservation layouts are hidden first. The branches below then show the state
            // that matches the reply.
            presenter.findView(R.id.push_coin_machine_quxiaoyuyue_game_ly).setVisibility(View.INVISIBLE);
            presenter.findView(R.id.push_coin_machine_yuyue_game_ly).setVisibility(View.INVISIBLE);

            // isInGame becomes true only when is_gameUser is "1" and is_my_game is "0". Every
            // other combination leaves it false.
            isInGame = false;
            String is_queue = result.getGameUser().getIs_queue();

            if (result.getIs_gameUser().equals("1")) {

                if (result.getIs_my_game().equals("0")) {
                    isInGame = true;

                    presenter.getStartGameButtonLayout().setVisibility(View.INVISIBLE);
                    presenter.setSwingRodVisible(true);
                } else {
                    // A non-empty is_queue value shows the reserved or unreserved state with the
                    // queue count. An empty one shows the start button, hides the push controls
                    // and offers the booked tip.
                    if (!TextUtils.isEmpty(is_queue)) {

                        if (result.getGameUser().getIs_queue().equals("1")) {
                            isQueueReady = true;
                            presenter.showReservedState();
                        } else {
                            isQueueReady = false;
                            presenter.showUnreservedState();
                        }

                        presenter.setPlayerCountText(result.getGameUser().getQueue_nums());
                        presenter.getStartGameButtonLayout().setVisibility(View.INVISIBLE);
                    } else {
                        showBookedTip();

                        presenter.getStartGameButtonLayout().setVisibility(View.VISIBLE);
                        ((LinearLayout) presenter.findView(R.id.control_ly)).setVisibility(View.INVISIBLE);

                        presenter.findView(R.id.push_coin_machine_quxiaoyuyue_game_ly).setVisibility(View.INVISIBLE);
                        presenter.findView(R.id.push_coin_machine_yuyue_game_ly).setVisibility(View.INVISIBLE);
                    }
                }

            } else {
                Integer queue_nums = result.getGameUser().getQueue_nums();

                if (!TextUtils.isEmpty(is_queue)) {
                    // A queue value of "1" with a count of 1, or "0" with a count of 0, ends the
                    // wait. Example: one refresh has is_queue "1" and count 3, which sets
                    // isQueueReady and shows the reserved state. The next has is_queue "1" and
                    // count 1, which calls showBookedTip and so opens its dialog once.
                    if ((is_queue.equals("1") && queue_nums == 1)
                            || (is_queue.equals("0") && queue_nums == 0)) {
                        showBookedTip();
                    } else {

                        if (is_queue.equals("1")) {
                            isQueueReady = true;
                            presenter.showReservedState();
                        } else {
                            isQueueReady = false;
                            presenter.showUnreservedState();
                        }

                        presenter.setPlayerCountText(result.getGameUser().getQueue_nums());
                        presenter.getStartGameButtonLayout().setVisibility(View.INVISIBLE);
                    }
                } else {
                    showBookedTip();
                }
            }
        }

        // "n" hides both room-time views. Any other non-empty value is shown as the remaining
        // time, and an empty value leaves both views as they were.
        String roomTime = result.getRoomTimeNum();

        if (!TextUtils.isEmpty(roomTime)) {
            if (roomTime.equals("n")) {
                roomTimeText.setVisibility(View.GONE);
                roomTimeDescText.setVisibility(View.GONE);
            } else {
                // 正常倒计时显示
                roomTimeText.setVisibility(View.VISIBLE);
                roomTimeDescText.setVisibility(View.VISIBLE);
                roomTimeText.setText(roomTime);
            }
        }

        String outRoom = result.getRoomTimeOut();

        if (!TextUtils.isEmpty(outRoom)) {
            // A room timeout of "-1" sends OUT_ROOM and then closes the activity. Both steps are
            // skipped if the activity is already finishing.
            if (outRoom.equals("-1")) {
                //-1 表示超时退出房间
                if (gameActivity != null && !gameActivity.isFinishing()) {
                    viewModel.sendGameRoomOrder(RoomAction.OUT_ROOM.getIndex(), gameItem);

                    if (gameActivity != null && !gameActivity.isFinishing()) {
                        gameActivity.finish();
                    }
                }
            }
        }

        List<GameStartReturn.ChatDataBean> chatData = result.getChatData();

        // New chat entries come first, so comparing only entry 0 with lastInfoId detects new data.
        // An empty list leaves the chat untouched.
        if (chatData.size() != 0) {
            // 新增的日志信息在0位进行显示，所有从 0 位进行判断即可
            GameStartReturn.ChatDataBean dataBean = chatData.get(0);

            if (!lastInfoId.equals(dataBean.getInfo_id())) {
                chatItems.clear();
                chatItems.addAll(chatData);

                MachineChatFragment chatView = presenter;
                // The adapter is created only once, with the nickname and avatar from the first
                // reply that has new chat. Setting it again on each change reloads the list, and
                // the scroll is posted so it runs after the list has been laid out.
                if (chatView.chatAdapter == null) {
                    chatView.chatAdapter = new ChatAdapter(chatView.getHostActivity(), chatItems, result.getUser_nickname(), result.getUser_img());
                }
                chatView.chatListView.setAdapter(chatView.chatAdapter);
                chatView.chatListView.post(() -> chatView.scrollChatToTop());

                lastInfoId = dataBean.getInfo_id();
            }
        }
    }

    /**
     * 显示或隐藏 倒计时界面
     *
     * @param isShow
     * @param secondInFuture
     */
    public void showCountdown(boolean isShow, int secondInFuture) {
        // The time is always set. The ring animation starts only when isShow is true, and every
        // call in this class passes true.
        countdownView.setCountdownTime(secondInFuture);
        if (isShow) {
            countdownView.startCountDown();
        }
    }

    /**
     * Sends one PUSH_COIN command through the swing-stop request, then restarts the round timer
     * and ring, so every push gives the player a full round again.
     */
    public void sendDraleLor() {
        viewModel.sendSwingStop(MachineCommand.PUSH_COIN.getIndex(), gameItem);

        // 重置倒计时
        countDownTimer.cancel();
        countDownTimer.start();

        showCountdown(true, (int) gameItem.getData().getCountDown());
    }

    // 切换自动上分提示与投币按钮的可见性
    public void setControlsVisibility(int visibility) {
        // autoPushTipsLayout is assigned last of the three layouts in onViewReady, so checking it
        // alone shows that the other two are set.
        if (autoPushTipsLayout != null) {
            autoPushTipsLayout.setVisibility(visibility);
            clockLayout.setVisibility(visibility == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
            coinBtnLayout.setVisibility(visibility == View.GONE ? View.VISIBLE : View.GONE);

            if (gameActivity.posChoice == 1) {
                autoPushTipsLayout.setVisibility(View.GONE);
                coinBtnLayout.setVisibility(View.GONE);
            }
        }
    }

    public void setBaojiButtonVisibility(int visibility) {
        gameActivity.findViewById(R.id.push_coin_machine_baoji_btn).setVisibility(visibility);
    }

    /**
     * 每秒发送一次查询落币的请求
     */
    public Runnable swingRequestTask = new Runnable() {
        @Override
        public void run() {
            int message = MachineCommand.SEARCH_COIN.getIndex();
            GameItem item = gameItem;

            if (message != 0) {
                HashMap<String, String> params = new HashMap<>();
                JSONObject params_map = new JSONObject();

                try {
                    params_map.put("user_id", item.getData().getUser_id());
                    params_map.put("machine_id", item.getData().getMachine_id());
                    params_map.put("machine_alias", item.getData().getMachine_alias());
                    params_map.put("message", String.valueOf(message));
                    params_map.put("user_code", item.getData().getUser_code());
                    // Math.random() lies in [0, 1), so the factor lies in [1, 10) and the result
                    // always has six digits, between 100000 and 999999.
                    int RAND = (int) ((Math.random() * 9 + 1) * 100000);  //6位随机数
                    params_map.put("rand", RAND);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                params.put("mapStr", params_map.toString());

                PostFormBuilder builder = new PostFormBuilder();
                builder.id(message);
                builder.url(URLConfig.getSwingStopUrl());
                builder.addHeader("token", ApiUtil.getHeaderToken());
                builder.addParams("mapStr", params_map.toString());
                // The callback gets the fragment and the same item, so the reply is tied to the
                // machine the request was for.
                builder.build().execute(new BakeriaCoinCostCallback(CoinMachineFragment.this, item));
            }

            mainHandler.postDelayed(this, 1000L);
        }
    };

    /**
     * 自动上分的检测
     */
    public Runnable autoPushTask = new Runnable() {
        @Override
        public void run() {
            int cost = gameItem.getData().getUser_cost();
            int price = gameItem.getData().getMachine_price();
            boolean ready = cost >= price;

            if (!ready) {
                if (coinShortageListener != null) {
                    coinShortageListener.onBalanceInsufficient();
                }
                mainHandler.removeCallbacks(this);
                gameActivity.autoPushEnabled = false;
                setAutoPush(false, 0);

                return;
            } else {
                sendDraleLor();
            }

            int delay = 1000 / pushSpeed;
            mainHandler.postDelayed(this, delay);
        }
    };

    /**
     * Always removes the queued task first, so turning auto-push on twice never leaves two chains.
     * Turning it on posts the task at once, so the first push happens right away. The speed is
     * stored even when auto-push is turned off.
     */
    public void setAutoPush(boolean on, int speed) {
        // 先停掉旧任务
        mainHandler.removeCallbacks(autoPushTask);

        pushSpeed = speed;

        if (on) {
            mainHandler.post(autoPushTask);

            setControlsVisibility(View.VISIBLE);
        } else {
            setControlsVisibility(View.GONE);
        }
    }

    /**
     * Handles the coin button. It always returns true, so it consumes the whole gesture and gets
     * the up event. On release, it reports a shortage, treats a long press as onLongPress, cancels
     * auto-push, or pushes one coin.
     */
    public class CoinTouchListener implements View.OnTouchListener {
        public Runnable autoPushRunnable;

        public CoinTouchListener(Runnable autoPushRunnable) {
            this.autoPushRunnable = autoPushRunnable;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int id = v.getId();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // 按下时切换到按下图片
                    v.setBackgroundResource(R.drawable.btn_spyx_lboff);
                    coinTouchDownTime = System.currentTimeMillis();
                    break;
                case MotionEvent.ACTION_UP:
                    long duration = System.currentTimeMillis() - coinTouchDownTime;

                    // 恢复为松开图片
                    v.setBackgroundResource(R.drawable.btn_spyx_tb);

                    // The balance is checked on release, so a shortage only reports and sends
                    // nothing.
                    if (gameItem.getData().getUser_cost() >= gameItem.getData().getMachine_price()) {
                        if (gameEventListener != null) {
                            // The sound and onAction(11) are skipped only when the touched view is
                            // the coin button and effects are off. In every other case they run.
                            if (id == R.id.push_coin_machine_coin_btn && !((BakeriaActivity) gameActivity).effectEnabled) {
                                Log.e("playCoinDownBtn", "playCoinDownBtn1");
                            } else {
                                Log.e("playCoinDownBtn", "playCoinDownBtn2");
                                gameActivity.playCoinDownSound();
                                gameEventListener.onAction(11);
                            }
                        }

                        // 长按且开始游戏按钮不可见时回调
                        if (duration >= 1000 && coinShortageListener != null) {
                            if (presenter.findView(R.id.push_coin_machine_start_game_btn_ly).getVisibility() != View.VISIBLE) {
                                coinShortageListener.onLongPress();
                                return true;
                            }
                        }

                        // Cancelling here removes the stored Runnable and restores the controls
                        // directly. It does not go through setAutoPush, so pushSpeed keeps its
                        // last value.
                        if (gameActivity.autoPushEnabled) {
                            gameActivity.autoPushEnabled = false;

                            AppUtils.showToast(getContext(), "取消自动上票");

                            setControlsVisibility(View.GONE);

                            // 如果已经在自动上分，点击后停止
                            mainHandler.removeCallbacks(autoPushRunnable);

                            isAutoPushing = false;
                            return true;
                        } else {
                            sendDraleLor();
                        }

                    } else {
                        // 金币不足
                        if (coinShortageListener != null) {
                            coinShortageListener.onBalanceInsufficient();
                        }
                        return true;
                    }
                    break;
            }
            return true;
        }
    }

    /**
     * Round timer. Each tick writes the remaining whole seconds to the clock text. At 10 seconds
     * it opens the continue-or-leave dialog, and at the end it takes the player off the machine.
     * The activity is held through a WeakReference, and ticks and the finish call check it before
     * doing anything.
     */
    public class RoundCountDownTimer extends CountDownTimer {

        public WeakReference<Activity> activityWeakReference;

        public RoundCountDownTimer(long millisInFuture, long countDownInterval, Activity activity) {
            super(millisInFuture, countDownInterval);
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // In baoji mode the round timer is cancelled and the clock shows the full length.
            // Nothing here restarts it; a later start() call from a push, a coin credit or
            // re-entry does.
            if (((BakeriaActivity) gameActivity).isBaojiMode()) {

                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                clockText.setText(gameItem.getData().getCountDown() + "s");
                return;
            }

            if (activityWeakReference.get() != null) {
                // Integer division rounds down, so 9500 ms left shows "9s".
                long num = millisUntilFinished / 1000;
                clockText.setText(String.valueOf(num) + "s");
                // The dialog is prepared only on the tick where 10 whole seconds remain.
                if (num == 10) {
                    MachineChatFragment chatView = presenter;
                    FragmentManager childFragmentManager = getChildFragmentManager();

                    CountdownDialog.OkListener okListener = new CountdownDialog.OkListener() {
                        @Override
                        public void onConfirm() {
                            // 倒计时弹窗，点击继续游戏的按钮回调
                            int cost = gameItem.getData().getUser_cost();
                            int price = gameItem.getData().getMachine_price();
                            // Continuing needs a positive balance that also covers the price. This
                            // is stricter than the other checks, so with a price of 0 and a
                            // balance of 0 the player cannot continue.
                            boolean ready = cost > 0 && cost >= price;

                            if (ready) {
                                sendDraleLor();
                            } else {
                                if (coinShortageListener != null) {
                                    coinShortageListener.onBalanceInsufficient();
                                }

                                // 点击继续游戏时，确保自动上票按钮的状态也会改变
                                setAutoPush(false, 0);
                            }
                        }
                    };
                    CountdownDialog.CloseListener closeListener = new CountdownDialog.CloseListener() {
                        @Override
                        public void onClose() {
                            // 倒计时弹窗，点击退出游戏的按钮回调
                            gameActivity.downMachine();
                        }
                    };

                    // The dialog is created only once and kept on the presenter, so it keeps the
                    // listeners it was created with. The listeners built on later ticks are not
                    // attached to it.
                    if (chatView.countdownDialog == null) {
                        CountdownDialog dialog = new CountdownDialog();
                        chatView.countdownDialog = dialog;
                        dialog.okListener = okListener;
                        dialog.closeListener = closeListener;
                    }

                    Fragment dialogFragment = chatView.countdownDialog;
                    // The dialog is not shown again while it is already added, or after the
                    // fragment manager has saved its state, because a commit after state saving
                    // throws IllegalStateException.
                    if ((dialogFragment == null || !dialogFragment.isAdded()) && !childFragmentManager.isStateSaved()) {
                        chatView.countdownDialog.show(childFragmentManager, "dialog");
                    }
                }
                // From 10 seconds down, every tick updates the dialog's number and, when effects
                // are on, plays the last-seconds sound.
                if (num <= 10) {
                    // 倒计时，需要实时更新倒计时弹窗上的数字
                    CountdownDialog countdownDialog = presenter.countdownDialog;

                    if (countdownDialog != null) {
                        countdownDialog.setSeconds(num);
                    }

                    if (gameActivity.effectEnabled) {
                        gameActivity.playLastTimeSound();
                    }
                }
            }
        }

        @Override
        public void onFinish() {
            // Nothing happens if the activity has been released or is finishing. Otherwise the
            // player leaves the machine and the polling chain stops.
            if (activityWeakReference.get() != null) {
                if (activityWeakReference.get().isFinishing()) {
                    return;
                }
                gameActivity.downMachine();

                mainHandler.removeCallbacks(swingRequestTask);
            }
        }
    }

    /**
     * Ends a round on the client: it stops the timer and auto-push and dismisses the dialog.
     * Clearing the presenter's dialog reference makes the next 10-second tick create a new dialog.
     */
    public void resetGameState() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        gameActivity.autoPushEnabled = false;

        CountdownDialog countdownDialog = presenter.countdownDialog;
        if (countdownDialog != null) {
            countdownDialog.dismiss();
            presenter.countdownDialog = null;
        }
        resetButtons();
    }

    /**
     * Cancels the timer and drops the dialog before destruction. Removing every queued
     * resultHandler message keeps delayed relayouts and upload results from reaching destroyed
     * views.
     */
    @Override
    public void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        CountdownDialog countdownDialog = presenter.countdownDialog;
        if (countdownDialog != null) {
            countdownDialog.dismiss();
            presenter.countdownDialog = null;
        }
        resetButtons();
        resultHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Stops polling and auto-push and restores the coin button's clickable state and released
     * background.
     */
    public void resetButtons() {
        mainHandler.removeCallbacks(swingRequestTask);
        mainHandler.removeCallbacks(autoPushTask);
        if (coinButton != null) {
            coinButton.setClickable(true);
            coinButton.setBackgroundResource(R.drawable.btn_spyx_tb);
        }
    }

    /**
     * Picks the activity for pendingMachine, first by numeric machine_types and then by the
     * machine_type string. Every branch except 9006 finishes the current activity after launching.
     * pendingMachine is cleared even when no branch matches, so each pending machine is tried
     * once.
     */
    public void openGameActivity() {
        if (pendingMachine != null) {
            if (pendingMachine.getData().getMachine_types() == 9003) {
                GoldLegendActivity.launch(
                        getContext(),
                        AppUtils.toJson(pendingMachine)
                );

                gameActivity.finish();
            } else if (pendingMachine.getData().getMachine_types() == 9004) {
                SkyPowerActivity.launchGame(
                        getContext(),
                        AppUtils.toJson(pendingMachine));

                gameActivity.finish();
            } else if (pendingMachine.getData().getMachine_types() == 9005) {
                CircusActivity.startCircusActivity(
                        getContext(),
                        AppUtils.toJson(pendingMachine));
                gameActivity.finish();
            } else if (pendingMachine.getData().getMachine_types() == 9006) {
                BakeriaActivity.launchWithGameItem(getContext(), AppUtils.toJson(pendingMachine));
            } else if (pendingMachine.getData().getMachine_types() == 9007) {
                BouncingBallActivity.launchGame(getContext(), AppUtils.toJson(pendingMachine));
                gameActivity.finish();
            } else if (pendingMachine.getData().getMachine_types() == 9010) {
                DieDieLeActivity.startGame(getContext(), AppUtils.toJson(pendingMachine));
                gameActivity.finish();
            } else if (pendingMachine.getData().getMachine_types() == 9020) {
                NewVerticalGameActivity.startGame(getContext(), AppUtils.toJson(pendingMachine));
                gameActivity.finish();
            } else if (pendingMachine.getData().getMachine_type().equals("1")) {
                WaWaJiActivity.start3(getContext(), AppUtils.toJson(pendingMachine));
                gameActivity.finish();
            } else if (pendingMachine.getData().getMachine_type().equals("2")) {
                PrilaVoActivity.launch(getContext(), AppUtils.toJson(pendingMachine));
                gameActivity.finish();
            } else if (pendingMachine.getData().getMachine_type().equals("3")) {
                OpenFireGameActivity.start2(getContext(), AppUtils.toJson(pendingMachine));
                gameActivity.finish();
            }

            pendingMachine = null;
        }
    }

    /**
     * Runs upload and relayout results on the thread that owns this handler. The "saveparam" value
     * picks the action: a fault report, a start image, an end image followed by leaving the game,
     * a relayout, or any other tag passed to handleShowGame.
     */
    public Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            String result_url = data.getString("img_url");       // 保存的路径
            String request_url = data.getString("saveparam");

            if (request_url.equals("fixmachine")) {
                if (!TextUtils.isEmpty(result_url)) {
                    viewModel.reportMachineFault(
                            getContext(),
                            gameItem.getData().getMachine_id(),
                            gameItem.getData().getMachine_name(),
                            gameItem.getData().getUser_id(),
                            ((BakeriaActivity) gameActivity).pendingState,
                            result_url);
                }
            } else if (request_url.equals("start")) {
                // A failed start upload arrives with an empty URL and is dropped without any
                // request.
                if (TextUtils.isEmpty(result_url)) {
                    return;
                }
                viewModel.updateMachineOrderInImage(URLConfig.getSitImgUploadUrl(), result_url);
            } else if (request_url.equals("end")) {
                if (!TextUtils.isEmpty(result_url)) {
                    viewModel.updateMachineOrderImage(URLConfig.getSitImgUploadUrl(), result_url);
                }
                // Leaving the game is sent whether or not the end image uploaded, so a failed
                // upload does not keep the player in the game.
                viewModel.sendGameRoomOrder(RoomAction.OUT_GAME.getIndex(), gameItem);
            } else if (request_url.equals("refreshBtnPos")) {
                layoutControls(gameActivity.posChoice);
            } else {

                gameActivity.handleShowGame(request_url, result_url);
            }
        }
    };

    /**
     * Saving and uploading run on a new thread so the caller is not blocked. Both outcomes are
     * posted to resultHandler, and a failure is marked by an empty "img_url" that the handler
     * branches check.
     */
    @Override
    public void saveImage(String dirPath, Bitmap bitmap, String saveparam) {
        new Thread(new Runnable() { // 使用线程，不阻塞后续操作
            @Override
            public void run() {
                // A file name from the current time in milliseconds keeps each saved screenshot
                // under a new name.
                String bmpFileName = System.currentTimeMillis() + ".png";

                GameUtils.UploadCallback uploadCallback = new GameUtils.UploadCallback() {
                    @Override
                    public void onFailure() {
                        Message msg = new Message();
                        Bundle data = new Bundle();
                        data.putString("img_url", "");
                        data.putString("saveparam", saveparam);
                        msg.setData(data);
                        Log.e("onSaveSuccess", "request====" + saveparam);

                        resultHandler.sendMessage(msg);
                    }

                    @Override
                    public void onSuccess(String result_url) {
                        Message msg = new Message();
                        Bundle data = new Bundle();
                        data.putString("img_url", result_url);
                        data.putString("saveparam", saveparam);
                        msg.setData(data);
                        Log.e("onSaveSuccess", "request=" + result_url + "===" + saveparam);

                        resultHandler.sendMessage(msg);
                    }
                };

                // 1.保存bitmap文件到指定目录
                ImageUploader uploader = new ImageUploader();
                uploader.saveBitmap(dirPath, bmpFileName, bitmap);
                String pendingUploadUrl = dirPath + "/" + bmpFileName;
                uploader.uploadImage(gameActivity, pendingUploadUrl, saveparam, uploadCallback);
            }
        }).start();

    }

    /**
     * Uses the same message format as an upload result, tagged "refreshBtnPos". The 1000 ms delay
     * lets the views be measured, because layoutControls copies current widths and heights, which
     * are 0 before a layout pass.
     */
    public void postRefreshButtonPosition() {
        Message msg = new Message();
        Bundle data = new Bundle();

        data.putString("img_url", "");
        data.putString("saveparam", "refreshBtnPos");

        msg.setData(data);
        resultHandler.sendMessageDelayed(msg, 1000);
    }

    /**
     * Places the push controls and the three reservation and start layouts at the bottom. Position
     * 0 centres them, and every other position puts them at the right with an 11sp margin, so 1
     * and 2 give the same result. The -1 passed to addRule is RelativeLayout.TRUE.
     */
    public void layoutControls(int position) {
        setControlsVisibility(View.GONE);

        LinearLayout layout = (LinearLayout) presenter.findView(R.id.control_ly);

        // The push controls are visible only while in a game. Otherwise they keep their space as
        // INVISIBLE.
        if (isInGame) {
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.INVISIBLE);
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(layout.getWidth(), layout.getHeight());

        if (position == 2) {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
            params.rightMargin = DensityUtil.spToPx(gameActivity, 11.0F);
            layout.setLayoutParams(params);

            FrameLayout luichuyuyue = (FrameLayout) presenter.findView(R.id.push_coin_machine_yuyue_game_ly);
            // One params object, sized like the reserve layout, is shared by all three layouts, so
            // the start and cancel layouts take the reserve layout's size.
            RelativeLayout.LayoutParams luichuyuyuePg = new RelativeLayout.LayoutParams(luichuyuyue.getWidth(), luichuyuyue.getHeight());
            luichuyuyuePg.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
            luichuyuyuePg.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
            luichuyuyuePg.rightMargin = DensityUtil.spToPx(gameActivity, 11.0F);

            presenter.findView(R.id.push_coin_machine_yuyue_game_ly).setLayoutParams(luichuyuyuePg);
            presenter.findView(R.id.push_coin_machine_quxiaoyuyue_game_ly).setLayoutParams(luichuyuyuePg);
            presenter.findView(R.id.push_coin_machine_start_game_btn_ly).setLayoutParams(luichuyuyuePg);
        } else {
            if (position == 0) {
                params.addRule(RelativeLayout.CENTER_VERTICAL, -1); // 根据父容器居中
                params.addRule(RelativeLayout.CENTER_HORIZONTAL, -1); // 根据父容器居中
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1); // 靠父容器底部
            } else {
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
                params.rightMargin = DensityUtil.spToPx(gameActivity, 11.0F);
            }
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
            layout.setLayoutParams(params);

            FrameLayout luichuyuyue = (FrameLayout) presenter.findView(R.id.push_coin_machine_yuyue_game_ly);
            RelativeLayout.LayoutParams luichuyuyuePg = new RelativeLayout.LayoutParams(luichuyuyue.getWidth(), luichuyuyue.getHeight());

            if (position == 0) {
                luichuyuyuePg.addRule(RelativeLayout.CENTER_VERTICAL, -1); // 根据父容器居中
                luichuyuyuePg.addRule(RelativeLayout.CENTER_HORIZONTAL, -1); // 根据父容器居中
                luichuyuyuePg.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1); // 靠父容器底部
            } else {
                luichuyuyuePg.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
                luichuyuyuePg.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
                luichuyuyuePg.rightMargin = DensityUtil.spToPx(gameActivity, 11.0F);
            }

            presenter.findView(R.id.push_coin_machine_yuyue_game_ly).setLayoutParams(luichuyuyuePg);
            presenter.findView(R.id.push_coin_machine_quxiaoyuyue_game_ly).setLayoutParams(luichuyuyuePg);
            presenter.findView(R.id.push_coin_machine_start_game_btn_ly).setLayoutParams(luichuyuyuePg);
        }
    }

    /**
     * The input is cleared even when gameItem is null. The comment and keyboard hiding happen only
     * when there is a machine to post to.
     */
    public final void sendChatMessage(String message) {
        presenter.chatInput.setText("");
        if (gameItem != null) {
            viewModel.addComment(
                    getContext(),
                    gameItem.getData().getMachine_id(),
                    gameItem.getData().getUser_id(),
                    gameItem.getData().getUser_code(),
                    message
            );

            presenter.inputMethodManager.hideSoftInputFromWindow(presenter.rootView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Opens the chat dialog for the current machine on the host activity.
     */
    public void showCommentDialog() {
        new GameChatDialog(gameActivity, gameItem).show();
    }
}
