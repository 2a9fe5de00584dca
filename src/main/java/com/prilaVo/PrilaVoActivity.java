/*
 * Runs the screen for one coin-pushing game machine. onCreate subscribes to four view-model result
 * streams: entering the room, timed refresh, game start and leaving the game. Those results feed
 * updateGameInfo, which refreshes balances, the announcement, whether the user can play, and the
 * baoji (machine-reservation) state. onCreate also adds a GameMachineController fragment, which
 * calls back into this activity through the listener interfaces it implements. The static
 * currentActivity and gameFragment let launch reuse a running screen. pendingStart links a baoji
 * end to the next game-over result, which restarts the game.
 */
package com.prilaVo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.bean.GameItem;
import com.example.http.retrofit.ApiUtil;
import com.example.http.retrofit.HttpBody;
import com.game.GameActivity;
import com.game.bean.GameStartReturn;
import com.game.view.CustomScrollBar;
import com.midalor.live.qisheng.R;

import java.io.IOException;

import app.ui.base.BaseFragment;
import app.base.view.BasePresenter;
import app.callback.ActionListener;
import app.callback.AutoPushCallback;
import app.callback.AutoPushHelper;
import app.game.type.GameType;
import app.game.type.RoomAction;
import app.dialog.BaojiEndDialog;
import app.dialog.BaojiStartDialog;
import app.dialog.TipsDialog2;
import game.ui.DraleLorGame;
import game.ui.GameViewModel;
import app.fixmsg.dialog.FixMsgDialog;
import app.live.GameUtils;
import app.user.UserManager;
import app.config.AppState;
import app.config.AppVersionHelper;
import app.ui.dialog2.AutoDraleLorDialog;
import app.ui.dialog2.SoundSettingDialog;
import app.ui.listener.PrilaVoActionListener;
import app.ui.listener.PrilaVoActivityListener;
import app.ui.listener.PrilaVoCloseMoreListener;
import app.ui.listener.PrilaVoFixMessageCallback;
import app.ui.listener.PrilaVoHideListener;
import app.ui.listener.PrilaVoShowMoreListener;
import app.ui.listener.PrilaVoStateCallback;
import app.ui.listener.PrilaVoSubmitListener;
import app.ui.listener.PrilaVoToggleListener;
import app.dralelor.machine.GameMachineController;
import app.dralelor.machine.PushCoinsFragment;
import app.dralelor.machine.DraleLorRoomSubmit;
import app.ui.util.ToastUtil;
import app.widget.status.bar.helper.StatusBarHelper;
import app.util.AppUtils;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrilaVoActivity extends GameActivity<DraleLorGame> implements ActionListener, AutoPushCallback, AutoPushHelper {

    /**
     * Set in onCreate and cleared in onDestroy only while it still points at the destroyed
     * instance, so an older instance being destroyed does not wipe a newer one.
     */
    public static Activity currentActivity;
    /**
     * Found in onCreate, then shown with text or hidden by updateGameInfo.
     */
    public CustomScrollBar announcementBar;


    /**
     * True only when the latest result marks the user as the game user and is_my_game is "0"; it
     * drives the fix and faquan buttons, the baoji button, and the argument passed to handleExit.
     */
    public boolean canPlay = false;
    /**
     * Holds the announcement text last shown, so a repeated identical text does not reset the
     * scrolling bar; reset to "" when the text goes empty, so the next text is shown again.
     */
    public String lastInfoData = "";

    public boolean isBusy = false;
    public boolean isActive = true;

    /**
     * Non-null means a game screen is alive, which launch checks before deciding whether to start
     * a new activity; onDestroy nulls it.
     */
    public static Fragment gameFragment;// 游戏fragment
    public int pendingMode = 2;
    /**
     * Set when a baoji end is handled; onGameStartResult sends START_GAME if it is still set, and
     * both that method and the start-game observer clear it.
     */
    public boolean pendingStart = false; // 是否在结果返回后重新开始游戏

    public String lastInfo = "";
    /**
     * Kept so stopGrayService can stop the same service; stays null if startGrayService never ran.
     */
    public Intent grayServiceIntent;


    /**
     * Does nothing unless the shared bgmPlayer exists; enabled maps to setAudioMuted(true),
     * disabled to setAudioMuted(false).
     */
    public static void switchSound(PrilaVoActivity activity, boolean enabled) {
        if (enabled) {
            if (GameActivity.bgmPlayer != null) {
                activity.setAudioMuted(true);
            }
        } else if (GameActivity.bgmPlayer != null) {
            activity.setAudioMuted(false);
        }
    }

    public static void showSettingDialog(PrilaVoActivity activity) {
        SoundSettingDialog settingDialog = new SoundSettingDialog(activity);
        settingDialog.show();
        // The result callback is attached after show(), wrapping the activity so the dialog's
        // choices reach it.
        settingDialog.listener = new PrilaVoStateCallback(activity);
    }

    /**
     * Resolves the activity class by name at run time; if it is not on the classpath the
     * ClassNotFoundException is only printed and no screen opens.
     */
    public static void openCustomerService(PrilaVoActivity activity) {
        try {
            Class<?> serviceClass = Class.forName("com.gz.goldcoin.ui.activity.OnlineCustomerServiceActivity");
            activity.startActivity(new Intent(activity, serviceClass));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the fix-message dialog only while a game fragment exists, using the static
     * currentActivity and the inherited gameItem.
     */
    public void onMachineFixClick(View view) {

        if (null != gameFragment){

            FixMsgDialog fixMsgDialog = new FixMsgDialog(currentActivity, gameItem);
            fixMsgDialog.show();
            fixMsgDialog.listener = new PrilaVoFixMessageCallback(this);

        }
    }

    /**
     * Each call starts its own thread, so the order of rapid successive commands is not
     * guaranteed; the RTMP player is preferred, the TRTC player is the fallback, and nothing is
     * sent when both are null.
     */
    public void sendCommand(String cmd) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (rtmpPlayer != null) {
                    rtmpPlayer.captureFrame(cmd);
                } else if (trtcPlayer != null) {
                    trtcPlayer.captureFrame(cmd);
                }
            }
        }).start();
    }

    /**
     * Central refresh applied to every accepted result: it copies cost and integral into gameItem,
     * updates the announcement and canPlay, pushes viewer and user data to the delegate, then
     * handles baoji start, timeout and end. It casts gameFragment to GameMachineController, so it
     * relies on onCreate having added the controller.
     */
    public final void updateGameInfo(GameStartReturn result) {
        gameItem.getData().setUser_cost(result.getUserCost());
        gameItem.getData().setUser_integral(result.getUserIntegral());
        String posterInfo = result.getInfo_data();

        if (!TextUtils.isEmpty(posterInfo)) {

            // Example: two results both carrying "A" set the text once; the second leaves the bar
            // scrolling untouched.
            if (!lastInfoData.equals(posterInfo)) {

                lastInfoData = posterInfo;
                announcementBar.setVisibility(View.VISIBLE);
                announcementBar.setText(posterInfo);

            }

        } else {

            lastInfoData = "";
            announcementBar.setVisibility(View.GONE);

        }

        // 可操作
        if (result.getIs_gameUser().equals("1") && result.getIs_my_game().equals("0")) {
            // Example: is_gameUser "1" with is_my_game "0" gives true; is_my_game "1", or
            // is_gameUser "0", gives false.
            canPlay=true;
        }else
            canPlay=false;


        delegate.showRoomViewers(result.getRoomData(), result.getUser_nickname(), result.getUser_img());
        // The flag passed is true only for the exact string "1".
        delegate.showUserInfo("1".equals(result.getIs_gameUser()), result.getGameUser());

        if (TextUtils.isEmpty(result.getInfo_data())) {
            delegate.setAnnouncement(result.getInfo_data());
        }

        delegate.showBaojiInfo(result);

        // Both buttons follow canPlay, so a spectator never sees them after a refresh.
        delegate.setFixButtonVisible(canPlay);
        delegate.setFaquanButtonVisible(canPlay);

        // 报机开始弹窗
        if (result.getBaoJiStart() != null) {
            // A start dialog is shown for every result that carries start data, so repeated
            // results show it again.
            GameStartReturn.GameUserBaoJiStart start = result.getBaoJiStart();
            // 弹出报机启动提示
            BaojiStartDialog baojiStartDialog = new BaojiStartDialog(currentActivity, start);
            baojiStartDialog.show();

        }
        // Baoji ends locally when the exit tip has not yet been shown and the countdown is empty
        // or not positive. Example: countdown "0" resets, "30" keeps baoji active.
        if (delegate.baojiActive) {
            boolean shouldReset = false;
            if ( !result.getGameUser().getIs_show_out_baoji_tip() ){
                if (result.getGameUser().getBaoji_cutdown_time().equals("") || Long.valueOf(result.getGameUser().getBaoji_cutdown_time())<=0){
                    shouldReset = true;
                }
            }

            if (shouldReset) {
                // 恢复为非报机状态
                delegate.baojiActive = false;
                // cancel() followed by start() restarts the controller's countdown from its full
                // length rather than resuming it.
                CountDownTimer timer = ((GameMachineController) gameFragment).countDownTimer;
                if (timer != null) {
                    timer.cancel();
                    timer.start();
                }
                // 清除倒计时时间
                result.getGameUser().setBaoji_end_time("");
                // Clearing the times and marking the tip as shown means this same GameUser object
                // will not trigger the reset a second time.
                result.getGameUser().setBaoji_cutdown_time("");
                // 标记显示了退出报机消息
                result.getGameUser().setIs_show_out_baoji_tip(true);
            }
        }

        // While baoji is active the baoji button is hidden; otherwise it is shown only when
        // canPlay, and left unchanged when the user cannot play.
        if (delegate.baojiActive) {

            ((GameMachineController) gameFragment).setBaojiVisibility(View.GONE);//报机中隐藏

        } else {

            if (canPlay) {

                ((GameMachineController) gameFragment).setBaojiVisibility(View.VISIBLE);

            }
        }

        if (result.getBaoJiEnd() != null) {

            GameStartReturn.GameUserBaoJiEnd end = result.getBaoJiEnd();
            // Clearing GameUtils.gameUserEnd stops onResume from showing the same end dialog
            // again; pendingStart then lets the next game-over result restart the game through
            // onGameStartResult.
            BaojiEndDialog baojiEndDialog = new BaojiEndDialog(currentActivity, end);
            baojiEndDialog.show();
            baojiEndDialog.listener = new PrilaVoSubmitListener(this);

            GameUtils.gameUserEnd = null;
            if(currentActivity!=null) {
                pendingStart = true;
                ((GameActivity) currentActivity).downMachine();
                ((GameMachineController) gameFragment).stopGame();
            }
        }


    }


    /**
     * Exposes the inherited static view model; enterRoom uses it to send room orders.
     */
    public static GameViewModel getGameController() {
        return viewModel;
    }

    @Override
    public boolean isBaojiMode() {
        return delegate.baojiActive;
    }

    /**
     * When a game fragment already exists, no activity is started: the machine data is reloaded
     * into currentActivity through GameActivity.startGame, and the sound button icon is reset. The
     * intent is used only when no game screen is alive.
     */
    public static void launch(Context context, String gameItemString) {
        Intent intent = new Intent(context, PrilaVoActivity.class);
        intent.putExtra("GAME_ITEM_DATA", gameItemString);
        if (gameFragment != null) {
            // 已有游戏页面时直接刷新机器数据
            GameActivity.startGame(gameItemString, currentActivity);
            BaseFragment fragment = (GameMachineController) gameFragment;
            BasePresenter fragmentView = fragment.presenter;
            // The presenter is checked for null before it is cast to PushCoinsFragment and
            // searched for the sound button.
            if (fragmentView != null && ((PushCoinsFragment) fragmentView).findView(R.id.push_coin_sound) != null) {
                ((PushCoinsFragment) fragment.presenter).findView(R.id.push_coin_sound).setBackgroundResource(R.drawable.push_icon_sound);
            }
        } else {
            context.startActivity(intent);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        Log.d("PrilaVoActivity", "onCreate: PrilaVoActivity");

        super.onCreate(savedInstanceState);

        // currentActivity is recorded before the gameItem check, so even with no game item this
        // instance is registered while observers and the fragment are skipped.
        StatusBarHelper.setLightStatusBar(this, true);
        currentActivity = this;
        AppState.setCurrentActivity(this);

        if(gameItem==null) return;

        gameItem.data.getMachine_number();
        Log.e("PrilaVoActivity", "initResultLiveData");

        // Looked up before any observer is registered, because every observer path ends in
        // updateGameInfo, which writes to this bar.
        announcementBar = findViewById(R.id.push_coin_tv_announcement);

        //结果回来
        viewModel.getEnteringRoomLiveData().observe(this, new Observer<GameStartReturn>() {

            @Override
            public void onChanged(GameStartReturn gameStartReturn) {
                onGameStateChanged(gameStartReturn);
            }

        });

        // Only results with code -10 are handled. An is_game of "-2" shows the server message,
        // takes the user off the machine and closes the screen; any other value refreshes the UI.
        viewModel.getTimedRefreshLiveData().observe(this, new Observer<GameStartReturn>() {
            @Override
            public void onChanged(GameStartReturn result) {
                if (result != null){

                    if(-10 == result.getResultCode()){

                        if (!TextUtils.equals(result.getIs_game(),"-2")){

                            updateGameInfo(result);

                        }else{
                            AppUtils.showToast(PrilaVoActivity.this,result.getInfo());

                            downMachine();

                            finish();
                        }
                    }
                }
            }

        });

        viewModel.getStartGameLiveData().observe(this, new Observer<GameStartReturn>() {
            @Override
            public void onChanged(GameStartReturn result) {

                // Cleared before the null check, so even an empty start result cancels a pending
                // restart.
                pendingStart = false;

                if (result == null) return;
                if(-10 == result.getResultCode()) {
                    updateGameInfo(result);
                }
            }

        });

        // Game-over results go through onGameStartResult, which may restart the game.
        viewModel.getOutGameLiveData().observe(this, new Observer<GameStartReturn>() {
            @Override
            public void onChanged(GameStartReturn result) {

                onGameStartResult(result);

            }
        });

        delegate.findView(R.id.push_coin_machine_fix_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onMachineFixClick(view);

            }
        });

        delegate.findView(R.id.push_coin_sound).setOnClickListener(new PrilaVoToggleListener(this));
        delegate.findView(R.id.push_coin_set).setOnClickListener(new PrilaVoHideListener(this));
        delegate.findView(R.id.btn_kefu).setOnClickListener(new PrilaVoActionListener(this));
        delegate.findView(R.id.showmore).setOnClickListener(new PrilaVoCloseMoreListener(this));
        delegate.findView(R.id.closemore).setOnClickListener(new PrilaVoShowMoreListener(this));

        // The title is the machine name, a space, the price, and a fixed suffix; it is skipped
        // when the layout lacks the view.
        TextView tv = (TextView) delegate.findView(R.id.tv_machine_name);
        if(tv!=null) {
            tv.setText(gameItem.getData().getMachine_name() + " " + gameItem.getData().getMachine_price() + "币机");
        }

        if (gameItem != null) {
            // Controller
            GameMachineController controller = new GameMachineController();
            controller.actionListener = this;
            controller.autoPushListener = this;
            controller.autoPushHelper = this;
            Bundle bundle = new Bundle();
            bundle.putSerializable("GAME_ITEM_BUNDLE",gameItem);
            controller.setArguments(bundle);
            gameFragment = controller;

            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.addToBackStack("");
            transaction.add(R.id.game_content_fl, controller);
            transaction.commit();
        }

    }



    /**
     * Server errors (error == 1) only show a toast. A -10 result refreshes the UI and stops the
     * game, then resends START_GAME with the current game item if a baoji end requested it;
     * pendingStart is cleared either way.
     */
    public void onGameStartResult(GameStartReturn result) {
        if (result == null) return;
        if (result.getError() == 1) {
            ToastUtil.show(this, result.getInfo());
            return;
        }
         if(-10 == result.getResultCode()) {
            updateGameInfo(result);
            ((GameMachineController) gameFragment).stopGame();

            if(pendingStart){

                viewModel.sendGameRoomOrder(RoomAction.START_GAME.getIndex(),GameActivity.gameItem);

            }

            pendingStart = false;
        }
    }


    /**
     * Only -10 results are stored as startReturn and applied; others are only logged.
     */
    public void onGameStateChanged(GameStartReturn gameStateReturn) {
        Log.e("PrilaVoActivity", "into state=" + gameStateReturn.getIs_gameUser() +"  =="+ gameStateReturn.getGameUser() + " == "+ gameStateReturn.getResultCode());

        if(-10 == gameStateReturn.getResultCode()) {

            startReturn = gameStateReturn;

            updateGameInfo(gameStateReturn);

        }
    }

    @Override
    public void onDestroy() {
        Log.d("onDestroy","222222222");
        super.onDestroy();
        // Dropping a pending baoji end and the static fragment makes the next launch start a fresh
        // activity and keeps a stale end dialog from appearing.
        GameUtils.gameUserEnd = null;
        stopGrayService();

        if(gameFragment!=null){

            gameFragment =null;

        }
        if (currentActivity == this) currentActivity = null;

        // Restores the flag that onPause clears.
        AppState.isSplashDone = true;


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here so the default finish never runs; handleExit decides. For
        // the LongZhuMoFaShi machine type with balls held, the warning text includes the count,
        // e.g. 3 fills %d with 3.
        if(keyCode == KeyEvent.KEYCODE_BACK&&event.getAction() == KeyEvent.ACTION_DOWN){

            if (gameItem.data.getMachine_types() == GameType.LongZhuMoFaShi.getIndex()){

                int dragonBallCount = AppState.longZhuNum;
                if (dragonBallCount > 0) {

                    handleExitWithText(canPlay,String.format("当前龙珠数量：%d，下机后将清零。",Integer.valueOf(dragonBallCount)));


                } else {

                    handleExit(canPlay);

                }

            }else{
                handleExit(canPlay);
            }

            return  true;
        }
        return  super.onKeyDown(keyCode,event);
    }


    @Override
    public void onPause() {
        super.onPause();
        Log.e("onPause","onPause");
        // Stays false while paused and is set back to true by onResume and onDestroy.
        AppState.isSplashDone = false;
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {

        super.onResume();

        // Picks up a baoji end stored in GameUtils while the screen was away and handles it as
        // updateGameInfo does: dialog, off-machine, stop the game and mark pendingStart.
        GameStartReturn.GameUserBaoJiEnd end = GameUtils.gameUserEnd;
        if (end != null) {
            BaojiEndDialog baojiEndDialog = new BaojiEndDialog(currentActivity, end);
            baojiEndDialog.show();
            baojiEndDialog.listener = new PrilaVoSubmitListener(this);

            GameUtils.gameUserEnd = null;
            if(currentActivity!=null){

                pendingStart = true;

                ((GameActivity) currentActivity).downMachine();

                ((GameMachineController) gameFragment).stopGame();

            }
        }
        AppState.isSplashDone = true;

    }

    @Override
    public void startGrayService() {
        String manufacturer = Build.MANUFACTURER;
        // The intent is kept so stopGrayService can stop this service instance.
        grayServiceIntent = new Intent(this,GrayService.class);
        startService(grayServiceIntent);
    }

    @Override
    public void stopGrayService() {
        // A no-op when the service was never started.
        if (grayServiceIntent != null) {
            stopService(grayServiceIntent);
        }
    }


    @Override
    public void enterRoom(String machine_code) {

        // Posts machine_id and user_code as JSON together with the app version name and the
        // platform "android".
        HttpBody httpBody = HttpBody.getBody();
        httpBody.add("machine_id",machine_code);
        httpBody.add("user_code", UserManager.getInstance().getUserInfo().getUser_code());

        ApiUtil.getTtlApi().findMachineById(httpBody.toJson(), AppVersionHelper.getInstance(this).getVersionName(),"android").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {

                    // An empty body ends the callback silently; network failures are ignored, and
                    // an IOException while reading the body is only printed.
                    if (response.body() == null) return;
                    GameItem item = AppUtils.fromJson(response.body().string(),GameItem.class);

                    if ("200".equals(item.getCode())) {

                        // The fragment may have been nulled by onDestroy while the request was in
                        // flight. The reservation is cancelled with the old game item before both
                        // fields are replaced by the new item, then the controller enters the new
                        // room.
                        if (gameFragment == null) return;
                        getGameController().sendGameRoomOrder(RoomAction.QUXIAO_YUYUE_GAME.getIndex(),((GameMachineController)gameFragment).gameItem);
                        ((GameMachineController)gameFragment).pendingGame = item;
                        ((GameMachineController)gameFragment).gameItem = item;

                        if(gameFragment!=null) {
                            ((GameMachineController)gameFragment).enterMachineRoom();
                        }

                    }else{

                        new TipsDialog2(currentActivity,"提示",item.getInfo(),"确定",true).show();

                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });

    }

    @Override
    public void onAction(int menuId) {
        // Sounds play only while effects are enabled: menu id 10 plays the add-coin sound, any
        // other id the game sound.
        if (effectEnabled) {
            if (10 == menuId) {
                playAddCoinSound();
            } else {
                playDraleLorSound();
            }
        }
    }

    @Override
    public void onBalanceInsufficient() {
        goRecharge();
    }

    @Override
    public void onDelegateReady() {

        // The title back button applies the same exit rules as the hardware back key in onKeyDown.
        delegate.findView(R.id.base_title_ibt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (gameItem.data.getMachine_types() == GameType.LongZhuMoFaShi.getIndex()) {

                    if (AppState.longZhuNum > 0) {

                        handleExitWithText(canPlay, String.format("当前龙珠数量：%d，下机后将清零。", Integer.valueOf(AppState.longZhuNum)));

                    } else {

                        handleExit(canPlay);

                    }

                } else {

                    handleExit(canPlay);

                }

            }

        });

    }

    @Override
    public void clearMachineView() {
        // Empties the machine container; the cast assumes the view is a FrameLayout.
        FrameLayout layout = (FrameLayout) delegate.findView(R.id.game_machine);
        layout.removeAllViews();
    }

    @Override
    public Class<DraleLorGame> getDelegateClass() {
        return DraleLorGame.class;
    }

    @Override
    public void onNormalDownMachine() {
        // Sends "end" on a background thread through the controller's own activity, and does
        // nothing when the controller has none.
        GameActivity activity = ((GameMachineController) gameFragment).gameActivity;
        if (null != activity){

            ((PrilaVoActivity) activity).sendCommand("end");

        }
    }

    @Override
    public void onPayClosed() {
        // Restarts the controller's countdown from its full length once payment closes.
        if (((GameMachineController)gameFragment).countDownTimer != null) {
            ((GameMachineController)gameFragment).countDownTimer.cancel();
            ((GameMachineController)gameFragment).countDownTimer.start();
        }
    }

    @Override
    public void onSubclassCommand(String cmd) {

        if(gameFragment!=null) {
            GameMachineController controller = (GameMachineController) gameFragment;
            // Asks for confirmation first; DraleLorRoomSubmit holds the controller and the command
            // to run when the user confirms.
            TipsDialog2 dialog = new TipsDialog2(controller.getActivity(), "提示", "是否传送?", "确定");
            dialog.show();
            dialog.listener = new DraleLorRoomSubmit(controller, cmd);
        }
    }

    @Override
    public void onLongPress() {

        // Opens the auto-play dialog seeded with the user's current cost from the controller's
        // game item.
        AutoDraleLorDialog dialog =  new AutoDraleLorDialog(this,((GameMachineController)gameFragment).gameItem.data.getUser_cost(),3);
        dialog.listener = new PrilaVoActivityListener(this);
        dialog.show();

    }

    @Override
    public void onCollectChanged(boolean status) {

        // Updates the shared game item and swaps the collection icon to match the new status.
        GameActivity.gameItem.getData().setCollect_status(status);

        ((ImageView) findViewById(R.id.btn_shoucang)).setImageResource(status ? R.drawable.game_icon_collection_yi : R.drawable.game_icon_collection);

    }


}
