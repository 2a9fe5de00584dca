/*
 * Runs the screen for one live machine game: it shows the machine's video stream, hosts a
 * DraleLorFragment with the controls, and keeps the room status on screen up to date. Status
 * snapshots (GameStartReturn) come in through four LiveData streams of the shared view model, and
 * each accepted one, with result code -10, goes through updateGameInfo. That method refreshes the
 * cost, the announcement, the spectators, the seated player, the baoji countdown and the related
 * dialogs. The static currentActivity and gameFragment are set in onCreate and cleared in
 * onDestroy, and launchGame uses them to reuse an open screen. The canTransfer and pendingStart
 * flags, set while applying snapshots, steer the exit handling and the restart of a game after a
 * baoji end.
 */
package com.prilaVo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bean.GameItem;
import com.example.http.retrofit.ApiUtil;
import com.example.http.retrofit.HttpBody;
import com.game.GameActivity;
import com.game.bean.GameStartReturn;
import com.game.view.CustomScrollBar;
import com.midalor.live.qisheng.R;

import java.io.IOException;
import java.util.List;

import app.ui.listener.BouncingBallShowMoreClick;
import app.ui.listener.BouncingBallStateListener;
import app.dralelor.machine.DraleLorFragment;
import app.dralelor.machine.BouncingRoomSubmitListener;
import app.dralelor.machine.MachineGameFragment;
import app.ui.listener.BouncingBallFixMessageCallback;
import app.ui.listener.BouncingBallSubmitListener;
import app.ui.listener.BouncingBallPageCallback;
import app.ui.listener.BouncingBallToggleListener;
import app.ui.listener.BouncingBallHideListener;
import app.ui.listener.BouncingBallActionListener;
import app.ui.listener.BouncingBallCloseMoreListener;
import app.base.view.BasePresenter;
import app.widget.status.bar.helper.StatusBarHelper;
import app.dialog.BaojiStartDialog;
import app.dialog.TipsDialog2;
import app.dialog.BaojiEndDialog;
import game.ui.BouncingBallGame;
import game.ui.GameViewModel;
import game.ui.BouncingBallItemDecoration;
import app.ui.dialog2.SoundSettingDialog;
import app.config.AppState;
import app.config.AppVersionHelper;
import app.user.UserManager;
import app.push.dialog.AutoPushSettingDialog;
import app.game.seat.LiveTitleAdapter;
import app.game.type.RoomAction;
import app.game.type.GameType;
import app.fixmsg.dialog.FixMsgDialog;
import app.live.GameUtils;
import app.callback.AutoPushCallback;
import app.callback.ActionListener;
import app.callback.AutoPushHelper;
import app.ui.util.ImageLoader;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.Callback;
import retrofit2.Call;
import app.util.AppUtils;

/**
 * The delegate is the BouncingBallGame presenter named by getDelegateClass; every findView on
 * delegate and most UI state (adapter, baojiActive, announcement cache) go through it.
 */
public class BouncingBallActivity extends GameActivity<BouncingBallGame> implements ActionListener, AutoPushCallback, AutoPushHelper {
    /**
     * Set in onCreate; onDestroy clears it only when it still points to this instance, so a newer
     * instance that replaced it stays registered.
     */
    public static Activity currentActivity;
    /**
     * Holds the DraleLorFragment created in onCreate. Many methods cast it to DraleLorFragment
     * without a type check, and launchGame treats non-null as meaning the game screen is already
     * open.
     */
    public static Fragment gameFragment;
    /**
     * True only when the last snapshot had is_gameUser "1" and is_my_game "0". It is passed to
     * handleExit from the back button and back key, and it decides whether btn_faquan is visible.
     */
    public boolean canTransfer = false;
    /**
     * Last announcement text put on announcementBar, kept so an unchanged text is not set again on
     * every refresh.
     */
    public String lastInfo = "";
    public Intent grayServiceIntent;
    public CustomScrollBar announcementBar;
    public boolean pendingFlag = false;
    public boolean enabled = true;
    public int coinPrice = 2;
    /**
     * Set to true when a baoji end is handled (onResume or updateGameInfo), just before
     * downMachine. onStartGameResult then sends START_GAME once and clears it; the start-game
     * observer also clears it.
     */
    public boolean pendingStart = false;
    public String lastTip = "";


    /**
     * Tells the base GameActivity which presenter type the delegate is, matching the class's type
     * parameter.
     */
    @Override
    public Class<BouncingBallGame> getDelegateClass() {
        return BouncingBallGame.class;
    }

    public void onViewReady() {
    }

    @Override
    public void onDelegateReady() {
        // The on-screen back button takes the same path as the hardware back key in onKeyDown.
        delegate.findView(R.id.base_title_ibt_back).setOnClickListener(view -> this.handleExit(canTransfer));
    }
    
    /**
     * true mutes and false unmutes; when GameActivity.bgmPlayer is null, neither case changes
     * anything.
     */
    public static void updateGameState(BouncingBallActivity machineGameActivity, boolean z) {
        if (z) {
            if (GameActivity.bgmPlayer != null) {
                machineGameActivity.setAudioMuted(true);
            }
        } else if (GameActivity.bgmPlayer != null) {
            machineGameActivity.setAudioMuted(false);
        }
    }


    public static void showConfirmDialog(BouncingBallActivity machineGameActivity) {

        // The sound settings dialog reports back through a BouncingBallStateListener bound to the
        // given activity, set right after show.
        SoundSettingDialog bottomSoundSettingDialog = new SoundSettingDialog(machineGameActivity);
        bottomSoundSettingDialog.show();
        bottomSoundSettingDialog.listener = new BouncingBallStateListener(machineGameActivity);
    }

    public static void openCustomerService(BouncingBallActivity machineGameActivity) {
        try {
            // The target activity is resolved by class name at run time. If that class cannot be
            // loaded, the ClassNotFoundException is only printed and no screen opens.
            machineGameActivity.startActivity(new Intent(machineGameActivity, Class.forName("com.gz.goldcoin.ui.activity.OnlineCustomerServiceActivity")));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static GameViewModel getGameController() {
        // Gives static callers, such as the enterRoom callback, the view model shared through
        // GameActivity.
        return GameActivity.viewModel;
    }

    /**
     * When a game fragment exists, the open activity switches games through
     * GameActivity.startGame, and the intent built here is never started. Otherwise a new
     * BouncingBallActivity is launched with the item string under GAME_ITEM_DATA.
     */
    public static void launchGame(Context context, String str) {
        Intent intent = new Intent(context, BouncingBallActivity.class);
        intent.putExtra("GAME_ITEM_DATA", str);
        // When the game screen is already open, switch the running fragment instead of starting a new activity
        if (gameFragment != null) {
            GameActivity.startGame(str, currentActivity);
            DraleLorFragment draleLorFragment = (DraleLorFragment) gameFragment;
            // Resets the fragment's sound button icon, but only if its presenter and that view
            // exist; both branches then return without starting an activity.
            if (draleLorFragment.presenter != null && draleLorFragment.presenter.findView(R.id.push_coin_sound) != null) {
                draleLorFragment.presenter.findView(R.id.push_coin_sound).setBackgroundResource(R.drawable.push_icon_sound);
                return;
            }
            return;
        }
        context.startActivity(intent);
    }
    @Override
    public void downMachine() {
        // Nothing happens before the first accepted snapshot, because startReturn holds the
        // machine state checked below.
        if (startReturn == null) {
            return;
        }
        Log.i("onDownMachine", "gameStartReturn.getIs_game()=" + startReturn.getIs_game());
        Log.i("onDownMachine", "gameStartReturn.getIs_my_game()=" + startReturn.getIs_my_game());
        // Same condition that sets canTransfer: someone else is playing. In that case the
        // fragment's loading dialog is shown and sendOutRoom is not called.
        if ("1".equals(startReturn.getIs_gameUser())) {
            if ("0".equals(startReturn.getIs_my_game())) {
                ((DraleLorFragment) gameFragment).showLoadingDialog();
                return;
            }
        }
        sendOutRoom();
    }
    
    @Override
    public void onNormalDownMachine() {
        // Sends the "end" command through the fragment's activity; if the fragment has no
        // activity, nothing is sent.
        GameActivity activity = ((DraleLorFragment) gameFragment).activity;
        if (activity != null) {
            ((BouncingBallActivity) activity).sendMachineCommand("end");
        }
    }

    @Override
    public void onCollectChanged(boolean z) {
        // Keeps the shared gameItem and the collect icon in step: true shows
        // game_icon_collection_yi and false shows game_icon_collection.
        GameActivity.gameItem.getData().setCollect_status(z);
        ((ImageView) findViewById(R.id.btn_shoucang)).setImageResource(z ? R.drawable.game_icon_collection_yi : R.drawable.game_icon_collection);
    }
    
    @Override
    public void clearMachineView() {
        ((FrameLayout) delegate.findView(R.id.game_machine)).removeAllViews();
    }
    
    @Override
    public void onPayClosed() {
        // Cancels and then starts the fragment's countDownTimer again, so it begins anew; with no
        // timer, nothing happens.
        if (((DraleLorFragment) gameFragment).countDownTimer != null) {
            ((DraleLorFragment) gameFragment).countDownTimer.cancel();
            ((DraleLorFragment) gameFragment).countDownTimer.start();
        }
    }
    
    @Override
    public void onSubclassCommand(String str) {
        // Asks for confirmation first; BouncingRoomSubmitListener receives the fragment and the
        // command string. Without a fragment the command is dropped.
        if (gameFragment != null) {
            DraleLorFragment draleLorFragment = (DraleLorFragment) gameFragment;
            TipsDialog2 tipsDialog2 = new TipsDialog2(draleLorFragment.getActivity(), "提示", "是否传送?", "确定");
            tipsDialog2.show();
            tipsDialog2.listener = new BouncingRoomSubmitListener(draleLorFragment, str);
        }
    }
    
    @Override
    public void onAction(int i) {
        // No sound at all when effects are off; action 10 plays the add-coin sound and every other
        // action plays the DraleLor sound.
        if (this.effectEnabled) {
            if (10 == i) {
                playAddCoinSound();
            } else {
                playDraleLorSound();
            }
        }
    }
    
    @Override
    public void onLongPress() {
        AutoPushSettingDialog autoPushSettingDialog = new AutoPushSettingDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 0);
        // The dialog's progress is zero-based, while pushLevel starts at 1. A pushLevel of 1
        // therefore maps to progress 0, and max 2 allows three positions.
        bundle.putInt("progress", pushLevel - 1);
        bundle.putInt("max", 2);
        bundle.putInt("notchoose", 1);
        bundle.putString("otherdesc", "每2秒1币");
        autoPushSettingDialog.setArguments(bundle);
        // The chosen level comes back through BouncingBallPageCallback, which holds this activity.
        autoPushSettingDialog.listener = new BouncingBallPageCallback(this);
        // The dialog's own toString is used as its fragment tag.
        autoPushSettingDialog.show(getSupportFragmentManager(), autoPushSettingDialog.toString());
    }

    @Override
    public void startGrayService() {
        String str = Build.MANUFACTURER;
        // The intent is kept so that stopGrayService and onDestroy can stop the same service.
        grayServiceIntent = new Intent(this, GrayService.class);
        startService(grayServiceIntent);
    }

    @Override
    public void onStreamStarted() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        final int i = displayMetrics.widthPixels;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BasePresenter basePresenter = delegate;
                if (basePresenter != null) {
                    ((BouncingBallGame) basePresenter).findView(R.id.mxtimageView).setVisibility(View.VISIBLE);
                }
                // Sizing is skipped until the player reports both dimensions as positive, which
                // also rules out division by zero.
                if (rtmpPlayer.getVideoWidth() > 0 && rtmpPlayer.getVideoHeight() > 0) {
                    int videoWidth = rtmpPlayer.getVideoWidth();
                    int i = displayMetrics.widthPixels;
                    ViewGroup.LayoutParams layoutParams = findViewById(R.id.game_sv).getLayoutParams();
                    // Height is the video height scaled by screenWidth / videoWidth. For example,
                    // a 1080 px screen and a 720x1280 video give a scale of 1.5 and a height of
                    // 1920.
                    layoutParams.height = (int) (rtmpPlayer.getVideoHeight() * (((float) i) / ((float) videoWidth)));
                    layoutParams.width = i;
                    findViewById(R.id.game_sv).setLayoutParams(layoutParams);
                    Log.d("hahaRatio", rtmpPlayer.getVideoWidth() + "px===" + rtmpPlayer.getVideoHeight() + "px");
                    if (BouncingBallActivity.gameFragment != null) {
                        ((DraleLorFragment) BouncingBallActivity.gameFragment).adjustOperateLayout();
                    }
                }
            }
        });
    }

    @Override
    public void stopGrayService() {
        // Stops only a service that startGrayService actually started.
        Intent intent = grayServiceIntent;
        if (intent != null) {
            stopService(intent);
        }
    }

    @Override
    public void enterRoom(String str) {
        HttpBody body = HttpBody.getBody();
        body.add("machine_id", str);
        body.add("user_code", UserManager.getInstance().getUserInfo().getUser_code());
        ApiUtil.getTtlApi().findMachineById(body.toJson(), AppVersionHelper.getInstance(this).getVersionName(), "android").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable th) {
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // With no body there is nothing to parse; string() reads the response body in
                    // full, once.
                    if (response.body() == null) {
                        return;
                    }
                    GameItem gameItem = AppUtils.fromJson(response.body().string(), GameItem.class);
                    // Any code other than "200" shows the server's info text in a TipsDialog2.
                    if ("200".equals(gameItem.getCode())) {
                        if (gameFragment == null) {
                            return;
                        }
                        // The QUXIAO_YUYUE_GAME order is sent with the fragment's current
                        // game_item before it is replaced, so it refers to the machine being left.
                        getGameController().sendGameRoomOrder(RoomAction.QUXIAO_YUYUE_GAME.getIndex(), ((DraleLorFragment) gameFragment).game_item);
                        ((DraleLorFragment) BouncingBallActivity.gameFragment).nextItem = gameItem;
                        ((DraleLorFragment) gameFragment).game_item = gameItem;
                        if (gameFragment != null) {
                            ((DraleLorFragment) gameFragment).navigateToGame();
                        }
                    } else {
                        new TipsDialog2(currentActivity, "提示", gameItem.getInfo(), "确定", true).show();
                    }
                } catch (IOException iOException) {
                    // A failed body read is printed and the fragment is left unchanged.
                    iOException.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onTrtcStarted() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        final int i = displayMetrics.widthPixels;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BasePresenter basePresenter = delegate;
                if (basePresenter != null) {
                    ((BouncingBallGame) basePresenter).findView(R.id.mxtimageView).setVisibility(View.VISIBLE);
                }
                if (trtcPlayer != null) {
                    int videoWidth = trtcPlayer.videoWidth;
                    if (videoWidth > 0 && trtcPlayer.videoHeight > 0) {
                        float f = ((float) displayMetrics.widthPixels) / ((float) videoWidth);
                        ViewGroup.LayoutParams layoutParams = findViewById(R.id.trtc_base_game_video).getLayoutParams();
                        // YuanQiXiaoChou machines fill the whole screen height with no top margin;
                        // other types scale with the width.
                        if (GameActivity.gameItem.getData().getOrigin_machine_types() == GameType.YuanQiXiaoChou.getIndex()) {
                            layoutParams.height = displayMetrics.heightPixels;
                            ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = 0;
                        } else {
                            // For example, on a 1080 px wide screen a 640x360 video gives f =
                            // 1.6875, and 360 * 1.6875 = 607.5 is cast to 607.
                            layoutParams.height = (int) ((float) trtcPlayer.videoHeight * f);
                        }
                        layoutParams.width = i;
                        findViewById(R.id.trtc_base_game_video).setLayoutParams(layoutParams);
                        Log.d("hahaTrtcRatio", trtcPlayer.videoWidth + "px===" + trtcPlayer.videoHeight + "px");
                        if (BouncingBallActivity.gameFragment != null) {
                            ((DraleLorFragment) BouncingBallActivity.gameFragment).adjustOperateLayout();
                        }
                    }
                }
            }
        });
    }
    
    @Override
    public void onBalanceInsufficient() {
        goRecharge();
    }

    public void onGameStartReturn(GameStartReturn gameStartReturn) {
        // Every snapshot from the entering-room stream is logged, but only result code -10 is
        // stored and applied.
        Log.e("BouncingBall", "into state=" + gameStartReturn.getIs_gameUser() + "  ==" + gameStartReturn.getGameUser() + " == " + gameStartReturn.getResultCode());
        if (-10 == gameStartReturn.getResultCode()) {
            // startReturn is what downMachine checks before leaving the room.
            this.startReturn = gameStartReturn;
            updateGameInfo(gameStartReturn);
        }
    }

    
    @Override
    public boolean isBaojiMode() {
        // Reflects the flag that updateGameInfo turns on when a baoji countdown is present.
        return (delegate).baojiActive;
    }
    
    public void onStartGameResult(GameStartReturn gameStartReturn) {
        // Observes the out-game stream. On result -10 it applies the snapshot, stops the
        // fragment's countdown and, if a baoji end asked for it, starts the game again.
        if (gameStartReturn != null) {
            if (-10 == gameStartReturn.getResultCode()) {
                this.startReturn = gameStartReturn;
                updateGameInfo(gameStartReturn);
                ((DraleLorFragment) gameFragment).stopCountdown();
                if (pendingStart) {
                    GameActivity.viewModel.sendGameRoomOrder(RoomAction.START_GAME.getIndex(), GameActivity.gameItem);
                }
                // pendingStart is cleared only for a -10 result, so other results leave a pending
                // restart in place.
                pendingStart = false;
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        Log.d("BouncingBall", "onCreate: BouncingBallActivity");
        super.onCreate(bundle);
        StatusBarHelper.setLightStatusBar(this, true);
        // The statics are set before the gameItem check, so they point here even when setup stops
        // early.
        currentActivity = this;
        AppState.setCurrentActivity(this);
        // Without a game item, no observers, click handlers or fragment are set up.
        if (GameActivity.gameItem == null) {
            return;
        }
        Log.e("BouncingBall", "initResultLiveData");
        // updateGameInfo writes to announcementBar, so it is looked up before any observer can
        // deliver a snapshot.
        announcementBar = findViewById(R.id.push_coin_tv_announcement);

        GameActivity.viewModel.getEnteringRoomLiveData().observe(this, this::onGameStartReturn);
        // A periodic refresh is applied unless is_game is "-2". In that case the server's info is
        // shown as a toast, the machine is left through downMachine, and the activity finishes.
        GameActivity.viewModel.getTimedRefreshLiveData().observe(this, gameStartReturn -> {
            if (gameStartReturn != null) {
                if (-10 == gameStartReturn.getResultCode()) {
                    if (!TextUtils.equals(gameStartReturn.getIs_game(), "-2")) {
                        updateGameInfo(gameStartReturn);
                        return;
                    }
                    AppUtils.showToast(this, gameStartReturn.getInfo());
                    downMachine();
                    finish();
                }
            }
        });

        // Any start-game reply clears pendingStart, whatever its result; only -10 is applied.
        GameActivity.viewModel.getStartGameLiveData().observe(this, gameStartReturn ->
        {
            pendingStart = false;
            if (gameStartReturn != null) {
                if (-10 == gameStartReturn.getResultCode()) {
                    updateGameInfo(gameStartReturn);
                }
            }
        });

        GameActivity.viewModel.getOutGameLiveData().observe(this, this::onStartGameResult);
        delegate.findView(R.id.push_coin_machine_fix_btn).setOnClickListener(this::onFixMachineClick);
        delegate.findView(R.id.push_coin_sound).setOnClickListener(new BouncingBallToggleListener(this));
        delegate.findView(R.id.push_coin_set).setOnClickListener(new BouncingBallHideListener(this));
        delegate.findView(R.id.btn_kefu).setOnClickListener(new BouncingBallActionListener(this));
        delegate.findView(R.id.showmore).setOnClickListener(new BouncingBallCloseMoreListener(this));
        delegate.findView(R.id.closemore).setOnClickListener(new BouncingBallShowMoreClick(this));
        // The title shows the machine name, then its price followed by a fixed suffix.
        TextView textView = (TextView) delegate.findView(R.id.tv_machine_name);
        if (textView != null) {
            textView.setText(GameActivity.gameItem.getData().getMachine_name() + " " + GameActivity.gameItem.getData().getMachine_price() + "币机");
        }
        GameItem gameItem = GameActivity.gameItem;
        if (gameItem != null) {
            // The fragment reports push counts, coin shortage and auto-push events back to this
            // activity through three listeners.
            DraleLorFragment draleLorFragment = new DraleLorFragment();
            draleLorFragment.pushCountListener = this;
            draleLorFragment.shortageListener = this;
            draleLorFragment.autoPushListener = this;
            Bundle bundle2 = new Bundle();
            bundle2.putSerializable("GAME_ITEM_BUNDLE", gameItem);
            draleLorFragment.setArguments(bundle2);
            // gameFragment is assigned before the transaction is committed; commit only schedules
            // the change, so the fragment may not be attached yet when other code reads it.
            gameFragment = draleLorFragment;
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
            // The replace is added to the back stack under an empty name.
            beginTransaction.addToBackStack("");
            beginTransaction.replace(R.id.game_content_fl, draleLorFragment);
            beginTransaction.commit();
        }
    }

    @Override
    public void onDestroy() {
        Log.d("onDestroy", "222222222");
        super.onDestroy();
        // A pending baoji end record is discarded so a later onResume does not show it for a
        // screen that is gone.
        GameUtils.gameUserEnd = null;
        Intent intent = grayServiceIntent;
        if (intent != null) {
            stopService(intent);
        }
        if (gameFragment != null) {
            gameFragment = null;
        }
        // Only clears the static when no newer instance has taken it over.
        if (currentActivity == this) {
            currentActivity = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // The back key is consumed so the activity is not
        // finished directly, and handleExit decides what to do, using canTransfer.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            this.handleExit(canTransfer);
            return true;
        }
        // All other keys, and the back key's ACTION_UP, get the default handling.
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A baoji end recorded in GameUtils while this screen was not in front is shown once on
        // return and then cleared.
        GameStartReturn.GameUserBaoJiEnd gameUserBaoJiEnd = GameUtils.gameUserEnd;
        if (gameUserBaoJiEnd != null) {
            BaojiEndDialog baojiEndDialog = new BaojiEndDialog(currentActivity, gameUserBaoJiEnd);
            baojiEndDialog.show();
            baojiEndDialog.listener = new BouncingBallSubmitListener(this);
            GameUtils.gameUserEnd = null;
            Activity activity = currentActivity;
            // Same sequence as a baoji end in updateGameInfo: mark a restart, leave the machine,
            // and stop the fragment's countdown.
            if (activity != null) {
                pendingStart = true;
                ((GameActivity) activity).downMachine();
                ((DraleLorFragment) gameFragment).stopCountdown();
            }
        }
    }

    public void onFixMachineClick(View view) {
        // The fix report dialog opens only while a game fragment exists; its result goes to
        // BouncingBallFixMessageCallback.
        if (gameFragment != null) {
            FixMsgDialog fixMsgDialog = new FixMsgDialog(currentActivity, GameActivity.gameItem);
            fixMsgDialog.show();
            fixMsgDialog.listener = new BouncingBallFixMessageCallback(this);
        }
    }

    public void sendMachineCommand(final String str) {
        // Runs captureFrame off the UI thread. The RTMP player is used when present, otherwise the
        // TRTC player; with neither, the command is dropped.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (BouncingBallActivity.this.rtmpPlayer != null) {
                    BouncingBallActivity.this.rtmpPlayer.captureFrame(str);
                } else if (BouncingBallActivity.this.trtcPlayer != null) {
                    BouncingBallActivity.this.trtcPlayer.captureFrame(str);
                }
            }
        }).start();
    }

    /**
     * Applies one status snapshot to the screen. It expects announcementBar to be set and
     * is_gameUser, is_my_game, roomData and gameUser to be non-null, because they are dereferenced
     * without checks.
     */
    public final void updateGameInfo(GameStartReturn gameStartReturn) {
        // The shared gameItem keeps the latest cost and integral values from the server.
        GameActivity.gameItem.getData().setUser_cost(gameStartReturn.getUserCost());
        GameActivity.gameItem.getData().setUser_integral(gameStartReturn.getUserIntegral());
        String info_data = gameStartReturn.getInfo_data();
        if (!TextUtils.isEmpty(info_data)) {
            // An unchanged text is not set again. An empty one hides the bar and resets lastInfo,
            // so the same text shows again if it returns later.
            if (!lastInfo.equals(info_data)) {
                lastInfo = info_data;
                announcementBar.setVisibility(View.VISIBLE);
                announcementBar.setText(info_data);
            }
        } else {
            lastInfo = "";
            announcementBar.setVisibility(View.GONE);
        }
        // canTransfer must be decided here, before btn_faquan's visibility is set further down.
        if (gameStartReturn.getIs_gameUser().equals("1") && gameStartReturn.getIs_my_game().equals("0")) {
            canTransfer = true;
        } else {
            canTransfer = false;
        }
        BouncingBallGame game = delegate;
        List roomList = gameStartReturn.getRoomData();
        String user_img = gameStartReturn.getUser_img();
        ((TextView) game.findView(R.id.view_room_count_tv_person_count)).setText(roomList.size() + "人围观");
        LinearLayout moreLayout = (LinearLayout) game.findView(R.id.more);
        RecyclerView recyclerView = (RecyclerView) game.findView(R.id.view_room_count_img_recycler_view);
        LiveTitleAdapter adapter = game.adapter;
        // The first snapshot builds the adapter, a horizontal layout manager and one item
        // decoration. Later snapshots only swap the list and default image and notify, so
        // decorations are not added twice.
        if (adapter == null) {
            game.adapter = new LiveTitleAdapter(game.getHostActivity(), roomList);
            LinearLayoutManager manager = new LinearLayoutManager(game.getHostActivity());
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(game.adapter);
            recyclerView.addItemDecoration(new BouncingBallItemDecoration(game));
        } else {
            adapter.rooms = roomList;
            adapter.defaultImage = user_img;
            adapter.notifyDataSetChanged();
        }
        boolean isGameUser = "1".equals(gameStartReturn.getIs_gameUser());
        GameStartReturn.GameUserBean gameUser = gameStartReturn.getGameUser();
        ImageView avatarView = (ImageView) game.findView(R.id.push_coin_machine_game_user);
        ImageView frameView = (ImageView) game.findView(R.id.push_coin_machine_game_userframe);
        TextView nameView = (TextView) game.findView(R.id.tv_name);
        TextView tipView = (TextView) game.findView(R.id.tv_tip);
        // The seat shows a player only when is_gameUser is "1" and a gameUser is present;
        // otherwise it falls back to the empty-seat view.
        if (gameUser != null && isGameUser) {
            if (!game.gameUserImg.equals(gameUser.getUser_img())) {
                game.gameUserImg = gameUser.getUser_img();
            }
            ImageLoader.loadImage(avatarView, gameUser.getUser_img(), R.drawable.ttl_default_avatar);
            nameView.setText(gameUser.getUser_nickname());
            tipView.setText("");
            tipView.setVisibility(View.GONE);
            // A non-empty privilege_logo is drawn in the frame view; an empty one hides the frame
            // but keeps its space (INVISIBLE).
            if (!gameUser.getPrivilege_logo().equals("")) {
                ImageLoader.loadImage(frameView, gameUser.getPrivilege_logo());
                frameView.setVisibility(View.VISIBLE);
            } else {
                frameView.setVisibility(View.INVISIBLE);
            }
        } else {
            // Nobody is playing this machine: show the empty seat
            avatarView.setImageResource(R.drawable.ttl_default_avatar);
            frameView.setImageResource(R.drawable.ttl_default_avatar);
            nameView.setText("虚位以待");
            tipView.setText("");
            tipView.setVisibility(View.GONE);
            tipView.setTextColor(Color.parseColor("#ffffff"));
            frameView.setVisibility(View.INVISIBLE);
        }
        // Entered only when info_data is null or empty, so platformMsg is empty here and the
        // delegate's announcement bar is hidden after being looked up if it was not cached.
        if (TextUtils.isEmpty(gameStartReturn.getInfo_data())) {
            String platformMsg = gameStartReturn.getInfo_data();
            if (game.announcementBar == null) {
                game.announcementBar = (CustomScrollBar) game.findView(R.id.push_coin_tv_announcement);
            }
            if (platformMsg != null && !platformMsg.isEmpty()) {
                if (!game.lastInfo.equals(platformMsg)) {
                    game.lastInfo = platformMsg;
                    game.announcementBar.setVisibility(View.VISIBLE);
                    game.announcementBar.setText(platformMsg);
                }
            } else {
                game.announcementBar.setVisibility(View.GONE);
            }
        }
        TextView baojiView = (TextView) game.findView(R.id.tv_baoji);
        Log.d("setBaoJiUserInfo = ", gameStartReturn.getGameUser().getBaoji_end_time());
        String baoji_cutdown_time;
        // A non-empty countdown on gameUser is used directly and marks baoji mode as active.
        if (!gameStartReturn.getGameUser().getBaoji_cutdown_time().equals("")) {
            baoji_cutdown_time = gameStartReturn.getGameUser().getBaoji_cutdown_time();
            game.baojiActive = true;
        } else {
            // Fall back to the countdown of the seat held by the current game user
            baoji_cutdown_time = "";
            // When several seats match the user id, the last matching seat's countdown is used.
            for (GameStartReturn.PositionDataBean bean : gameStartReturn.getPositionData()) {
                if (gameStartReturn.getGameUser() != null && gameStartReturn.getGameUser().getUser_id() != null && bean.getUser_id() != null
                        && bean.getUser_id().equals(gameStartReturn.getGameUser().getUser_id())) {
                    baoji_cutdown_time = bean.getBaoji_cutdown_time();
                }
            }
        }
        // The countdown is in seconds. For example, "3725" gives 3,725,000 ms, so hours = 1,
        // minutes = 2, seconds = 5, and "01:02:05" is shown; "125" gives hours = 0, so "02:05" is
        // shown. A non-numeric value makes Long.valueOf throw, and zero or less leaves baojiView
        // unchanged.
        if (!baoji_cutdown_time.equals("")) {
            long millis = Long.valueOf(baoji_cutdown_time) * 1000L;
            if (millis > 0L) {
                long hours = millis / 3600000L;
                long minutes = millis % 3600000L / 60000L;
                long seconds = millis % 60000L / 1000L;
                String fullTime = String.format("%02d:%02d:%02d", Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(seconds));
                // Under one hour the remaining time is shown as mm:ss
                baojiView.setText("包机中"
                        + (hours == 0L ? String.format("%02d:%02d", Long.valueOf(minutes), Long.valueOf(seconds)) : fullTime));
                baojiView.setVisibility(View.VISIBLE);
                baojiView.setTextColor(Color.parseColor("#fffedd"));
            }
        }
        View buyCardBtn = game.findView(R.id.btn_faquan);
        if (buyCardBtn != null) {
            // btn_faquan is shown exactly when canTransfer is true.
            buyCardBtn.setVisibility(canTransfer ? View.VISIBLE : View.GONE);
        }
        if (gameStartReturn.getBaoJiStart() != null) {
            GameStartReturn.GameUserBaoJiStart baoJiStart = gameStartReturn.getBaoJiStart();
            // A baoji start dialog is shown for each snapshot that carries baoji start data.
            new BaojiStartDialog(currentActivity, baoJiStart).show();
        }
        if (delegate.baojiActive) {
            if (!gameStartReturn.getGameUser().getIs_show_out_baoji_tip()) {
                // While in baoji mode and before the exit tip has been marked shown, an empty or
                // non-positive countdown ends the mode. The fragment's countdown restarts, and
                // this snapshot's baoji fields are blanked and marked so the block runs once for
                // it.
                if (gameStartReturn.getGameUser().getBaoji_cutdown_time().equals("") || Long.valueOf(gameStartReturn.getGameUser().getBaoji_cutdown_time()).longValue() <= 0) {
                    delegate.baojiActive = false;
                    if (((DraleLorFragment) gameFragment).countDownTimer != null) {
                        ((DraleLorFragment) gameFragment).countDownTimer.cancel();
                        ((DraleLorFragment) gameFragment).countDownTimer.start();
                    }
                    gameStartReturn.getGameUser().setBaoji_end_time("");
                    gameStartReturn.getGameUser().setBaoji_cutdown_time("");
                    gameStartReturn.getGameUser().setIs_show_out_baoji_tip(true);
                }
            }
        }
        // While baoji mode stays active, the baoji button on the fragment's activity stays hidden.
        if (delegate.baojiActive) {
            ((DraleLorFragment) gameFragment).activity.findViewById(R.id.push_coin_machine_baoji_btn).setVisibility(View.GONE);
        }
        // A baoji end carried by the snapshot is shown straight away. The GameUtils copy is
        // cleared so onResume does not show it again, and pendingStart makes the next out-game
        // result send START_GAME.
        if (gameStartReturn.getBaoJiEnd() != null) {
            GameStartReturn.GameUserBaoJiEnd baoJiEnd = gameStartReturn.getBaoJiEnd();
            BaojiEndDialog baojiEndDialog = new BaojiEndDialog(currentActivity, baoJiEnd);
            baojiEndDialog.show();
            baojiEndDialog.listener = new BouncingBallSubmitListener(this);
            GameUtils.gameUserEnd = null;
            Activity activity = currentActivity;
            if (activity != null) {
                pendingStart = true;
                ((GameActivity) activity).downMachine();
                ((DraleLorFragment) gameFragment).stopCountdown();
            }
        }
    }

}
