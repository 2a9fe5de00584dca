/*
 * Drives one claw-machine round and the room screen around it, using an activity-scoped
 * GameViewModel. The start button requests a seat, and the start-game LiveData routes the reply to
 * handleGameStatus, which sends the START claw action. The START reply starts GrabCountDown, and
 * direction buttons send moves while pressed and STOP on release. Pressing the catch button or the
 * timer running out calls forceLower, which sends LOWER. The LOWER reply schedules
 * InspectRunnable, whose INSPECT reply opens the success or failure dialog. That dialog's answer
 * either restarts the round or leaves the room. Enter-room and periodic-refresh replies separately
 * repaint the balance, seat state, room time and chat. onViewCreated must set up gameItem,
 * viewModel, countDownTimer, handler and inspectTask before any of the button handlers run.
 */
package app.quaralia.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import app.adapter.ChatAdapter;
import app.callback.ActionListener;
import app.callback.AutoPushCallback;
import app.callback.DollDialogCallback;
import app.live.GameUtils;
import game.ui.GameViewModel;
import app.fixmsg.dialog.GameDescriptionDialog;
import app.game.type.ClawAction;
import app.game.type.ReservationState;
import app.game.type.RoomAction;
import app.ui.dialog2.WwjRecordDialog;
import app.config.JsonUtil;
import app.ui.base.BaseFragment;
import app.ui.util.ToastUtil;

import com.bean.QuaraLiaBean;
import com.bean.GameItem;
import com.game.GameActivity;
import com.game.bean.GameStartReturn;
import com.midalor.live.qisheng.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import app.util.AppUtils;

/**
 * 娃娃机游戏视图层。
 *
 * <p>该类承载娃娃机主界面交互逻辑，负责：
 * <ul>
 *     <li>处理上下左右等控制按钮与房间操作事件；</li>
 *     <li>在抓取倒计时阶段驱动抓取/自动下爪动作；</li>
 *     <li>接收并展示房间实时数据（积分、聊天、计时、弹窗）；</li>
 *     <li>连接 {@link GameViewModel} 与 {@link QuaraLiaFragment} 视图层。</li>
 * </ul>
 * </p>
 */
public class QuaraLiaFragment2 extends BaseFragment<QuaraLiaFragment> {
    /** 下爪后发送 INSPECT 指令的延迟时间（毫秒）。 */
    public int lowerDelayMs = 2000;
    /** 用户是否在倒计时结束前点击“捓住按钮”。 */
    public boolean isLowerGrasp = false;
    /** “成功”弹层。 */
    public DollSuccessDialog successDialog;
    /** “失败”弹层。 */
    public FailDialog failDialog;

    /** 聊天消息缓存。 */
    public List<GameStartReturn.ChatDataBean> chatList = new ArrayList<>();
    /** 房间时长文本（仅后端下发时显示）。 */
    public TextView roomTimeText;
    /** 房间时长描述。 */
    public TextView roomTimeDescText;
    /** 礼包入口。 */
    public ImageView giftBagIcon;

    /** 当前房间数据。 */
    public GameItem gameItem;
    /** 所在的 GameActivity。 */
    public GameActivity gameActivity;
    /** 抓取倒计时器。 */
    public GrabCountDown countDownTimer;
    /** 下爪后延迟发送 INSPECT 指令的 Runnable。 */
    public InspectRunnable inspectTask;
    /** 主线程 Handler，负责调度延迟任务。 */
    public Handler handler;
    /** 游戏 ViewModel。 */
    public GameViewModel viewModel;
    /** 最近一条聊天信息ID，避免重复刷新。 */
    public String lastInfoId = "";
    /** 音效接口。 */
    public ActionListener soundPlayer;
    /** 余额不足/充值回调。 */
    public AutoPushCallback notEnoughCoinListener;

    /**
     * 返回视图层类型。
     */
    @Override
    public Class<QuaraLiaFragment> presenterClass() {
        return QuaraLiaFragment.class;
    }

    /**
     * 设置点击/触摸监听，并绑定聊天、充值、礼包、游戏介绍等入口。
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewReady() {
        // Compares the stored balance with the machine price. For example, a cost of 50 against a
        // price of 30 sends START_GAME, while 20 against 30 only fires the insufficient-balance
        // callback. The server's reply arrives through the start-game LiveData observed in
        // onViewCreated.
        presenter.findView(R.id.doll_machine_start_game_btn).setOnClickListener(v -> {
            if (gameItem.getData().getUser_cost() >= gameItem.getData().getMachine_price()) {
                viewModel.sendGameRoomOrder(RoomAction.START_GAME.getIndex(), gameItem);
            } else {
                if (notEnoughCoinListener != null) {
                    notEnoughCoinListener.onBalanceInsufficient();
                }
            }
        });

        //上
        presenter.findView(R.id.doll_machine_upward_btn).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Swapping to the pressed image on down and back on up gives visual press
                        // feedback. Other touch actions leave the image unchanged.
                        presenter.findView(R.id.doll_machine_upward_btn).setBackgroundResource(R.drawable.ic_doll_top_s);
                        break;
                    case MotionEvent.ACTION_UP:
                        presenter.findView(R.id.doll_machine_upward_btn).setBackgroundResource(R.drawable.ic_doll_top);
                }
                // Press sends the FRONT move and release sends STOP. Other actions such as move
                // events send nothing.
                dispatchTouchAction(QuaraLiaFragment2.this, event, ClawAction.FRONT.getIndex());
                // Returning true consumes ACTION_DOWN, which is what lets this listener receive
                // the matching ACTION_UP that sends STOP.
                return true;
            }
        });

        //下
        presenter.findView(R.id.doll_machine_down_btn).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        presenter.findView(R.id.doll_machine_down_btn).setBackgroundResource(R.drawable.ic_doll_bottom_s);
                        break;
                    case MotionEvent.ACTION_UP:
                        presenter.findView(R.id.doll_machine_down_btn).setBackgroundResource(R.drawable.ic_doll_bottom);

                }
                // Same press/release pattern as the up button, with the REAR move.
                dispatchTouchAction(QuaraLiaFragment2.this, event, ClawAction.REAR.getIndex());
                return true;
            }
        });

        //左
        presenter.findView(R.id.doll_machine_left_btn).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        presenter.findView(R.id.doll_machine_left_btn).setBackgroundResource(R.drawable.ic_doll_left_s);
                        break;
                    case MotionEvent.ACTION_UP:
                        presenter.findView(R.id.doll_machine_left_btn).setBackgroundResource(R.drawable.ic_doll_left);
                }
                // Same press/release pattern, with the LEFT move.
                dispatchTouchAction(QuaraLiaFragment2.this, event, ClawAction.LEFT.getIndex());
                return true;
            }
        });

        //右
        presenter.findView(R.id.doll_machine_right_btn).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        presenter.findView(R.id.doll_machine_right_btn).setBackgroundResource(R.drawable.ic_doll_right_s);
                        break;
                    case MotionEvent.ACTION_UP:
                        presenter.findView(R.id.doll_machine_right_btn).setBackgroundResource(R.drawable.ic_doll_right);
                }
                // Same press/release pattern, with the RIGHT move.
                dispatchTouchAction(QuaraLiaFragment2.this, event, ClawAction.RIGHT.getIndex());
                return true;
            }
        });

        //捓住按钮
        presenter.findView(R.id.push_coin_machine_confirm_btn).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        presenter.findView(R.id.push_coin_machine_confirm_btn).setBackgroundResource(R.drawable.ic_doll_catch);
                        break;
                    case MotionEvent.ACTION_UP:
                        //提前下爪
                        if (soundPlayer != null) {
                            // Sound plays only when the user's music setting is exactly "1".
                            if (!TextUtils.isEmpty(gameItem.getData().getUser_music())
                                    && gameItem.getData().getUser_music().equals("1")) {
                                soundPlayer.onAction(3);
                            }
                        }

                        // Set before the timer's onFinish runs so that onFinish sees the early
                        // grab and does not send a second LOWER.
                        isLowerGrasp = true;
                        forceLower(QuaraLiaFragment2.this);

                        // CountDownTimer.cancel stops ticks without calling onFinish. onFinish is
                        // therefore invoked by hand so the display resets to 0 exactly as on a
                        // natural timeout.
                        countDownTimer.cancel();
                        countDownTimer.onFinish();
                }
                return true;
            }
        });

        //聊天
        presenter.findView(R.id.push_coin_machine_comment_iv).setOnClickListener((v) -> presenter.toggleChatInput());

        presenter.findView(R.id.test_chat_send).setOnClickListener((v) -> {
            String content = presenter.getChatText();
            // Empty or null input only shows a toast and sends nothing.
            if (!TextUtils.isEmpty(content)) {
                sendChat(content);
            } else {
                AppUtils.showToast(getContext(), "内容不能为空");
            }
        });

        //充值
        presenter.findView(R.id.push_coin_machine_recharge_btn)
                .setOnClickListener(v -> {
                    if (notEnoughCoinListener != null) {
                        notEnoughCoinListener.onBalanceInsufficient();
                    }
                });


        // These views are kept in fields because updateGameData toggles and fills the room-time
        // views on every refresh.
        giftBagIcon = (ImageView) this.presenter.findView(R.id.iv_gift_bag);
        roomTimeText = (TextView) this.presenter.findView(R.id.tv_see_time);
        roomTimeDescText = (TextView) this.presenter.findView(R.id.tv_see_time_desc);
        TextView charterTimeText = (TextView) this.presenter.findView(R.id.tv_charter_time);
        TextView charterTimeDescText = (TextView) this.presenter.findView(R.id.tv_charter_time_desc);


        giftBagIcon.setOnClickListener(view -> showEveryDayGiftDialog());


        //游戏介绍
        presenter.findView(R.id.iv_game_tip)
                .setOnClickListener(v -> {
                    // The description dialog is keyed by the current machine id.
                    GameDescriptionDialog dialog = new GameDescriptionDialog(getActivity(), gameItem.getData().getMachine_id());
                    dialog.show();
                });


    }

    /**
     * 下爪后延迟发送 INSPECT 指令查询抓取结果。
     */
    public class InspectRunnable implements Runnable {
        /**
         * A weak reference lets a pending delayed run skip its work once the activity has been
         * collected rather than keep it alive.
         */
        public WeakReference<Activity> activityRef;

        public InspectRunnable(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            // Sends INSPECT to ask for the grab result. Its reply comes back through the claw
            // LiveData into handleOperation.
            if (activityRef.get() != null && viewModel != null) {
                viewModel.startQuaraLia(ClawAction.INSPECT.getIndex(), gameItem);
            }
        }
    }

    /**
     * 方向按钮触摸事件：按下时发送对应指令，抬起时发送 STOP 指令。
     */
    public static void dispatchTouchAction(QuaraLiaFragment2 fragment, MotionEvent motionEvent, int index) {
        // Only down and up are acted on. A down sends the given direction code and an up always
        // sends STOP, whichever direction was pressed.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                fragment.sendOperation(index);
                break;
            case MotionEvent.ACTION_UP:
                fragment.sendOperation(ClawAction.STOP.getIndex());
                break;
        }
    }

    /**
     * 处理娃娃机操作回包：开始游戏、下爪、抓取结果。
     */
    public final void handleOperation(QuaraLiaBean quaraLiaBean) {
        // One reply can match at most one of the START, LOWER and INSPECT branches below, since
        // each compares the same operation type.
        int index = quaraLiaBean.getOperationType();

        // A status of "-1" shows a machine-fault toast and closes the activity before any
        // operation type is handled.
        if ("-1".equals(quaraLiaBean.getStatus())) {
            ToastUtil.show(getContext(), "机器故障");
            getActivity().finish();
            return;
        }

        //启动游戏
        if (index == ClawAction.START.getIndex()) {
            // Clears the early-grab flag for the new round so that the timer's onFinish will
            // auto-lower if the user never presses catch.
            isLowerGrasp = false;
            presenter.setHandleVisible(true);

            //开始倒计时
            countDownTimer.start();
        }

        // The LOWER reply carries the new balance as a string, and Integer.parseInt throws on a
        // non-numeric value. The INSPECT query is then delayed by lowerDelayMs, 2000 ms by
        // default, to give the claw time to finish.
        if (index == ClawAction.LOWER.getIndex()) {
            //更新用户可用金币
            gameItem.getData().setUser_cost(Integer.parseInt(quaraLiaBean.getCost()));
            // 启动监视任务，到期后自动调用 inspect
            handler.postDelayed(inspectTask, lowerDelayMs);
        }

        //结果
        if (index == ClawAction.INSPECT.getIndex()) {
            //开启手动抓取
            presenter.setCatchEnabled(true);
            // The catch button, disabled by forceLower, is re-enabled at this point. A count of
            // "1" opens the success dialog and any other value opens the failure dialog. Each
            // dialog is created once and reused, and the isAdded check keeps a repeated result
            // from showing it twice.
            if ("1".equals(quaraLiaBean.getCionCount())) {
                if (successDialog == null) {
                    successDialog = new DollSuccessDialog();
                    successDialog.callback = new DollDialogCallback() {
                        @Override
                        public void onResult(boolean isDown) {
                            onMachineDown(isDown);
                        }
                    };
                }
                if (!successDialog.isAdded()) {
                    successDialog.show(getChildFragmentManager(), "addSuccessDialog");
                }
            } else {
                if (failDialog == null) {
                    failDialog = new FailDialog();
                    failDialog.callback = new DollDialogCallback() {
                        @Override
                        public void onResult(boolean isDown) {
                            onMachineDown(isDown);
                        }
                    };
                }
                if (!failDialog.isAdded()) {
                    failDialog.show(getChildFragmentManager(), "addFailDialog");
                }
            }
        }
    }

    /**
     * 弹窗回调：继续游戏或下机。
     */
    public void onMachineDown(boolean b) {
        // True means continue, which sends START again for a new round on the same seat. False
        // leaves the machine with OUT_GAME.
        Log.e("onDownMachine", "isDown=" + b);
        if (b) {
            //继续娃娃机
            viewModel.startQuaraLia(ClawAction.START.getIndex(), gameItem);
        } else {
            //下机
            viewModel.sendGameRoomOrder(RoomAction.OUT_GAME.getIndex(), gameItem);
        }
    }

    /**
     * 发送娃娃机操作指令，开启音效时播放音效。
     */
    public final void sendOperation(int code) {
        // Every command plays the sound when music is "1", including STOP and LOWER. The command
        // itself is sent only when gameItem is set.
        if (soundPlayer != null && !TextUtils.isEmpty(gameItem.getData().getUser_music()) && gameItem.getData().getUser_music().equals("1")) {
            soundPlayer.onAction(3);
        }
        if (gameItem != null) {
            viewModel.startQuaraLia(code, gameItem);
        }
    }

    /**
     * 资源回收：停止倒计时。
     */
    @Override
    public void onDestroy() {
        Log.e("dollFragment", "onDestroy");
        super.onDestroy();
        // Stops the grab timer and removes any pending inspect task so that no LOWER or INSPECT is
        // sent after the fragment is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (handler != null) {
            handler.removeCallbacks(inspectTask);
        }
    }

    /**
     * 页面恢复时继续播放背景音乐。
     */
    @Override
    public void onResume() {
        super.onResume();
        // Resumes the background music through the player held statically on GameActivity.
        GameActivity.bgmPlayer.player.start();
    }

    /**
     * 环境准备：读取传入的 GameItem、初始化 ViewModel 与本地 LiveData 观察者。
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        gameActivity = ((GameActivity) getActivity());
        // The arguments must carry a GameItem under this key. Everything below reads from it.
        gameItem = (GameItem) getArguments().getSerializable("GAME_ITEM_DATA");
        GameUtils.setGameItem(gameItem);

        // Scoping the ViewModel to the activity lets this fragment share its LiveData with the
        // hosting activity.
        viewModel = new ViewModelProvider(getActivity()).get(GameViewModel.class);
        // The round length is the item's countdown seconds converted to milliseconds, with one
        // tick per second. For example, 30 gives 30000 ms, and onTick then shows 29, 28 and so on,
        // because it integer-divides the remaining milliseconds by 1000.
        countDownTimer = new GrabCountDown(1000L * gameItem.getData().getCountDown(), 1000, getActivity());
        // Created here, inside a lifecycle callback, so the handler is bound to the main thread's
        // looper and the inspect task runs on the UI thread.
        handler = new Handler(); // 主线程中创建
        inspectTask = new QuaraLiaFragment2.InspectRunnable(getActivity());
        SeekBar seekBar = (SeekBar) presenter.findView(R.id.sb_time);
        // The seek bar's maximum equals the countdown in seconds, the same unit onTick displays.
        seekBar.setMax((int) gameItem.getData().getCountDown());


        if (gameItem != null) {
            presenter.showNeedCoin(gameItem.getData().getUser_integral());
            presenter.showBalance(gameItem.getData().getUser_cost());
            ((TextView) presenter.findView(R.id.tv_do_coin)).setText(gameItem.getData().getMachine_integral() + "积分");
        }

        // On the enter-room and refresh streams, only a result code of -10 updates the UI. Null
        // and other codes are ignored.
        viewModel.getEnteringRoomLiveData().observe(getViewLifecycleOwner(), gameStartReturn -> {
            if (gameStartReturn == null) return;

            if (-10 == gameStartReturn.getResultCode()) {
                updateGameData(gameStartReturn);
            }
        });

        viewModel.getOutGameLiveData().observe(getViewLifecycleOwner(), gameStartReturn -> {
            // Any leave-game reply resets the start button state, whatever its content.
            presenter.updateStartState(false);
        });

        viewModel.getTimedRefreshLiveData().observe(getViewLifecycleOwner(), gameStartReturn -> {
            if (gameStartReturn == null) return;

            if (-10 == gameStartReturn.getResultCode()) {
                updateGameData(gameStartReturn);
            }
        });

        //主动发起游戏
        viewModel.getStartGameLiveData().observe(getViewLifecycleOwner(), userGame -> {
            if (userGame == null) return;
            handleGameStatus(userGame.getIs_game(), userGame.getInfo());
        });

        // The claw-action LiveData is created here if the ViewModel has not done so yet, so the
        // observer below always has something to attach to.
        if (viewModel.quaraLiaLiveData == null) {
            viewModel.quaraLiaLiveData = new MutableLiveData<>();
        }
        viewModel.quaraLiaLiveData.observe(getViewLifecycleOwner(), value -> {
            // On this stream, a null value or a -10 code ends the session: any server message is
            // shown and OUT_GAME is sent. Every other value is a claw reply.
            if (value == null || value.getResultCode() == -10) {
                if (value != null) {
                    ToastUtil.show(getContext(), value.getInfo());
                }
                viewModel.sendGameRoomOrder(RoomAction.OUT_GAME.getIndex(), gameItem);
            } else {
                handleOperation(value);
            }
        });


        //游戏记录
        presenter.findView(R.id.iv_game_record)
                .setOnClickListener(v -> {

                    WwjRecordDialog dialog = new WwjRecordDialog(getActivity(), gameItem.getData().getMachine_id());
                    dialog.show();

                });

        //金币任务（通过类名反射启动）
        presenter.findView(R.id.push_coin_task)
                .setOnClickListener(v -> {
                    try {
                        // The task screen is looked up by class name at run time. If that class is
                        // absent, the exception is printed and nothing opens.
                        Class<?> claz = Class.forName("com.gz.goldcoin.ui.activity.HomeTaskActivity");
                        startActivity(new Intent(gameActivity, claz));
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                });
    }


    /**
     * 根据上机结果切换开始按钮、提示文案或充值入口。
     */
    public final void handleGameStatus(String is_game, String info) {
        //继续游戏
        if ("0".equals(is_game)) {
            // "0" hides the start layout and begins the claw round. "-2" toasts and closes the
            // activity, "1" only toasts, and "-1" fires the insufficient-balance callback. Any
            // other value does nothing.
            presenter.startLayout.setVisibility(View.GONE);
            viewModel.startQuaraLia(ClawAction.START.getIndex(), gameItem);
        }

        //未上机
        if ("-2".equals(is_game)) {
            ToastUtil.show(this.getContext(), info);
            getActivity().finish();
        }

        //排队
        if ("1".equals(is_game)) {
            ToastUtil.show(this.getContext(), info);
        }

        //余额不足
        if ("-1".equals(is_game)) {
            if (notEnoughCoinListener != null) {
                notEnoughCoinListener.onBalanceInsufficient();
            }
        }
    }

    /**
     * 发送聊天文本到服务端，并关闭输入栏。
     */
    public final void sendChat(String content) {
        // The input is cleared even when gameItem is null. In that case no comment is sent, but
        // the input bar is still toggled.
        presenter.chatEdit.setText("");
        if (gameItem != null) {
            viewModel.addComment(getContext(), gameItem.getData().getMachine_id(),
                    gameItem.getData().getUser_id(), gameItem.getData().getUser_code(), content);
            presenter.setInputVisible(false);
        }
        presenter.toggleChatInput();
    }

    /**
     * 根据服务端返回的 GameStartReturn 更新金币、上机状态、房间时长与聊天等 UI。
     */
    public final void updateGameData(GameStartReturn gameStartReturn) {
        //更新用户可用金币
        gameItem.data.setUser_cost(gameStartReturn.getUserCost());

        //刷新金币显示
        presenter.showNeedCoin(gameStartReturn.getUserIntegral());
        presenter.showBalance(gameStartReturn.getUserCost());
        QuaraLiaFragment dollView = presenter;
        if (dollView != null) {
            dollView.showBalance(gameStartReturn.getUserCost());
        }

        //是否有人在游戏
        if (String.valueOf(ReservationState.RESERVE.getIndex()).equals(gameStartReturn.getIs_gameUser())) {
            //自己在游戏
            if (String.valueOf(ReservationState.START.getIndex()).equals(gameStartReturn.getIs_my_game())) {
                // When the machine is reserved, a matching is_my_game value means this user holds
                // the seat, so the start layout is hidden. Otherwise someone else is playing,
                // which is shown through updateStartState(true). When it is not reserved, the
                // joystick is hidden and the start state is cleared.
                presenter.startLayout.setVisibility(View.GONE);
            } else {
                presenter.updateStartState(true);
            }
        } else {
            //隐藏摇杆
            presenter.setHandleVisible(false);

            //无人游戏
            presenter.updateStartState(false);
        }

        //房间时长
        String roomTimeNum = gameStartReturn.getRoomTimeNum();
        // "n" hides both room-time views, and any other non-empty value shows them with that text.
        // Null or empty leaves their current visibility unchanged.
        if (!TextUtils.isEmpty(roomTimeNum) && roomTimeNum.equals("n")) {
            roomTimeText.setVisibility(View.GONE);
            roomTimeDescText.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(roomTimeNum)) {
                roomTimeText.setVisibility(View.VISIBLE);
                roomTimeDescText.setVisibility(View.VISIBLE);
                roomTimeText.setText(roomTimeNum);
            }
        }

        //包时时间
        String roomTimeOut = gameStartReturn.getRoomTimeOut();
        // A room timeout of "-1" ends the session by closing the activity.
        if (!TextUtils.isEmpty(roomTimeOut) && roomTimeOut.equals("-1")) {
            //下机
            if (gameActivity != null) {
                gameActivity.finish();
            }
        }

        //更新聊天列表数据
        List<GameStartReturn.ChatDataBean> chatDataBeans = gameStartReturn.getChatData();
        Log.i("updateData", "chatDataBeans=" + JsonUtil.toJson(chatDataBeans));
        // The list is refreshed only when it is non-empty and its first item's id differs from the
        // last one shown. This means repeated refreshes carrying the same newest message do not
        // rebuild the view.
        if (chatDataBeans.size() != 0 && !lastInfoId.equals(chatDataBeans.get(0).getInfo_id())) {
            chatList.clear();
            chatList.addAll(chatDataBeans);
            QuaraLiaFragment chatView = this.presenter;
            // The adapter is built once over chatList. Later refreshes refill that same list in
            // place and reattach the adapter, so it sees the new items.
            if (chatView.chatAdapter == null) {
                chatView.chatAdapter = new ChatAdapter(chatView.getHostActivity(), chatList,
                        gameStartReturn.getUser_nickname(), gameStartReturn.getUser_img());
            }
            chatView.chatList.setAdapter(chatView.chatAdapter);
            chatView.chatList.post(() -> chatView.scrollChatToTop());
            // Records the newest id that was displayed for the comparison on the next refresh.
            lastInfoId = chatList.get(0).getInfo_id();
        }
    }

    /**
     * 抓取倒计时器
     */
    public class GrabCountDown extends CountDownTimer {
        public WeakReference<Activity> activityRef;

        public GrabCountDown(long millisInFuture,
                             long countDownInterval,
                             Activity activity) {
            super(millisInFuture, countDownInterval);
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            Log.e("downTime", "millisUntilFinished=" + millisUntilFinished / 1000);
            // Ticks only update the display while the activity is alive and not finishing.
            if (activityRef.get() != null && !activityRef.get().isFinishing()) {
                if (presenter != null) {
                    QuaraLiaFragment dollView = presenter;
                    dollView.showDownTime(millisUntilFinished / 1000);
                }
            }
        }

        @Override
        public void onFinish() {
            Log.e("downTime", "isLowerGrasp=" + isLowerGrasp);
            // Reached both on natural timeout and from the catch button's manual call. The
            // isLowerGrasp flag ensures LOWER is sent only once per round.
            if (activityRef.get() != null && !activityRef.get().isFinishing() && !isLowerGrasp) {
                Log.e("downTime", "onFinish");
                forceLower(QuaraLiaFragment2.this);
            }

            // Always resets the displayed time to 0 when the activity is still alive, whether or
            // not a lower was sent here.
            if (activityRef.get() != null && !activityRef.get().isFinishing() && presenter != null) {
                QuaraLiaFragment dollView = presenter;
                dollView.showDownTime(0);
            }

        }
    }

    /**
     * 下爪：禁用抓取按钮、隐藏倒计时并发送 LOWER 指令。
     */
    public static void forceLower(QuaraLiaFragment2 fragment) {
        // Called both from the catch button and from the timer's onFinish. It disables catch,
        // which the INSPECT reply re-enables, hides the timer row and sends LOWER, whose reply
        // schedules the inspect.
        fragment.presenter.setCatchEnabled(false); //禁用 "捓住按钮"
        fragment.presenter.findView(R.id.ll_time).setVisibility(View.INVISIBLE);
        fragment.sendOperation(ClawAction.LOWER.getIndex());    //自动下爪
    }
}
