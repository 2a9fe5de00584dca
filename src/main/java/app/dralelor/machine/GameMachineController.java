/*
 * Runs the play screen for a coin-pushing machine room: it wires the on-screen buttons, observes
 * GameViewModel LiveData and turns each server room or game reply into view state through
 * updateRoomInfo. onViewCreated sets gameActivity, gameItem and the view model before calling
 * super, then registers the observers; onViewReady caches views and attaches the touch listeners.
 * The fields inGame, queued, gameItem's user_cost and price, and gameActivity.autoPushEnabled are
 * shared by the touch handlers, the server callbacks and two repeating Runnables on the static
 * mainHandler: a one-second coin query loop and a coin-drop loop paced by tickRate.
 * ActivityCountDownTimer limits idle play time, and every coin push restarts it. Screenshots are
 * written and uploaded on a worker thread, and the results come back through messageHandler, keyed
 * by their "saveparam" value.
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

import app.adapter.ChatAdapter;
import app.ui.base.BaseFragment;
import app.callback.ActionListener;
import app.callback.AutoPushCallback;
import app.callback.AutoPushHelper;
import app.callback.GameCallback;
import app.user.OnSubmitListener;
import app.config.AppState;
import app.config.DensityUtil;
import app.dialog.TipsDialog2;
import game.ui.GameViewModel;
import app.fixmsg.dialog.GameChatDialog;
import app.live.GameUtils;
import app.game.type.GameType;
import app.game.type.MachineCommand;
import app.game.type.ReservationState;
import app.game.type.RoomAction;
import app.ui.countdown.CountdownDialog;
import app.ui.util.ImageUploader;
import app.ui.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;
import app.util.AppUtils;

/**
 * The presenter field, typed by presenterClass, is the PushCoinsFragment that owns the views and
 * the countdown dialog; this controller reaches every layout through it. GameCallback supplies the
 * saveImage hook that the host activity calls for screenshots.
 */
public class GameMachineController extends BaseFragment<PushCoinsFragment> implements GameCallback {

    /**
     * Static and created without a Looper argument, so it posts to the looper of the thread that
     * loaded the class and is shared by every instance; posted tasks outlive a single fragment
     * unless resetButtons removes them.
     */
    public static final Handler mainHandler = new Handler();
    /**
     * Cleared and refilled in place by updateRoomInfo, so the ChatAdapter built from this list
     * sees new messages without being rebuilt.
     */
    public List<GameStartReturn.ChatDataBean> chatList = new ArrayList<>();
    /**
     * Info id of the newest chat entry last shown; the chat list is rebuilt only when the first
     * entry of a reply has a different id.
     */
    public String lastChatInfoId = "";
    /**
     * Read from the fragment arguments in onViewCreated; its user_cost is overwritten by every
     * room update and coin balance reply, and every "enough coins" check compares it with
     * machine_price.
     */
    public GameItem gameItem;
    public GameViewModel gameViewModel;
    public GameActivity gameActivity;

    public boolean autoPushing;
    /**
     * When null, neither onEnterRoom nor onGameStatus starts the autoPushTask query loop.
     */
    public AutoPushHelper autoPushHelper;
    /**
     * Receives onBalanceInsufficient whenever a push is refused for cost below price, and
     * onLongPress when a coin input is held for at least one second.
     */
    public AutoPushCallback autoPushListener;
    public ActionListener actionListener;
    public ActivityCountDownTimer countDownTimer;

    public FrameLayout coinBtnLayout;
    public TextView coinButton;
    public FrameLayout clockLayout;
    public TextView clockText;
    public TextView seeTimeText;
    public TextView seeTimeDescText;
    public FrameLayout autoPushTipsLayout;
    public CircleCountDownView clockView;

    public boolean ready;
    /**
     * Consumed and cleared by enterMachineRoom; pendingRoomId is consumed and cleared by
     * onLeaveRoom after the server confirms leaving the game.
     */
    public GameItem pendingGame = null;
    public String pendingRoomId = null;
    /**
     * Recomputed from each room reply and set by a "0" start status; it gates the posChoice 1 tap
     * area, the control layout visibility and whether refresh replies show added-coin animations.
     */
    public boolean inGame = false;
    /**
     * Set while the server reports this user in the queue; showReserveSuccess consumes it so the
     * "your turn" dialog appears once per reservation.
     */
    public boolean queued = false;

    /**
     * Time of the last ACTION_DOWN on the root view, compared on ACTION_UP to tell a long press
     * from a tap.
     */
    public long touchDownTime = 0;
    /**
     * Local budget spent by coinDropTask, separate from user_cost: with balance 30 and price 10
     * the loop drops at 30, 20 and 10, reaches 0, and stops because 0 is below 10.
     */
    public int balance = 0;
    public boolean touchActive = false;
    public static long lastTouchTimestamp = 0;
    /**
     * Time of the last ACTION_DOWN on a CoinTouchListener view, used like touchDownTime.
     */
    public long lastTouchTime = 0;

    /**
     * Coin drops per second for coinDropTask; the delay is 1000 / tickRate in integer
     * milliseconds, so a rate of 3 gives 333 ms between drops.
     */
    public int tickRate = 1;
    /**
     * Coin query loop: each tick posts the SEARCH_COIN command for the current machine and hands
     * the reply to GameCoinResponseCallback, then reschedules itself. It reposts unconditionally,
     * so only removeCallbacks (resetButtons, the timer's onFinish, or the remove-then-post in
     * onEnterRoom and onGameStatus) stops it.
     */
    public Runnable autoPushTask = new Runnable() {
        @Override
        public void run() {
            int index = MachineCommand.SEARCH_COIN.getIndex();
            // Captures the item for this tick so the request fields and the response callback
            // refer to the same GameItem.
            GameItem item = gameItem;
            // With an index of 0 no request is sent, but the loop still reschedules below.
            if (index != 0) {
                HashMap<String, String> map = new HashMap<>();
                JSONObject object = new JSONObject();
                try {
                    object.put("user_id", item.getData().getUser_id());
                    object.put("machine_id", item.getData().getMachine_id());
                    object.put("machine_alias", item.getData().getMachine_alias());
                    object.put("message", String.valueOf(index));
                    object.put("user_code", item.getData().getUser_code());
                    // Math.random() lies in [0, 1), so the factor lies in [1, 10) and the product
                    // in [100000, 1000000); the cast gives a six-digit value from 100000 to
                    // 999999.
                    object.put("rand", (int) ((Math.random() * 9.0 + 1.0) * 100000.0));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                map.put("mapStr", object.toString());
                // 查询机器币数
                com.zhy.http.okhttp.builder.PostFormBuilder request = new com.zhy.http.okhttp.builder.PostFormBuilder();
                // okhttp-utils hands this id back to the callback, tagging the reply with the
                // command index.
                request.id(index);
                request.url(URLConfig.getSwingStopUrl());
                request.addHeader("token", ApiUtil.getHeaderToken());
                request.addParams("mapStr", object.toString());
                request.build().execute(new GameCoinResponseCallback(GameMachineController.this, item));
            }
            // 固定1秒執行一次
            mainHandler.postDelayed(this, 1000);
        }
    };
    /**
     * Auto-push loop: it checks the server balance, pushes one coin, spends the local balance, and
     * reschedules at tickRate. Either stop path clears gameActivity.autoPushEnabled and calls
     * setAutoPush(false, 0), which removes pending runs and restores the coin button view.
     */
    public Runnable coinDropTask = new Runnable() {
        @Override
        public void run() {
            //判断是否到底分。
            if (gameItem.getData().getUser_cost() < gameItem.getData().getMachine_price()) {
                if (autoPushListener != null) {
                    autoPushListener.onBalanceInsufficient();
                }
                mainHandler.removeCallbacks(coinDropTask);
                gameActivity.autoPushEnabled = false;
                setAutoPush(false, 0);
                return;
            }
            draleLor();
            // Deducted after the push, so the check below decides whether another push can follow.
            balance -= gameItem.getData().getMachine_price();
            //判断是否自己的币可以用。
            if (balance < gameItem.getData().getMachine_price()) {
                mainHandler.removeCallbacks(coinDropTask);
                gameActivity.autoPushEnabled = false;
                setAutoPush(false, 0);
                return;
            }
            // 使用传入的频率控制下一次送币的延迟
            mainHandler.postDelayed(this, 1000 / tickRate);
        }
    };

    /**
     * Tells BaseFragment which view class backs the presenter field used throughout this
     * controller.
     */
    @Override
    public Class<PushCoinsFragment> presenterClass() {
        return PushCoinsFragment.class;
    }

    /**
     * Upload results and the delayed layout request arrive here on this handler's looper rather
     * than on the upload thread, so view and view model calls run there. Each message carries
     * "img_url" (empty on failure or when no image applies) and "saveparam", which selects the
     * branch.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            String imgUrl = bundle.getString("img_url");
            String saveParam = bundle.getString("saveparam");
            if (saveParam.equals("fixmachine")){
                if (!TextUtils.isEmpty(imgUrl)) {
                    // gameActivity must be a PrilaVoActivity here. Without an image url no
                    // fault report is sent.
                    gameViewModel.reportMachineFault(getContext(),gameItem.getData().getMachine_id(),gameItem.getData().getMachine_name(),gameItem.getData().getUser_id(),((PrilaVoActivity)gameActivity).lastInfo,imgUrl);
                }
            }else if (saveParam.equals("start")) {
                if (!TextUtils.isEmpty(imgUrl)) {
                    String registerBtn = URLConfig.getSitImgUploadUrl();
                    gameViewModel.updateMachineOrderInImage(registerBtn, imgUrl);
                }
            } else if (saveParam.equals("end")) {
                if (!TextUtils.isEmpty(imgUrl)) {
                    String registerBtn = URLConfig.getSitImgUploadUrl();
                    gameViewModel.updateMachineOrderImage(registerBtn, imgUrl);
                }
                gameViewModel.sendGameRoomOrder(RoomAction.OUT_GAME.getIndex(), gameItem);
            } else if (saveParam.equals("refreshBtnPos")) {
                // Posted one second after entering the room by refreshBtnPosDelayed, so the
                // control layouts have measured widths and heights for layoutControls.
                layoutControls(gameActivity.posChoice);
            }else {
                // Any other saveparam value goes to the activity together with the url, which may
                // be empty.
                gameActivity.handleShowGame(saveParam,imgUrl);
            }
        }
    };

    /**
     * Stops both Runnables on the shared static handler and returns the coin button to its idle
     * drawable; called from onDestroy and stopGame.
     */
    public void resetButtons() {
        mainHandler.removeCallbacks(autoPushTask);
        mainHandler.removeCallbacks(coinDropTask);
        if (coinButton != null) {
            coinButton.setClickable(true);
            coinButton.setBackgroundResource(R.drawable.btn_spyx_tb);
        }
    }

    /**
     * Cancels the play timer, dismisses the countdown dialog, stops the loops and drops every
     * pending message, so neither a delayed refreshBtnPos nor a late upload result runs against a
     * destroyed view.
     */
    @Override
    public void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        PushCoinsFragment view = presenter;
        CountdownDialog dialog = view.countdownDialog;
        if (dialog != null) {
            // 关闭倒计时弹窗
            dialog.dismiss();
            view.countdownDialog = null;
        }
        resetButtons();
        messageHandler.removeCallbacksAndMessages(null);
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
    public void saveImage(String dir, Bitmap bitmap, String saveParam) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String fileName = System.currentTimeMillis() + ".png";
                ImageUploader uploader = new ImageUploader();
                uploader.saveBitmap(dir, fileName, bitmap);
                GameUtils.UploadCallback callback = new GameUtils.UploadCallback() {
                    @Override
                    public void onFailure() {
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putString("img_url", "");
                        bundle.putString("saveparam", saveParam);
                        message.setData(bundle);
                        Log.e("onSaveSuccess", "request====" + saveParam);
                        messageHandler.sendMessage(message);
                    }

                    @Override
                    public void onSuccess(String imgUrl) {
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putString("img_url", imgUrl);
                        bundle.putString("saveparam", saveParam);
                        message.setData(bundle);
                        Log.e("onSaveSuccess", "request=" + imgUrl + "===" + saveParam);
                        messageHandler.sendMessage(message);
                    }
                };
                // The path passed here must match the file saveBitmap just wrote, dir plus "/"
                // plus fileName.
                uploader.uploadImage(gameActivity, dir + "/" + fileName, saveParam, callback);
            }
        }).start();
    }

    /**
     * Attaches the listeners and caches the views used by the rest of the controller; the touch
     * listeners return true to keep receiving the rest of each gesture.
     */
    @Override
    public void onViewReady() {

        gameActivity.findViewById(R.id.push_coin_machine_comment_iv).setOnClickListener(view -> {
            showCommentDialog();
        });

        // Empty input only shows a toast; otherwise the text is sent and the chat layout is
        // toggled.
        presenter.findView(R.id.test_chat_send).setOnClickListener(view -> {
            String content = presenter.getInputText();
            if (!TextUtils.isEmpty(content)) {
                sendChat(content);
                presenter.toggleChatLayout();
            } else ToastUtil.show(getContext(), "内容不能为空");
        });

        // Start is requested only when user_cost covers one machine price: cost 20 with price 10
        // sends START_GAME, and cost 5 calls onBalanceInsufficient. The server reply arrives
        // through StartGameLiveData and is handled by onGameStatus.
        presenter.findView(R.id.push_coin_machine_start_game_btn).setOnClickListener(view -> {
            if (gameItem == null) return;
            if (gameItem.getData().getUser_cost() >= gameItem.getData().getMachine_price()) {
                gameViewModel.sendGameRoomOrder(RoomAction.START_GAME.getIndex(), gameItem);
                if (actionListener != null) {
                    actionListener.onAction(11);
                }
            } else {
                if (autoPushListener != null) {
                    autoPushListener.onBalanceInsufficient();
                }
            }
        });

        presenter.findView(R.id.swing_btn).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setBackgroundResource(R.drawable.btn_spyx_yyyxoff);
                        break;
                    // The STOP command goes out on release, not on press.
                    case MotionEvent.ACTION_UP:
                        v.setBackgroundResource(R.drawable.btn_spyx_yyyx);
                        if (gameItem != null) {
                            gameViewModel.sendSwingStop(MachineCommand.STOP.getIndex(), gameItem);
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }
        });

        coinBtnLayout = (FrameLayout) presenter.findView(R.id.push_coin_machine_coin_btn_ly);
        coinButton = (TextView) presenter.findView(R.id.push_coin_machine_coin_btn);
        // The listener receives coinDropTask so a tap during auto push can cancel that loop.
        coinButton.setOnTouchListener(new CoinTouchListener(coinDropTask));
        TextView costView = (TextView) presenter.findView(R.id.push_coin_machine_coin_btn_cost);

        clockLayout = (FrameLayout) presenter.findView(R.id.clock_ly);
        clockText = (TextView) presenter.findView(R.id.clock_tv);

        // Releasing this button ends auto push and restores its idle drawable.
        presenter.findView(R.id.auto_push_tips_btn).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setBackgroundResource(R.drawable.btn_spyx_tboff);
                        break;
                    case MotionEvent.ACTION_UP:
                        if (coinDropTask != null) {
                            mainHandler.removeCallbacks(coinDropTask);
                        }
                        gameActivity.autoPushEnabled = false;
                        setAutoPush(false, 0);
                        v.setBackgroundResource(R.drawable.btn_spyx_tb);
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        autoPushTipsLayout = (FrameLayout) presenter.findView(R.id.auto_push_tips_ly);

        clockView = (CircleCountDownView) presenter.findView(R.id.clock);

        //yuyue_game_btn
        presenter.findView(R.id.push_coin_machine_yuyue_game_btn).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setBackgroundResource(R.drawable.btn_spyx_yyyxoff);
                        break;
                    // Sends the reservation order; the observer in onViewCreated toasts the reply
                    // when is_game is "1".
                    case MotionEvent.ACTION_UP:
                        v.setBackgroundResource(R.drawable.btn_spyx_yyyx);
                        if (gameItem != null) {
                            gameViewModel.sendGameRoomOrder(RoomAction.YUYUE_GAME.getIndex(), gameItem);
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }
        });

        //quxiaoyuyue_game_btn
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
                            gameViewModel.sendGameRoomOrder(RoomAction.QUXIAO_YUYUE_GAME.getIndex(), gameItem);
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }
        });

        // With posChoice 1 the whole root view acts as the coin input. Returning false lets the
        // view's own touch handling run as well.
        presenter.findView(R.id.traceroute_rootview).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_DOWN == event.getAction()) {
                    touchDownTime = System.currentTimeMillis(); // 记录触摸按下的时间戳
                } else if (MotionEvent.ACTION_UP == event.getAction()) {
                    // 若有残留的游戏视图，先移除并结束本次处理
                    if (GameActivity.remainFragment != null) {
                        ((FrameLayout) ((PrilaVoActivity) gameActivity).delegate.findView(R.id.game_machine)).removeAllViews();
                        GameActivity.remainFragment = null;
                        return true;
                    }

                    // Only in posChoice 1 and while playing; other layouts use the dedicated coin
                    // button.
                    if (gameActivity.posChoice == 1 && inGame) {
                        long timestamp = System.currentTimeMillis();
                        long diff = timestamp - touchDownTime;
                        //判断是否到底分。
                        if (gameItem.getData().getUser_cost() < gameItem.getData().getMachine_price()) {
                            if (autoPushListener != null) {
                                autoPushListener.onBalanceInsufficient();
                            }
                        } else {
                            // Sound and action 11 happen only while effectEnabled is set; the push
                            // itself does not depend on it.
                            if (actionListener != null && gameActivity.effectEnabled) {
                                gameActivity.playCoinDownSound();
                                actionListener.onAction(11);
                            }
                            // A hold of at least 1000 ms, for example 1200 ms, starts long-press
                            // handling only when the start-game layout is hidden; a shorter tap
                            // either cancels running auto push or pushes one coin.
                            if (diff >= 1000 && autoPushListener != null && presenter.findView(R.id.push_coin_machine_start_game_btn_ly).getVisibility() != View.VISIBLE) {
                                autoPushListener.onLongPress();
                            } else {
                                // 检查当前是否正在自动上币
                                if (gameActivity.autoPushEnabled) {
                                    // 如果在自动上币状态下，停止自动上币
                                    gameActivity.autoPushEnabled = false;
                                    AppUtils.showToast(getContext(), "取消自动上票");
                                    setControlsVisibility(View.GONE);
                                    mainHandler.removeCallbacks(coinDropTask);
                                    setAutoPush(false, 0);
                                } else {
                                    // 如果不在自动上币状态下，执行单次送币操作
                                    draleLor();
                                }

                            }
                        }
                    }
                }
                return false;
            }
        });
        seeTimeText = (TextView) presenter.findView(R.id.tv_see_time);
        seeTimeDescText = (TextView) presenter.findView(R.id.tv_see_time_desc);

        TextView charterTimeText = (TextView) presenter.findView(R.id.tv_charter_time);
        TextView charterTimeDescText = (TextView) presenter.findView(R.id.tv_charter_time_desc);
    }

    /**
     * Sends OUT_ROOM and finishes the activity unless it is already finishing; the OUT_ROOM
     * observer takes no further action.
     */
    public final void exitRoom() {
        gameViewModel.sendGameRoomOrder(RoomAction.OUT_ROOM.getIndex(), gameItem);
        if (gameActivity != null && !gameActivity.isFinishing()) {
            gameActivity.finish();
        }
    }

    /**
     * Numeric machine_types are checked first, in order, then the string machine_type "1", "2" or
     * "3". Every matched branch finishes the current activity except "2", which launches
     * PrilaVoActivity on top. With no match nothing is launched, and pendingGame is still cleared.
     */
    public void enterMachineRoom() {
        if (pendingGame == null) return;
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
            gameActivity.finish();
        }else if (pendingGame.getData().getMachine_types() == 9020) {
            NewVerticalGameActivity.startGame(getContext(), AppUtils.toJson(pendingGame));
            gameActivity.finish();
        } else if (pendingGame.getData().getMachine_type().equals("1")) {
            WaWaJiActivity.start3(getContext(), AppUtils.toJson(pendingGame));
            gameActivity.finish();
        } else if (pendingGame.getData().getMachine_type().equals("2")) {
            PrilaVoActivity.launch(getContext(), AppUtils.toJson(pendingGame));
        } else if (pendingGame.getData().getMachine_type().equals("3")) {
            OpenFireGameActivity.start2(getContext(), AppUtils.toJson(pendingGame));
            gameActivity.finish();
        }
        pendingGame = null;
    }

    /**
     * Applies a room reply from either entering or refreshing. user_cost is written first so every
     * later coin check uses the server balance; inGame is reset and set again only when the server
     * reports this user playing.
     */
    public final void updateRoomInfo(GameStartReturn response) {
        gameItem.getData().setUser_cost(response.getUserCost());
        //游戏状态
        if (presenter != null) {
            // The start button shows when is_gameUser equals the RESERVE index as a string.
            presenter.setStartButtonVisible(String.valueOf(ReservationState.RESERVE.getIndex()).equals(response.getIs_gameUser()));
            presenter.setCostText(gameItem.getData().getMachine_price());
            presenter.setBalanceCoin(response.getUserCost());
            presenter.setIntegral(response.getUserIntegral());
            PushCoinsFragment view = presenter;
            // Both reservation layouts are hidden first, and the branches below show at most one
            // of them again.
            view.findView(R.id.push_coin_machine_quxiaoyuyue_game_ly).setVisibility(View.INVISIBLE);
            view.findView(R.id.push_coin_machine_yuyue_game_ly).setVisibility(View.INVISIBLE);


            //预约游戏是否成功
            inGame = false;
            String isQueue = response.getGameUser().getIs_queue();
            if (response.getIs_gameUser().equals("1")) {
                //自己在玩
                if (response.getIs_my_game().equals("0")) {
                    inGame = true;

                    presenter.getStartButtonLayout().setVisibility(View.INVISIBLE);
                    presenter.showControlLayout(true);
                } else {
                    //有自己预约但还未点击开始游戏
                    if (!TextUtils.isEmpty(isQueue)) {
                        //自己预约，显示取消预约界面
                        if (response.getGameUser().getIs_queue().equals("1")) {
                            queued = true;
                            presenter.showCancelReservationView();
                        } else {
                            queued = false;
                            presenter.showReservationView();
                        }
                        presenter.setOnlineCount(response.getGameUser().getQueue_nums());
                        presenter.getStartButtonLayout().setVisibility(View.INVISIBLE);
                    } else {
                        showReserveSuccess();
                        presenter.getStartButtonLayout().setVisibility(View.VISIBLE);
                        //自己隐藏预约和取消按钮
                        ((LinearLayout) presenter.findView(R.id.control_ly)).setVisibility(View.INVISIBLE);
                        presenter.findView(R.id.push_coin_machine_quxiaoyuyue_game_ly).setVisibility(View.INVISIBLE);
                        presenter.findView(R.id.push_coin_machine_yuyue_game_ly).setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                //没有人玩,判断是否有人在预约，，
                Integer queueNums = response.getGameUser().getQueue_nums();

                if (!TextUtils.isEmpty(isQueue)) {
                    //预约了,显示抢,并且有一个人预约了才能显示抢
                    if ((isQueue.equals("1") && queueNums ==1) || (isQueue.equals("0") && queueNums ==0) ) {
                        showReserveSuccess();
                    }else {//人数大于一，显示抢，隐藏预约
                        if (isQueue.equals("1")){
                            queued = true;
                            presenter.showCancelReservationView();
                        }else {
                            queued = false;
                            presenter.showReservationView();
                        }
                        presenter.setOnlineCount(response.getGameUser().getQueue_nums());
                        presenter.getStartButtonLayout().setVisibility(View.INVISIBLE);
                    }
                } else {
                    //没有预约出现开始
                    showReserveSuccess();
                }
            }
        }
        // "n" hides the viewing-time texts, any other non-empty value is shown, and an empty value
        // leaves them as they were.
        String timeNum = response.getRoomTimeNum();
        if (!TextUtils.isEmpty(timeNum) && timeNum.equals("n")) {
            seeTimeText.setVisibility(View.GONE);
            seeTimeDescText.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(timeNum)) {
            seeTimeText.setVisibility(View.VISIBLE);
            seeTimeDescText.setVisibility(View.VISIBLE);
            seeTimeText.setText(timeNum);
        }

        String timeOut = response.getRoomTimeOut();
        // A timeout of "-1" leaves the room and finishes the activity.
        if (!TextUtils.isEmpty(timeOut) && timeOut.equals("-1")){
            if (gameActivity != null && !gameActivity.isFinishing()) {
                exitRoom();
            }
        }
        List<GameStartReturn.ChatDataBean> dataBeans = response.getChatData();
        // Only a new first entry triggers a rebuild; the adapter is created once with the first
        // nickname and avatar it sees, then reattached each time, and the scroll is posted so it
        // runs after the list lays out.
        if (dataBeans.size() != 0 && !lastChatInfoId.equals(dataBeans.get(0).getInfo_id())) {
            chatList.clear();
            chatList.addAll(dataBeans);
            PushCoinsFragment chatView = presenter;
            String user_nickname = response.getUser_nickname();
            String user_img = response.getUser_img();
            if (chatView.chatAdapter == null) {
                chatView.chatAdapter = new ChatAdapter(chatView.getHostActivity(), chatList, user_nickname, user_img);
            }
            chatView.chatList.setAdapter(chatView.chatAdapter);
            chatView.chatList.post(() -> chatView.scrollChatToTop());
            lastChatInfoId = dataBeans.get(0).getInfo_id();
        }
    }

    /**
     * gameActivity and gameItem are set before super.onViewCreated runs. The view model is scoped
     * to the activity, and every observer uses the activity as its lifecycle owner.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        gameActivity = (GameActivity) getActivity();
        gameItem = (GameItem) getArguments().getSerializable("GAME_ITEM_BUNDLE");
        GameUtils.setGameItem(gameItem);
        super.onViewCreated(view, savedInstanceState);
        gameViewModel = new ViewModelProvider(getActivity()).get(GameViewModel.class);
        // Countdown seconds are converted with a long multiply, for example 60 seconds gives 60000
        // ms with one tick per second.
        countDownTimer = new ActivityCountDownTimer(gameItem.getData().getCountDown() * 1000L, 1000, getActivity());
        gameViewModel.getEnteringRoomLiveData().observe(getActivity(), this::onEnterRoom);
        gameViewModel.getTimedRefreshLiveData().observe(getActivity(), this::onRefreshRoom);

        gameViewModel.getStartGameLiveData().observe(getActivity(), gameStartReturn -> {
            // A null reply is ignored; otherwise only the status string and info text are used.
            if (gameStartReturn == null) return;
            onGameStatus(gameStartReturn.getIs_game(), gameStartReturn.getInfo());
        });

        gameViewModel.getOutGameLiveData().observe(getActivity(), this::onLeaveRoom);
        gameViewModel.getOutRoomLiveData().observe(getActivity(), gameStartReturn -> {

        });
        gameViewModel.getCoinAndSwingLiveData().observe(getActivity(), this::onCoinBalance);
        gameViewModel.getYuyueGameLiveData().observe(getActivity(), gameStartReturn -> {
            if ("1".equals(gameStartReturn.getIs_game())) {
                ToastUtil.show(getContext(), gameStartReturn.getInfo());
            }
        });

        if (gameItem != null) {
            presenter.setCostText(gameItem.getData().getMachine_price());
            presenter.setBalanceCoin(gameItem.getData().getUser_cost());
            presenter.setIntegral(gameItem.getData().getUser_integral());
            gameActivity.onCollectChanged(gameItem.getData().getCollect_status());
        }

        gameActivity.findViewById(R.id.push_coin_machine_hide).setOnClickListener(new TipToggleClickListener2(this));
        gameActivity.findViewById(R.id.push_coin_game_tip).setOnClickListener(new ShowMachineIdDialogListener(this));
        presenter.findView(R.id.tv_recharge_ly).setOnClickListener(new RechargeOpenListener(this));
        gameActivity.findViewById(R.id.push_coin_machine_baoji_btn).setOnClickListener(new ToggleInputListener(this));
        gameActivity.findViewById(R.id.btn_refresh).setOnClickListener(new ShowRechargeThrottleListener(this));
        // Hidden when AppState reports channel two.
        gameActivity.findViewById(R.id.btn_chuansong).setVisibility(AppState.isChannelTwo() ? View.GONE : View.VISIBLE);
        gameActivity.findViewById(R.id.btn_chuansong).setOnClickListener(new OpenMachineFragmentClickListener(this));
        gameActivity.findViewById(R.id.btn_shoucang).setOnClickListener(new CollectToggleClickListener(this));
        gameActivity.findViewById(R.id.btn_tixing).setOnClickListener(new ShowGroupInfoClickListener(this));
        // This button is optional in the layout, hence the null check.
        if (gameActivity.findViewById(R.id.btn_faquan) != null)
            gameActivity.findViewById(R.id.btn_faquan).setOnClickListener(new ShowGameClickListener(this));

        gameActivity.initOverlays();
        // Registers this controller on the host activity, which must be a PrilaVoActivity.
        if(getActivity()!=null) {
            ((PrilaVoActivity) getActivity()).screenshotSaver = this;
        }

    }

    /**
     * Only replies with result code -10 are applied. When the update leaves inGame true, the play
     * timer restarts, the stored location becomes the cost log id, the query loop restarts and the
     * clock view starts; in every applied case the button layout is refreshed a second later and
     * lastLocation is cleared.
     */
    public void onEnterRoom( GameStartReturn response) {
        if(response!=null) {
            if (-10 == response.getResultCode()) {
                Log.e("PushCoinsFragment", "IntoRoomLiveData RoomData size=" + response.getRoomData().size());
                updateRoomInfo(response);
                if (inGame) {
                    // Cancel before start so the timer restarts from the full duration.
                    countDownTimer.cancel();
                    countDownTimer.start();
                    if (AppState.lastLocation != null && !AppState.lastLocation.trim().equals("")) {
                        gameViewModel.setUserCostLogId(AppState.lastLocation.trim());
                    }
                    if (autoPushHelper != null) {
                        // Removing before posting keeps a single query chain on the shared
                        // handler.
                        mainHandler.removeCallbacks(autoPushTask);
                        mainHandler.post(autoPushTask);
                    }
                    setCountdown(true, (int) gameItem.getData().getCountDown());
                }
                // 设置按钮位置,延迟1秒执行
                refreshBtnPosDelayed();
                AppState.lastLocation = "";

                // The wheel is shown only for that machine type, with the feature open and a
                // non-zero raffle count; in all other cases it is hidden.
                if (gameItem.getData().getMachine_types() == GameType.LongZhuMoFaShi.getIndex() && AppState.isZhuZhuanPanOpen()) {
                    //设置转转盘
                    AppState.longZhuNeeded = response.getDragon_ball_raffle_num();
                    if (response.getDragon_ball_raffle_num() != 0) {
                        gameActivity.setLongZhuVisible(true);
                    } else {
                        gameActivity.setLongZhuVisible(false);
                    }
                } else {
                    gameActivity.setLongZhuVisible(false);
                }

                //初始化转盘和欢乐时间
                gameActivity.initJpWheel();
                gameActivity.initHappyTime();
            }
        }
    }


    /**
     * Same -10 filter as onEnterRoom, but the wheel can only be hidden here, never shown. Added
     * coins are animated only when not playing; while playing they arrive through onCoinBalance.
     */
    public void onRefreshRoom( GameStartReturn response) {
        if(response!=null) {
            if (-10 == response.getResultCode()) {
                Log.e("PushCoinsFragment", "RefreshRoom RoomData size=" + response.getRoomData().size());
                updateRoomInfo(response);
                if (gameItem.getData().getMachine_types() == GameType.LongZhuMoFaShi.getIndex() && AppState.isZhuZhuanPanOpen()) {
                    //设置转转盘
                    AppState.longZhuNeeded = response.getDragon_ball_raffle_num();
                    if (response.getDragon_ball_raffle_num() == 0) {
                        gameActivity.setLongZhuVisible(false);
                    }
                }
                if (!inGame) {
                    onCoinsAdded(response.getAddCoinCount());
                }
            }
        }
    }

    /**
     * Status "0" starts play, "-2" shows the info and leaves the room, "1" stops the timer and
     * shows the info, and "-1" reports an insufficient balance; other values do nothing.
     */
    public final void onGameStatus(String status, String info) {
        if ("0".equals(status)) {
            inGame = true;
            countDownTimer.start();
            presenter.showControlLayout(true);
            presenter.findView(R.id.push_coin_machine_start_game_btn_ly).setVisibility(View.INVISIBLE);
            if (autoPushHelper != null) {
                // Starts the helper's service before restarting the query loop.
                autoPushHelper.startGrayService();
                mainHandler.removeCallbacks(autoPushTask);
                mainHandler.post(autoPushTask);
            }
            if (gameActivity != null) {
                ((PrilaVoActivity) gameActivity).sendCommand("start");
            }
            setCountdown(true, (int) gameItem.getData().getCountDown());
        }
        if ("-2".equals(status)) {
            ToastUtil.show(getContext(), info);
            exitRoom();
        }
        if ("1".equals(status)) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            ToastUtil.show(getContext(), info);
        }
        if ("-1".equals(status)) {
            if (autoPushListener != null) {
                autoPushListener.onBalanceInsufficient();
            }
        }
    }


    /**
     * A reply with error 1 is ignored. Otherwise play state and controls are reset, and a queued
     * room switch happens only now, after the server confirms leaving the game.
     */
    public void onLeaveRoom( GameStartReturn gameStartReturn) {
        if (gameStartReturn.getError()==1) return;
        inGame = false;
        presenter.setStartButtonVisible(false);
        setBaojiVisibility(View.GONE);
        setControlsVisibility(View.GONE);
        AppState.longZhuNum = 0;

        if (pendingRoomId != null) {
            ((PrilaVoActivity) gameActivity).enterRoom(pendingRoomId);
            pendingRoomId = null;
        }
    }

    /**
     * A reply that is present with a result code other than -10 updates the balance from its cost;
     * a null reply or code -10 sends another SEARCH_COIN query instead. The cost must be a decimal
     * integer string, since Integer.parseInt throws NumberFormatException otherwise.
     */
    public void onCoinBalance(CoinAndSwingBean balanceInfo) {
        if (balanceInfo != null && balanceInfo.getResultCode() != -10) {
            if (balanceInfo.getCost() != null) {
                int mCoinScore = Integer.parseInt(balanceInfo.getCost());
                // Added coins are handled before the balance is stored and shown.
                addCoinsFromString(balanceInfo.getCionCount());
                gameItem.getData().setUser_cost(mCoinScore);
                presenter.setBalanceCoin(mCoinScore);
            }
        } else {
            gameViewModel.sendSwingStop(MachineCommand.SEARCH_COIN.getIndex(), gameItem);
        }
    }

    /**
     * Empty input counts as 0; a positive amount plays action 10, restarts the timer and clock,
     * and shows the animation. Non-numeric text makes Integer.parseInt throw.
     */
    public void addCoinsFromString(String addCoins) {
        int addCoinsInt = TextUtils.isEmpty(addCoins) ? 0 : Integer.parseInt(addCoins);
        if (addCoinsInt > 0) {
            if (actionListener != null) {
                actionListener.onAction(10);
            }
            countDownTimer.cancel();
            countDownTimer.start();
            //展示上分动画
            presenter.showAddCoin(addCoinsInt);
            setCountdown(true, (int) gameItem.getData().getCountDown());
        }
    }

    /**
     * Pushes one coin and restarts both the play timer and the clock view, so each push grants the
     * full countdown again.
     */
    public void draleLor() {
        gameViewModel.sendSwingStop(MachineCommand.PUSH_COIN.getIndex(), gameItem);
        countDownTimer.cancel();
        countDownTimer.start();
        setCountdown(true, (int) gameItem.getData().getCountDown());
    }

    /**
     * Goes through messageHandler with an empty url so the "refreshBtnPos" branch runs a second
     * later.
     */
    public void refreshBtnPosDelayed() {
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("img_url", "");
        bundle.putString("saveparam", "refreshBtnPos");
        msg.setData(bundle);
        messageHandler.sendMessageDelayed(msg, 1000);
    }

    /**
     * Rebuilds the layout params from the views' current sizes, so it needs a finished layout
     * pass. posChoice 2 places the controls bottom-right with an 11 sp margin, 0 centres them at
     * the bottom, and any other value aligns them right and bottom. One params object is shared by
     * the reserve, cancel and start layouts, so all three overlap.
     */
    public void layoutControls(int posChoice) {

        // Resets the auto-push controls to their idle state before repositioning.
        setControlsVisibility(View.GONE);
        LinearLayout layout = (LinearLayout) presenter.findView(R.id.control_ly);
        if (inGame) {
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.INVISIBLE);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                layout.getWidth(), layout.getHeight());

        if (posChoice == 2) {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
                    RelativeLayout.TRUE);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
                    RelativeLayout.TRUE);
            params.rightMargin = DensityUtil.spToPx(gameActivity, 11);
            layout.setLayoutParams(params);
            //yuyue_game_btn

            FrameLayout yuyue = (FrameLayout) presenter.findView(R.id.push_coin_machine_yuyue_game_ly);
            RelativeLayout.LayoutParams yuyueParams = new RelativeLayout.LayoutParams(yuyue.getWidth(), yuyue.getHeight());

            yuyueParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
                    RelativeLayout.TRUE);
            yuyueParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
                    RelativeLayout.TRUE);
            yuyueParams.rightMargin = DensityUtil.spToPx(gameActivity, 11);
            presenter.findView(R.id.push_coin_machine_yuyue_game_ly).setLayoutParams(yuyueParams);
            presenter.findView(R.id.push_coin_machine_quxiaoyuyue_game_ly).setLayoutParams(yuyueParams);
            presenter.findView(R.id.push_coin_machine_start_game_btn_ly).setLayoutParams(yuyueParams);
        } else {
            if (posChoice == 0) {
                params.addRule(RelativeLayout.CENTER_VERTICAL,
                        RelativeLayout.TRUE);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL,
                        RelativeLayout.TRUE);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
                        RelativeLayout.TRUE);
            } else {
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
                        RelativeLayout.TRUE);
                params.rightMargin = DensityUtil.spToPx(gameActivity, 11);
            }

            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
                    RelativeLayout.TRUE);
            layout.setLayoutParams(params);

            //yuyue_game_btn
            FrameLayout yuyue = (FrameLayout) presenter.findView(R.id.push_coin_machine_yuyue_game_ly);
            RelativeLayout.LayoutParams yuyueParams = new RelativeLayout.LayoutParams(yuyue.getWidth(), yuyue.getHeight());

            if (posChoice == 0) {
                yuyueParams.addRule(RelativeLayout.CENTER_VERTICAL,
                        RelativeLayout.TRUE);
                yuyueParams.addRule(RelativeLayout.CENTER_HORIZONTAL,
                        RelativeLayout.TRUE);
                yuyueParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
                        RelativeLayout.TRUE);
            } else {
                yuyueParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
                        RelativeLayout.TRUE);
                yuyueParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
                        RelativeLayout.TRUE);
                yuyueParams.rightMargin = DensityUtil.spToPx(gameActivity, 11);
            }
            presenter.findView(R.id.push_coin_machine_yuyue_game_ly).setLayoutParams(yuyueParams);
            presenter.findView(R.id.push_coin_machine_quxiaoyuyue_game_ly).setLayoutParams(yuyueParams);
            presenter.findView(R.id.push_coin_machine_start_game_btn_ly).setLayoutParams(yuyueParams);
        }
    }

    /**
     * VISIBLE means auto push is running: the tips show, the clock goes INVISIBLE and the coin
     * button GONE. GONE reverses this. INVISIBLE gives invisible tips, a visible clock and a gone
     * coin button. With posChoice 1 the tips and coin button are hidden regardless. Nothing
     * changes before onViewReady has cached the views.
     */
    public void setControlsVisibility(int visibility) {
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

    public void setBaojiVisibility(int visible) {
        gameActivity.findViewById(R.id.push_coin_machine_baoji_btn).setVisibility(visible);
    }

    /**
     * Sets the clock view's duration and starts it only when start is true.
     */
    public void setCountdown(boolean start, int seconds) {
        clockView.setCountdownTime(seconds);
        if (start) {
            clockView.startCountDown();
        }
    }

    /**
     * Drives the play countdown text and the last-ten-seconds dialog; the weak reference only
     * gates updates on the activity still existing, while the views are reached through the outer
     * controller.
     */
    public class ActivityCountDownTimer extends CountDownTimer {

        public WeakReference<Activity> activityRef;

        public ActivityCountDownTimer(long millisInFuture, long countDownInterval, Activity activity) {
            super(millisInFuture, countDownInterval);
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // In this mode the timer stops itself and the text shows the full countdown again.
            if(((PrilaVoActivity)gameActivity).isBaojiMode()){
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                clockText.setText(gameItem.getData().getCountDown()+"s");
                return;
            }
            if (activityRef.get() == null) {
                return;
            }
            // Integer division floors, so 10999 ms shows 10 s.
            long second = millisUntilFinished / 1000;
            clockText.setText(second + "s");
            // At the 10 s tick, with the network available, the dialog is built once and reused;
            // it is shown only when not already added and when the manager has not saved state, so
            // no fragment transaction runs after onSaveInstanceState.
            if (second == 10&& AppState.isNetworkAvailable) {
                PushCoinsFragment view = presenter;
                FragmentManager fragmentManager = getChildFragmentManager();
                // Confirm pushes one more coin when user_cost is positive and covers the price;
                // otherwise it reports the shortfall and stops auto push.
                CountdownDialog.OkListener onConfirm = () -> {
                    if (gameItem.getData().getUser_cost()>0&&gameItem.getData().getUser_cost() >= gameItem.getData().getMachine_price())
                        draleLor();
                    else {
                        if (autoPushListener != null) {
                            autoPushListener.onBalanceInsufficient();
                        }
                        setAutoPush(false, 0);
                    }
                };
                // Closing the dialog hands the machine back.
                CountdownDialog.CloseListener onCancel = () -> gameActivity.downMachine();
                if (view.countdownDialog == null) {
                    CountdownDialog dialog = new CountdownDialog();
                    view.countdownDialog = dialog;
                    dialog.okListener = onConfirm;
                    dialog.closeListener = onCancel;
                }
                Fragment shown = view.countdownDialog;
                if ((shown == null || !shown.isAdded()) && !fragmentManager.isStateSaved()) {
                    // 显示倒计时弹窗
                    view.countdownDialog.show(fragmentManager, "dialog");
                }
            }
            // For each of the last ten seconds the dialog's number is updated and, with effects
            // on, a warning sound plays.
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

        @Override
        public void onFinish() {
            // On expiry the machine is released and the query loop stopped, only while the
            // activity still exists and is not finishing.
            if (activityRef.get() != null && !activityRef.get().isFinishing()) {
                gameActivity.downMachine();
                mainHandler.removeCallbacks(autoPushTask);
            }
        }
    }

    /**
     * The input is cleared before sending. Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS.
     */
    public final void sendChat(String content) {
        presenter.chatInput.setText("");
        if (gameItem != null) {
            gameItem.getData().getMachine_group_num();
            gameViewModel.addComment(getContext(), gameItem.getData().getMachine_id(), gameItem.getData().getUser_id(), gameItem.getData().getUser_code(), content);

            PushCoinsFragment view = presenter;
            view.inputMethod.hideSoftInputFromWindow(view.contentView.getWindowToken(), 2);
        }
    }

    /**
     * Only positive counts play action 10 and show the animation; zero or negative does nothing.
     */
    public void onCoinsAdded(int addCoins) {
        if (addCoins > 0) {
            if (actionListener != null) {
                actionListener.onAction(10);
            }
            presenter.showAddCoin(addCoins);
        }
    }

    public void showCommentDialog() {
        new GameChatDialog(gameActivity, gameItem).show();
    }

    /**
     * Shows the dialog only while queued, then clears the flag so later room updates do not repeat
     * it; confirming sends START_GAME.
     */
    public void showReserveSuccess() {
        if (!queued) return;
        queued = false;
        TipsDialog2 dialog = new TipsDialog2(getActivity(), "提示", "预约成功，请开始游戏。", "确定", false);
        dialog.show();
        dialog.listener = new OnSubmitListener() {
            @Override
            public void onSubmit() {
                gameViewModel.sendGameRoomOrder(RoomAction.START_GAME.getIndex(), gameItem);
            }
        };
    }

    /**
     * Like onDestroy but keeps the timer object and pending messages: it cancels the timer, turns
     * auto push off, dismisses the countdown dialog and stops both loops.
     */
    public void stopGame() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        gameActivity.autoPushEnabled = false;
        PushCoinsFragment view = presenter;
        CountdownDialog dialog = view.countdownDialog;
        if (dialog != null) {
            // 关闭倒计时弹窗
            dialog.dismiss();
            view.countdownDialog = null;
        }
        resetButtons();
    }

    /**
     * Coin button gesture: press records the time, and release checks the balance, then treats the
     * press as a long press, an auto-push cancel or a single push.
     */
    public class CoinTouchListener implements View.OnTouchListener {
        public Runnable pressTask;

        public CoinTouchListener(Runnable pressTask) {
            this.pressTask = pressTask;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int vid = v.getId();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    v.setBackgroundResource(R.drawable.btn_spyx_lboff);
                    lastTouchTime = System.currentTimeMillis();
                    return true;
                case MotionEvent.ACTION_UP:
                    long diff = System.currentTimeMillis() - lastTouchTime;
                    v.setBackgroundResource(R.drawable.btn_spyx_tb);
                    //判断是否到底分。
                    if (gameItem.getData().getUser_cost() < gameItem.getData().getMachine_price()) {
                        if (autoPushListener != null) {
                            autoPushListener.onBalanceInsufficient();
                        }
                        return true;
                    }
                    if (actionListener != null) {
                        // On the coin button itself, sound and action 11 need effectEnabled; on
                        // any other view using this listener they run unconditionally.
                        if (vid == R.id.push_coin_machine_coin_btn) {
                            // On the coin button itself, sound and action 11 happen only while
                            // effectEnabled is set.
                            if (((PrilaVoActivity) gameActivity).effectEnabled) {
                                Log.e("playCoinDownBtn", "playCoinDownBtn2");
                                gameActivity.playCoinDownSound();
                                actionListener.onAction(11);
                            } else {
                                Log.e("playCoinDownBtn", "playCoinDownBtn1");
                            }
                        } else {
                            Log.e("playCoinDownBtn", "playCoinDownBtn2");
                            gameActivity.playCoinDownSound();
                            actionListener.onAction(11);
                        }
                    }
                    // Held for 1000 ms or more with the start layout hidden, the release becomes a
                    // long press and no coin is pushed.
                    if (diff >= 1000 && autoPushListener != null && presenter.findView(R.id.push_coin_machine_start_game_btn_ly).getVisibility() != View.VISIBLE) {
                        autoPushListener.onLongPress();
                        return true;
                    }
                    // A tap during auto push only cancels it, removing pressTask directly instead
                    // of through setAutoPush, so tickRate keeps its last value.
                    if (gameActivity.autoPushEnabled) {
                        gameActivity.autoPushEnabled = false;
                        AppUtils.showToast(getContext(), "取消自动上票");
                        setControlsVisibility(View.GONE);
                        mainHandler.removeCallbacks(pressTask);
                        autoPushing = false;
                        return true;
                    } else draleLor();
                    return true;
            }
            return true;
        }
    }


    /**
     * Removes any pending coinDropTask first so a rate change leaves at most one chain running,
     * stores the rate, then posts the first drop immediately; a rate of 2 gives 500 ms between
     * later drops. Turning off only hides the auto-push controls.
     */
    public void setAutoPush(boolean autoPush, int tagetRate) {
        // 根据 tagetRate 更新送币频率
        mainHandler.removeCallbacks(coinDropTask);
        tickRate = tagetRate;
        // 启动自动送币
        if (autoPush) {
            mainHandler.post(coinDropTask);
            setControlsVisibility(View.VISIBLE);
        } else {
            setControlsVisibility(View.GONE);
        }
    }
}
