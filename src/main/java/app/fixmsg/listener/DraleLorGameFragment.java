/*
 * Drives one game-room screen for a remote machine and turns button presses into MachineCommand
 * orders sent through the inherited postGameAction and postGameActionWithCounts. Coin, fire and
 * upgrade buttons use ButtonTouchListener: a short release sends one order, a hold of a second or
 * more opens the speed picker or starts auto mode, and auto modes are watched by Runnables on one
 * static Handler. Game start and end screenshots are saved and uploaded by saveImage on a worker
 * thread, and the result is posted to messageHandler, which requests the coin payout, links the
 * start image to the cost log or shows the publish dialog. Leaving or changing seat goes through
 * startOrLeaveGame, which asks for confirmation while an order is active and otherwise calls
 * enterRoom or exitGame. playStartAnimation and showEnterPositionHint map the player's seat to a
 * head in posHeadsRecycler and animate a view toward it.
 */
package app.fixmsg.listener;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bean.GameItem;
import com.bean.URLConfig;
import com.example.http.retrofit.ApiUtil;
import com.example.http.retrofit.HttpBody;
import com.game.activity.OpenFireGameActivity;
import com.game.base.act.BaseGameActivity;
import com.game.bean.GameStartReturn;
import com.game.view.CustomScrollBar;
import com.game.view.MaskImageView;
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
import com.prilaVo.fragment.TextEditTextView;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import app.adapter.ChatAdapter;
import app.live.GameUtils;
import app.config.AppState;
import app.config.AppVersionHelper;
import app.dialog.TipsDialog2;
import app.event.hub.CallbackHub;
import app.event.callback.game.GameEventCallback;
import app.fixmsg.dialog.GameChatDialog;
import app.fixmsg.dialog.GameDescriptionDialog;
import app.game.GameApp;
import app.game.GameModel;
import app.game.UpdateMachineOrderCallback;
import app.game.room.CannonPackCallback;
import app.game.room.ConfirmDialogCallback;
import app.game.room.FlyAnimationListener;
import app.game.room.GameRoomFragment;
import app.game.room.OpenFireBaseFragment;
import app.game.type.GameStatus;
import app.game.type.GameType;
import app.game.type.MachineCommand;
import app.game.type.RoomAction;
import app.openfire.task.ClearActivityCallback;
import app.push.dialog.BackConfirmDialog;
import app.push.dialog.DraleLorSettingDialog;
import app.ui.dialog2.LuckyTreeDialog;
import app.ui.dialog2.PublishDialog;
import app.ui.dialog2.SettingsDialog;
import app.ui.util.ImageUploader;
import app.user.OnSubmitListener;
import app.user.UserManager;
import app.util.AppUtils;
import app.util.helper.UiHelper;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Members such as gameActivity, rootView, orderActive, charterActive, stateIndex,
 * countdownSeconds, gameState and posHeadsRecycler come from the superclass chain. stateIndex is
 * compared with the machine price as the player's coin balance throughout this class.
 */
public class DraleLorGameFragment extends GameRoomFragment implements View.OnClickListener {
    /**
     * Static, so it is shared by every instance. It is set when the teleport button first builds
     * the machine page and is cleared by onDestroy and closeFragmentPanel; while it is non-null,
     * further taps do not build another page.
     */
    public static Fragment machineFragment;
    /**
     * Static, so the 3000 ms refresh throttle in onClick applies across instances. It starts at 0,
     * so the first tap always passes.
     */
    public static long lastRefreshTime;
    /**
     * Logs from this fragment appear under the simple name of OpenFireGameActivity.
     */
    public static final String TAG = OpenFireGameActivity.class.getSimpleName();
    /**
     * One Handler shared by all instances, and every repeating task of this class runs on it.
     * Because it outlives any fragment, onDestroy must remove this instance's Runnables by
     * reference.
     */
    public static final Handler handler = new Handler();
    public MaskImageView btnFoldToggle;
    public ImageView ivTopLeft;
    public MaskImageView btnMenu;
    public ImageView ivTopRight;
    public FrameLayout chatContainer;
    public ImageView ivBottomLeft;
    public FrameLayout fragmentContainer;
    public FrameLayout luckyTreeLayout;
    public Button startGameButton;
    /**
     * True while auto coin pushing is on. Set by the speed picker (type 1) and cleared when the
     * user presses the coin button or the balance drops below the machine price.
     */
    public boolean autoDraleLor;
    public LinearLayout enterTipLayout;
    /**
     * Set to true on every release of the fire button.
     */
    public boolean openFirePressed;
    public TextView tvEnterPosition;
    /**
     * True while timed auto fire runs. countdownTask2 only counts down remainingTime while this is
     * set.
     */
    public boolean autoOpenFire;
    public FrameLayout fragmentPanel;
    /**
     * Turned on by a long release of the upgrade button and turned off by the next press of that
     * button.
     */
    public boolean autoUpgradeCannon;
    public MaskImageView btnDraleLor;
    /**
     * Cleared on every draleLorTask tick that finds enough balance.
     */
    public boolean draleLorBusy;
    public MaskImageView btnStrengthen;
    public MaskImageView btnOpenFire;
    public RelativeLayout topLayout;
    public RelativeLayout bottomLayout;
    public MaskImageView btnRule;
    public MaskImageView btnSet;
    public MaskImageView btnCannon;
    public MaskImageView btnRecharge;
    /**
     * Cleared on every draleLorTask tick and on every auto-push cancel, then raised again by
     * resumeAutoTask 500 ms after a cancel.
     */
    public boolean draleLorPending;
    public TextView tvMachineName;
    public TextView tvCost;
    public TextView tvIntegral;
    public TextView tvTimer;
    public TextView tvScore;
    public TextView tvBalance;
    public TextView tvHint;
    public MyTextView tvAutoCancel;
    public TextView tvGamePosition;
    public TextView tvAnnouncement;
    public TextView tvWifi;
    public ImageView btnExit;
    public ImageView btnBaoji;
    public ImageView btnRefresh;
    public ImageView btnFaquan;
    public ImageView ivCoin;
    public CheckBox cbAgree;
    public ImageView ivComment;
    /**
     * Set when a coin-button release passes the balance check.
     */
    public boolean draleLorHeld;
    public CustomScrollBar scrollBar;
    public List<GameStartReturn.ChatDataBean> chatList;
    public ListView positionListView;
    public TextEditTextView commentEditText;
    public LinearLayout commentInputLayout;
    public InputMethodManager inputMethodManager;
    public RelativeLayout rootLayout;
    public FrameLayout rulePanel;
    public LinearLayout buttonBarLayout;
    public TextView tvStatusOne;
    public TextView tvStatusTwo;
    public TextView tvStatusThree;
    public ImageView ivBottomRight;
    /**
     * True between showQueuedView and the next showReadyView or showNotInQueueView. showReadyView
     * shows its dialog only while this is set.
     */
    public boolean isReserved = false;
    /**
     * Machine returned by enterRoom. startMachineActivity reads it and then sets it back to null.
     */
    public GameItem gameItem = null;
    /**
     * 待切换进入的房间id
     */
    public String pendingRoomId = null;
    /**
     * Its positionData size (4, 5, 6 or 8 seats) picks the seat-to-head mapping in
     * playStartAnimation and showEnterPositionHint.
     */
    public GameStartReturn startReturn = null;
    /**
     * Milliseconds of timed auto fire still left. The speed picker sets it to (timeIndex + 1)
     * minutes, so timeIndex 2 gives 180000, and countdownTask2 lowers it on each tick.
     */
    public long remainingTime = 0L;
    public long lastTick = 0L;
    /**
     * Once true, showEnterPositionHint returns at once. Nothing in this class sets it back to
     * false.
     */
    public boolean enterAnimating = false;
    /**
     * Gate for playStartAnimation, raised by a TIMED_REFRESH in onGameStarted.
     */
    public boolean timedRefreshed = false;
    public boolean gameStarted = false;
    /**
     * When it is empty, togglePanel keeps the announcement view hidden on expand.
     */
    public String announcement = "";
    public String lastLogUrl = "";
    public ChatAdapter chatAdapter = null;
    public boolean isMovingLeft = false;
    public boolean isMovingRight = false;
    public boolean isMovingTop = false;
    public boolean isMovingBottom = false;
    public boolean moving = false;
    /**
     * Coins of the running game. endGameSession and startOrderFlow move this value into
     * endedGameCoins and zero it.
     */
    public int pendingCoins = 0;
    /**
     * Amount used by the "end" branch of messageHandler for the payout request. That branch resets
     * it to 0 even when the upload failed and no request was sent.
     */
    private int endedGameCoins = 0;
    public long touchDownTime = 0L;
    public boolean autoPushEnabled = false;
    /**
     * Auto pushes per second, at least 1. Ticks run every 1000 / pushSpeed ms, so 1 gives 1000 ms
     * and 4 gives 250 ms. The picker stores speedIndex + 1, so it never stores 0.
     */
    public int pushSpeed = 1;
    public boolean autoFireEnabled = false;
    /**
     * Auto fire rate, used the same way as pushSpeed: countdownTask2 ticks every 1000 / fireSpeed
     * ms.
     */
    public int fireSpeed = 1;

    /**
     * Repeating tick for the fire button. Each run resets the idle countdown and, during auto
     * fire, takes one interval off remainingTime. Example: fireSpeed 2 and 60000 ms gives 500 ms
     * ticks; after 120 ticks the value is exactly 0 and the task goes on, and the 121st tick takes
     * it to -500 and stops auto fire.
     */
    public Runnable countdownTask2 = new Runnable() {
        @Override
        public void run() {
            // When userIsBad is set, the countdown is reset only during auto fire.
            if (!userIsBad) {
                countdownSeconds = getCountdownSeconds();
            }
            if (autoOpenFire) {
                countdownSeconds = getCountdownSeconds();
                // Subtracts before it compares, so stopping waits until the remaining time goes
                // below zero, not when it reaches zero.
                if ((remainingTime -= (long) (1000 / fireSpeed)) < 0L) {
                    stopOpenFire();
                    return;
                }
            }
            // When auto fire is off, the task still reposts itself every interval and keeps
            // resetting the countdown until it is removed.
            handler.postDelayed(this, 1000 / fireSpeed);
        }
    };

    /**
     * Watches the balance during auto pushing; it sends no push orders itself. The machine got its
     * push rate from the (1, pushSpeed) order in showSpeedPicker, and this tick only ends auto
     * pushing when the coins run short.
     */
    public Runnable draleLorTask = new Runnable() {
        @Override
        public void run() {
            // Strict comparison: with price 10, a balance of 10 keeps auto pushing and 9 stops it.
            if (stateIndex < BaseGameActivity.currentGame.data.getMachine_price()) {
                showLowBalanceToast();
                autoDraleLor = false;
                autoPushEnabled = false;
                // The run already returns without reposting; this also drops any other pending
                // post of the same Runnable.
                handler.removeCallbacks(this);
                // Counts (0, 0) tell the machine to stop auto pushing, the reverse of the (1,
                // pushSpeed) start order.
                postGameActionWithCounts(MachineCommand.MJ_PUSH_COIN, 0, 0);
                return;
            }
            // 控制每秒投币次数
            draleLorBusy = false;
            draleLorPending = false;
            handler.postDelayed(this, 1000 / pushSpeed);
        }
    };

    /**
     * Posted 500 ms after an auto-push is cancelled, so draleLorPending is raised again only after
     * that short delay.
     */
    public Runnable resumeAutoTask = new Runnable() {
        @Override
        public void run() {
            draleLorPending = true;
        }
    };

    /**
     * Sends the upgrade order with counts (3, 0) every 333 ms until the Runnable is removed from
     * the handler.
     */
    public Runnable upgradeTask = new Runnable() {
        @Override
        public void run() {
            postGameActionWithCounts(MachineCommand.MJ_UPGRADE_CANNON, 3, 0);
            handler.postDelayed(this, 333L);
        }
    };

    /**
     * Receives the messages built by the upload callbacks in saveImage. "img_url" holds the upload
     * key, or an empty string on failure, and "saveparam" names the step. The branches act only on
     * non-empty keys, apart from the reset of endedGameCoins.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            String key = data.getString("img_url");
            String saveparam = data.getString("saveparam");
            // Requires saveparam to be non-null; every message from saveImage carries the value
            // passed to that method.
            if (saveparam.equals("end")) {
                if (!TextUtils.isEmpty(key)) {
                    // Asks for payout of the coins captured by endGameSession or startOrderFlow,
                    // with the end screenshot key attached.
                    GameApp.INSTANCE.gameModel().requestCoinOperation(MachineCommand.MJ_OUT_MONEY, R.string.post_push_coin_mojie, endedGameCoins, key, 0);
                }
                endedGameCoins = 0;
            } else if (saveparam.equals("start")) {
                if (!TextUtils.isEmpty(key)) {
                    // Sends {log_img_in, log_id} as the form field "mapStr", with the token
                    // header, to the room-order URL. The JSON is built before the request so that
                    // both keys are sent together.
                    GameModel gameModel = GameApp.INSTANCE.gameModel();
                    String url = gameModel.getFormattedString(R.string.update_game_room_order);
                    HashMap map = new HashMap<>();
                    JSONObject jSONObject = new JSONObject();
                    GameApp.INSTANCE.userModel();
                    try {
                        jSONObject.put("log_img_in", key);
                        // Links the start image to GameModel.costLogId, which
                        // onGameStarted fills from AppState.lastLocation on entering the
                        // room.
                        jSONObject.put("log_id", GameModel.costLogId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    map.put("mapStr", jSONObject);
                    new HashMap<>().put("map", map.toString());
                    jSONObject.toString();
                    com.zhy.http.okhttp.builder.PostFormBuilder requestBuilder = new com.zhy.http.okhttp.builder.PostFormBuilder();
                    requestBuilder.url(url);
                    requestBuilder.addHeader("token", ApiUtil.getHeaderToken());
                    requestBuilder.addParams("mapStr", jSONObject.toString());
                    requestBuilder.build().execute(new UpdateMachineOrderCallback(gameModel));
                }
            } else if (saveparam.equals("showGame") && gameActivity != null) {
                BaseGameActivity activity = gameActivity;
                if (activity.resultHandler == null) {
                    (activity.resultHandler = new PublishDialog(activity, key)).show();
                    // The submit callback is attached after show(), to the same PublishDialog now
                    // stored in resultHandler.
                    activity.resultHandler.submitCallback = new ClearActivityCallback(activity);
                }
            }
        }
    };

    public DraleLorGameFragment() {
    }

    /**
     * Static helper that takes the fragment explicitly. It shows the lucky-tree dialog and then
     * sets its finish listener to a RechargeLaunchTask bound to that fragment.
     */
    public static void showNoticeDialog(DraleLorGameFragment fragment) {
        LuckyTreeDialog dialog = new LuckyTreeDialog(fragment.gameActivity);
        dialog.show();
        dialog.finishListener = new RechargeLaunchTask(fragment);
    }

    /**
     * Clears every movement flag and sends the stop order, but only when isMovingTop is false.
     */
    public static void moveStop(DraleLorGameFragment fragment) {
        if (!fragment.isMovingTop) {
            fragment.isMovingTop = false;
            fragment.isMovingRight = false;
            fragment.isMovingLeft = false;
            fragment.isMovingBottom = false;
            fragment.moving = false;
            Log.e(TAG, "move---->停止移动");
            // Sent only after all movement flags are cleared, so the fragment state already reads
            // as idle when the order goes out.
            fragment.postGameAction(MachineCommand.MJ_STOP_ORDER);
        }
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
    public void onStart() {
        super.onStart();
    }

    /**
     * The shared static handler would otherwise keep running this instance's Runnables after
     * destruction, so each one is removed here. Pending upload messages are dropped so that late
     * results are not handled, and the static machineFragment is reset so that a new instance can
     * build the page again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(countdownTask2);
        handler.removeCallbacks(draleLorTask);
        handler.removeCallbacks(upgradeTask);
        // Stop order sent as the fragment goes away, whatever auto mode was running.
        postGameAction(MachineCommand.MJ_STOP_ORDER);
        messageHandler.removeCallbacksAndMessages(null);
        machineFragment = null;
    }

    /**
     * Sends each tap to its action by view id. An id that matches nothing is ignored.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (R.id.frt_mojie_btn_start_game == viewId) {
            playStartAnimation();
        } else if (R.id.open_fire_close_all == viewId) {
            togglePanel();
        } else if (R.id.traceroute_rootview == viewId) {
            hideCommentInput(view);
        } else if (R.id.push_coin_machine_comment_iv == viewId) {
            new GameChatDialog(gameActivity, GameUtils.gameItem).show();
        } else if (R.id.btn_chuansong == viewId) {
            // Builds the machine page by reflection only once. The host must be an
            // OpenFireGameActivity for the cast. If loading fails, machineFragment stays null and
            // a later tap tries again.
            if (machineFragment == null) {
                try {
                    machineFragment = (Fragment) Class.forName("com.gz.goldcoin.ui.fragment.InGamePageMachineFragment").newInstance();
                    FragmentManager supportFragmentManager = ((OpenFireGameActivity) gameActivity).getSupportFragmentManager();
                    FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                    transaction.replace(R.id.game_machine, machineFragment);
                    transaction.commit();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (java.lang.InstantiationException e) {
                    e.printStackTrace();
                }
            }
        } else if (R.id.frt_mojie_right_bottom_ibt_coin == viewId) {
            Log.i("countdownTime", "111111111frt_mojie_right_bottom_ibt_coin");
            // A plain tap sends one push with no counts; auto pushing is started only through the
            // touch listener and the speed picker.
            postGameAction(MachineCommand.MJ_PUSH_COIN);
        } else if (R.id.frt_mojie_right_bottom__ibt_strengthen_cannon == viewId) {
            Log.i("countdownTime", "22222升级");
            postGameAction(MachineCommand.MJ_UPGRADE_CANNON);
        } else if (R.id.frt_mojie_right_bottom__ibtn_open_cannon == viewId) {
            AppUtils.trackEvent(getActivity(), "开炮");
            postGameAction(MachineCommand.MJ_OPEN_FIRE);
        } else if (R.id.test_btn_back == viewId) {
            // Opens the rule panel and hides the exit button; btn_guanbi reverses both.
            rulePanel.setVisibility(View.VISIBLE);
            btnExit.setVisibility(View.INVISIBLE);
        } else if (R.id.iv_game_tip == viewId) {
            new GameDescriptionDialog(getActivity(), BaseGameActivity.currentGame.data.getMachine_id()).show();
        } else if (R.id.btn_kefu == viewId) {
            try {
                Class<?> clazz = Class.forName("com.gz.goldcoin.ui.activity.OnlineCustomerServiceActivity");
                startActivity(new Intent(getActivity(), clazz));
            } catch (ClassNotFoundException e5) {
                e5.printStackTrace();
            }
        } else if (R.id.btn_rule == viewId) {
            new GameDescriptionDialog(getActivity(), BaseGameActivity.currentGame.data.getMachine_id()).show();
        } else if (R.id.btn_exit == viewId) {
            // Disabled so that repeated taps cannot start a second exit. The no-order path of
            // startOrLeaveGame enables it again before exiting.
            btnExit.setEnabled(false);
            startOrLeaveGame();
        } else if (R.id.btn_guanbi == viewId) {
            rulePanel.setVisibility(View.INVISIBLE);
            btnExit.setVisibility(View.VISIBLE);
        } else if (R.id.btn_baoji == viewId) {
            HttpBody body = HttpBody.getBody();
            body.add("user_id", UserManager.getInstance().getUserId());
            body.add("type", "1");
            body.add("is_baoji", "4");
            // Requests the charter package list with type 1 and is_baoji 4 for the current user;
            // CannonPackCallback handles the reply on this fragment.
            ApiUtil.getTtlApi().getRecharge_BaojiList(body.toJson()).enqueue(new CannonPackCallback(this));
        } else if (R.id.btn_refresh == viewId) {
            Log.d(TAG, "onClick: btn_refresh");
            long currentTimeMillis = System.currentTimeMillis();
            // Throttle: taps at 0 ms and 2500 ms run one refresh; a tap at 3000 ms runs the next
            // one.
            if (currentTimeMillis - lastRefreshTime >= 3000L) {
                lastRefreshTime = currentTimeMillis;
                ((OpenFireGameActivity) getActivity()).refreshVideo();
            }
        } else if (R.id.btn_set == viewId) {
            // Same dialog and listener as showSettingsDialog.
            SettingsDialog dialog2 = new SettingsDialog(gameActivity);
            dialog2.show();
            dialog2.listener = new CallbackStub(this);
        }
    }

    /**
     * Treats the visibility of the position list as the only sign of whether the panel is open.
     * When it is visible, the whole group is hidden and the icon changes to the expand image;
     * otherwise the group is shown again.
     */
    public void togglePanel() {
        if (rootView.findViewById(R.id.position_recycler_view).getVisibility() == View.VISIBLE) {
            chatContainer.setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.push_coin_machine_chat_lv).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.fire_tv_announcement).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.tv_game_position).setVisibility(View.INVISIBLE);
            btnFoldToggle.setImageDrawable(getResources().getDrawable(R.drawable.wsy_btn_hpyx_zk));
            rootView.findViewById(R.id.wifi_gold).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.position_recycler_view).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.operate_layout).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.ll_wifi).setVisibility(View.INVISIBLE);
            return;
        }
        chatContainer.setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.push_coin_machine_chat_lv).setVisibility(View.VISIBLE);
        // The announcement comes back only when there is text. A null or empty announcement leaves
        // that view hidden after the rest expands.
        if (!(announcement == null || announcement.equals(""))) {
            rootView.findViewById(R.id.fire_tv_announcement).setVisibility(View.VISIBLE);
        }
        rootView.findViewById(R.id.tv_game_position).setVisibility(View.VISIBLE);
        btnFoldToggle.setImageDrawable(getResources().getDrawable(R.drawable.wsy_btn_hpyx_yc));
        rootView.findViewById(R.id.wifi_gold).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.position_recycler_view).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.operate_layout).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.ll_wifi).setVisibility(View.VISIBLE);
    }

    @Override
    public void changeSeat(final String roomId, String message2) {
        TipsDialog2 dialog = new TipsDialog2(getActivity(), "提示", UiHelper.concatStrings("您将切换到位置", message2), "确定");
        dialog.show();
        dialog.listener = new OnSubmitListener() {
            @Override
            public void onSubmit() {
                pendingRoomId = roomId;
                if (gameActivity != null) {
                    startOrLeaveGame();
                }
            }
        };
    }

    @Override
    public void showReadyView() {
        if (!isReserved) {
            return;
        }
        isReserved = false;
        TipsDialog2 commitNewDialog = new TipsDialog2(getActivity(), "提示", "预约成功，请开始游戏。", "确定", false);
        commitNewDialog.show();
        commitNewDialog.listener = new OnSubmitListener() {
            @Override
            public void onSubmit() {
                playStartAnimation();
            }
        };
    }

    /***
     * 退出或离开游戏，如果在包机中，那么会提示结束包机
     */
    public void startOrLeaveGame() {
        // With an order active, the user must confirm through a dialog: the charter warning when
        // charterActive is set, otherwise a BackConfirmDialog. Without one, a pending seat change
        // wins over exiting.
        if (orderActive) {
            if (charterActive) {
                TipsDialog2 dialog = new TipsDialog2(getActivity(), "提示", "正在包机中，下机后将直接结束包机，确认下机吗？",
                        "确定", false);
                dialog.show();
                dialog.listener = new SubmitListener(this);
            } else {
                // The dialog lives in a static field of OpenFireBaseFragment and is replaced on
                // each call. It is shown through the child fragment manager, with its own toString
                // as the tag.
                OpenFireBaseFragment.sharedDialog = new BackConfirmDialog();
                Bundle bundle = new Bundle();
                bundle.putString("text", "是否出票？");
                OpenFireBaseFragment.sharedDialog.setArguments(bundle);
                OpenFireBaseFragment.sharedDialog.listener = new ConfirmDialogCallback(this, true);
                OpenFireBaseFragment.sharedDialog.show(getChildFragmentManager(), OpenFireBaseFragment.sharedDialog.toString());
            }
        } else {
            if (pendingRoomId != null) {
                // enterRoom copies the id into its request before this line runs, so clearing the
                // field straight after the call is safe for that request.
                enterRoom(pendingRoomId);
                pendingRoomId = null;
            } else {
                // Enables the exit button again, after onClick disabled it, before leaving.
                btnExit.setEnabled(true);
                exitGame();
            }
        }
    }

    /***
     * 游戏中则结束本局，否则退出房间
     */
    public void resumeGame() {
        if (orderActive) {
            endGameSession();
        } else {
            btnExit.setEnabled(true);
            exitGame();
        }
    }

    /***
     * 结束定时开火,包括将remainingTime归零，将autoOpenFire修改为false。
     */
    public void stopOpenFire() {
        // Also called by countdownTask2 once the time is used up. Order matters less than
        // completeness here: the flags, background and pending tick are all reset before the
        // machine is told.
        remainingTime = 0L;
        autoOpenFire = false;
        btnOpenFire.setBackgroundResource(R.drawable.btn_kp);
        autoOpenFire = false;
        autoFireEnabled = false;
        handler.removeCallbacks(countdownTask2);
        // The (0, 0) counts reverse the (1, fireSpeed) start order sent by showSpeedPicker.
        postGameActionWithCounts(MachineCommand.MJ_OPEN_FIRE, 0, 0);
    }

    /**
     * 发送退出游戏、退出房间指令并关闭界面
     */
    public final void exitGame() {
        // Leaves the game before the room, then finishes the activity unless it is already
        // finishing.
        sendGameCommand(RoomAction.OUT_GAME);
        sendGameCommand(RoomAction.OUT_ROOM);
        if (gameActivity != null && !gameActivity.isFinishing()) {
            gameActivity.finish();
        }
    }

    public Button getCancelReserveButton() {
        // Looked up inside buttonBarLayout on each call rather than cached.
        return buttonBarLayout.findViewById(R.id.btn_quxiaoyuyue);
    }

    public Button getReserveButton() {
        return buttonBarLayout.findViewById(R.id.btn_yuyue);
    }

    @Override
    public void showQueuedView() {
        buttonBarLayout.setVisibility(View.VISIBLE);
        getReserveButton().setVisibility(View.GONE);
        getCancelReserveButton().setVisibility(View.VISIBLE);
        isReserved = true;
    }

    @Override
    public void showNotInQueueView() {
        buttonBarLayout.setVisibility(View.VISIBLE);
        getReserveButton().setVisibility(View.VISIBLE);
        getCancelReserveButton().setVisibility(View.GONE);
        isReserved = false;
    }

    /***
     * 停止自动服务并结束本局，通知界面上传结束截图
     */
    public final void endGameSession() {
        autoPushEnabled = false;
        postGameAction(MachineCommand.MJ_STOP_SERVICE_AUTO);
        showLoadingDialog();
        endedGameCoins = pendingCoins;
        pendingCoins = 0;
        System.currentTimeMillis();
        stopCountdown();
        if (gameActivity != null) {
            gameActivity.sendCommand("end");
        }
    }

    @Override
    public void startOrderFlow() {
        gameState = GameStatus.MJ_GAME_END_TIME_OUT_COIN;
        hideCountdownText();
        endedGameCoins = pendingCoins;
        pendingCoins = 0;
        System.currentTimeMillis();
        stopCountdown();
        if (gameActivity != null) {
            gameActivity.sendCommand("end");
        }
    }

    @Override
    public int getCountdownSeconds() {
        return (int) BaseGameActivity.currentGame.data.getCountDown();
    }

    @Override
    public void onGameStarted(String orderCoins, RoomAction action, boolean isOut, String position, GameStartReturn startReturn, String leftCoins, String randomString) {
        super.onGameStarted(orderCoins, action, isOut, position, startReturn, leftCoins, randomString);
        if (action == RoomAction.ENTERING_THE_ROOM) {
            if (orderActive) {
                if (AppState.lastLocation != null && !AppState.lastLocation.trim().equals("")) {
                    GameApp.INSTANCE.gameModel();
                    GameModel.costLogId = AppState.lastLocation.trim();
                    AppState.lastLocation = "";
                }
            }
            AppState.lastLocation = "";
        } else if (action == RoomAction.TIMED_REFRESH) {
            // Allows playStartAnimation to proceed. The coin balance comes as the last argument
            // ("cost"); the one before it is service_time.
            timedRefreshed = true;
            // Integer.parseInt throws NumberFormatException if this argument is not a plain
            // integer, and the balance then stays unchanged.
            stateIndex = Integer.parseInt(randomString);
        } else if (action == RoomAction.START_GAME) {
            if (gameActivity != null) {
                // Asks the activity to run its "start" step; that name is the saveparam value the
                // messageHandler "start" branch matches.
                gameActivity.sendCommand("start");
            }
        }
    }

    @Override
    public void saveImage(final String cachePath, final Bitmap bitmap, final String saveparam) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String picName = System.currentTimeMillis() + ".png";
                ImageUploader imageUploader = new ImageUploader();
                imageUploader.saveBitmap(cachePath, picName, bitmap);
                GameUtils.UploadCallback callback = new GameUtils.UploadCallback() {
                    @Override
                    public void onFailure() {
                        Message msg = new Message();
                        // A failed upload still sends a message with an empty key. The handler
                        // then skips the network call but still resets the "end" coins.
                        Bundle data = UiHelper.bundleWithString("img_url", "");
                        UiHelper.logInfoAppended(UiHelper.putStringAndData(data, "saveparam", saveparam, msg, data).append("request===="), saveparam,
                                "onSaveSuccess");
                        messageHandler.sendMessage(msg);
                    }

                    @Override
                    public void onSuccess(String key) {
                        Message msg = new Message();
                        Bundle data = UiHelper.bundleWithString("img_url", key);
                        StringBuilder sb = UiHelper.putStringAndData(data, "saveparam", saveparam, msg, data);
                        UiHelper.appendThree(sb, "request=", key, "===");
                        UiHelper.logInfoAppended(sb, saveparam, "onSaveSuccess");
                        messageHandler.sendMessage(msg);
                    }
                };
                imageUploader.uploadImage(gameActivity, UiHelper.appendThreeAndBuild(new StringBuilder(), cachePath, "/", picName), saveparam, callback);
            }
        }).start();
    }

    /**
     * Does nothing when gameItem is null. Otherwise it cancels the reservation first, then picks
     * the screen from the numeric machine_types code, falling back to the machine_type string "1",
     * "2" or "3".
     */
    public void startMachineActivity() {
        if (gameItem != null) {
            sendGameCommand(RoomAction.QUXIAO_YUYUE_GAME);
            if (gameItem.data.getMachine_types() == 9003) {
                GoldLegendActivity.launch(getContext(), AppUtils.toJson(gameItem));
                gameActivity.finish();
            } else if (gameItem.data.getMachine_types() == 9004) {
                SkyPowerActivity.launchGame(getContext(), AppUtils.toJson(gameItem));
                gameActivity.finish();
            } else if (gameItem.data.getMachine_types() == 9005) {
                CircusActivity.startCircusActivity(getContext(), AppUtils.toJson(gameItem));
                gameActivity.finish();
            } else if (gameItem.data.getMachine_types() == 9006) {
                BakeriaActivity.launchWithGameItem(getContext(), AppUtils.toJson(gameItem));
                gameActivity.finish();
            } else if (gameItem.data.getMachine_types() == 9007) {
                BouncingBallActivity.launchGame(getContext(), AppUtils.toJson(gameItem));
                gameActivity.finish();
            } else if (gameItem.data.getMachine_types() == 9010) {
                DieDieLeActivity.startGame(getContext(), AppUtils.toJson(gameItem));
                gameActivity.finish();
            } else if (gameItem.data.getMachine_types() == 9020) {
                NewVerticalGameActivity.startGame(getContext(), AppUtils.toJson(gameItem));
                gameActivity.finish();
            } else if (gameItem.data.getMachine_type().equals("1")) {
                WaWaJiActivity.start3(getContext(), AppUtils.toJson(gameItem));
                gameActivity.finish();
            } else if (gameItem.data.getMachine_type().equals("2")) {
                PrilaVoActivity.launch(getContext(), AppUtils.toJson(gameItem));
                gameActivity.finish();
            } else if (gameItem.data.getMachine_type().equals("3")) {
                // Only this branch keeps the current activity open. Any other type launches
                // nothing, but the reservation is still cancelled and gameItem is cleared.
                OpenFireGameActivity.start2(getContext(), AppUtils.toJson(gameItem));
            }
            gameItem = null;
        }
    }

    /**
     * Fetches the machine by id with the app version name and "android". A null body or a failed
     * call changes nothing.
     */
    public void enterRoom(String machineId) {
        HttpBody body = HttpBody.getBody();
        body.add("machine_id", machineId);
        body.add("user_code", UserManager.getInstance().getUserInfo().getUser_code());
        ApiUtil.getTtlApi().findMachineById(body.toJson(), AppVersionHelper.getInstance(getActivity()).getVersionName(), "android")
                .enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() == null) {
                        return;
                    }
                    GameItem item = AppUtils.fromJson(response.body().string(), GameItem.class);
                    // Stored before the code check, so a rejected reply also leaves gameItem set
                    // while the message dialog shows.
                    gameItem = item;
                    if ("200".equals(item.getCode())) {
                        startMachineActivity();
                    } else {
                        new TipsDialog2(getActivity(), "提示", item.getInfo(), "确定", true).show();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {}
        });
    }

    /**
     * Opens the recharge screen by class name, passing charterActive as "is_baoji". If the class
     * cannot be loaded, nothing opens.
     */
    public void openRechargeActivity(View view) {
        try {
            Class<?> clazz = Class.forName("com.gz.goldcoin.ui.activity.RechargeActivity");
            Intent intent = new Intent(getActivity(), clazz);
            intent.putExtra("is_baoji", charterActive);
            startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /***
     * 显示设置弹窗
     */
    public void showSettingsDialog(View view) {
        SettingsDialog mSettingDialog = new SettingsDialog(gameActivity);
        mSettingDialog.show();
        mSettingDialog.listener = new CallbackStub(this);
    }

    /**
     * Empty or whitespace-only input only shows a toast. Otherwise the box is cleared, the comment
     * is posted with the machine, user and seat of the current game, and the input row's
     * visibility is toggled, even when no game is loaded.
     */
    public void sendComment(View view) {
        String content = commentEditText.getText().toString().trim();
        if (!TextUtils.isEmpty(content)) {
            commentEditText.setText("");
            if (BaseGameActivity.currentGame != null) {
                Context context = getContext();
                String machineId = BaseGameActivity.currentGame.data.getMachine_id();
                String userId = BaseGameActivity.currentGame.data.getUser_id();
                StringBuilder sb = new StringBuilder();
                sb.append(BaseGameActivity.currentGame.data.getUser_code());
                String machinePosition = BaseGameActivity.currentGame.data.getMachine_position();
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("machine_id", machineId);
                    jSONObject.put("user_id", userId);
                    jSONObject.put("user_code", sb.toString());
                    jSONObject.put("info_text", content);
                    jSONObject.put("position", machinePosition);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                com.zhy.http.okhttp.builder.PostFormBuilder requestBuilder = new com.zhy.http.okhttp.builder.PostFormBuilder();
                requestBuilder.url(URLConfig.getAddCommentUrl());
                requestBuilder.addHeader("token", ApiUtil.getHeaderToken());
                requestBuilder.addParams("mapStr", jSONObject.toString());
                requestBuilder.build().execute(new ResponseCallback(this, context));
                // Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS.
                inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), 2);
            }
            // Toggle: a visible input row is hidden; a hidden one is shown and gets focus.
            if (commentInputLayout.getVisibility() == View.VISIBLE) {
                commentInputLayout.setVisibility(View.INVISIBLE);
            } else {
                commentInputLayout.setVisibility(View.VISIBLE);
                commentEditText.setFocusable(true);
                commentEditText.setFocusableInTouchMode(true);
                commentEditText.requestFocus();
            }
        } else {
            showToast("内容不能为空");
        }
    }

    public void scrollListToTop() {
        // Jumps the seat list back to its first entry.
        positionListView.setSelection(0);
    }

    public void scrollListToTopAgain() {
        positionListView.setSelection(0);
    }

    /**
     * Type 1 sets up auto pushing and any other type sets up auto fire. The dialog opens at speed
     * - 1, so it shows the current speed. task is the Runnable given to the ButtonTouchListener
     * that opened the picker.
     */
    public void showSpeedPicker(Runnable task, View view, int type) {
        DraleLorSettingDialog settingDialog2 = new DraleLorSettingDialog();
        Bundle bundle = UiHelper.bundleWithInt("type", type);

        if (type == 1) bundle.putInt("progress", this.pushSpeed - 1);
        else bundle.putInt("progress", this.fireSpeed - 1);

        settingDialog2.setArguments(bundle);
        settingDialog2.listener = (mEnabled, speedIndex, timeIndex) -> {
            // Removed first so that confirming again does not leave two copies of the task
            // ticking.
            handler.removeCallbacks(task);
            if (type == 1) {
                DraleLorGameFragment.this.autoPushEnabled = mEnabled;
                DraleLorGameFragment.this.pushSpeed = speedIndex + 1;
            } else {
                DraleLorGameFragment.this.autoFireEnabled = mEnabled;
                DraleLorGameFragment.this.fireSpeed = speedIndex + 1;
                // Example: timeIndex 4 gives (4 + 1) * 60 * 1000 = 300000 ms of auto fire.
                DraleLorGameFragment.this.remainingTime = ((timeIndex + 1) * 60 * 1000);
                DraleLorGameFragment.this.lastTick = System.currentTimeMillis();
            }

            if (mEnabled) {
                if (type == 1) {
                    DraleLorGameFragment.this.autoDraleLor = true;
                    DraleLorGameFragment.this.postGameActionWithCounts(MachineCommand.MJ_PUSH_COIN, 1, DraleLorGameFragment.this.pushSpeed);
                    view.setBackgroundResource(R.drawable.btn_toubixz);
                } else {
                    DraleLorGameFragment.this.autoOpenFire = true;
                    DraleLorGameFragment.this.postGameActionWithCounts(MachineCommand.MJ_OPEN_FIRE, 1, DraleLorGameFragment.this.fireSpeed);
                    view.setBackgroundResource(R.drawable.btn_kpxz);
                }
                // The tick starts 300 ms after the start order is sent.
                handler.postDelayed(task, 300L);
            } else if (type != 1) {
                stopOpenFire();
            }

            // The background goes back to normal only when the matching auto flag is already
            // false.
            if (!mEnabled && type == 2 && !DraleLorGameFragment.this.autoOpenFire) view.setBackgroundResource(R.drawable.btn_kp);
            else if (!mEnabled && type == 1 && !DraleLorGameFragment.this.autoDraleLor) view.setBackgroundResource(R.drawable.btn_toubi);
        };
        settingDialog2.show(getChildFragmentManager(), settingDialog2.toString());
    }

    /**
     * 开始游戏：金币足够时把开始按钮飞向当前位置的头像
     */
    public void playStartAnimation() {
        // The waiting state is set before the checks, so it holds even when the method returns
        // early.
        gameState = GameStatus.WAITING_GAME;
        if (!timedRefreshed) {
            return;
        }
        // Uses <=, so a balance equal to the price (10 of 10) is still refused here. The coin
        // button's own check lets that case through.
        if (stateIndex <= BaseGameActivity.currentGame.data.getMachine_price()) {
            showLowBalanceToast();
            return;
        }
        // Observers get the current balance before any animation.
        CallbackHub.INSTANCE.getObserver(GameEventCallback.class).onCoinChanged(stateIndex);

        if (startReturn != null) {
            if (BaseGameActivity.currentGame.data.getMachine_types() == GameType.NewXinYunCaiShen.getIndex()) {
                startGameButton.setVisibility(View.GONE);
            } else if (!(startReturn.getPositionData().size() == 4 || startReturn.getPositionData().size() == 8 || (startReturn.getPositionData().size() == 6 && BaseGameActivity.currentGame.data.getMachine_name().indexOf("星球大战") != -1) || (startReturn.getPositionData().size() == 6 && BaseGameActivity.currentGame.data.getMachine_name().indexOf("火龙凤舞") != -1) || (startReturn.getPositionData().size() == 5 && BaseGameActivity.currentGame.data.getMachine_name().indexOf("火凤凰") != -1) || (startReturn.getPositionData().size() == 5 && BaseGameActivity.currentGame.data.getMachine_name().indexOf("小蜜蜂") != -1) || BaseGameActivity.currentGame.data.getMachine_types() == 9011 || BaseGameActivity.currentGame.data.getMachine_types() == 9013 || BaseGameActivity.currentGame.data.getMachine_types() == 9008 || BaseGameActivity.currentGame.data.getMachine_types() == 9009)) {
                startGameButton.setVisibility(View.GONE);
            } else {
                int endX = 0;
                boolean alignLeft = false;
                if (startReturn.getPositionData().size() == 8) {
                    // Eight seats share four heads: seat 6 maps to (6 - 1) % 4 = 1.
                    // Integer.valueOf throws NumberFormatException for a non-numeric position.
                    endX = (Integer.valueOf(BaseGameActivity.currentGame.data.getMachine_position()).intValue() - 1) % 4;
                } else if (startReturn.getPositionData().size() == 6) {
                    if (BaseGameActivity.currentGame.data.getMachine_types() == 9011) {
                        // For type 9011 the heads are picked in pairs: 1/6 → 3, 2/5 → 4, 3/4 → 5.
                        // Any other value keeps 0.
                        int i2 = UiHelper.getMachinePosition(BaseGameActivity.currentGame.data);
                        if (i2 == 1 || i2 == 6) {
                            endX = 3;
                        } else if (i2 == 2 || i2 == 5) {
                            endX = 4;
                        } else if (i2 == 3 || i2 == 4) {
                            endX = 5;
                        }
                    } else if (BaseGameActivity.currentGame.data.getMachine_types() != 9009) {
                        // Seat 7 maps to (7 - 1) % 6 = 0.
                        endX = (Integer.valueOf(BaseGameActivity.currentGame.data.getMachine_position()).intValue() - 1) % 6;
                    } else {
                        // For type 9009: 1/4 → 4, 2/3 → 5, 5 → 2, 6 → 3.
                        int i3 = UiHelper.getMachinePosition(BaseGameActivity.currentGame.data);
                        if (i3 == 1 || i3 == 4) {
                            endX = 4;
                        } else if (i3 == 2 || i3 == 3) {
                            endX = 5;
                        } else if (i3 == 5) {
                            endX = 2;
                        } else if (i3 == 6) {
                            endX = 3;
                        }
                    }
                } else if (startReturn.getPositionData().size() == 5) {
                    endX = (Integer.valueOf(BaseGameActivity.currentGame.data.getMachine_position()).intValue() - 1) % 5;
                } else if (BaseGameActivity.currentGame.data.getMachine_name().indexOf("财神") != -1) {
                    endX = (Integer.valueOf(BaseGameActivity.currentGame.data.getMachine_position()).intValue() - 1) % 2 + 2;
                    // 奇数位置的按钮停在头像左侧
                    alignLeft = endX % 2 != 0;
                } else if (BaseGameActivity.currentGame.data.getMachine_types() != 9013) {
                    endX = (Integer.valueOf(BaseGameActivity.currentGame.data.getMachine_position()).intValue() - 1) % 4;
                } else {
                    // For type 9013: 1/4 → 2, 2/3 → 3. Any other value keeps 0.
                    int i4 = UiHelper.getMachinePosition(BaseGameActivity.currentGame.data);
                    if (i4 == 1 || i4 == 4) {
                        endX = 2;
                    } else if (i4 == 2 || i4 == 3) {
                        endX = 3;
                    }
                }

                Log.d("playStartBtnActionPos=", endX + "");
                // The head may not be laid out yet. Then no animation runs, but the enter tip is
                // still hidden at the end.
                final View findViewByPosition = posHeadsRecycler.getLayoutManager().findViewByPosition(endX);
                if (findViewByPosition != null) {
                    startGameButton.setVisibility(View.VISIBLE);
                    final View view = startGameButton;
                    int[] startPosition = new int[2];
                    int[] endPosition = new int[2];
                    findViewByPosition.getLocationOnScreen(startPosition);

                    // Puts the button's right edge at the head's horizontal centre and centres it
                    // vertically. Example: head at (100, 400) sized 80x80 with a 60x40 button
                    // gives (100 + 40 - 60, 400 + 40 - 20) = (80, 420). alignLeft moves x to the
                    // head's left edge, 100.
                    endPosition[0] = findViewByPosition.getWidth() / 2 + (startPosition[0] - view.getWidth());
                    endPosition[1] = findViewByPosition.getHeight() / 2 + (startPosition[1] - view.getHeight() / 2);
                    if (alignLeft) {
                        endPosition[0] = startPosition[0];
                    }

                    ObjectAnimator translateX = ObjectAnimator.ofFloat(view, "x", endPosition[0]);
                    ObjectAnimator translateY = ObjectAnimator.ofFloat(view, "y", endPosition[1]);

                    ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0.5F);
                    ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0.5F);

                    translateX.setInterpolator(new AccelerateDecelerateInterpolator());
                    translateY.setInterpolator(new AccelerateDecelerateInterpolator());
                    scaleX.setInterpolator(new AccelerateDecelerateInterpolator());
                    scaleY.setInterpolator(new AccelerateDecelerateInterpolator());

                    scaleX.setDuration(1000);
                    scaleY.setDuration(1000);
                    translateX.setDuration(1000);
                    translateY.setDuration(1000);
                    // Over the same second the button moves, shrinks to half size and fades to
                    // fully transparent; FlyAnimationListener handles the end.
                    ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(view, "alpha", new float[]{0.0F});
                    objectAnimator2.setDuration(1000);
                    AnimatorSet mAnimatorSet = new AnimatorSet();

                    mAnimatorSet.playTogether(translateX, translateY, scaleX, scaleY, objectAnimator2);
                    mAnimatorSet.addListener(new FlyAnimationListener(this, view));

                    mAnimatorSet.start();
                    view.setVisibility(View.VISIBLE);
                }
            }
        }
        // Runs after every path that is not an early return, including the one where startReturn
        // is null.
        enterTipLayout.setVisibility(View.GONE);
    }

    /**
     * Uses the same seat-to-head mapping as playStartAnimation, without the left alignment, to fly
     * the "you are at seat N" tip. It acts only when no animation has run yet, startReturn is set
     * and no order is active.
     */
    public void showEnterPositionHint() {
        if (enterAnimating) {
            return;
        }
        int machine_position = 0;
        if (startReturn != null && !orderActive) {
            if (BaseGameActivity.currentGame.data.getMachine_types() == GameType.NewXinYunCaiShen.getIndex()) {
                return;
            }
            if (startReturn.getPositionData().size() == 4 || startReturn.getPositionData().size() == 8 || (startReturn.getPositionData().size() == 6 && BaseGameActivity.currentGame.data.getMachine_name().indexOf("星球大战") != -1) || (startReturn.getPositionData().size() == 6 && BaseGameActivity.currentGame.data.getMachine_name().indexOf("火龙凤舞") != -1) || (startReturn.getPositionData().size() == 5 && BaseGameActivity.currentGame.data.getMachine_name().indexOf("火凤凰") != -1) || ((startReturn.getPositionData().size() == 5 && BaseGameActivity.currentGame.data.getMachine_name().indexOf("小蜜蜂") != -1) || BaseGameActivity.currentGame.data.getMachine_types() == 9011 || BaseGameActivity.currentGame.data.getMachine_types() == 9013 || BaseGameActivity.currentGame.data.getMachine_types() == 9008 || BaseGameActivity.currentGame.data.getMachine_types() == 9009)) {
                if (startReturn.getPositionData().size() == 8) {
                    machine_position = (Integer.valueOf(BaseGameActivity.currentGame.data.getMachine_position()).intValue() - 1) % 4;
                } else {
                    if (startReturn.getPositionData().size() == 6) {
                        if (BaseGameActivity.currentGame.data.getMachine_types() == 9011) {
                            int i = UiHelper.getMachinePosition(BaseGameActivity.currentGame.data);
                            if (i == 1 || i == 6) {
                                machine_position = 3;
                            } else if (i == 2 || i == 5) {
                                machine_position = 4;
                            } else if (i == 3 || i == 4) {
                                machine_position = 5;
                            }
                        } else {
                            if (BaseGameActivity.currentGame.data.getMachine_types() == 9009) {
                                int i2 = UiHelper.getMachinePosition(BaseGameActivity.currentGame.data);
                                if (i2 == 1 || i2 == 4) {
                                    machine_position = 4;
                                } else if (i2 != 2 && i2 != 3) {
                                    if (i2 == 5) {
                                        machine_position = 2;
                                    } else if (i2 == 6) {
                                        machine_position = 3;
                                    }
                                } else {
                                    machine_position = 5;
                                }
                            } else {
                                machine_position = (Integer.valueOf(BaseGameActivity.currentGame.data.getMachine_position()).intValue() - 1) % 6;
                            }
                        }
                    } else {

                        if (startReturn.getPositionData().size() == 5) {
                            machine_position = (Integer.valueOf(BaseGameActivity.currentGame.data.getMachine_position()).intValue() - 1) % 5;
                        } else {
                            if (BaseGameActivity.currentGame.data.getMachine_name().indexOf("财神") != -1) {
                                machine_position = (Integer.valueOf(BaseGameActivity.currentGame.data.getMachine_position()).intValue() - 1) % 2 + 2;
                                int i3 = machine_position % 2;
                            } else {
                                if (BaseGameActivity.currentGame.data.getMachine_types() == 9013) {
                                    int i4 = UiHelper.getMachinePosition(BaseGameActivity.currentGame.data);
                                    if (i4 == 1 || i4 == 4) {
                                        machine_position = 2;
                                    } else if (i4 == 2 || i4 == 3) {
                                        machine_position = 3;
                                    }
                                } else {
                                    machine_position = (Integer.valueOf(BaseGameActivity.currentGame.data.getMachine_position()).intValue() - 1) % 4;
                                }
                            }
                        }
                    }
                }
                Log.d("playEnterPosActionPos=", machine_position + "");
                View findViewByPosition = posHeadsRecycler.getLayoutManager().findViewByPosition(machine_position);
                if (findViewByPosition != null) {
                    enterAnimating = true;
                    // The text uses the machine number, while the head index comes from
                    // machine_position.
                    tvEnterPosition.setText(new StringBuilder().append("您在").append(BaseGameActivity.currentGame.data.getMachine_number()).append("位置").toString());
                    // Hidden before playFlyAnimation takes over; enterAnimating, set just above,
                    // keeps later calls from starting it again.
                    enterTipLayout.setVisibility(View.INVISIBLE);
                    playFlyAnimation(enterTipLayout, findViewByPosition);
                    return;
                } else {
                    return;
                }
            }
            // Unknown layouts hide the tip instead of animating it.
            enterTipLayout.setVisibility(View.GONE);
        }
    }

    public void refreshLuckyTree() {
        // Skipped while the layout is missing. Otherwise the tree is hidden with INVISIBLE, so it
        // keeps its space, and the red point is refreshed.
        if (luckyTreeLayout != null) {
            luckyTreeLayout.setVisibility(AppState.isLuckyTreeOpen() ? View.VISIBLE : View.INVISIBLE);
            refreshRedPoint();
        }
    }

    /**
     * The activity calls this whenever xiaJiStopped changes; the idle countdown then starts again
     * from the full time.
     */
    public void refreshXiaJiState() {
        countdownSeconds = getCountdownSeconds();
    }

    public void refreshRedPoint() {
        // The red point is optional in the layout and is set only when the view exists.
        if (rootView.findViewById(R.id.luckyTreeRedPoint) != null) {
            rootView.findViewById(R.id.luckyTreeRedPoint).setVisibility(AppState.hasSpinTimes() ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void closeFragmentPanel() {
        // When the machine page is shown, only it is closed. Otherwise the side panel is toggled,
        // so a background tap through hideCommentInput opens or closes that panel. The container
        // is emptied in both cases.
        if (machineFragment != null) {
            fragmentContainer.removeAllViews();
            machineFragment = null;
        } else {
            togglePanel();
        }
        fragmentContainer.removeAllViews();
    }

    public void hideCommentInput(View view) {
        // Closes the comment row and keyboard only when the row is showing, then always goes on to
        // closeFragmentPanel.
        if (this.commentInputLayout != null && this.commentInputLayout.getVisibility() == View.VISIBLE) {
            this.commentInputLayout.setVisibility(View.INVISIBLE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        closeFragmentPanel();
    }

    // 收藏图标
    public void setCollectIcon(boolean z) {
        // Silently does nothing when the layout has no collect icon.
        ImageView imageView = (ImageView) rootView.findViewById(R.id.btn_shoucang);
        if (imageView != null) {
            if (z) {
                imageView.setImageResource(R.drawable.game_icon_collection_yi);
            } else {
                imageView.setImageResource(R.drawable.game_icon_collection);
            }
        }
    }

    @Override
    public void onPreparedChanged(boolean z) {
        // The collect status is written to the current game only when the icon exists, so the
        // stored state and the icon change together.
        if (((ImageView) rootView.findViewById(R.id.btn_shoucang)) != null) {
            BaseGameActivity.currentGame.data.setCollect_status(z);
            setCollectIcon(z);
        }
    }

    public void hideStatusTexts() {
        tvStatusOne.setVisibility(View.INVISIBLE);
        tvStatusTwo.setVisibility(View.INVISIBLE);
        tvStatusThree.setVisibility(View.INVISIBLE);
    }

    @Override
    public void updateQueueCount(int nums) {
        ((TextView) buttonBarLayout.findViewById(R.id.tv_people))
                .setText(String.format("当前排队人数：%d", Integer.valueOf(nums)));
    }

    /**
     * Press-and-hold handler for one button. type 5 is coin push, 6 is fire and 7 is cannon
     * upgrade. task is the Runnable stopped when auto mode is cancelled, and msg is added to the
     * cancel and start toasts.
     */
    public class ButtonTouchListener implements View.OnTouchListener {
        public int type;
        public Runnable task;
        public String msg;

        public ButtonTouchListener(int type, Runnable task, String msg) {
            this.type = type;
            this.task = task;
            this.msg = msg;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            view.getId();
            switch (event.getAction()) {
                // Highlights the button and cancels any running auto mode of that type as soon as
                // the finger goes down, then records the press time used on release.
                case MotionEvent.ACTION_DOWN: {
                    if (this.type == 5) {
                        view.setBackgroundResource(R.drawable.btn_toubixz);
                        if (autoDraleLor) {
                            autoDraleLor = false;
                            autoPushEnabled = false;
                            showToast(UiHelper.newBuilderOf("取消自动").append(msg).toString());
                            handler.removeCallbacks(task);
                            // After a cancel, draleLorPending comes back up 500 ms later through
                            // resumeAutoTask.
                            handler.postDelayed(resumeAutoTask, 500L);
                            draleLorPending = false;
                            postGameActionWithCounts(MachineCommand.MJ_PUSH_COIN, 0, 0);
                        }
                    } else if (this.type == 6) {
                        view.setBackgroundResource(R.drawable.btn_kpxz);
                        if (autoOpenFire) {
                            // 取消自动开炮
                            view.setBackgroundResource(R.drawable.btn_kp);
                            autoOpenFire = false;
                            autoFireEnabled = false;
                            remainingTime = 0L;
                            showToast(UiHelper.newBuilderOf("取消自动").append(msg).toString());
                            handler.removeCallbacks(this.task);
                            postGameActionWithCounts(MachineCommand.MJ_OPEN_FIRE, 0, 0);
                            tvAutoCancel.setVisibility(View.VISIBLE);
                        }
                    } else if (this.type == 7) {
                        view.setBackgroundResource(R.drawable.btn_jhxz);
                        if (autoUpgradeCannon) {
                            view.setBackgroundResource(R.drawable.btn_jh);
                            autoUpgradeCannon = false;
                            showToast(UiHelper.newBuilderOf("取消自动").append(msg).toString());
                            handler.removeCallbacks(this.task);
                            postGameActionWithCounts(MachineCommand.MJ_UPGRADE_CANNON, 0, 0);
                        }
                    }
                    touchDownTime = System.currentTimeMillis();
                    break;
                }
                // diff is how long the button was held; 1000 ms or more counts as a long press, so
                // a 1200 ms hold opens the picker and a 400 ms hold acts as a tap.
                case MotionEvent.ACTION_UP: {
                    long diff = System.currentTimeMillis() - touchDownTime;
                    Log.e(TAG, "onTouch: " + diff);
                    if (this.type == 5) {
                        // 投币
                        BaseGameActivity activity = gameActivity;
                        // The push sound plays only when effect sounds are on.
                        if (activity.effectSoundOn) {
                            activity.soundPool.play(activity.draleLorSoundId, 1.0F, 1.0F, 0, 0, 1.0F);
                        }
                        hideStatusTexts();
                        // Strict check: with price 10, a balance of 10 passes and 9 is refused.
                        if (stateIndex < BaseGameActivity.currentGame.data.getMachine_price()) {
                            showLowBalanceToast();
                            view.setBackgroundResource(R.drawable.btn_toubi);

                            if (DraleLorGameFragment.this.autoDraleLor) {
                                // 取消自动投币
                                autoDraleLor = false;
                                autoPushEnabled = false;
                                showToast(UiHelper.newBuilderOf("取消自动").append(msg).toString());
                                handler.removeCallbacks(this.task);
                                handler.postDelayed(resumeAutoTask, 500L);
                                draleLorPending = false;
                                postGameActionWithCounts(MachineCommand.MJ_PUSH_COIN, 0, 0);
                            }
                            return true;
                        }

                        // Reached only with enough coins; a long press then opens the push speed
                        // picker instead of pushing.
                        DraleLorGameFragment.this.draleLorHeld = true;
                        if (diff >= 1000L) {
                            showSpeedPicker(task, view, 1);
                            return true;
                        }
                        view.setBackgroundResource(R.drawable.btn_toubi);
                        // Usually false by now, because ACTION_DOWN already cancelled auto
                        // pushing.
                        if (DraleLorGameFragment.this.autoDraleLor) {
                            // 取消自动投币
                            autoDraleLor = false;
                            autoPushEnabled = false;
                            showToast(UiHelper.newBuilderOf("取消自动").append(msg).toString());
                            handler.removeCallbacks(this.task);
                            handler.postDelayed(resumeAutoTask, 500L);
                            draleLorPending = false;
                            postGameActionWithCounts(MachineCommand.MJ_PUSH_COIN, 0, 0);
                            return true;
                        }
                        // Because ACTION_DOWN cleared autoPushEnabled, a short press that cancels
                        // auto pushing still ends in one single push here.
                        if (!autoPushEnabled) {
                            postGameAction(MachineCommand.MJ_PUSH_COIN);
                        }
                    } else if (this.type == 6) {
                        // 开炮
                        countdownSeconds = getCountdownSeconds();
                        hideStatusTexts();
                        openFirePressed = true;
                        // The single shot is sent before the long-press check, so a long press
                        // both fires once and opens the fire picker.
                        postGameAction(MachineCommand.MJ_OPEN_FIRE);
                        if (diff >= 1000L) {
                            showSpeedPicker(task, view, 2);
                            return true;
                        }
                        view.setBackgroundResource(R.drawable.btn_kp);
                        if (DraleLorGameFragment.this.autoOpenFire) {
                            // 取消自动开炮
                            view.setBackgroundResource(R.drawable.btn_kp);
                            DraleLorGameFragment.this.autoOpenFire = false;
                            DraleLorGameFragment.this.autoFireEnabled = false;
                            DraleLorGameFragment.this.tvAutoCancel.setVisibility(View.VISIBLE);
                            showToast(UiHelper.newBuilderOf("取消自动").append(msg).toString());
                            handler.removeCallbacks(task);
                            postGameActionWithCounts(MachineCommand.MJ_OPEN_FIRE, 0, 0);
                            return true;
                        }
                    } else if (this.type == 7) {
                        // 升级炮
                        DraleLorGameFragment.this.gameActivity.playOpenFireSound();
                        hideStatusTexts();

                        view.setBackgroundResource(R.drawable.btn_jh);
                        if (DraleLorGameFragment.this.autoUpgradeCannon) {
                            // 取消自动升级
                            view.setBackgroundResource(R.drawable.btn_jh);
                            DraleLorGameFragment.this.autoUpgradeCannon = false;
                            showToast(UiHelper.newBuilderOf("取消自动").append(msg).toString());
                            handler.removeCallbacks(task);
                            postGameActionWithCounts(MachineCommand.MJ_UPGRADE_CANNON, 0, 0);
                            return true;
                        }
                        // One upgrade is always sent first. A long press then turns on auto
                        // upgrade and sends counts (1, 3); no Runnable is posted from here.
                        postGameAction(MachineCommand.MJ_UPGRADE_CANNON);
                        if (diff >= 1000L) {
                            view.setBackgroundResource(R.drawable.btn_jhxz);
                            DraleLorGameFragment.this.autoUpgradeCannon = true;
                            postGameActionWithCounts(MachineCommand.MJ_UPGRADE_CANNON, 1, 3);
                            showToast(UiHelper.newBuilderOf("启动自动").append(msg).toString());
                        }
                    }
                    break;
                }
            }
            // Always consumes the event, so an OnClickListener on the same view is not called for
            // touches handled here.
            return true;
        }
    }
}
