/*
 * Runs the screen for one game machine. It hosts a SkyTowerFragment that holds the live game and
 * observes four LiveData streams from the shared GameViewModel. Results with code -10 go into
 * updateGameState, which refreshes balances, the announcement, viewer and user info, and the baoji
 * state. The static currentActivity and currentFragment connect this activity, its fragment and
 * launchGame, so a second launch reuses the open room instead of stacking another activity. Room
 * orders go out through viewModel.sendGameRoomOrder, and leaving the machine goes through
 * downMachine.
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

import com.bean.GameItem;
import com.example.http.retrofit.ApiUtil;
import com.example.http.retrofit.HttpBody;
import com.game.GameActivity;
import com.game.bean.GameStartReturn;
import com.game.view.CustomScrollBar;
import com.midalor.live.qisheng.R;

import java.io.IOException;

import app.callback.ActionListener;
import app.callback.AutoPushCallback;
import app.callback.AutoPushHelper;
import app.user.UserManager;
import app.ui.dialog2.SoundSettingDialog;
import app.config.AppState;
import app.config.AppVersionHelper;
import app.dialog.BaojiEndDialog;
import app.dialog.BaojiStartDialog;
import app.dialog.TipsDialog2;
import game.ui.GameViewModel;
import game.ui.DraleLorGame;
import app.fixmsg.dialog.FixMsgDialog;
import app.live.GameUtils;
import app.ui.listener.SkyPowerActionListener;
import app.ui.listener.SkyPowerCloseMoreClick;
import app.ui.listener.SkyPowerFixMessageListener;
import app.ui.listener.SkyPowerHideListener;
import app.ui.listener.SkyPowerPageCallback;
import app.ui.listener.SkyPowerShowMoreClick;
import app.ui.listener.SkyPowerStateListener;
import app.ui.listener.SkyPowerSubmitListener;
import app.ui.listener.SkyPowerToggleListener;
import app.dralelor.machine.SkyTowerDraleLorFragment;
import app.dralelor.machine.SkyTowerFragment;
import app.dralelor.machine.SkyPowerEnterRoomListener;
import app.game.type.RoomAction;
import app.push.dialog.DraleLorSettingDialog;
import app.widget.status.bar.helper.StatusBarHelper;
import app.util.AppUtils;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SkyPowerActivity extends GameActivity<DraleLorGame> implements ActionListener,
        AutoPushCallback,
        AutoPushHelper {


    /**
     * Set in onCreate. onDestroy clears it only when it still points to that instance. Dialogs and
     * onResume use it as their host.
     */
    public static Activity currentActivity;
    /**
     * Holds the SkyTowerFragment added in onCreate. Most callbacks cast and use it without a null
     * check, so they expect the fragment to be attached.
     */
    public static Fragment currentFragment;
    /**
     * Set by startGrayService. stopGrayService and onDestroy stop the service only when it is
     * non-null.
     */
    public Intent soundServiceIntent;
    public CustomScrollBar moveTextView;
    /**
     * Recomputed by every updateGameState call. It is true only when is_gameUser is "1" and
     * is_my_game is "0". It drives the exit prompt and the visibility of the fix and faquan
     * buttons.
     */
    public boolean isGameUser = false;
    /**
     * Last announcement text shown, compared so the scroll bar is only rewritten when the text
     * changes.
     */
    public String infoData = "";
    public boolean isDownMachine = false;
    public boolean needRefreshMachine = true;
    public int maxConnnectRtmpVideoNum = 2;
    /**
     * Set to true just before the baoji-end path calls downMachine. handleGameUpdate then sends
     * START_GAME once after the out-game result and clears it.
     */
    public boolean isStartGame = false;
    public String lastRoomId = "";

    /**
     * The flag is inverted: enabled=true mutes the audio and false unmutes it. Neither branch does
     * anything while bgmPlayer is null.
     */
    public static void toggleLiveSound(SkyPowerActivity self, boolean enabled) {
        if (enabled) {
            if (GameActivity.bgmPlayer != null) {
                self.setAudioMuted(true);
            }
        } else if (GameActivity.bgmPlayer != null) {
            self.setAudioMuted(false);
        }
    }

    public static void showSoundSettingDialog(SkyPowerActivity self) {
        SoundSettingDialog soundDialog = new SoundSettingDialog(self);
        soundDialog.show();
        // The listener is assigned after show(), so the dialog's events reach
        // SkyPowerStateListener from then on.
        soundDialog.listener = new SkyPowerStateListener(self);
    }

    public static void openCustomerService(SkyPowerActivity self) {
        try {
            // Loads the target activity by class name at runtime. If the class is absent, the
            // exception is only printed and nothing opens.
            Class<?> clazz = Class.forName("com.gz.goldcoin.ui.activity.OnlineCustomerServiceActivity");
            Intent intent = new Intent(self, clazz);
            self.startActivity(intent);
        } catch (
                ClassNotFoundException e) {
            e.printStackTrace();

        }

    }

    public static GameViewModel getViewModel() {
        // Static access to the shared view model, used from the network callback in enterRoom.
        return GameActivity.viewModel;
    }

    public static void launchGame(Context context, String gameItemData) {
        Intent intent = new Intent(context, SkyPowerActivity.class);
        intent.putExtra("GAME_ITEM_DATA", gameItemData);
        // With a fragment already present, no new activity starts. The game is switched inside
        // currentActivity and the fragment's sound button is reset to its default icon.
        if (SkyPowerActivity.currentFragment != null) {
            // 已在房间内，直接切换机器
            GameActivity.startGame(gameItemData, currentActivity);
            SkyTowerFragment fragment = (SkyTowerFragment) SkyPowerActivity.currentFragment;
            if (fragment.presenter != null && fragment.presenter.findView(R.id.push_coin_sound) != null) {
                fragment.presenter.findView(R.id.push_coin_sound).setBackgroundResource(R.drawable.push_icon_sound);
            }
        } else {
            // Otherwise a new SkyPowerActivity is started, carrying the item data under
            // GAME_ITEM_DATA.
            context.startActivity(intent);
        }
    }

    @Override
    public Class<DraleLorGame> getDelegateClass() {
        return DraleLorGame.class;
    }

    @Override
    public void onDelegateReady() {
        // The title back button uses the same exit prompt as the hardware back key in onKeyDown.
        delegate.findView(R.id.base_title_ibt_back).setOnClickListener(v ->
                this.handleExitWithText(isGameUser, "是否将彩票兑换成金币并下机？"));

    }

    /**
     * 查房相关操作
     */
    private void initResultLiveData() {
        // Called once from onCreate, only when gameItem exists. moveTextView must be bound here
        // because updateGameState writes to it as soon as an observer fires.
        Log.e("SkyPowerActivity", "initResultLiveData");
        moveTextView = findViewById(R.id.push_coin_tv_announcement);
        viewModel.getEnteringRoomLiveData().observe(this, this::handleStartResult);
        viewModel.getTimedRefreshLiveData().observe(this, data -> {
            // Only results with code -10 are handled. An is_game of "-2" does not update the
            // state: it shows the server info as a toast, leaves the machine and closes the
            // screen.
            if (null != data && -10 == data.getResultCode()) {
                if (!TextUtils.equals(data.getIs_game(), "-2"))
                    updateGameState(data);
                else {
                    AppUtils.showToast(SkyPowerActivity.this, data.getInfo());
                    downMachine();
                    finish();
                }
            }
        });
        viewModel.getStartGameLiveData().observe(this, this::handleStartFailure);
        viewModel.getOutGameLiveData().observe(this, this::handleGameUpdate);
    }

    /**
     * Keeps the entering result in startReturn, because downMachine returns early while that field
     * is still null.
     */
    public void handleStartResult(GameStartReturn returnbean) {
        Log.e("SkyPowerActivity", "into state=" +
                returnbean.getIs_gameUser() + "  ==" + returnbean.getGameUser()
                + " == " + returnbean.getResultCode());
        //到房间的连接结果
        if (-10 == returnbean.getResultCode()) {
            startReturn = returnbean;
            updateGameState(returnbean);
        }

    }

    public void handleStartFailure(GameStartReturn returnbean) {
        // Cleared before the null check, so even a null result ends the pending start.
        isStartGame = false;
        if (null == returnbean) return;
        if (-10 == returnbean.getResultCode()) {
            updateGameState(returnbean);
            // After a -10 start result, a frame is captured with the "start" action on a
            // background thread.
            notifyRoomState("start");
        }

    }

    public void handleGameUpdate(GameStartReturn returnbean) {
        if (null == returnbean) return;
        if (-10 == returnbean.getResultCode()) {
            startReturn = returnbean;
            updateGameState(returnbean);
            ((SkyTowerFragment) currentFragment).stopGame();
            if (isStartGame) {
                viewModel.sendGameRoomOrder(RoomAction.START_GAME.getIndex(), gameItem);
            }
            isStartGame = false;
        }

    }

    @Override
    public void onAction(int code) {
        // Sounds play only when effects are enabled. Code 10 plays the add-coin sound and any
        // other code plays the machine sound.
        if (effectEnabled) {
            if (10 == code) {
                playAddCoinSound();
            } else {
                playDraleLorSound();
            }
        }
    }

    @Override
    public void downMachine() {
        // Without a stored start result there is nothing to leave.
        if(startReturn == null){
            return;
        }
        Log.i("onDownMachine",  "gameStartReturn.getIs_game()="+startReturn.getIs_game());
        Log.i("onDownMachine",  "gameStartReturn.getIs_my_game()="+startReturn.getIs_my_game());
        // This is the same condition that sets isGameUser. In that case the fragment shows its
        // loading dialog and sendOutRoom is not called.
        if ("1".equals(startReturn.getIs_gameUser()) && "0".equals(startReturn.getIs_my_game())) {
            ((SkyTowerFragment) currentFragment).showLoadingDialog();
        } else {
            sendOutRoom();
        }

    }

    @Override
    public void clearMachineView() {
        ((FrameLayout) delegate.findView(R.id.game_machine)).removeAllViews();
    }

    @Override
    public void onPayClosed() {
        // cancel followed by start makes the fragment's CountDownTimer run again from its full
        // duration. Nothing happens when no timer exists.
        if (((SkyTowerFragment) currentFragment).countDownTimer != null) {
            ((SkyTowerFragment) currentFragment).countDownTimer.cancel();
            ((SkyTowerFragment) currentFragment).countDownTimer.start();
        }

    }

    @Override
    public void onSubclassCommand(String machineId) {
        // Asks for confirmation before moving. SkyPowerEnterRoomListener receives the fragment and
        // the target machine id. Nothing is shown while no fragment is attached.
        Fragment fragment = SkyPowerActivity.currentFragment;
        if (fragment != null) {
            SkyTowerFragment towerFragment = (SkyTowerFragment) fragment;
            TipsDialog2 dialog = new TipsDialog2(towerFragment.getActivity(), "提示", "是否传送?", "确定");
            dialog.show();
            dialog.listener = new SkyPowerEnterRoomListener(towerFragment, machineId);
        }
    }

    @Override
    public void onCollectChanged(boolean collected) {
        // Writes the new status into the shared gameItem, then swaps the collect icon to match.
        GameActivity.gameItem.getData().setCollect_status(collected);
        ImageView btnCollect = findViewById(R.id.btn_shoucang);
        if (collected) {
            btnCollect.setImageResource(R.drawable.game_icon_collection_yi);
        } else
            btnCollect.setImageResource(R.drawable.game_icon_collection);
    }

    @Override
    public void onBalanceInsufficient() {
        goRecharge();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("SkyPowerActivity", "onCreate: SkyPowerActivity");
        // currentActivity is assigned before the gameItem check, so it is set even when setup
        // stops early.
        super.onCreate(savedInstanceState);
        StatusBarHelper.setLightStatusBar(this,true);
        currentActivity = this;
        AppState.setCurrentActivity(this);
        // Without a game item the screen keeps only its base setup: there are no observers, click
        // handlers or fragment.
        if (GameActivity.gameItem == null) {
            return;
        }
        /**
         * 查房，启动，状态推送
         */
        initResultLiveData();

        delegate.findView(R.id.push_coin_machine_fix_btn).setOnClickListener(this::onMachineFixClick);
        delegate.findView(R.id.push_coin_sound).setOnClickListener(new SkyPowerToggleListener(this));

        delegate.findView(R.id.push_coin_set).setOnClickListener(new SkyPowerHideListener(this));

        delegate.findView(R.id.btn_kefu).setOnClickListener(new SkyPowerActionListener(this));

        delegate.findView(R.id.showmore).setOnClickListener(new SkyPowerCloseMoreClick(this));
        delegate.findView(R.id.closemore).setOnClickListener(new SkyPowerShowMoreClick(this));

        TextView machineView = (TextView) delegate.findView(R.id.tv_machine_name);
        if (machineView != null) {
            // For example, machine name "A" with price 5 reads "A 5币机".
            machineView.setText(GameActivity.gameItem.getData().getMachine_name() + " " + GameActivity.gameItem.getData().getMachine_price() + "币机");
        }
        if (GameActivity.gameItem != null) {
            SkyTowerFragment fragment = new SkyTowerFragment();
            // The activity registers itself as all three of the fragment's listeners, so the
            // fragment's events come back to this class.
            fragment.coinEventListener = this;
            fragment.insufficientCoinListener = this;
            fragment.roomPoller = this;
            Bundle bundle = new Bundle();
            // The fragment receives the game item as a Serializable under GAME_ITEM_BUNDLE.
            bundle.putSerializable("GAME_ITEM_BUNDLE", GameActivity.gameItem);
            fragment.setArguments(bundle);
            SkyPowerActivity.currentFragment = fragment;
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            // The fragment is tracked in the static currentFragment so that launchGame() and the
            // callbacks can reach it without a lookup.
            transaction.addToBackStack("");
            // Pushes the fragment into game_content_fl and records the transaction on the back
            // stack.
            transaction.add(R.id.game_content_fl, fragment);
            transaction.commit();
        }
    }

    @Override
    public void startGrayService() {
        String phone = android.os.Build.MANUFACTURER;
        // Keeps the intent so stopGrayService and onDestroy can stop the same service.
        soundServiceIntent = new Intent(this, GrayService.class);
        startService(soundServiceIntent);
    }

    @Override
    public void stopGrayService() {
        if (soundServiceIntent != null) {
            stopService(soundServiceIntent);
        }
    }

    @Override
    public void onLongPress() {

        // Opens the setting dialog in type 0. For example, a pushLevel of 3 is passed as progress
        // 2. The result comes back through SkyPowerPageCallback.
        DraleLorSettingDialog redPacketDialog = new DraleLorSettingDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 0);
        // The dialog receives the progress shifted down by one from pushLevel.
        bundle.putInt("progress", pushLevel - 1);
        redPacketDialog.setArguments(bundle);
        redPacketDialog.listener = new SkyPowerPageCallback(this);
        redPacketDialog.show(getSupportFragmentManager(), redPacketDialog.toString());
    }

    @Override
    public void enterRoom(String machine_id) {
        // Builds a JSON body with the machine id and the user's code, then queries the machine
        // along with the app version name and the "android" platform.
        HttpBody body = HttpBody.getBody();
        body.add("machine_id", machine_id);
        body.add("user_code", UserManager.getInstance().getUserInfo().getUser_code());
        final String bodyStr = body.toJson();
        Call<ResponseBody> call = ApiUtil.getTtlApi().findMachineById(bodyStr, AppVersionHelper.getInstance(SkyPowerActivity.this).getVersionName(), "android");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // The response is dropped when it has no body or when the fragment is gone,
                    // for example after onDestroy.
                    if (response.body() == null || currentFragment == null) {
                        return;
                    }
                    String result = response.body().string();
                    GameItem gameItem = AppUtils.fromJson(result, GameItem.class);
                    // The reservation on the fragment's current item is cancelled before the reply
                    // code is checked, so it is sent whether or not the new machine is found.
                    SkyPowerActivity.getViewModel().sendGameRoomOrder(RoomAction.QUXIAO_YUYUE_GAME.getIndex(), ((SkyTowerFragment) currentFragment).gameItem);

                    // On code "200" the new item replaces both pendingGameItem and gameItem before
                    // the game activity launches. Any other code shows the server's info in a tips
                    // dialog.
                    if ("200".equals(gameItem.getCode())) {
                        ((SkyTowerFragment) currentFragment).pendingGameItem = gameItem;
                        ((SkyTowerFragment) currentFragment).gameItem = gameItem;
                        if (SkyPowerActivity.currentFragment != null) {
                            ((SkyTowerFragment) SkyPowerActivity.currentFragment).launchGameActivity();
                        }
                    } else {
                        TipsDialog2 machine0 = new TipsDialog2(currentActivity, "提示", gameItem.getInfo(), "确定", true);

                        machine0.show();
                    }
                } catch (
                        IOException e) {
                    // Reading the body can throw IOException, which is printed and ends the
                    // handling.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });

    }

    @Override
    public void onDestroy() {
        Log.d("onDestroy","222222222");
        super.onDestroy();
        // Clears the static state so that a later launchGame() opens a new activity and no stale end
        // result is shown.
        GameUtils.gameUserEnd = null;
        // Stops the sound service started by startGrayService, if any.
        if (soundServiceIntent != null) {
            stopService(soundServiceIntent);
        }
        if (currentFragment != null) {
            currentFragment = null;
        }
        // Cleared only when it still points to this instance, so a newer instance's reference
        // survives this one's teardown.
        if (currentActivity == this) {
            currentActivity = null;
        }

        // Restores the flag that onPause set to false.
        AppState.isNetworkAvailable = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed by returning true, so the activity does not finish directly.
        // Leaving goes through the exit prompt.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            handleExitWithText(isGameUser, "是否将彩票兑换成金币并下机？");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("onPause", "onPause");
        // Marked unavailable while paused. onResume and onDestroy set it back to true.
        AppState.isNetworkAvailable = false;
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();

        // A baoji end result saved in GameUtils while the screen was away is shown once here and
        // then cleared. The machine is then left with a restart requested, the same as in
        // updateGameState.
        if (GameUtils.gameUserEnd != null) {
            BaojiEndDialog dialog = new BaojiEndDialog(currentActivity, GameUtils.gameUserEnd);
            dialog.show();
            dialog.listener = new SkyPowerSubmitListener(this);

            GameUtils.gameUserEnd = null;
            if(SkyPowerActivity.currentActivity != null){
                isStartGame = true;
                ((SkyPowerActivity) SkyPowerActivity.currentActivity).downMachine();
                ((SkyTowerFragment) SkyPowerActivity.currentFragment).stopGame();
            }

        }
        if (currentFragment != null) {
            // Reads the fragment's auto-get start time for the time comparison below.
            long startTime = ((SkyTowerFragment) SkyPowerActivity.currentFragment).autoGetStartMillis;
            // Keeps auto-get running only while autoGetRemainingMillis plus autoGetStartMillis is
            // still ahead of now. For example, a start of 1,000,000 ms and 30,000 remaining give
            // 1,030,000; at 1,020,000 the first branch runs.
            if (((SkyTowerFragment) SkyPowerActivity.currentFragment).autoGetRemainingMillis + startTime > System.currentTimeMillis()) {
                ((SkyTowerFragment) SkyPowerActivity.currentFragment).stopAutoGet();
            } else {
                //更新自动抓取时间
                ((SkyTowerFragment) SkyPowerActivity.currentFragment).autoGetRemainingMillis = System.currentTimeMillis() - ((SkyTowerFragment) SkyPowerActivity.currentFragment).autoGetStartMillis;

            }
        }
        AppState.isNetworkAvailable = true;

    }

    /**
     * Opens the fix-report dialog for the shared gameItem, but only while a fragment is attached.
     */
    public void onMachineFixClick(View view) {
        if (currentFragment != null) {
            FixMsgDialog fixMsgDialog = new FixMsgDialog(currentActivity, GameActivity.gameItem);
            fixMsgDialog.show();
            fixMsgDialog.listener = new SkyPowerFixMessageListener(this);
        }
    }

    public void notifyRoomState(String action) {
        // Runs on a new thread. The RTMP player is preferred, the TRTC player is the fallback, and
        // nothing is captured when both are null.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if(rtmpPlayer != null){
                    rtmpPlayer.captureFrame(action);
                }else {
                    if(trtcPlayer != null){
                        trtcPlayer.captureFrame(action);
                    }
                }

            }
        }).start();

    }


    public final void updateGameState(GameStartReturn returnbean) {
        // Copies the server's cost and integral values into the shared gameItem data first.
        gameItem.getData().setUser_cost(returnbean.getUserCost());
        gameItem.getData().setUser_integral(returnbean.getUserIntegral());

        String newInfoData = returnbean.getInfo_data();
        // Identical text is not set again. An empty value hides the bar and resets infoData, so
        // the next non-empty text shows even if it matches the old one.
        if (!TextUtils.isEmpty(newInfoData)) {
            if (!this.infoData.equals(newInfoData)) {
                this.infoData = newInfoData;
                moveTextView.setVisibility(View.VISIBLE);
                moveTextView.setText(newInfoData);
            }
        } else {
            this.infoData = "";
            moveTextView.setVisibility(View.GONE);
        }


        // For example, is_gameUser "1" with is_my_game "0" gives true. Either of these values
        // alone gives false.
        if (returnbean.getIs_gameUser().equals("1") && returnbean.getIs_my_game().equals("0")) {
            this.isGameUser = true;
        } else {
            this.isGameUser = false;
        }


        // Pushes the viewer list, the nickname and avatar, and the current player into the
        // delegate's views.
        delegate.showRoomViewers(returnbean.getRoomData(), returnbean.getUser_nickname(), returnbean.getUser_img());
        delegate.showUserInfo("1".equals(returnbean.getIs_gameUser()),
                returnbean.getGameUser());
        if (TextUtils.isEmpty(returnbean.getInfo_data())) {
            delegate.setAnnouncement(returnbean.getInfo_data());
        }

        // The baoji panel and both buttons follow the isGameUser value just computed.
        this.delegate.showBaojiInfo(returnbean);
        this.delegate.setFixButtonVisible(this.isGameUser);
        this.delegate.setFaquanButtonVisible(this.isGameUser);

        //刚开始爆机
        if (returnbean.getBaoJiStart() != null) {
            // The start dialog appears whenever a result carries a baoji start.
            GameStartReturn.GameUserBaoJiStart gameUserBaoJiStart = returnbean.getBaoJiStart();
            BaojiStartDialog dialog = new BaojiStartDialog(currentActivity, gameUserBaoJiStart);
            dialog.show();
        }

        // The end is detected while baoji is active and the tip is not yet shown, with a countdown
        // of "" or at most zero. For example, "0" ends it and "15" keeps it running.
        if (delegate.baojiActive && !returnbean.getGameUser().getIs_show_out_baoji_tip() && (
                returnbean.getGameUser().getBaoji_cutdown_time().equals("") ||
                        Long.valueOf(returnbean.getGameUser().getBaoji_cutdown_time()) <= 0L)) {
            //爆机结束
            delegate.baojiActive = false;
            // Restarts the fragment's countdown from full, as onPayClosed does.
            CountDownTimer countDownTimer = ((SkyTowerFragment) currentFragment).countDownTimer;
            if (null != countDownTimer) {
                countDownTimer.cancel();
                ((SkyTowerFragment) currentFragment).countDownTimer.start();
            }
            // Clears the end and countdown times and marks the tip as shown, so the same game-user
            // object does not end baoji again.
            returnbean.getGameUser().setBaoji_end_time("");
            returnbean.getGameUser().setBaoji_cutdown_time("");
            returnbean.getGameUser().setIs_show_out_baoji_tip(true);

        }
        // Active baoji hides the fragment's baoji view. Otherwise it is shown only to a game user,
        // and for anyone else it is left as it was.
        if (delegate.baojiActive) {
            ((SkyTowerFragment) currentFragment).setBaojiVisible(View.GONE);
        } else if (this.isGameUser) {
            ((SkyTowerFragment) currentFragment).setBaojiVisible(View.VISIBLE);
        }
        //爆机结束提示
        if (returnbean.getBaoJiEnd() != null) {
            // Shows the end dialog. It then requests a restart and leaves the machine, as onResume
            // does for a saved end result.
            GameStartReturn.GameUserBaoJiEnd gameUserBaoJiEnd = returnbean.getBaoJiEnd();
            BaojiEndDialog dialog = new BaojiEndDialog(currentActivity, gameUserBaoJiEnd);
            dialog.show();
            dialog.listener = new SkyPowerSubmitListener(this);

            GameUtils.gameUserEnd = null;
            if(SkyPowerActivity.currentActivity != null) {
                isStartGame = true;
                ((SkyPowerActivity) SkyPowerActivity.currentActivity).downMachine();
                ((SkyTowerFragment) currentFragment).stopGame();
            }
        }
    }

    @Override
    public boolean isBaojiMode() {
        // Reports the delegate's baoji flag, which updateGameState clears when baoji ends.
        return delegate.baojiActive;
    }
}
