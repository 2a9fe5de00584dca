/*
 * Base for a live remote game-machine room screen. It turns server callbacks into UI state on the
 * DraleLorGameFragment view fields: the start button, timer, seat heads, chat, announcement and
 * dialogs. The callbacks are start results, order results, machine command results and coin
 * changes. gameState follows the session phase, and countdownSeconds feeds a one-second
 * countdownTask that calls startOrderFlow when it reaches zero. orderPollTask sends MJ_SELECT_ICON
 * every second, and that command's result ends the session and rejoins. Both tasks run on one
 * static Handler, so stopCountdown, resetGameState and onDestroy have to remove them.
 * initPositionList builds posHeadsAdapter, which onGameStarted needs before it can fill seat
 * heads.
 */
package app.game.room;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bean.AuthResult;
import app.pay.alipay.PayResult2;
import com.game.activity.OpenFireGameActivity;
import com.game.base.act.BaseGameActivity;
import com.game.bean.GameStartReturn;
import com.game.view.RecyclerViewNoBugLinearLayoutManager;
import com.midalor.live.qisheng.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.push.dialog.BackConfirmDialog;
import app.push.dialog.CountdownGameDialog;
import app.push.dialog.OutMoneyFailDialog;
import app.dialog.BaojiEndDialog;
import app.dialog.BaojiStartDialog;
import app.game.seat.AvatarAdapter;
import app.game.seat.PlayerHeadsAdapter;
import app.game.seat.GameOffsetDecoration;
import app.game.seat.SeatOffsetDecoration;
import app.game.seat.RoomOffsetDecoration;
import app.game.decoration.GridSpacingDecoration;
import app.game.decoration.CenteredGridSpacingDecoration;
import app.game.type.MachineCommand;
import app.game.type.RoomAction;
import app.game.type.MachineType;
import app.game.type.GameType;
import app.game.type.GameStatus;
import app.fixmsg.listener.ConfirmSubmitListener;
import app.fixmsg.listener.DraleLorGameFragment;
import app.adapter.ChatAdapter;
import app.util.helper.UiHelper;
import app.live.GameUtils;
import app.util.AppUtils;
import app.ui.util.ToastUtil;
import app.config.AppState;
import app.game.GameApp;
import app.callback.GameCallback;
import app.event.callback.game.GameEventCallback;
import app.event.callback.game.GameObserver;
import app.event.callback.game.GameViewCallback;

/**
 * Base for game room screens. Many methods cast this to DraleLorGameFragment, so a subclass that
 * is not one fails with ClassCastException.
 */
public abstract class GameRoomFragment extends OpenFireBaseFragment implements GameEventCallback, GameViewCallback, GameObserver, GameCallback {
    /**
     * Built on the Looper of the thread that first loads the class, and shared by every instance.
     * Tasks posted to it outlive the fragment, which is why onDestroy removes both repeating tasks
     * from it.
     */
    public static final Handler mainHandler = new Handler();
    public int stateIndex;
    /**
     * Set from the coin value in onGameResult, only when the result status is "1".
     */
    public int ammoCount;
    /**
     * Countdown dialog opened by countdownTask when 11 seconds remain. Because it is created only
     * when this is null, at most one is open; dismissPayDialog clears it so a later countdown can
     * open a new one.
     */
    public CountdownGameDialog payDialog;
    /**
     * True while this user holds the machine in onGameStarted. It is cleared when the countdown
     * hands over to the order flow, when coins are returned or paid out, and by resetGameView.
     */
    public boolean orderActive;
    /**
     * Set by onFailed; nothing in this class clears it.
     */
    public boolean orderLocked;
    /**
     * Seconds left before the order flow starts. It is reloaded from getCountdownSeconds on
     * entering START_GAME and after every MJ_OPEN_FIRE result, and countdownTask decrements it.
     */
    public int countdownSeconds;
    /**
     * While true, countdownTask returns without reposting itself, so the countdown stays frozen
     * until startCountdown posts it again.
     */
    public boolean charterActive = false;
    public GameStatus gameState = GameStatus.WAITING_GAME;
    /**
     * One-shot flag. When it is set, the next entry into START_GAME keeps the current
     * countdownSeconds instead of reloading it, and the flag is cleared.
     */
    public Boolean skipCountdownFlag = false;
    /**
     * Reposts itself every second until removed. resetGameState removes it when leaving
     * GAME_ORDER, and onDestroy removes it as well.
     */
    public Runnable orderPollTask = new Runnable() {
        @Override
        public void run() {
            postGameAction(MachineCommand.MJ_SELECT_ICON);
            mainHandler.postDelayed(this, 1000L);
        }
    };
    public TextView viewerCountText;
    public TextView roomStatusText;
    /**
     * Filled with the room's viewer list in onGameStarted by direct field assignment, followed by
     * notifyDataSetChanged.
     */
    public AvatarAdapter viewersAdapter;
    /**
     * Receives positionDataA from onGameStarted; it may be null, and that update is then skipped.
     */
    public PlayerHeadsAdapter positionAdapter;
    public RecyclerView viewerRecycler;
    public RecyclerView positionRecycler;
    public RecyclerView posHeadsRecycler;
    /**
     * Created by initPositionList; while it is null, onGameStarted leaves the seat heads alone.
     */
    public PlayerHeadsAdapter posHeadsAdapter;
    /**
     * One tick per run. It reposts itself after one second until countdownSeconds reaches zero, or
     * it keeps reposting in the stopped-machine path.
     */
    public Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // Charter mode pauses the countdown by not reposting; startCountdown restarts it
            // later.
            if (GameRoomFragment.this.charterActive) {
                return;
            }
            BaseGameActivity activity = gameActivity;
            // When the activity reports the machine stopped, ticks count toward refreshDelayMs
            // instead of the countdown. For example, with refreshDelayMs 5 the fifth tick resets
            // the counter and enters the order flow. The local activity is set to null only to
            // signal "threshold not reached yet".
            if (activity.xiaJiStopped) {
                if (++activity.xiaJiTickCount >= activity.refreshDelayMs) {
                    activity.xiaJiTickCount = 0;
                } else {
                    activity = null;
                }

                if (activity != null) {
                    gameState = GameStatus.GAME_ORDER;
                    orderActive = false;
                    startOrderFlow();
                }

                // Keeps ticking in this mode whether or not the order flow started on this tick.
                mainHandler.postDelayed(this, 1000L);
                return;
            }

            if (countdownSeconds >= 1) {
                // Fires only on the exact tick that sees 11, and only while the activity is
                // resumed. The dialog starts at 10 because the decrement below turns 11 into 10 on
                // the same tick, so dialog and label agree.
                if (countdownSeconds == 11 && gameActivity.resumed) {
                    // Closes any open back-confirm dialog first, so the countdown dialog is not
                    // shown over it.
                    BackConfirmDialog shownDialog = OpenFireBaseFragment.sharedDialog;
                    if (shownDialog != null) {
                        shownDialog.dismiss();
                    }
                    if (payDialog == null) {
                        payDialog = new CountdownGameDialog(gameActivity);
                        payDialog.remainingSeconds = 10;
                        Bundle bundle = new Bundle();
                        bundle.putString("time", "10");
                        // The dialog reports its outcome back to this fragment through the
                        // callback.
                        payDialog.listener = new DraleLorResultCallback(GameRoomFragment.this);
                        payDialog.show(getChildFragmentManager(), payDialog.toString());
                    }
                }

                // Decrement comes before the label update, so the label shows the value that
                // remains after this tick.
                --GameRoomFragment.this.countdownSeconds;
                DraleLorGameFragment fragment = (DraleLorGameFragment) GameRoomFragment.this;
                // In auto-fire mode the label shows remainingTime in whole seconds instead. For
                // example, 90000 ms is passed as 90.
                String text = fragment.autoOpenFire
                        ? AppUtils.formatTime(fragment.remainingTime / 1000L) + "\n自动开炮中"
                        : fragment.countdownSeconds + "s";
                // The label may be absent in some layouts, so it is null-checked here, unlike in
                // hideCountdownText.
                TextView countdownText = fragment.tvAutoCancel;
                if (countdownText != null) {
                    countdownText.setText(text);
                }
                mainHandler.postDelayed(this, 1000L);
                Log.e("countdownTime-->", "" + GameRoomFragment.this.countdownSeconds);
            } else {
                Log.e("end--downTime-->", "" + GameRoomFragment.this.countdownSeconds);
                gameState = GameStatus.GAME_ORDER;
                orderActive = false;
                startOrderFlow();
            }
        }
    };
    public boolean userIsBad = false;
    public Dialog loadingDialog;

    public GameRoomFragment() {
        // Result handler for pay and auth callbacks; it is created here but not kept
        new Handler() {
            @Override
            public void handleMessage(Message message) {
                // what 1 carries a pay result map and what 2 an auth result map; other values are
                // ignored. The success toast appears only for status "9000", plus result code
                // "200" for auth; anything else shows the failure toast.
                int what = message.what;
                if (what != 1) {
                    if (what == 2) {
                        AuthResult authResult = new AuthResult((Map) message.obj, true);
                        if (TextUtils.equals(authResult.getResultStatus(), "9000")
                                && TextUtils.equals(authResult.getResultCode(), "200")) {
                            Toast.makeText(GameRoomFragment.this.getActivity(),
                                    new StringBuilder("授权成功\n")
                                            .append(String.format("authCode:%s", authResult.getAuthCode())).toString(),
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(GameRoomFragment.this.getActivity(),
                                    new StringBuilder("授权失败")
                                            .append(String.format("authCode:%s", authResult.getAuthCode())).toString(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    PayResult2 payResult = new PayResult2((Map) message.obj);
                    payResult.getResult();
                    if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                        Toast.makeText(GameRoomFragment.this.getActivity(), "支付成功", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(GameRoomFragment.this.getActivity(), "支付失败", Toast.LENGTH_LONG).show();
                    }
                }
            }
        };
        // Created lazily by showLoadingDialog and reused after that.
        loadingDialog = null;
    }

    /**
     * Idempotent: repeated failures leave the flag true.
     */
    @Override
    public void onFailed() {
        if (!orderLocked) {
            orderLocked = true;
        }
    }

    @Override
    public void onEmpty() {
    }

    public void onPreparedChanged(boolean prepared) {
    }

    /**
     * Handles a failed start. isGame "-2" closes the screen, with a toast only when status is "0".
     * An empty or null isGame closes silently, and "888" toasts and closes. Every other code keeps
     * the screen, restyles the start button and toasts the tip; "1" also resets the view and
     * disables the button. status must be non-null when isGame is "-2".
     */
    @Override
    public void onStartResult(String isGame, String tip, String status) {
        Log.e("4gameInfo-->", "失败----isGame: " + isGame + "--提示内容--" + tip);
        if (TextUtils.equals(isGame, "-2")) {
            if (status.equals("0")) {
                AppUtils.showToast(getActivity(), tip);
                getActivity().finish();
            } else {
                getActivity().finish();
            }
        } else if (TextUtils.isEmpty(isGame)) {
            getActivity().finish();
        } else {
            if (TextUtils.equals(isGame, "888")) {
                AppUtils.showToast(getActivity(), tip);
                getActivity().finish();
                return;
            }

            if (TextUtils.equals(isGame, "1")) {
                resetGameView();
                ((DraleLorGameFragment) this).startGameButton.setClickable(false);
                ((DraleLorGameFragment) this).startGameButton.setEnabled(false);
            }

            ((DraleLorGameFragment) this).startGameButton.setBackgroundResource(AppState.isLoggedIn ? R.drawable.select_ic_in_the_fire_game_style1 : R.drawable.select_ic_in_the_fire_game);
            showToast(tip);
        }
    }

    /**
     * Applies a full room snapshot. The first branch sets up the playing, queued or idle layout
     * from is_gameUser and is_my_game. The shared part then refreshes flags, viewers, seats,
     * score, announcement, charter state, chat and seat heads. Fields of gameStartReturn such as
     * getGameUser, getRoomData and getInfo_data must be non-null for this method to run.
     */
    @Override
    public void onGameStarted(String message, RoomAction action, boolean success, String code, GameStartReturn gameStartReturn, String extra, String extraInfo) {
        // An action with index 2 also asks the activity to run its refresh task on its UI handler.
        if (action.getIndex() == 2) {
            BaseGameActivity.uiHandler.post(gameActivity.refreshRunnable);
        }

        // is_gameUser "1" with is_my_game "0" is the branch that shows the playing controls. "1"
        // with any other is_my_game shows queue state, and anything else shows the idle start
        // button.
        if (gameStartReturn.getIs_gameUser().equals("1")) {
            if (gameStartReturn.getIs_my_game().equals("0")) {
                orderActive = true;
                // Enters START_GAME only from states outside START_GAME and the coin-out states.
                // Repeated snapshots during play therefore do not restart the countdown or pull
                // the game out of a coin-out phase.
                if (gameState != GameStatus.START_GAME && gameState != GameStatus.MJ_GAME_OUT_COIN && gameState != GameStatus.MJ_GAME_BACK_OUT_COIN && gameState != GameStatus.MJ_GAME_END_TIME_OUT_COIN) {
                    if (skipCountdownFlag) {
                        skipCountdownFlag = false;
                    } else {
                        countdownSeconds = getCountdownSeconds();
                    }

                    gameState = GameStatus.START_GAME;
                    startCountdown();
                }

                DraleLorGameFragment fragment = (DraleLorGameFragment) this;
                fragment.tvTimer.setVisibility(View.VISIBLE);
                fragment.bottomLayout.setVisibility(View.VISIBLE);
                fragment.orderActive = true;
                fragment.buttonBarLayout.setVisibility(View.GONE);
                fragment.fragmentPanel.setVisibility(View.VISIBLE);
                // Names containing these words hide the bottom bar; the type check below runs
                // afterwards and shows it again for NewXinYunCaiShen.
                if (BaseGameActivity.currentGame.data.getMachine_name().indexOf("水浒") != -1 || BaseGameActivity.currentGame.data.getMachine_name().indexOf("爆爆乐") != -1) {
                    fragment.bottomLayout.setVisibility(View.GONE);
                }

                if (BaseGameActivity.currentGame.data.getMachine_types() == GameType.NewXinYunCaiShen.getIndex()) {
                    fragment.bottomLayout.setVisibility(View.VISIBLE);
                }

                ImageView overlayImage = fragment.btnFaquan;
                if (overlayImage != null) {
                    overlayImage.setVisibility(View.VISIBLE);
                }

                // A non-empty charter countdown turns charter mode on; this pauses countdownTask
                // and hides the panel further down.
                if (!gameStartReturn.getGameUser().getBaoji_cutdown_time().equals("")) {
                    charterActive = true;
                }

                if (gameStartReturn.getBaoJiStart() != null) {
                    GameStartReturn.GameUserBaoJiStart baoJiStart = gameStartReturn.getBaoJiStart();
                    new BaojiStartDialog(fragment.getActivity(), baoJiStart).show();
                }

                Log.d("onGameRoomOrderSuc=", action.getTypeName());
            } else {
                resetGameView();
                ((DraleLorGameFragment) this).startGameButton.setClickable(false);
                ((DraleLorGameFragment) this).startGameButton.setEnabled(false);
                ((DraleLorGameFragment) this).startGameButton.setBackgroundResource(AppState.isLoggedIn ? R.drawable.select_ic_in_the_fire_game_style1 : R.drawable.select_ic_in_the_fire_game);
                ((DraleLorGameFragment) this).startGameButton.setVisibility(View.GONE);
                // A non-empty is_queue means queue info applies: "1" shows the queued view, any
                // other value the not-queued view, and the start button stays hidden. An empty
                // value shows the ready view with the button visible.
                if (!TextUtils.isEmpty(gameStartReturn.getGameUser().getIs_queue())) {
                    if (gameStartReturn.getGameUser().getIs_queue().equals("1")) {
                        showQueuedView();
                    } else {
                        showNotInQueueView();
                    }

                    updateQueueCount(gameStartReturn.getGameUser().getQueue_nums());
                    ((DraleLorGameFragment) this).startGameButton.setVisibility(View.GONE);
                } else {
                    showReadyView();
                    ((DraleLorGameFragment) this).startGameButton.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // The user is not on this machine, so the start button is enabled. When logged in it
            // shows this machine's seat position, for example "3P\n上机".
            resetGameView();
            ((DraleLorGameFragment) this).startGameButton.setBackgroundResource(AppState.isLoggedIn ? R.drawable.btn_spyx_ksyx : R.drawable.wsy_btn_hpyx_tbsj);
            if (AppState.isLoggedIn) {
                ((DraleLorGameFragment) this).startGameButton.setText(BaseGameActivity.currentGame.data.getMachine_position() + "P\n上机");
            }

            ((DraleLorGameFragment) this).startGameButton.setClickable(true);
            ((DraleLorGameFragment) this).startGameButton.setEnabled(true);
            ((DraleLorGameFragment) this).buttonBarLayout.setVisibility(View.GONE);
            ((DraleLorGameFragment) this).startGameButton.setVisibility(View.VISIBLE);
            String isQueue = gameStartReturn.getGameUser().getIs_queue();
            Integer queueNums = gameStartReturn.getGameUser().getQueue_nums();
            if (!TextUtils.isEmpty(isQueue)) {
                updateQueueCount(gameStartReturn.getGameUser().getQueue_nums());
                // && binds tighter than ||, so the ready view shows for ("1" with 1) or ("0" with
                // 0). For example, is_queue "1" with 3 queued shows the queued view and hides the
                // button. queue_nums must be non-null here because it is unboxed.
                if (isQueue.equals("1") && queueNums.intValue() == 1 || isQueue.equals("0") && queueNums.intValue() == 0) {
                    showReadyView();
                } else {
                    if (isQueue.equals("1")) {
                        showQueuedView();
                    } else {
                        showNotInQueueView();
                    }

                    ((DraleLorGameFragment) this).startGameButton.setVisibility(View.GONE);
                }
            } else {
                showReadyView();
            }
        }

        // Only "0" and "1" change userIsBad; any other value keeps the previous setting.
        String userBad = gameStartReturn.getUser_is_bad();
        Log.i("onGameRoomOrderSuc", "userIsBad: " + userBad);
        if (!TextUtils.isEmpty(userBad) && userBad.equals("0")) {
            userIsBad = false;
        } else if (!TextUtils.isEmpty(userBad) && userBad.equals("1")) {
            userIsBad = true;
        }
        // Everything from here on runs for every branch above.
        DraleLorGameFragment fragment = (DraleLorGameFragment) this;
        fragment.startReturn = gameStartReturn;
        fragment.viewersAdapter.getItemCount();
        // The viewer count is the size of the room data list, for example 7 entries give "7人在围观".
        fragment.viewerCountText.setText(gameStartReturn.getRoomData().size() + "人在围观");
        fragment.roomStatusText.setText("在房间");
        fragment.showEnterPositionHint();
        AvatarAdapter avatarAdapter = fragment.viewersAdapter;
        List<GameStartReturn.RoomDataBean> roomData = gameStartReturn.getRoomData();
        gameStartReturn.getUser_nickname();
        String userImg = gameStartReturn.getUser_img();
        avatarAdapter.rooms = roomData;
        avatarAdapter.defaultImage = userImg;
        avatarAdapter.notifyDataSetChanged();
        PlayerHeadsAdapter seatsAdapter = fragment.positionAdapter;
        if (seatsAdapter != null) {
            List<GameStartReturn.PositionDataBean> positionDataA = gameStartReturn.getPositionDataA();
            gameStartReturn.getUser_nickname();
            seatsAdapter.defaultImage = gameStartReturn.getUser_img();
            seatsAdapter.positions = positionDataA;
            seatsAdapter.notifyDataSetChanged();
        }

        UiHelper.setTextWithPrefix(gameStartReturn.getUserIntegral(), "", fragment.tvIntegral);
        fragment.tvCost.setText("" + gameStartReturn.getUserCost());
        fragment.tvTimer.setText("" + gameStartReturn.getService_time());
        String roomTimeNum = gameStartReturn.getRoomTimeNum();
        if (!TextUtils.isEmpty(roomTimeNum) && roomTimeNum.equals("n")) {
            throw new NullPointerException();
        }

        TextUtils.isEmpty(roomTimeNum);

        String roomTimeOut = gameStartReturn.getRoomTimeOut();
        // A room time-out of "-1" ends the session. It moves into the order flow while the user
        // holds the machine, or leaves the game otherwise.
        if (!TextUtils.isEmpty(roomTimeOut) && roomTimeOut.equals("-1")) {
            if (fragment.orderActive) {
                fragment.startOrderFlow();
            } else {
                fragment.exitGame();
            }
        }

        String infoData = gameStartReturn.getInfo_data();
        // The text is replaced only when it differs from the stored announcement, so repeated
        // identical snapshots leave the scrolling bar untouched. An empty info hides the bar.
        if (!infoData.isEmpty()) {
            if (!fragment.announcement.equals(infoData)) {
                fragment.announcement = infoData;
                fragment.scrollBar.setVisibility(View.VISIBLE);
                fragment.scrollBar.setText(infoData);
            }
        } else {
            fragment.scrollBar.setVisibility(View.GONE);
        }

        // Ends charter mode once, when the tip is not yet shown and the charter time is empty or
        // at most zero. Clearing the fields and setting the tip flag on the bean stops a second
        // pass on the same object. The countdown restarts. For example, "0" passes the non-empty
        // check above and ends here in the same call. A non-empty value must be numeric for
        // Long.valueOf.
        if (fragment.charterActive && !gameStartReturn.getGameUser().getIs_show_out_baoji_tip() && (gameStartReturn.getGameUser().getBaoji_cutdown_time().equals("") || Long.valueOf(gameStartReturn.getGameUser().getBaoji_cutdown_time()) <= 0L)) {
            gameStartReturn.getGameUser().setBaoji_end_time("");
            gameStartReturn.getGameUser().setBaoji_cutdown_time("");
            gameStartReturn.getGameUser().setIs_show_out_baoji_tip(true);
            fragment.startCountdown();
            fragment.charterActive = false;
            fragment.tvAutoCancel.setVisibility(View.VISIBLE);
        }

        // The end-of-charter dialog reports confirmation back to this fragment through
        // ConfirmSubmitListener.
        if (gameStartReturn.getBaoJiEnd() != null) {
            GameStartReturn.GameUserBaoJiEnd baoJiEnd = gameStartReturn.getBaoJiEnd();
            BaojiEndDialog dialog = new BaojiEndDialog(fragment.getActivity(), baoJiEnd);
            dialog.show();
            dialog.listener = new ConfirmSubmitListener(fragment);
        }

        // Charter mode hides the panel and countdown label. A held order shows the panel, and
        // shows the label only when auto-fire is off.
        if (fragment.charterActive) {
            fragment.fragmentPanel.setVisibility(View.GONE);
            fragment.tvAutoCancel.setVisibility(View.GONE);
        } else if (fragment.orderActive) {
            fragment.fragmentPanel.setVisibility(View.VISIBLE);
            if (!fragment.autoOpenFire) {
                fragment.tvAutoCancel.setVisibility(View.VISIBLE);
            }
        }

        // Chat reloads only when the newest item's info_id differs from the one last shown. The
        // whole list is replaced, the adapter is created on first use, and the list scrolls to the
        // top after the RecyclerView lays out.
        if (gameStartReturn.getChatData().size() != 0 && !fragment.lastLogUrl.equals(gameStartReturn.getChatData().get(0).getInfo_id())) {
            List<GameStartReturn.ChatDataBean> chatMessages = fragment.chatList;
            if (chatMessages == null) {
                fragment.chatList = new ArrayList<>();
            } else {
                chatMessages.clear();
            }

            fragment.chatList.addAll(gameStartReturn.getChatData());
            fragment.lastLogUrl = fragment.chatList.get(0).getInfo_id();
            ChatAdapter chatAdapter = fragment.chatAdapter;
            if (chatAdapter == null) {
                fragment.chatAdapter = new ChatAdapter(fragment.getActivity(), fragment.chatList, gameStartReturn.getUser_nickname(), gameStartReturn.getUser_img());
                fragment.positionListView.setAdapter(fragment.chatAdapter);
            } else {
                chatAdapter.chatList = fragment.chatList;
                chatAdapter.notifyDataSetChanged();
            }

            fragment.positionListView.post(() -> fragment.scrollListToTop());
        }

        // Seat heads update only when the adapter exists and the machine type is none of the four
        // excluded types. The seat count, machine name or machine type must also match one of the
        // listed layouts.
        if (fragment.posHeadsAdapter != null
                && BaseGameActivity.currentGame.data.getMachine_types() != GameType.NewXinYunCaiShen.getIndex()
                && BaseGameActivity.currentGame.data.getMachine_types() != GameType.TangGuoPaiDui.getIndex()
                && BaseGameActivity.currentGame.data.getMachine_types() != GameType.NewShuiHu.getIndex()
                && BaseGameActivity.currentGame.data.getMachine_types() != GameType.BaoShiBaoBaoLe.getIndex()
                && (gameStartReturn.getPositionData().size() == 4 || gameStartReturn.getPositionData().size() == 8
                || fragment.startReturn.getPositionData().size() == 6 && BaseGameActivity.currentGame.data.getMachine_name().indexOf("星球大战") != -1
                || fragment.startReturn.getPositionData().size() == 6 && BaseGameActivity.currentGame.data.getMachine_name().indexOf("火龙凤舞") != -1
                || fragment.startReturn.getPositionData().size() == 5 && BaseGameActivity.currentGame.data.getMachine_name().indexOf("火凤凰") != -1
                || fragment.startReturn.getPositionData().size() == 5 && BaseGameActivity.currentGame.data.getMachine_name().indexOf("小蜜蜂") != -1
                || BaseGameActivity.currentGame.data.getMachine_types() == 9011
                || BaseGameActivity.currentGame.data.getMachine_types() == 9013
                || BaseGameActivity.currentGame.data.getMachine_types() == 9008
                || BaseGameActivity.currentGame.data.getMachine_types() == 9009)) {
            // Eight seats are split by the user's own position. Positions up to 4 see seats 0–3,
            // and higher ones see seats 4–7; position 6, for example, gets the sublist from 4 to
            // 8.
            if (gameStartReturn.getPositionData().size() == 8) {
                if (UiHelper.getMachinePosition(BaseGameActivity.currentGame.data) <= 4) {
                    fragment.posHeadsAdapter.setPositions(gameStartReturn.getPositionData().subList(0, 4), gameStartReturn.getUser_nickname(), gameStartReturn.getUser_img());
                } else {
                    fragment.posHeadsAdapter.setPositions(gameStartReturn.getPositionData().subList(4, 8), gameStartReturn.getUser_nickname(), gameStartReturn.getUser_img());
                }
            } else if (BaseGameActivity.currentGame.data.getMachine_name().indexOf("财神") != -1) {
                List positions = new ArrayList<>();
                if (UiHelper.getMachinePosition(BaseGameActivity.currentGame.data) <= 2) {
                    positions.add(gameStartReturn.getPositionData().get(3));
                    positions.add(gameStartReturn.getPositionData().get(2));
                    positions.add(gameStartReturn.getPositionData().get(0));
                    positions.add(gameStartReturn.getPositionData().get(1));
                    PlayerHeadsAdapter headsAdapter = fragment.posHeadsAdapter;
                    gameStartReturn.getUser_nickname();
                    headsAdapter.defaultImage = gameStartReturn.getUser_img();
                    headsAdapter.positions = positions;
                    headsAdapter.notifyDataSetChanged();
                } else {
                    positions.add(gameStartReturn.getPositionData().get(1));
                    positions.add(gameStartReturn.getPositionData().get(0));
                    positions.add(gameStartReturn.getPositionData().get(2));
                    positions.add(gameStartReturn.getPositionData().get(3));
                    PlayerHeadsAdapter headsAdapter = fragment.posHeadsAdapter;
                    gameStartReturn.getUser_nickname();
                    headsAdapter.defaultImage = gameStartReturn.getUser_img();
                    headsAdapter.positions = positions;
                    headsAdapter.notifyDataSetChanged();
                }
            } else if (BaseGameActivity.currentGame.data.getMachine_types() == 9011) {
                List positions = new ArrayList<>();
                if (UiHelper.getMachinePosition(BaseGameActivity.currentGame.data) != 1 && UiHelper.getMachinePosition(BaseGameActivity.currentGame.data) != 2 && UiHelper.getMachinePosition(BaseGameActivity.currentGame.data) != 3) {
                    positions.add(gameStartReturn.getPositionData().get(2));
                    positions.add(gameStartReturn.getPositionData().get(1));
                    positions.add(gameStartReturn.getPositionData().get(0));
                    positions.add(gameStartReturn.getPositionData().get(5));
                    positions.add(gameStartReturn.getPositionData().get(4));
                    positions.add(gameStartReturn.getPositionData().get(3));
                    PlayerHeadsAdapter headsAdapter = fragment.posHeadsAdapter;
                    gameStartReturn.getUser_nickname();
                    headsAdapter.defaultImage = gameStartReturn.getUser_img();
                    headsAdapter.positions = positions;
                    headsAdapter.notifyDataSetChanged();
                } else {
                    positions.add(gameStartReturn.getPositionData().get(3));
                    positions.add(gameStartReturn.getPositionData().get(4));
                    positions.add(gameStartReturn.getPositionData().get(5));
                    positions.add(gameStartReturn.getPositionData().get(0));
                    positions.add(gameStartReturn.getPositionData().get(1));
                    positions.add(gameStartReturn.getPositionData().get(2));
                    PlayerHeadsAdapter headsAdapter = fragment.posHeadsAdapter;
                    gameStartReturn.getUser_nickname();
                    headsAdapter.defaultImage = gameStartReturn.getUser_img();
                    headsAdapter.positions = positions;
                    headsAdapter.notifyDataSetChanged();
                }
            } else if (BaseGameActivity.currentGame.data.getMachine_types() == 9013) {
                List positions = new ArrayList<>();
                if (UiHelper.getMachinePosition(BaseGameActivity.currentGame.data) <= 2) {
                    positions.add(gameStartReturn.getPositionData().get(2));
                    positions.add(gameStartReturn.getPositionData().get(3));
                    positions.add(gameStartReturn.getPositionData().get(0));
                    positions.add(gameStartReturn.getPositionData().get(1));
                } else {
                    positions.add(gameStartReturn.getPositionData().get(0));
                    positions.add(gameStartReturn.getPositionData().get(1));
                    positions.add(gameStartReturn.getPositionData().get(3));
                    positions.add(gameStartReturn.getPositionData().get(2));
                }

                PlayerHeadsAdapter headsAdapter = fragment.posHeadsAdapter;
                gameStartReturn.getUser_nickname();
                headsAdapter.defaultImage = gameStartReturn.getUser_img();
                headsAdapter.positions = positions;
                headsAdapter.notifyDataSetChanged();
            } else if (BaseGameActivity.currentGame.data.getMachine_types() == 9009) {
                List positions = new ArrayList<>();
                if (UiHelper.getMachinePosition(BaseGameActivity.currentGame.data) != 1 && UiHelper.getMachinePosition(BaseGameActivity.currentGame.data) != 2 && UiHelper.getMachinePosition(BaseGameActivity.currentGame.data) != 5 && UiHelper.getMachinePosition(BaseGameActivity.currentGame.data) != 6) {
                    positions.add(gameStartReturn.getPositionData().get(1));
                    positions.add(gameStartReturn.getPositionData().get(0));
                    positions.add(gameStartReturn.getPositionData().get(5));
                    positions.add(gameStartReturn.getPositionData().get(4));
                    positions.add(gameStartReturn.getPositionData().get(3));
                    positions.add(gameStartReturn.getPositionData().get(2));
                    PlayerHeadsAdapter headsAdapter = fragment.posHeadsAdapter;
                    gameStartReturn.getUser_nickname();
                    headsAdapter.defaultImage = gameStartReturn.getUser_img();
                    headsAdapter.positions = positions;
                    headsAdapter.notifyDataSetChanged();
                } else {
                    positions.add(gameStartReturn.getPositionData().get(2));
                    positions.add(gameStartReturn.getPositionData().get(3));
                    positions.add(gameStartReturn.getPositionData().get(4));
                    positions.add(gameStartReturn.getPositionData().get(5));
                    positions.add(gameStartReturn.getPositionData().get(0));
                    positions.add(gameStartReturn.getPositionData().get(1));
                    PlayerHeadsAdapter headsAdapter = fragment.posHeadsAdapter;
                    gameStartReturn.getUser_nickname();
                    headsAdapter.defaultImage = gameStartReturn.getUser_img();
                    headsAdapter.positions = positions;
                    headsAdapter.notifyDataSetChanged();
                }
            } else {
                fragment.posHeadsAdapter.setPositions(gameStartReturn.getPositionData(), gameStartReturn.getUser_nickname(), gameStartReturn.getUser_img());
            }
        }

    }

    /**
     * Static entry point for callers holding a fragment reference; it only closes the countdown
     * dialog.
     */
    public static void releaseDialogOf(GameRoomFragment fragment) {
        fragment.dismissPayDialog();
    }

    /**
     * Routes a machine command result by status. A push with status "-1" only warns about low
     * balance, "-2" closes the screen, and "-3" or "-4" opens the payout-failure dialog. The
     * remaining statuses update the countdown, sound, ammo and session. addCount and coinValue
     * must parse as ints, or Integer.parseInt throws NumberFormatException.
     */
    @Override
    public void onGameResult(String message, String status, String addCount, String coinValue, MachineCommand command) {
        if ((command == MachineCommand.MJ_PUSH_COIN || command == MachineCommand.PUSH_COIN) && TextUtils.equals(status, "-1")) {
            showLowBalanceToast();
        } else {
            if (TextUtils.equals(status, "-2")) {
                Log.e("status", "不在直播间");
                getActivity().finish();
                return;
            }

            if (!TextUtils.equals(status, "-3") && !TextUtils.equals(status, "-4")) {
                // With userIsBad either true or false, an MJ_OPEN_FIRE result reloads
                // countdownSeconds, so each shot restarts the idle countdown.
                if (!userIsBad) {
                    if (MachineCommand.MJ_OPEN_FIRE.getIndex() == command.getIndex()) {
                        countdownSeconds = getCountdownSeconds();
                    }
                } else if (MachineCommand.MJ_OPEN_FIRE.getIndex() == command.getIndex()) {
                    countdownSeconds = getCountdownSeconds();
                }

                // A positive added count, for example "2", plays the coin sound once.
                if (Integer.parseInt(addCount) >= 1) {
                    gameActivity.playAddCoinSound();
                }

                if (status.equals("1")) {
                    ammoCount = Integer.parseInt(coinValue);
                }

                MachineType machineType = MachineType.MJ;
                if (MachineType.MJ != machineType && command == MachineCommand.SEARCH_COIN) {
                    Integer.parseInt(coinValue);
                    this.onCoinReturned();
                }

                Integer.parseInt(addCount);
                int myCoin = Integer.parseInt(coinValue);
                final DraleLorGameFragment draleLorGameFragment = (DraleLorGameFragment) this;
                Log.e(DraleLorGameFragment.TAG, "退币---->: returnCheckBalances" + command);
                // A result for the command that orderPollTask sends ends the session: loading
                // closes, exit is re-enabled, pending coins are zeroed and OUT_GAME is sent.
                // Outside the two coin-out states START_GAME is sent right after OUT_GAME, in that
                // order, to rejoin.
                if (command == MachineCommand.MJ_SELECT_ICON) {
                    Log.e(DraleLorGameFragment.TAG, "退币---->: -myCoin-" + myCoin + "Indsex===" + draleLorGameFragment.gameState.getIndex());
                    if (draleLorGameFragment.loadingDialog != null) {
                        draleLorGameFragment.loadingDialog.dismiss();
                    }

                    draleLorGameFragment.orderActive = false;
                    draleLorGameFragment.btnExit.setEnabled(true);
                    draleLorGameFragment.showDialog(message);
                    draleLorGameFragment.gameActivity.playAddCoinSound();
                    draleLorGameFragment.pendingCoins = 0;
                    draleLorGameFragment.onCoinReturned();
                    if (draleLorGameFragment.gameState == GameStatus.MJ_GAME_END_TIME_OUT_COIN) {
                        draleLorGameFragment.sendGameCommand(RoomAction.OUT_GAME);
                    } else if (draleLorGameFragment.gameState == GameStatus.MJ_GAME_OUT_COIN) {
                        draleLorGameFragment.sendGameCommand(RoomAction.OUT_GAME);
                    } else {
                        draleLorGameFragment.sendGameCommand(RoomAction.OUT_GAME);
                        draleLorGameFragment.sendGameCommand(RoomAction.START_GAME);
                    }
                } else if (command != MachineCommand.MJ_PUSH_COIN && command == MachineCommand.MJ_OUT_MONEY) {
                    if (draleLorGameFragment.loadingDialog != null) {
                        draleLorGameFragment.loadingDialog.dismiss();
                    }

                    draleLorGameFragment.orderActive = false;
                    draleLorGameFragment.showDialog(message);
                }
            } else {
                // Shown for status "-3" or "-4"; its callback reports back through
                // MachineStateCallback.
                OutMoneyFailDialog outMoneyFailDialog = new OutMoneyFailDialog();
                outMoneyFailDialog.listener = new MachineStateCallback(this);
                outMoneyFailDialog.show(getChildFragmentManager(), outMoneyFailDialog.toString());
            }
        }
    }

    /**
     * Starts a game automatically once the balance covers the machine price. For example, price 10
     * with 12 coins starts, while 0 coins never starts even if the price is 0.
     */
    @Override
    public void onCoinChanged(int coins) {
        if (coins > 0 && coins >= BaseGameActivity.currentGame.data.getMachine_price()) {
            GameApp.INSTANCE.gameModel().startGame(RoomAction.START_GAME);
        }
    }

    /**
     * Hook run after coins are returned; empty here.
     */
    public void onCoinReturned() {
    }

    public abstract void changeSeat(String name, String message);

    /**
     * Does nothing when the fragment has no game activity attached.
     */
    public void showLowBalanceToast() {
        BaseGameActivity activity = this.gameActivity;
        if (activity != null) {
            ToastUtil.show(activity, "余额不足！");
        }
    }

    /**
     * Moves the view at once onto the target's screen location and then bobs it 3 px up and down
     * every second without end. x is pulled left by 22 px scaled to a 1280-wide design, and y is
     * the target's top minus half the view height.
     */
    public void playFlyAnimation(View view, View target) {
        float density = gameActivity.getResources().getDisplayMetrics().density;
        ArrayList<Animator> animators = new ArrayList<>();
        int[] location = new int[2];
        target.getLocationOnScreen(location);
        float targetX = (float) location[0];
        Activity activity = gameActivity;
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // For example, a 1920 px wide screen gives 1920 / 1280 × 22 = 33 px of left shift.
        targetX -= (float) metrics.widthPixels / (float) 1280 * 22.0F;
        float screenY = (float) location[1];
        // Integer division, so a 45 px tall view gives 22.
        float halfHeight = (float) (view.getHeight() / 2);
        float targetY = screenY - halfHeight;
        float upperY = targetY - 3.0F;
        ObjectAnimator xAnimator = ObjectAnimator.ofFloat(view, "x", new float[]{targetX});
        ObjectAnimator yAnimator = ObjectAnimator.ofFloat(view, "y", new float[]{targetY});
        xAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        yAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        // Zero duration makes the x and y move an instant jump before the bobbing starts.
        xAnimator.setDuration(0);
        yAnimator.setDuration(0);
        animators.add(xAnimator);
        animators.add(yAnimator);
        ObjectAnimator floatAnimator = ObjectAnimator.ofFloat(view, "y", new float[]{upperY, targetY + 3.0F, upperY});
        floatAnimator.setDuration(1000);
        floatAnimator.setRepeatCount(-1);
        floatAnimator.start();
        animators.add(floatAnimator);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        animatorSet.addListener(new FlyAnimationListener(this, view));
        animatorSet.start();
    }

    /**
     * Only loads the animation; the caller has to start it, and the view becomes GONE when it
     * ends, not when it starts.
     */
    public Animation loadHideAnimation(View view, int animationRes) {
        Animation animation = AnimationUtils.loadAnimation(getActivity(), animationRes);
        // Hide the view once the animation has played
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation endedAnimation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation repeatedAnimation) {
            }

            @Override
            public void onAnimationStart(Animation startedAnimation) {
            }
        });
        return animation;
    }

    /**
     * Returns to WAITING_GAME. Leaving GAME_ORDER also stops orderPollTask, sends OUT_GAME and
     * hides the label. MJ_GAME_END_TIME_OUT_COIN is kept, so the later MJ_SELECT_ICON result still
     * takes its leave-only branch.
     */
    public void resetGameState() {
        hideCountdownText();
        if (gameState != GameStatus.WAITING_GAME) {
            if (gameState == GameStatus.GAME_ORDER) {
                mainHandler.removeCallbacks(orderPollTask);
                hideCountdownText();
                GameApp.INSTANCE.gameModel().startGame(RoomAction.OUT_GAME);
                if (((DraleLorGameFragment) this).tvAutoCancel != null) {
                    ((DraleLorGameFragment) this).tvAutoCancel.setVisibility(View.GONE);
                }
            }

            if (gameState != GameStatus.MJ_GAME_END_TIME_OUT_COIN) {
                gameState = GameStatus.WAITING_GAME;
            }
        }

    }

    /**
     * Default counts are 2 and 0; use postGameActionWithCounts for other values.
     */
    public void postGameAction(MachineCommand command) {
        GameApp.INSTANCE.gameModel().sendMessage(command, R.string.post_push_coin_mojie, 2, 0);
    }

    public void postGameActionWithCounts(MachineCommand command, int count, int extraCount) {
        GameApp.INSTANCE.gameModel().sendMessage(command, R.string.post_push_coin_mojie, count, extraCount);
    }

    /**
     * INVISIBLE keeps the label's layout space. Unlike countdownTask, this does not null-check
     * tvAutoCancel, so the field has to be set before calling it.
     */
    public void hideCountdownText() {
        ((DraleLorGameFragment) this).tvAutoCancel.setVisibility(View.INVISIBLE);
        this.stopCountdown();
    }

    /**
     * Removing any queued tick first keeps a single countdown chain; two chains would count down
     * twice a second. The first tick runs with no delay.
     */
    public void startCountdown() {
        stopCountdown();
        Log.e("postGameOrder-->", "startCountdownRun:开启倒计时 ");
        ((DraleLorGameFragment) this).tvAutoCancel.setVisibility(View.VISIBLE);
        mainHandler.postDelayed(countdownTask, 0L);
    }

    public void sendGameCommand(RoomAction command) {
        GameApp.INSTANCE.gameModel().startGame(command);
    }

    public void stopCountdown() {
        mainHandler.removeCallbacks(countdownTask);
    }

    /**
     * Builds the dialog once and then reuses it; the message is reset on every call from
     * charterActive.
     */
    public Dialog showLoadingDialog() {
        if (this.loadingDialog == null) {
            this.loadingDialog = new Dialog(gameActivity, R.style.progress_dialog);
            this.loadingDialog.setContentView(R.layout.progressdialog);
            this.loadingDialog.setCancelable(false);
            this.loadingDialog.setCanceledOnTouchOutside(false);
            this.loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        Dialog dialog = this.loadingDialog;
        TextView messageView = (TextView) dialog.findViewById(R.id.tv_loadingmsg);
        if (this.charterActive) {
            messageView.setText("包机出票中,请勿离开...");
        } else {
            messageView.setText("出票中,请勿离开...");
        }

        dialog.show();
        return dialog;
    }

    /**
     * Nulling the field lets countdownTask create a fresh dialog at the next 11-second tick.
     */
    public final void dismissPayDialog() {
        if (this.payDialog != null) {
            this.payDialog.dismiss();
            this.payDialog = null;
        }

    }

    public void resetGameView() {
        this.resetGameState();
        DraleLorGameFragment fragment = (DraleLorGameFragment) this;
        fragment.tvTimer.setVisibility(View.GONE);
        fragment.bottomLayout.setVisibility(View.GONE);
        fragment.startGameButton.setVisibility(View.VISIBLE);
        fragment.orderActive = false;
        fragment.fragmentPanel.setVisibility(View.GONE);
        fragment.charterActive = false;
        ImageView overlayImage = fragment.btnFaquan;
        if (overlayImage != null) {
            overlayImage.setVisibility(View.GONE);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The host must be an OpenFireGameActivity; this registers the fragment with it, also as the
        // saver of the live video's captures.
        super.onCreate(savedInstanceState);
        // Registration is skipped when the fragment is not attached to an activity.
        if (getActivity() != null) {
            ((OpenFireGameActivity) getActivity()).gameFragment = (DraleLorGameFragment) this;
            ((OpenFireGameActivity) getActivity()).screenshotSaver = this;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A dialog closed here comes back only when a later tick hits 11 while the activity is
        // resumed.
        this.dismissPayDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CountdownGameDialog dialog = this.payDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        // Runs while gameState is still set, so a fragment destroyed in GAME_ORDER still sends
        // OUT_GAME.
        this.resetGameState();
        this.dismissPayDialog();
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
        }
        this.hideCountdownText();
        // Both repeating tasks sit on the static handler and would keep running against this
        // fragment if they were not removed.
        mainHandler.removeCallbacks(this.orderPollTask);
        this.stopCountdown();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public abstract void showQueuedView();

    public abstract void showNotInQueueView();

    public abstract void showReadyView();

    public abstract void updateQueueCount(int count);

    /**
     * Called when the countdown reaches zero, when the stopped-machine tick threshold is reached,
     * and when the room times out while an order is held.
     */
    public abstract void startOrderFlow();

    /**
     * Source of every countdown reload, on starting a game and after each MJ_OPEN_FIRE result.
     */
    public abstract int getCountdownSeconds();

    /**
     * Sets up the seat-heads list for the current machine. Old decorations are cleared first so
     * repeated calls do not stack spacing. A layout manager and a matching decoration are then
     * chosen by machine name or type, checked in the same order in both chains.
     */
    public void initPositionList(View view) {
        this.posHeadsRecycler = (RecyclerView) view.findViewById(R.id.posHeads_recycler_view);

        // Remove from the end so no decoration is skipped while the list shrinks
        for (int idx = this.posHeadsRecycler.getItemDecorationCount() - 1; idx >= 0; --idx) {
            this.posHeadsRecycler.removeItemDecorationAt(idx);
        }

        // This type returns before an adapter is made, so on a first call posHeadsAdapter stays
        // null and onGameStarted skips seat heads.
        if (BaseGameActivity.currentGame.data.getMachine_types() == GameType.NewXinYunCaiShen.getIndex()) {
            return;
        }

        // Name checks come before type checks, so a machine matching both uses the name's layout.
        // The grids override canScrollVertically only to return true.
        if (BaseGameActivity.currentGame.data.getMachine_name().indexOf("财神") != -1) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this.getContext(), 2) {
                @Override
                public boolean canScrollVertically() {
                    return true;
                }
            };
            this.posHeadsRecycler.setLayoutManager(gridLayoutManager);
        } else if (BaseGameActivity.currentGame.data.getMachine_name().indexOf("星球大战") != -1) {
            this.posHeadsRecycler.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getActivity(), 6, 1, false));
        } else if (BaseGameActivity.currentGame.data.getMachine_name().indexOf("火龙凤舞") != -1) {
            this.posHeadsRecycler.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getActivity(), 6, 1, false));
        } else if (BaseGameActivity.currentGame.data.getMachine_types() == 9011) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this.getContext(), 3) {
                @Override
                public boolean canScrollVertically() {
                    return true;
                }
            };
            this.posHeadsRecycler.setLayoutManager(gridLayoutManager);
        } else if (BaseGameActivity.currentGame.data.getMachine_types() == 9013) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this.getContext(), 2) {
                @Override
                public boolean canScrollVertically() {
                    return true;
                }
            };
            this.posHeadsRecycler.setLayoutManager(gridLayoutManager);
        } else if (BaseGameActivity.currentGame.data.getMachine_types() == 9008) {
            this.posHeadsRecycler.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this.getActivity(), 5, 1, false));
        } else if (BaseGameActivity.currentGame.data.getMachine_types() == 9009) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this.getContext(), 2) {
                @Override
                public boolean canScrollVertically() {
                    return true;
                }
            };
            this.posHeadsRecycler.setLayoutManager(gridLayoutManager);
        } else if (BaseGameActivity.currentGame.data.getMachine_name().contains("火凤凰")) {
            this.posHeadsRecycler.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this.getActivity(), 5, 1, false));
        } else {
            if (BaseGameActivity.currentGame.data.getMachine_name().contains("小蜜蜂")) {
                this.posHeadsRecycler.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this.getActivity(), 5, 1, false));
            } else {
                this.posHeadsRecycler.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this.getActivity(), 4, 1, false));
            }
        }

        // Starts with no data; onGameStarted fills it later. Stable ids let the list keep item
        // views across the repeated refreshes.
        posHeadsAdapter = new PlayerHeadsAdapter(getActivity(), null);
        posHeadsAdapter.setHasStableIds(true);
        posHeadsAdapter.clickListener = new PlayerHeadsAdapter.HeadClickCallback() {
        };
        this.posHeadsRecycler.setAdapter(posHeadsAdapter);
        // Each spacing subtracts 16 dp, converted with density, from a size scaled by GameUtils.
        // For example, a scaled width of 150 px at density 2.0 gives 150 − 32 = 118 px.
        float density = gameActivity.getResources().getDisplayMetrics().density;
        // The decoration chain starts with a "天天" check that the layout chain does not have; such
        // machines still get the layout chosen above.
        if (BaseGameActivity.currentGame.data.getMachine_name().indexOf("天天") != -1) {
            this.posHeadsRecycler.addItemDecoration(new GridSpacingDecoration(4, (int) ((float) GameUtils.scaleWidth(this.gameActivity, 100) - 16.0F * density), (int) ((float) GameUtils.scaleHeight(this.gameActivity, 575) - 16.0F * density)));
        } else if (BaseGameActivity.currentGame.data.getMachine_name().indexOf("财神") != -1) {
            this.posHeadsRecycler.addItemDecoration(new CenteredGridSpacingDecoration(gameActivity, (int) ((float) GameUtils.scaleWidth(this.gameActivity, 100) - 16.0F * density), (int) ((float) GameUtils.scaleHeight(this.gameActivity, 575) - 16.0F * density)));
        } else if (BaseGameActivity.currentGame.data.getMachine_name().indexOf("星球大战") != -1) {
            this.posHeadsRecycler.addItemDecoration(new GridSpacingDecoration(6, (int) ((float) GameUtils.scaleWidth(gameActivity, 105) - 16.0F * density), (int) ((float) GameUtils.scaleHeight(gameActivity, 575) - 16.0F * density)));
        } else if (BaseGameActivity.currentGame.data.getMachine_name().indexOf("火龙凤舞") != -1) {
            this.posHeadsRecycler.addItemDecoration(new GridSpacingDecoration(6, (int) ((float) GameUtils.scaleWidth(gameActivity, 65) - 16.0F * density), (int) ((float) GameUtils.scaleHeight(gameActivity, 575) - 16.0F * density)));
        } else if (BaseGameActivity.currentGame.data.getMachine_types() == 9011) {
            // The 9011, 9013 and 9009 machines use their own decoration classes instead of
            // GridSpacingDecoration.
            this.posHeadsRecycler.addItemDecoration(new GameOffsetDecoration(gameActivity));
        } else if (BaseGameActivity.currentGame.data.getMachine_types() == 9013) {
            this.posHeadsRecycler.addItemDecoration(new SeatOffsetDecoration(gameActivity));
        } else if (BaseGameActivity.currentGame.data.getMachine_types() == 9008) {
            this.posHeadsRecycler.addItemDecoration(new GridSpacingDecoration(5, (int) ((float) GameUtils.scaleWidth(gameActivity, 140) - 16.0F * density), (int) ((float) GameUtils.scaleHeight(gameActivity, 555) - 16.0F * density)));
        } else if (BaseGameActivity.currentGame.data.getMachine_types() == 9009) {
            this.posHeadsRecycler.addItemDecoration(new RoomOffsetDecoration(gameActivity, (int) ((float) GameUtils.scaleWidth(gameActivity, 100) - 16.0F * density), (int) ((float) GameUtils.scaleHeight(gameActivity, 575) - 16.0F * density)));
        } else if (BaseGameActivity.currentGame.data.getMachine_name().contains("火凤凰")) {
            this.posHeadsRecycler.addItemDecoration(new GridSpacingDecoration(5, (int) ((float) GameUtils.scaleWidth(gameActivity, 140) - 16.0F * density), (int) ((float) GameUtils.scaleHeight(gameActivity, 555) - 16.0F * density)));
        } else {
            if (BaseGameActivity.currentGame.data.getMachine_name().contains("小蜜蜂")) {
                this.posHeadsRecycler.addItemDecoration(new GridSpacingDecoration(5, (int) ((float) GameUtils.scaleWidth(gameActivity, 140) - 16.0F * density), (int) ((float) GameUtils.scaleHeight(gameActivity, 555) - 16.0F * density)));
            } else {
                this.posHeadsRecycler.addItemDecoration(new GridSpacingDecoration(4, (int) ((float) GameUtils.scaleWidth(gameActivity, 160) - 16.0F * density), (int) ((float) GameUtils.scaleHeight(gameActivity, 600) - 16.0F * density)));
            }
        }
    }

}
