/*
 * Runs the screen for one coin-pushing machine room: it reacts to GameViewModel replies for
 * entering the room, timed refresh, starting, leaving, coin and swing results and reservations,
 * and turns them into button, balance, chat and countdown state. updateRoomState is the central
 * step: it copies the server balance into gameItem and decides from the queue fields whether the
 * user is in the game (inGameQueue) or waiting (waitingStart). Every coin push restarts
 * RoomCountdownTimer, which opens a CountdownDialog at ten seconds and takes the user off the
 * machine when it finishes. Two runnables share the static mainHandler: a one-second status poll
 * and a two-second auto-push loop that stops once the stored balance falls below the machine
 * price. Screenshots are written and uploaded on a worker thread, and the result comes back
 * through handler tagged by its "saveparam" value. Views bound in onViewReady, such as clockText,
 * coinButton and autoPushTipsLayout, are used by the timer and panel code.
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

import app.ui.base.BaseFragment;
import app.game.type.MachineCommand;
import app.game.type.ReservationState;
import app.game.type.RoomAction;
import game.ui.GameViewModel;
import app.fixmsg.dialog.GameChatDialog;
import app.config.DensityUtil;
import app.config.AppState;
import app.callback.AutoPushCallback;
import app.callback.ActionListener;
import app.callback.AutoPushHelper;
import app.callback.GameCallback;
import app.adapter.ChatAdapter;
import app.live.GameUtils;
import app.ui.countdown.CountdownDialog;
import app.ui.util.ToastUtil;
import app.ui.util.ImageUploader;
import app.dialog.TipsDialog2;
import app.user.OnSubmitListener;
import app.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class VerticalDraleLorHost extends BaseFragment<CircusCoinMachineFragment> implements GameCallback {
    /**
     * Static and built with the no-argument constructor, so it uses the Looper of the thread that
     * loads the class and is shared by every instance; removeCallbacks works per Runnable object,
     * so each instance only removes its own loops.
     */
    public static final Handler mainHandler = new Handler();
    public GameViewModel gameViewModel;
    /**
     * Built in onViewCreated from the item's countdown seconds, restarted on every push or counted
     * coin, and set to null in onDestroy.
     */
    public RoomCountdownTimer countdownTimer;
    public FrameLayout coinPanelLayout;
    public TextView seeTimeText, coinButton, seeTimeDescText;
    public boolean autoPushing;
    public FrameLayout clockLayout;
    public TextView clockText;
    public static long roomEnterTime;
    public List<GameStartReturn.ChatDataBean> chatList = new ArrayList<>();
    /**
     * info_id of the first chat entry last shown; updateRoomState rebuilds the chat list only when
     * the incoming first entry has a different id.
     */
    public String lastChatId = "";
    public GameActivity gameActivity;
    /**
     * Receives onAction codes at pushes, start presses and positive coin counts; null means no
     * listener is notified.
     */
    public ActionListener innerListener;
    /**
     * Game to switch to; openGameByType launches a screen for it and then sets it back to null.
     */
    public GameItem pendingGame = null;
    /**
     * Room to enter once the out-game reply arrives; the out-game observer enters it and then
     * clears it.
     */
    public String pendingRoomId = null;
    /**
     * inGameQueue is set by a "0" start reply or by room state with is_gameUser "1" and is_my_game
     * "0", and it gates screen-touch pushes, control visibility and the timer restart on entry;
     * waitingStart is set when the queue flag is "1" and is consumed by showReserveSuccessDialog.
     */
    public boolean inGameQueue = false, waitingStart = false;
    /**
     * Time of the last ACTION_DOWN on the video area; on ACTION_UP a gap of at least 1000 ms
     * counts as a long press.
     */
    public long lastTouchTime = 0;
    public FrameLayout autoPushTipsLayout;
    public CircleCountDownView countdownView;
    public boolean isSwinging = false;
    public GameItem gameItem;
    public AutoPushHelper autoPushHelper;
    /**
     * Time of the last ACTION_DOWN on the coin button, used the same way as lastTouchTime to tell
     * a tap from a long press.
     */
    public long lastCoinDownTime = 0;
    public AutoPushCallback autoPushCallback;

    // 每秒查询一次机器状态
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Polls once per second while posted; it is posted only from onEnterRoomResult and
            // onGameStateChanged when autoPushHelper is set, and it stops only through
            // removeCallbacks in resetCoinButton or RoomCountdownTimer.onFinish.
            int index = MachineCommand.SEARCH_COIN.getIndex();
            // Read once so that the payload and CircusCoinCostCallback refer to the same item, even if
            // gameItem is reassigned mid-run.
            GameItem item = gameItem;
            // No request is built when the SEARCH_COIN index is 0, but the loop still reschedules
            // itself below.
            if (index != 0) {
                HashMap<String, String> map = new HashMap<>();
                JSONObject object = new JSONObject();
                try {
                    object.put("user_id", item.data.getUser_id());
                    object.put("machine_id", item.data.getMachine_id());
                    object.put("machine_alias", item.data.getMachine_alias());
                    object.put("message", String.valueOf(index));
                    object.put("user_code", item.data.getUser_code());
                    // Math.random() lies in [0, 1), so the expression lies in [100000, 1000000)
                    // and the cast gives a six-digit integer; for example 0.5 gives (4.5 + 1) *
                    // 100000 = 550000.
                    object.put("rand", (int) ((Math.random() * 9.0 + 1.0) * 100000.0));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                map.put("mapStr", object.toString());
                // The JSON string is posted as the form field "mapStr" to the swing-stop URL with
                // the token header, and the reply goes to CircusCoinCostCallback together with the
                // item captured above.
                com.zhy.http.okhttp.builder.PostFormBuilder requestBuilder = new com.zhy.http.okhttp.builder.PostFormBuilder();
                requestBuilder.id(index);
                requestBuilder.url(URLConfig.getSwingStopUrl());
                requestBuilder.addHeader("token", ApiUtil.getHeaderToken());
                requestBuilder.addParams("mapStr", object.toString());
                requestBuilder.build().execute(new CircusCoinCostCallback(VerticalDraleLorHost.this, item));
            }
            // Rescheduling comes after the request and does not depend on it, so a failed or
            // skipped request does not end the loop.
            mainHandler.postDelayed(this, 1000L);
        }
    };

    /**
     * Auto-push loop: each run compares the stored balance with the machine price and either
     * pushes a coin and runs again after 2 seconds, or stops. The balance it reads is only lowered
     * when a coin/swing reply or a room refresh writes user_cost, so for example with price 10 and
     * balance 25 it pushes, a reply setting 15 lets it push again, and a reply setting 5 makes the
     * next run stop.
     */
    public Runnable autoPushTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (gameItem.data.getUser_cost() < gameItem.data.getMachine_price()) {
                //余额不足：弹出充值弹窗，并结束自动投币
                if (autoPushCallback != null) {
                    autoPushCallback.onBalanceInsufficient();
                }
                // Removing the pending run and clearing autoPushEnabled here, together with
                // setAutoPushEnabled(false, 0), both ends the loop and returns the panels to the
                // coin-button layout.
                mainHandler.removeCallbacks(this); //结束自动投币，结束 Runnable
                gameActivity.autoPushEnabled = false;
                setAutoPushEnabled(false, 0);
            } else {
                sendDraleLor(); //继续投币
                mainHandler.postDelayed(this, 2000);//2秒后再一次判断 userCost 与 price
            }
        }
    };


    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages come from saveImage's upload callbacks and from sendRefreshBtnMessage, and
            // each one carries an image URL (empty on failure) plus a tag that selects the branch
            // below.
            Bundle imgUrl_bundle = msg.getData();
            String imgUrl = imgUrl_bundle.getString("img_url");
            String saveparam = imgUrl_bundle.getString("saveparam");//判断什么操作
            if (saveparam.equals("fixmachine")) {//上报故障
                // A failed upload arrives with an empty URL, and then no fault report is sent.
                if (!TextUtils.isEmpty(imgUrl)) {
                    gameViewModel.reportMachineFault(getContext(),
                            gameItem.data.getMachine_id(),
                            gameItem.data.getMachine_name(),
                            gameItem.data.getUser_id(),
                            ((CircusActivity) gameActivity).pendingMachineId,
                            imgUrl);
                }


            } else if (saveparam.equals("start")) {//开局图片上传成功回调
                // Tag "start" is the screenshot taken when a game begins, and its URL is attached
                // to the machine order only when the upload succeeded.
                if (!TextUtils.isEmpty(imgUrl)) {
                    gameViewModel.updateMachineOrderInImage(URLConfig.getSitImgUploadUrl(), imgUrl);
                }

            } else if (saveparam.equals("end")) {
                //结束图片上传成功回调
                if (!TextUtils.isEmpty(imgUrl)) {
                    gameViewModel.updateMachineOrderImage(URLConfig.getSitImgUploadUrl(), imgUrl);
                }
                // OUT_GAME is sent even when the end screenshot failed to upload; the out-game
                // observer in onViewCreated handles the reply.
                gameViewModel.sendGameRoomOrder(RoomAction.OUT_GAME.getIndex(), gameItem);
            } else if (!saveparam.equals("refreshBtnPos")) {//直播图片上传成功回调
                gameActivity.handleShowGame(saveparam, imgUrl);
            }
        }
    };

    /**
     * 发送聊天消息
     */
    public final void sendChatMessage(String message) {
        // The input box is cleared before the gameItem check, so the typed text is dropped even
        // when nothing can be sent.
        presenter.chatEdit.setText("");
        if (gameItem != null) {
            gameItem.data.getMachine_group_num();
            gameViewModel.addComment(getContext(), gameItem.data.getMachine_id(), gameItem.data.getUser_id(), gameItem.data.getUser_code(), message);
            CircusCoinMachineFragment viewHolder = presenter;
            // Flag value 2 is InputMethodManager.HIDE_NOT_ALWAYS; the keyboard is hidden using the
            // root view's window token.
            viewHolder.inputMethodManager.hideSoftInputFromWindow(viewHolder.rootView.getWindowToken(), 2);
        }
    }

    /**
     * Queues a "refreshBtnPos" message one second ahead on handler; handleMessage takes no branch
     * for that tag.
     */
    public void sendRefreshBtnMessage() {
        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("img_url", "");
        bundle.putString("saveparam", "refreshBtnPos");
        message.setData(bundle);
        handler.sendMessageDelayed(message, 1000);
    }

    /**
     * 开启或关闭自动投币
     */
    public void setAutoPushEnabled(boolean show, int cost) {
        // Pending runs are always removed first, so enabling twice never leaves two chains of the
        // loop on mainHandler.
        mainHandler.removeCallbacks(autoPushTimeoutRunnable);
        if (show) {
            mainHandler.post(autoPushTimeoutRunnable);
            setCoinPanelVisible(View.VISIBLE);
        } else {
            setCoinPanelVisible(View.GONE);
        }
    }

    /**
     * 设置投币按钮的 显示
     */
    public void setCoinPanelVisible(int visible) {
        // Before onViewReady binds autoPushTipsLayout this does nothing. VISIBLE shows the
        // auto-push tips, makes the clock INVISIBLE and hides the coin panel; GONE does the
        // reverse; with posChoice 1 both the tips and the coin panel stay GONE, because in that
        // layout pushes come from touches on the video area.
        if (autoPushTipsLayout != null) {
            autoPushTipsLayout.setVisibility(visible);
            clockLayout.setVisibility(visible == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
            coinPanelLayout.setVisibility(visible == View.GONE ? View.VISIBLE : View.GONE);
            if (gameActivity.posChoice == 1) {
                autoPushTipsLayout.setVisibility(View.GONE);
                coinPanelLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Looked up through the activity, not the fragment's view, because the button belongs to the
     * activity layout.
     */
    public void setBaojiButtonVisible(int visibility) {
        gameActivity.findViewById(R.id.push_coin_machine_baoji_btn).setVisibility(visibility);
    }

    /**
     * 更新倒计时
     */
    public void updateCountdown(boolean isRefId, int number) {
        // The ring always takes the new value, but it only restarts when isRefId is true; every
        // caller in this class passes true.
        countdownView.setCountdownTime(number);
        if (isRefId) {
            countdownView.startCountDown();
        }
    }

    /**
     * 评论
     */
    public void showCommentDialog() {
        new GameChatDialog(gameActivity, gameItem).show();
    }

    /**
     * 显示 预约成功的弹窗
     */
    public void showReserveSuccessDialog() {
        // Acts as a one-shot guard: the dialog appears only once queue state "1" has been seen,
        // and the flag is cleared before showing so later refreshes do not open it again.
        if (!waitingStart) {
            return;
        }
        waitingStart = false;
        TipsDialog2 tipsDialog2 = new TipsDialog2(getActivity(), "提示", "预约成功，请开始游戏。", "确定", false);
        tipsDialog2.show();
        tipsDialog2.listener = new OnSubmitListener() {
            @Override
            public void onSubmit() {
                // Confirming the dialog asks the server to start the game, and the reply reaches
                // onGameStateChanged.
                gameViewModel.sendGameRoomOrder(RoomAction.START_GAME.getIndex(), gameItem);
            }
        };
    }

    /**
     * Ends local play state: cancels the room timer, turns off auto-push, removes the countdown
     * dialog and stops both mainHandler loops through resetCoinButton.
     */
    public void stopGame() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        gameActivity.autoPushEnabled = false;
        CircusCoinMachineFragment viewHolder = presenter;
        CountdownDialog dialog = viewHolder.countdownDialog;
        if (dialog != null) {
            dialog.dismiss();
            viewHolder.countdownDialog = null;
        }
        resetCoinButton();
    }

    // 保存截图并上传
    @Override
    public void saveImage(String dir, Bitmap bitmap, String saveParam) {
        // Writing the bitmap and uploading it are done off the calling thread; the file name is
        // the current time in milliseconds plus ".png", saved under dir.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String fileName = System.currentTimeMillis() + ".png";
                ImageUploader uploader = new ImageUploader();
                uploader.saveBitmap(dir, fileName, bitmap);
                // Both outcomes post a message with the same saveParam tag to handler, so the
                // handling runs on handler's thread whichever thread calls back; failure sends an
                // empty URL, which the URL-dependent branches skip.
                GameUtils.UploadCallback callback = new GameUtils.UploadCallback() {
                    @Override
                    public void onFailure() {
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putString("img_url", "");
                        bundle.putString("saveparam", saveParam);
                        message.setData(bundle);
                        Log.e("onSaveSuccess", "request====" + saveParam);
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onSuccess(String imgUrl) {
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putString("img_url", imgUrl);
                        bundle.putString("saveparam", saveParam);
                        message.setData(bundle);
                        Log.e("onSaveSuccess", "request=" + imgUrl + "===" + saveParam);
                        handler.sendMessage(message);
                    }
                };
                uploader.uploadImage(gameActivity, dir + "/" + fileName, saveParam, callback);
            }
        }).start();
    }


    // 初始化 ViewModel
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The activity and item are assigned before super.onViewCreated, so they are already set
        // for anything the base class runs during that call.
        gameActivity = (GameActivity) getActivity();
        gameItem = (GameItem) getArguments().getSerializable("GAME_ITEM_BUNDLE");
        // Passes the item to GameUtils so that other code going through GameUtils sees the same
        // game.
        GameUtils.setGameItem(gameItem);
        super.onViewCreated(view, savedInstanceState);
        // Scoped to the activity, so the activity and any fragment that uses the activity as owner
        // share this ViewModel and its LiveData.
        gameViewModel = new ViewModelProvider(getActivity()).get(GameViewModel.class); //获取或创建 ViewModel
        // Countdown seconds become milliseconds with a one-second tick; for example a countdown of
        // 60 gives 60000 ms and ticks from 59 s down.
        countdownTimer = new RoomCountdownTimer(1000L * gameItem.data.getCountDown(), 1000, getActivity());
        // 进入房间回调
        gameViewModel.getEnteringRoomLiveData().observe(getActivity(), this::onEnterRoomResult);

        // Observers use the activity as lifecycle owner, so they stay registered for the
        // activity's lifetime rather than the fragment view's.
        gameViewModel.getTimedRefreshLiveData().observe(getActivity(), gameStartReturn -> {
            // Only replies with result code -10 carry room data that updateRoomState is applied
            // to; others are ignored.
            if (gameStartReturn != null && -10 == gameStartReturn.getResultCode()) {
                Log.e("CircusFragment", "RefreshRoom RoomData size=" + gameStartReturn.getRoomData().size());
                updateRoomState(gameStartReturn);
            }
        });

        // 开始游戏结果
        gameViewModel.getStartGameLiveData().observe(getActivity(), this::onGameStateChanged);

        // 退出游戏
        gameViewModel.getOutGameLiveData().observe(getActivity(), gameStartReturn -> {
            // Leaving the game clears the queue flag and hides the start button, the baoji button
            // and the auto-push tips before any room switch.
            inGameQueue = false;
            presenter.setStartGameBtnVisible(false);
            setBaojiButtonVisible(View.GONE);
            setCoinPanelVisible(View.GONE);
            // The reply to leaving carries the settlement text (is_game "1").
            if ("1".equals(gameStartReturn.getIs_game())) {
                ToastUtil.show(getContext(), gameStartReturn.getInfo());
            }
            // A room switch started elsewhere waits for this leave reply, so entering the next
            // room happens only after the old game is closed.
            if (pendingRoomId != null) {
                ((CircusActivity) gameActivity).enterRoom(pendingRoomId);
                pendingRoomId = null;
            }
        });

        gameViewModel.getOutRoomLiveData().observe(getActivity(), gameStartReturn -> {

        });


        // Coin and swing replies update the balance and coin animation through onCoinSwingResult.
        gameViewModel.getCoinAndSwingLiveData().observe(getActivity(), this::onCoinSwingResult);

        // 预约游戏
        gameViewModel.getYuyueGameLiveData().observe(getActivity(), gameStartReturn -> {
            if ("1".equals(gameStartReturn.getIs_game())) {
                ToastUtil.show(getContext(), gameStartReturn.getInfo());
            }
        });

        // Shows the price, balance and points from the item passed in the arguments until the
        // first room reply overwrites them.
        if (gameItem != null) {
            presenter.setCoinCost(gameItem.data.getMachine_price());
            presenter.setBalanceCoin(gameItem.data.getUser_cost());
            presenter.setIntegral(gameItem.data.getUser_integral());
            gameActivity.onCollectChanged(gameItem.getData().getCollect_status());
        }

        //显示/隐藏游戏按钮
        gameActivity.findViewById(R.id.push_coin_machine_hide).setOnClickListener(new CircusToggleTipClickListener(this));

        //游戏提示按钮
        gameActivity.findViewById(R.id.push_coin_game_tip).setOnClickListener(new MachineInfoClickListener2(this));

        //充值
        presenter.findView(R.id.tv_recharge_ly).setOnClickListener(new RechargeDialogClickListener(this));

        //暴击按钮的 点击事件
        gameActivity.findViewById(R.id.push_coin_machine_baoji_btn).setOnClickListener(new ReleaseDialogClickListener(this));

        //刷新  的点击事件
        gameActivity.findViewById(R.id.btn_refresh).setOnClickListener(new ThrottledDialogClickListener(this));

        //传送  的点击事件
        gameActivity.findViewById(R.id.btn_chuansong).setVisibility(AppState.isChannelTwo() ? View.GONE : View.VISIBLE);
        // The teleport button gets a listener whether or not it was hidden above.
        gameActivity.findViewById(R.id.btn_chuansong).setOnClickListener(new OpenGameFragmentListener(this));

        //游戏收藏  的点击事件
        gameActivity.findViewById(R.id.btn_shoucang).setOnClickListener(new CollectToggleOneListener(this));

        //提醒  的点击事件
        gameActivity.findViewById(R.id.btn_tixing).setOnClickListener(new ShowGroupDialogListener2(this));

        // This button is absent from some activity layouts, so it is only wired when findViewById
        // finds it.
        if (gameActivity.findViewById(R.id.btn_faquan) != null) {
            gameActivity.findViewById(R.id.btn_faquan).setOnClickListener(new ShowGameClickListener22(this));
        }

        gameActivity.initOverlays();

        // Registers this fragment as the host's screenshot saver. This assumes the host is a CircusActivity.
        if (getActivity() != null) {
            // Registering here makes saveImage the target for the activity's screenshot uploads.
            CircusActivity circusActivity = (CircusActivity) getActivity();
            circusActivity.screenshotSaver = this;
        }
    }


    /**
     * Room entry order matters: updateRoomState runs first because it sets inGameQueue, which
     * decides whether the timer and poll start.
     */
    public void onEnterRoomResult(GameStartReturn gameStartReturn) {
        if (gameStartReturn != null && -10 == gameStartReturn.getResultCode()) {
            Log.e("CircusFragment", "IntoRoomLiveData RoomData size=" + gameStartReturn.getRoomData().size());
            updateRoomState(gameStartReturn);
            // Entering a room while already the player restarts the countdown from full and
            // resumes the status poll.
            if (inGameQueue) {
                countdownTimer.cancel(); //取消之前所有的倒计时
                countdownTimer.start(); //是在线游戏用户，开启倒计时；
                if (autoPushHelper != null) {
                    mainHandler.removeCallbacks(runnable);
                    mainHandler.post(runnable);
                }
                // A non-blank AppState.lastLocation is passed on as the cost log id; it is cleared
                // at the end of this block, so it is used at most once.
                if (AppState.lastLocation != null && !AppState.lastLocation.trim().equals("")) {
                    gameViewModel.setUserCostLogId(AppState.lastLocation.trim());
                }
                updateCountdown(true, (int) gameItem.data.getCountDown());
            }
            // layoutControls follows updateRoomState so the control row's visibility reflects the
            // new inGameQueue value.
            layoutControls(gameActivity.posChoice); //布局控制
            sendRefreshBtnMessage(); //位置刷新按钮
            // Cleared even when the user is not in the queue, so the value never carries over to a
            // later entry.
            AppState.lastLocation = "";

        }

    }

    public void onGameStateChanged(GameStartReturn gameStartReturn) {
        if (gameStartReturn == null) {
            return;
        }
        // Only the is_game values "0", "-2", "1" and "-1" have an effect; any other value leaves
        // the screen unchanged.
        String ret = gameStartReturn.getIs_game();
        String info =  gameStartReturn.getInfo();

        // "0" makes this user the player: it starts the timer, shows the push/swing controls,
        // hides the start button, starts the gray service and poll when autoPushHelper is set, and
        // sends "start" to the activity.
        if ("0".equals(ret)) {
            inGameQueue = true;
            countdownTimer.start();//countDown
            presenter.setControlVisible(true);
            presenter.findView(R.id.push_coin_machine_start_game_btn_ly).setVisibility(View.INVISIBLE);
            if (autoPushHelper != null) {
                autoPushHelper.startGrayService();
                mainHandler.removeCallbacks(runnable);
                mainHandler.post(runnable);
            }

            if (gameActivity != null) {
                ((CircusActivity) gameActivity).sendCommand("start");
            }
            updateCountdown(true, (int) gameItem.data.getCountDown());
        }
        // "-2" shows the server text and closes the whole activity.
        if ("-2".equals(ret)) {
            ToastUtil.show(getContext(), info);
            getActivity().finish();
        }
        // "1" stops the countdown and shows the server text without changing the controls.
        if ("1".equals(ret)) {
            if (countdownTimer != null) {
                countdownTimer.cancel();
            }
            ToastUtil.show(getContext(), info);
        }
        if ("-1".equals(ret)) { //余额不足，弹出充值弹窗
            if (autoPushCallback != null) {
                autoPushCallback.onBalanceInsufficient();
            }
        }

    }

    public void onCoinSwingResult(CoinAndSwingBean coinAndSwingBean) {
        // Result code -10 and replies without a cost are skipped, so the balance is only
        // overwritten by replies that carry one.
        if (coinAndSwingBean == null || coinAndSwingBean.getResultCode() == -10) {
            return;
        }
        if (coinAndSwingBean.getCost() == null) {
            return;
        }
        // The cost string must be numeric; it becomes both the stored user_cost that the balance
        // checks read and the balance shown.
        int cost = Integer.parseInt(coinAndSwingBean.getCost());
        // The coin count is handled before the balance update, so the animation and timer reset
        // happen even if the count equals the previous one.
        onCoinCountChanged(coinAndSwingBean.getCionCount());
        gameItem.data.setUser_cost(cost);
        presenter.setBalanceCoin(cost);
    }

    public void onCoinCountChanged(String count) {
        // An empty count means 0, and then nothing happens; only positive counts reset the timer
        // and animate.
        int coin = TextUtils.isEmpty(count) ? 0 : Integer.parseInt(count);
        if (coin > 0) {
            if (innerListener != null) {
                innerListener.onAction(10);
            }
            // A counted coin restarts the countdown from full, the same as a push does.
            countdownTimer.cancel();
            countdownTimer.start();
            CircusCoinMachineFragment machineViewHolder = presenter;
            // Uses the first of three animation views that is GONE; for example with view 1 busy
            // and view 2 free a count of "3" animates in view 2; if all three are busy no
            // animation is shown, but the timer and ring still restart.
            if (machineViewHolder.addCoinView1.getVisibility() == View.GONE) {
                machineViewHolder.showCoinAnimation(machineViewHolder.addCoinView1, String.valueOf(coin), machineViewHolder.addCoinAnim1);
            } else if (machineViewHolder.addCoinView2.getVisibility() == View.GONE) {
                machineViewHolder.showCoinAnimation(machineViewHolder.addCoinView2, String.valueOf(coin), machineViewHolder.addCoinAnim2);
            } else if (machineViewHolder.addCoinView3.getVisibility() == View.GONE) {
                machineViewHolder.showCoinAnimation(machineViewHolder.addCoinView3, String.valueOf(coin), machineViewHolder.addCoinAnim3);
            }

            updateCountdown(true, (int) gameItem.data.getCountDown());
        }
    }
    /**
     * Sends one PUSH_COIN command and restarts both the timer and the ring; it does not check the
     * balance itself, and each caller in this class checks it first.
     */
    public void sendDraleLor() {
        gameViewModel.sendSwingStop(MachineCommand.PUSH_COIN.getIndex(), gameItem);
        countdownTimer.cancel();
        countdownTimer.start();
        updateCountdown(true, (int) gameItem.data.getCountDown());
    }

    /**
     * Places the control row and the reserve, cancel-reserve and start layouts according to
     * posChoice: 2 bottom-right with an 11sp margin, 0 centred at the bottom, any other value
     * right-aligned at the bottom; the new params keep each view's current width and height.
     */
    public void layoutControls(int posChoice) {
        //布局左右切换
        setCoinPanelVisible(View.GONE);
        // Control row visibility follows inGameQueue, so it must be read after the room state has
        // been applied.
        LinearLayout linearLayout = (LinearLayout) presenter.findView(R.id.control_ly);
        if (inGameQueue) {
            linearLayout.setVisibility(View.VISIBLE);
        } else {
            linearLayout.setVisibility(View.INVISIBLE);
        }
        // 创建新的布局参数，并设置大小
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(linearLayout.getWidth(), linearLayout.getHeight());

        if (posChoice == 2) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            layoutParams.rightMargin = DensityUtil.spToPx(gameActivity, 11.0F); // 设置右侧边距

            // 将新的布局参数设置回LinearLayout
            linearLayout.setLayoutParams(layoutParams);


            // One params object is given to all three reservation and start layouts, so they share
            // one position and only their visibility decides which one shows.
            FrameLayout frameLayout = (FrameLayout) presenter.findView(R.id.push_coin_machine_yuyue_game_ly);

            // 创建新的布局参数，并设置大小
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(frameLayout.getWidth(), frameLayout.getHeight());

            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            params.rightMargin = DensityUtil.spToPx(gameActivity, 11.0F);
            // 将新的布局参数设置回各个按钮布局
            presenter.findView(R.id.push_coin_machine_yuyue_game_ly).setLayoutParams(params);
            presenter.findView(R.id.push_coin_machine_quxiaoyuyue_game_ly).setLayoutParams(params);
            presenter.findView(R.id.push_coin_machine_start_game_btn_ly).setLayoutParams(params);
        } else {
            // For posChoice 0 the row is centred; every other value besides 2 takes the
            // right-aligned branch with the same 11sp margin.
            if (posChoice == 0) {
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            } else {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                layoutParams.rightMargin = DensityUtil.spToPx(gameActivity, 11.0F); // 设置右侧边距
            }

            // Bottom alignment is added in every branch, so even the centred layout sits on the
            // parent's bottom edge.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

            // 将新的布局参数设置回LinearLayout
            linearLayout.setLayoutParams(layoutParams);

            FrameLayout frameLayout = (FrameLayout) presenter.findView(R.id.push_coin_machine_yuyue_game_ly);

            // 创建新的布局参数，并设置大小
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(frameLayout.getWidth(), frameLayout.getHeight());

            if (posChoice == 0) {
                params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            } else {
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                params.rightMargin = DensityUtil.spToPx(gameActivity, 11.0F);
            }

            // 将新的布局参数设置回各个按钮布局
            presenter.findView(R.id.push_coin_machine_yuyue_game_ly).setLayoutParams(params);
            presenter.findView(R.id.push_coin_machine_quxiaoyuyue_game_ly).setLayoutParams(params);
            presenter.findView(R.id.push_coin_machine_start_game_btn_ly).setLayoutParams(params);
        }
    }

    /**
     * Supplies the presenter class matching the generic parameter; presenter is used throughout
     * this class for views and UI helpers.
     */
    @Override
    public Class<CircusCoinMachineFragment> presenterClass() {
        return CircusCoinMachineFragment.class;
    }

    // 设置点击事件
    @Override
    public void onViewReady() {

        // Binds listeners and caches the views used by the timer, panel and room-state code; until
        // this runs, fields such as clockText, coinButton and autoPushTipsLayout are null.
        gameActivity.findViewById(R.id.push_coin_machine_comment_iv).setOnClickListener(v -> showCommentDialog());

        // Empty text only shows a toast; otherwise the message is sent and the chat input is
        // toggled closed.
        presenter.findView(R.id.test_chat_send).setOnClickListener(v -> {
            String message = presenter.getChatText();
            if (!TextUtils.isEmpty(message)) {
                sendChatMessage(message);
                presenter.toggleChatInput();
            } else {
                ToastUtil.show(getContext(), "内容不能为空");
            }
        });


        presenter.findView(R.id.push_coin_machine_start_game_btn).setOnClickListener(v -> {
            if (gameItem == null) {
                return;
            }
            // A balance equal to the price is enough; for example price 10 and balance 10 starts,
            // balance 9 triggers the recharge callback instead.
            if (gameItem.data.getUser_cost() >= gameItem.data.getMachine_price()) {
                gameViewModel.sendGameRoomOrder(RoomAction.START_GAME.getIndex(), gameItem);
                if (innerListener != null) {
                    innerListener.onAction(11);
                }
            } else {
                //开始游戏余额不足，弹出充值弹窗
                if (autoPushCallback != null) {
                    autoPushCallback.onBalanceInsufficient();
                }
            }
        });
        //挥舞按钮的触屏事件
        presenter.findView(R.id.swing_btn).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes ACTION_DOWN, which is what lets this listener receive
                // the matching ACTION_UP that sends STOP.
                int i = event.getAction();
                switch (i) {
                    case MotionEvent.ACTION_DOWN:
                        v.setBackgroundResource(R.drawable.btn_spyx_yyyxoff);
                        break;
                    case MotionEvent.ACTION_UP:
                        v.setBackgroundResource(R.drawable.btn_spyx_yyyx);
                        if (gameItem != null) {
                            gameViewModel.sendSwingStop(MachineCommand.STOP.getIndex(), gameItem);
                        }
                        break;
                }

                return true;
            }
        });

        // These fields are read by setCoinPanelVisible and resetCoinButton, which do nothing or
        // skip while they are null.
        coinPanelLayout = (FrameLayout) presenter.findView(R.id.push_coin_machine_coin_btn_ly);

        //投币按钮
        coinButton = (TextView) presenter.findView(R.id.push_coin_machine_coin_btn);

        // The listener gets the auto-push runnable so that a tap while auto-push is on can remove
        // it from mainHandler.
        coinButton.setOnTouchListener(new CoinTouchListener(autoPushTimeoutRunnable));

        TextView coinText = (TextView) presenter.findView(R.id.push_coin_machine_coin_btn_cost);

        clockLayout = (FrameLayout) presenter.findView(R.id.clock_ly);
        clockText = (TextView) presenter.findView(R.id.clock_tv);


        //取消自动投币的点击事件
        presenter.findView(R.id.auto_push_tips_btn).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int i = event.getAction();
                switch (i) {
                    case MotionEvent.ACTION_DOWN:
                        v.setBackgroundResource(R.drawable.btn_spyx_tboff);
                        break;
                    // Releasing the tips button ends auto-push: pending runs are removed, the flag
                    // is cleared and the coin panel comes back.
                    case MotionEvent.ACTION_UP:
                        if (autoPushTimeoutRunnable != null) {
                            mainHandler.removeCallbacks(autoPushTimeoutRunnable);
                        }
                        gameActivity.autoPushEnabled = false;
                        setAutoPushEnabled(false, 0);
                        v.setBackgroundResource(R.drawable.btn_spyx_tb);
                        break;
                }
                return true;
            }
        });

        autoPushTipsLayout = (FrameLayout) presenter.findView(R.id.auto_push_tips_ly);

        countdownView = (CircleCountDownView) presenter.findView(R.id.clock);

        //预约游戏的点击事件
        presenter.findView(R.id.push_coin_machine_yuyue_game_btn).setOnTouchListener(new View.OnTouchListener() {
            // Pressing swaps in the pressed image, and releasing restores it and sends YUYUE_GAME
            // when an item is loaded.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int i = event.getAction();
                switch (i) {
                    case MotionEvent.ACTION_DOWN:
                        v.setBackgroundResource(R.drawable.btn_spyx_yyyxoff);
                        break;
                    case MotionEvent.ACTION_UP:
                        v.setBackgroundResource(R.drawable.btn_spyx_yyyx);
                        if (gameItem != null) {
                            //预约游戏
                            gameViewModel.sendGameRoomOrder(RoomAction.YUYUE_GAME.getIndex(), gameItem);
                        }
                        break;
                }
                return true;
            }
        });
        //取消预约游戏
        presenter.findView(R.id.push_coin_machine_quxiaoyuyue_game_btn).setOnTouchListener(new View.OnTouchListener() {
            // Same press pattern as reserving, but releasing sends QUXIAO_YUYUE_GAME.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int i = event.getAction();
                switch (i) {
                    case MotionEvent.ACTION_DOWN:
                        v.setBackgroundResource(R.drawable.btn_spyx_qxyyoff);
                        break;
                    case MotionEvent.ACTION_UP:
                        v.setBackgroundResource(R.drawable.btn_spyx_qxyy);
                        if (gameItem != null) {
                            gameViewModel.sendGameRoomOrder(RoomAction.QUXIAO_YUYUE_GAME.getIndex(), gameItem);
                        }

                        break;
                }
                return true;
            }
        });

        //画面区域的 touch 事件
        presenter.findView(R.id.traceroute_rootview).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int i = event.getAction();
                switch (i) {
                    // A release first closes a remaining overlay fragment if one is set, and that
                    // touch does nothing else.
                    case MotionEvent.ACTION_UP:
                        if (GameActivity.remainFragment != null) {
                            ((FrameLayout) ((CircusActivity) gameActivity).delegate.findView(R.id.game_machine)).removeAllViews();
                            GameActivity.remainFragment = null;
                            return true;
                        }
                        // Pushing by tapping the video area is only active in layout 1; in the
                        // other layouts the touch is passed on.
                        if (gameActivity.posChoice != 1) {
                            return false;
                        }
                        if (inGameQueue) {
                            // Press length is measured from the ACTION_DOWN time; for example down
                            // at t and up at t + 1200 gives 1200, which counts as a long press.
                            long res = System.currentTimeMillis() - lastTouchTime;
                            if (gameItem.data.getUser_cost() < gameItem.data.getMachine_price()) {
                                //投币余额不足， 弹出充值弹窗
                                if (autoPushCallback != null) {
                                    autoPushCallback.onBalanceInsufficient();
                                }
                            } else {
                                // The sound and action code 11 play only when effects are enabled,
                                // and they play before the long-press and auto-push decisions.
                                if (innerListener != null && gameActivity.effectEnabled) {
                                    gameActivity.playCoinDownSound();
                                    innerListener.onAction(11);
                                }
                                // A long press opens the auto-push choice only while the
                                // start-button layout is hidden, meaning the game controls are
                                // showing; otherwise the touch falls through to a normal tap.
                                if (res >= 1000 && autoPushCallback != null && presenter.findView(R.id.push_coin_machine_start_game_btn_ly).getVisibility() != View.VISIBLE) {
                                    autoPushCallback.onLongPress();
                                    return false;
                                }
                                // A short tap toggles: it cancels auto-push if it is running, and
                                // otherwise pushes one coin.
                                if (gameActivity.autoPushEnabled) { //已开启自动投币，点击后取消
                                    gameActivity.autoPushEnabled = false;
                                    AppUtils.showToast(getContext(), "取消自动上票");

                                    setCoinPanelVisible(View.GONE);
                                    mainHandler.removeCallbacks(autoPushTimeoutRunnable);
                                    setAutoPushEnabled(false, 0);
                                } else {
                                    sendDraleLor();
                                }
                            }
                        }
                        break;
                    // Records the press time that the release branch compares against.
                    case MotionEvent.ACTION_DOWN:
                        lastTouchTime = System.currentTimeMillis();
                        break;
                }

                // False is returned in every case except closing the overlay and the balance
                // path's long press, so the view's own touch handling still runs.
                return false;
            }
        });

        seeTimeText = (TextView) presenter.findView(R.id.tv_see_time);
        seeTimeDescText = (TextView) presenter.findView(R.id.tv_see_time_desc);

        TextView startTimeText = (TextView) presenter.findView(R.id.tv_charter_time);
        TextView startTimeDescText = (TextView) presenter.findView(R.id.tv_charter_time_desc);
    }

    /**
     * 投币按钮的触屏事件：按下时间足够长时通知回调；已开启自动投币时点击则取消
     */
    public class CoinTouchListener implements View.OnTouchListener {
        /**
         * Same runnable object as autoPushTimeoutRunnable, held so removeCallbacks can match it.
         */
        public Runnable autoPushRunnable;

        public CoinTouchListener(Runnable autoPushTimeoutRunnable) {
            this.autoPushRunnable = autoPushTimeoutRunnable;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int vid = v.getId();
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN: //按下时，按钮图片切换成按下状态
                    v.setBackgroundResource(R.drawable.btn_spyx_lboff);
                    // Stored on the outer instance so the release branch can compute the press
                    // length.
                    lastCoinDownTime = System.currentTimeMillis();
                    break;
                case MotionEvent.ACTION_UP:
                    // Press length in milliseconds; 1000 or more counts as a long press below.
                    long duration = System.currentTimeMillis() - lastCoinDownTime;
                    v.setBackgroundResource(R.drawable.btn_spyx_tb);
                    // An insufficient balance ends the touch here, before any sound, long-press or
                    // push handling.
                    if (gameItem.data.getUser_cost() < gameItem.data.getMachine_price()) {
                        //投币余额不足时，弹出充值弹窗
                        if (autoPushCallback != null) {
                            autoPushCallback.onBalanceInsufficient();
                        }
                        return true;
                    }
                    if (innerListener != null) {
                        // Effects are only consulted for the coin button's own id; when effects
                        // are off on that button the tap is logged silently, otherwise the sound
                        // plays and code 11 is sent.
                        if ((vid == R.id.push_coin_machine_coin_btn && !((CircusActivity) gameActivity).effectEnabled)) {
                            Log.e("playCoinDownBtn", "playCoinDownBtn1");
                        } else {
                            Log.e("playCoinDownBtn", "playCoinDownBtn2");
                            gameActivity.playCoinDownSound();
                            innerListener.onAction(11);
                        }
                    }
                    if (duration >= 1000) {
                        // The long press is handled only while the start-button layout is hidden;
                        // if it is visible, a long press is treated like a short tap.
                        if (autoPushCallback != null && presenter.findView(R.id.push_coin_machine_start_game_btn_ly).getVisibility() != View.VISIBLE) {
                            autoPushCallback.onLongPress();
                            return true;
                        }
                    }

                    // A tap with auto-push on only cancels it and does not push a coin in the same
                    // touch.
                    if (gameActivity.autoPushEnabled) { //开启了自动投币，取消
                        gameActivity.autoPushEnabled = false;
                        AppUtils.showToast(getContext(), "取消自动上票");
                        setCoinPanelVisible(View.GONE);
                        mainHandler.removeCallbacks(autoPushRunnable);//取消自动投币
                        coinPressed = false;
                    } else {//没有开启自动投币
                        sendDraleLor();
                    }
                    break;
            }
            return true;
        }
    }

    public boolean coinPressed;

    /**
     * 刷新房间状态
     */
    public final void updateRoomState(GameStartReturn gameStart) {
        // The server balance is stored first so every later balance check uses it, even when
        // presenter is null.
        gameItem.data.setUser_cost(gameStart.getUserCost());
        if (presenter != null) {
            // The start button is visible when is_gameUser equals the RESERVE state's index as a
            // string.
            presenter.setStartGameBtnVisible(String.valueOf(ReservationState.RESERVE.getIndex()).equals(gameStart.getIs_gameUser()));
            presenter.setCoinCost(gameItem.data.getMachine_price());
            presenter.setBalanceCoin(gameStart.getUserCost());
            presenter.setIntegral(gameStart.getUserIntegral());
            CircusCoinMachineFragment view = presenter;
            // Both reservation layouts are hidden first, and the branches below show at most one
            // of them again.
            view.findView(R.id.push_coin_machine_quxiaoyuyue_game_ly).setVisibility(View.INVISIBLE);
            view.findView(R.id.push_coin_machine_yuyue_game_ly).setVisibility(View.INVISIBLE);

            // Reset on every refresh; only the is_gameUser "1" with is_my_game "0" branch sets it
            // back to true.
            this.inGameQueue = false;
            String queue = gameStart.getGameUser().getIs_queue();
            if (gameStart.getIs_gameUser().equals("1")) {
                // is_my_game "0" marks this user as the player, so the start button is hidden and
                // the push and swing controls are shown.
                if (gameStart.getIs_my_game().equals("0")) {
                    this.inGameQueue = true;
                    presenter.getStartGameBtnLayout().setVisibility(View.INVISIBLE);
                    presenter.setControlVisible(true);//挥舞和加币按钮
                } else {
                    // With a queue flag, "1" shows cancel-reservation and arms waitingStart while
                    // any other value shows reserve, and both show the queue count; with no flag
                    // the reservation dialog is tried and the start button shown.
                    if (!TextUtils.isEmpty(gameStart.getGameUser().getIs_queue())) {
                        if (gameStart.getGameUser().getIs_queue().equals("1")) {//已经预约了
                            waitingStart = true;
                            presenter.showCancelAppointmentView();
                        } else {
                            waitingStart = false;
                            presenter.showAppointmentView();
                        }
                        presenter.setYuyueCount(gameStart.getGameUser().getQueue_nums());
                        presenter.getStartGameBtnLayout().setVisibility(View.INVISIBLE);
                    } else {
                        showReserveSuccessDialog();
                        presenter.getStartGameBtnLayout().setVisibility(View.VISIBLE);
                        LinearLayout ly = (LinearLayout) presenter.findView(R.id.control_ly);
                        ly.setVisibility(View.INVISIBLE);
                        presenter.findView(R.id.push_coin_machine_quxiaoyuyue_game_ly).setVisibility(View.INVISIBLE);
                        presenter.findView(R.id.push_coin_machine_yuyue_game_ly).setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                // Non-player case: queue "1" with count 1, or "0" with count 0, goes to the
                // reservation dialog; for example "1" with 3 shows cancel-reservation and count 3,
                // and "0" with 2 shows reserve and count 2.
                Integer nums = gameStart.getGameUser().getQueue_nums();
                if (!TextUtils.isEmpty(queue)) {
                    if ((queue.equals("1") && nums == 1) || (queue.equals("0") && nums == 0)) {
                        showReserveSuccessDialog();
                    } else {
                        if (queue.equals("1")) {
                            waitingStart = true;
                            presenter.showCancelAppointmentView();
                        } else {
                            waitingStart = false;
                            presenter.showAppointmentView();
                        }

                        presenter.setYuyueCount(gameStart.getGameUser().getQueue_nums());
                        presenter.getStartGameBtnLayout().setVisibility(View.INVISIBLE);
                    }
                } else {
                    showReserveSuccessDialog();
                }
            }
        }

        String roomTimeNum = gameStart.getRoomTimeNum();
        // "n" hides the viewing-time texts, any other non-empty value is shown as-is, and an empty
        // value leaves them unchanged.
        if (!TextUtils.isEmpty(roomTimeNum) && roomTimeNum.equals("n")) {
            seeTimeText.setVisibility(View.GONE);
            seeTimeDescText.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(roomTimeNum)) {
            seeTimeText.setVisibility(View.VISIBLE);
            seeTimeDescText.setVisibility(View.VISIBLE);
            seeTimeText.setText(roomTimeNum);
        }

        // Timeout "-1" sends OUT_ROOM and closes the activity unless it is already finishing.
        String roomTimeOut = gameStart.getRoomTimeOut();
        if (!TextUtils.isEmpty(roomTimeOut) && roomTimeOut.equals("-1")) {
            Activity activity = gameActivity;
            if (activity != null) {
                if (activity.isFinishing() == false) {
                    gameViewModel.sendGameRoomOrder(RoomAction.OUT_ROOM.getIndex(), gameItem);//退出房间
                    if (activity != null) {
                        if (activity.isFinishing() == false) {
                            gameActivity.finish();
                        }
                    }
                }
            }
        }

        List<GameStartReturn.ChatDataBean> chatData = gameStart.getChatData();
        if (chatData.size() != 0) {
            // The chat is rebuilt only when the newest entry's id changes, so repeated refreshes
            // with the same list do not reset it or its scroll position.
            if (!lastChatId.equals(chatData.get(0).getInfo_id())) {
                chatList.clear();
                chatList.addAll(chatData);
                CircusCoinMachineFragment viewHolder = presenter;
                // The adapter is created once, with the nickname and avatar from the first reply
                // that has chat, and is set on the list again on each change.
                if (viewHolder.chatAdapter == null) {
                    viewHolder.chatAdapter = new ChatAdapter(viewHolder.getHostActivity(), chatList, gameStart.getUser_nickname(), gameStart.getUser_img());
                }
                viewHolder.chatList.setAdapter(viewHolder.chatAdapter);
                // Scrolling is posted so it runs after the list has taken the new adapter
                // contents.
                viewHolder.chatList.post(() -> viewHolder.scrollChatToBottom());

                lastChatId = chatData.get(0).getInfo_id();
            }
        }
    }

    public class RoomCountdownTimer extends CountDownTimer {
        /**
         * Weak so the timer does not keep the activity alive; ticks and finish do nothing once it
         * has been collected.
         */
        public WeakReference<Activity> activityRef;

        public RoomCountdownTimer(long millisInFuture, long countDownInterval, Activity activity) {
            super(millisInFuture, countDownInterval);
            this.activityRef = new WeakReference<>(activity);
        }


        @Override
        public void onTick(long millisUntilFinished) {
            // In baoji mode the timer stops itself and the clock shows the full countdown.
            if (((CircusActivity) gameActivity).isBaojiMode() == true) {
                if (countdownTimer != null) {
                    countdownTimer.cancel();
                }
                clockText.setText(gameItem.data.getCountDown() + "s");
                return;
            }
            if (activityRef.get() != null) {
                // Whole seconds left, rounded down; for example 10400 ms gives 10, which opens the
                // dialog.
                long second = millisUntilFinished / 1000;//获取剩余时间
                clockText.setText(second + "s");
                // At exactly 10 seconds, and only with the network up, the dialog is built once
                // and shown; skipping show after the state is saved avoids the
                // IllegalStateException a fragment commit would throw then.
                if (second == 10 && AppState.isNetworkAvailable) {
                    CircusCoinMachineFragment viewHolder = presenter;
                    FragmentManager fragmentManager = getChildFragmentManager();
                    CountdownDialog.OkListener continueListener = () -> {
                        // 继续：余额足够时投币，否则弹出充值弹窗
                        if (gameItem.data.getUser_cost() > 0 && gameItem.data.getUser_cost() >= gameItem.data.getMachine_price()) {
                            sendDraleLor();
                        } else {
                            if (autoPushCallback != null) {
                                autoPushCallback.onBalanceInsufficient();
                            }
                            setAutoPushEnabled(false, 0);

                        }
                    };
                    // 取消：下机
                    CountdownDialog.CloseListener cancelListener = () -> gameActivity.downMachine();
                    // The dialog instance is kept on presenter, so later ticks, stopGame and
                    // onDestroy reach the same one.
                    if (viewHolder.countdownDialog == null) {
                        CountdownDialog dialog = new CountdownDialog();
                        viewHolder.countdownDialog = dialog;
                        dialog.continueListener = continueListener;
                        dialog.exitListener = cancelListener;
                    }
                    Fragment dialogFragment = viewHolder.countdownDialog;
                    if ((dialogFragment == null || !dialogFragment.isAdded()) && !fragmentManager.isStateSaved()) {
                        viewHolder.countdownDialog.show(fragmentManager, "dialog");
                    }
                }
                // In the last ten seconds each tick updates the dialog's number and, with effects
                // on, plays the warning sound.
                if (second <= 10) {
                    CountdownDialog dialog = presenter.countdownDialog;
                    if (dialog != null) {
                        dialog.setSeconds(second);
                    }
                    if (gameActivity.effectEnabled) {
                        gameActivity.playLastTimeSound();
                    }
                }
            }
        }

        @Override
        public void onFinish() {
            // When time runs out with the activity still open, the user is taken off the machine
            // and the status poll stops.
            if (activityRef.get() != null) {
                if (!activityRef.get().isFinishing()) {
                    gameActivity.downMachine();
                    mainHandler.removeCallbacks(runnable);
                }
            }
        }
    }

    public void openGameByType() {
        if (pendingGame != null) {
            // machine_types picks the screen to open; type 9005 opens a CircusActivity without
            // finishing this one, and every other match finishes the current activity.
            if (pendingGame.data.getMachine_types() == 9003) {
                GoldLegendActivity.launch(getContext(), AppUtils.toJson(pendingGame));
                gameActivity.finish();
            } else if (pendingGame.data.getMachine_types() == 9004) {
                SkyPowerActivity.launchGame(getContext(), AppUtils.toJson(pendingGame));
                gameActivity.finish();
            } else if (pendingGame.data.getMachine_types() == 9005) {
                CircusActivity.startCircusActivity(getContext(), AppUtils.toJson(pendingGame));
            } else if (pendingGame.data.getMachine_types() == 9006) {
                BakeriaActivity.launchWithGameItem(getContext(), AppUtils.toJson(pendingGame));
                gameActivity.finish();
            } else if (pendingGame.data.getMachine_types() == 9007) {
                BouncingBallActivity.launchGame(getContext(), AppUtils.toJson(pendingGame));
                gameActivity.finish();
            } else if (pendingGame.data.getMachine_types() == 9010) {
                DieDieLeActivity.startGame(getContext(), AppUtils.toJson(pendingGame));
                gameActivity.finish();
            } else if (pendingGame.data.getMachine_types() == 9020) {  //垂直
                NewVerticalGameActivity.startGame(getContext(), AppUtils.toJson(pendingGame));
                gameActivity.finish();
            } else {
                // Types not listed above fall back to the string machine_type "1", "2" or "3"; any
                // other value opens nothing.
                if (pendingGame.data.getMachine_type().equals("1")) {
                    //进入娃娃机
                    WaWaJiActivity.start3(getContext(), AppUtils.toJson(pendingGame));
                    gameActivity.finish();
                } else if (pendingGame.data.getMachine_type().equals("2")) {
                    PrilaVoActivity.launch(getContext(), AppUtils.toJson(pendingGame));
                    gameActivity.finish();
                } else if (pendingGame.data.getMachine_type().equals("3")) {
                    OpenFireGameActivity.start2(getContext(), AppUtils.toJson(pendingGame));
                    gameActivity.finish();
                }
            }
            // Cleared even when nothing was launched, so one pending game is handled at most once.
            pendingGame = null;
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling and nulling the timer stops ticks and onFinish from touching views after
        // destruction.
        if (countdownTimer != null) {
            countdownTimer.cancel(); //取消之前所有的倒计时
            countdownTimer = null;
        }
        CircusCoinMachineFragment viewHolder = presenter;
        CountdownDialog dialog = viewHolder.countdownDialog;
        if (dialog != null) {
            // A dialog already closed stays referenced but is no longer added: dismissing it again would throw.
            if (dialog.isAdded()) {
                // Only a dialog that is still added is dismissed.
                dialog.dismiss();
            }
            viewHolder.countdownDialog = null;
        }
        // The loops live on the static mainHandler and re-post themselves, so they must be removed
        // here or they would keep running after destruction.
        resetCoinButton();

        // Drops queued upload results and the refresh message so none are handled after
        // destruction.
        handler.removeCallbacksAndMessages(null);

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

    public void resetCoinButton() {
        // Removes both loops first, then restores the coin button once it has been bound in
        // onViewReady.
        mainHandler.removeCallbacks(runnable);
        mainHandler.removeCallbacks(autoPushTimeoutRunnable);
        if (coinButton != null) {
            coinButton.setClickable(true);
            coinButton.setBackgroundResource(R.drawable.btn_spyx_tb);
        }
    }
}
