/*
 * Runs a vertical coin-machine game screen that hosts one DraleLorFragment2 and keeps its header,
 * announcement bar and baoji state in step with server results. Results arrive through four
 * view-model LiveData streams. Only results whose code is -10 are applied, and those all pass
 * through updateGameUi, which also sets isPlayingUser. The back key and the title back button both
 * go through handleExit, which either finishes at once or asks for confirmation and then calls
 * downMachine. The static currentActivity and gameFragment let static entry points such as
 * startGame and enterRoom reach the live screen, so they must be cleared in onDestroy.
 */
package com.prilaVo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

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

import app.ui.listener.NewVerticalGameFixMessageListener;
import app.ui.listener.NewVerticalGameRunTask;
import app.ui.listener.NewVerticalGameToggleClick;
import app.ui.listener.NewVerticalGameActionClick;
import app.ui.listener.NewVerticalGameAltActionClick;
import app.ui.listener.NewVerticalGameCloseMoreClick;
import app.ui.listener.NewVerticalGameShowMoreClick;
import app.ui.listener.NewVerticalGameStateListener;
import app.ui.listener.NewVerticalGameSubmitListener;
import app.ui.listener.NewVerticalGameProgressListener;
import app.dralelor.machine.DraleLorFragment2;
import app.dralelor.machine.EnterRoomSubmitListener;
import app.dralelor.machine.VerticalDraleLorFragment;
import app.widget.status.bar.helper.StatusBarHelper;
import app.dialog.BaojiEndDialog;
import app.dialog.BaojiStartDialog;
import app.dialog.TipsDialog2;
import game.ui.DraleLorGame;
import game.ui.GameViewModel;
import app.fixmsg.dialog.FixMsgDialog;
import app.ui.dialog2.SoundSettingDialog;
import app.config.AppVersionHelper;
import app.config.AppState;
import app.user.UserManager;
import app.user.OnSubmitListener;
import app.push.dialog.DraleLorSettingDialog;
import app.push.dialog.BackConfirmDialog;
import app.game.type.RoomAction;
import app.live.GameUtils;
import app.callback.ActionListener;
import app.callback.AutoPushCallback;
import app.callback.AutoPushHelper;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.Callback;
import retrofit2.Call;
import app.util.AppUtils;

public class NewVerticalGameActivity extends GameActivity<DraleLorGame> implements ActionListener, AutoPushCallback, AutoPushHelper {
    /**
     * These static references let startGame() reuse an open screen instead of starting a second one.
     * onDestroy sets gameFragment back to null.
     */
    public static Activity currentActivity;
    public static DraleLorFragment2 gameFragment;
    /**
     * Set only by updateGameUi: true when the server reports is_gameUser "1" and is_my_game "0".
     * It decides whether leaving needs confirmation and whether the fix and faquan buttons are
     * shown.
     */
    public boolean isPlayingUser = false;
    public CustomScrollBar view;

    /**
     * Last announcement text shown, so the scroll bar is only reset when the text changes. It is
     * compared with equals, so it must never be null.
     */
    public String lastInfoData="";
    public String lastTip = "";

    @Override
    public void onCreate(Bundle bundle) {
        Log.d("NewVerticalGameActivity", "onCreate: NewVerticalGameActivity");
        super.onCreate(bundle);
        StatusBarHelper.setLightStatusBar(this, true);
        currentActivity = this;
        AppState.setCurrentActivity(this);
        // With no game item there is nothing to show, so all LiveData observers, click listeners
        // and the fragment are skipped.
        GameItem gameItem = GameActivity.gameItem;
        if (gameItem == null) {
            return;
        }
        gameItem.getData().getMachine_number();
        Log.e("NewVerticalGameActivity", "initResultLiveData");
        view = findViewById(R.id.push_coin_tv_announcement);
        // Results from entering the room are also kept in startReturn, which downMachine reads
        // later.
        viewModel.getEnteringRoomLiveData().observe(this, this::handleGameState);
        viewModel.getTimedRefreshLiveData().observe(this, gameStartReturn -> {
            if (gameStartReturn!=null&&-10==gameStartReturn.getResultCode()){
                // On a periodic refresh, is_game "-2" closes the screen after showing the server's
                // info instead of updating the UI.
                if (!TextUtils.equals(gameStartReturn.getIs_game(), "-2")) {
                    updateGameUi(gameStartReturn);
                } else {
                    AppUtils.showToast(this, gameStartReturn.getInfo());
                    finish();
                }
            }
        });
        viewModel.getStartGameLiveData().observe(this, gameStartReturn -> {
            if (gameStartReturn==null)return;
            if (-10!=gameStartReturn.getResultCode()){
                return;
            }
            // A successful start updates the UI and then starts one extra background thread for
            // this start result.
            updateGameUi(gameStartReturn);
            startBackgroundTask();
        });

        viewModel.getOutGameLiveData().observe(this, this::handleResultUpdate);
        this.delegate.findView(R.id.push_coin_machine_fix_btn).setOnClickListener(this::showMachineFixDialog);
        this.delegate.findView(R.id.push_coin_sound).setOnClickListener(new NewVerticalGameToggleClick(this));
        this.delegate.findView(R.id.push_coin_set).setOnClickListener(new NewVerticalGameActionClick(this));
        this.delegate.findView(R.id.btn_kefu).setOnClickListener(new NewVerticalGameAltActionClick(this));
        this.delegate.findView(R.id.showmore).setOnClickListener(new NewVerticalGameCloseMoreClick(this));
        this.delegate.findView(R.id.closemore).setOnClickListener(new NewVerticalGameShowMoreClick(this));
        TextView tv_machine_name = (TextView) this.delegate.findView(R.id.tv_machine_name);
        if (tv_machine_name!=null){
            tv_machine_name.setText(GameActivity.gameItem.getData().getMachine_name() + " " + GameActivity.gameItem.getData().getMachine_price() + "币机");
        }
        // The fragment is created last, after every observer and click listener is registered.
        loadGameFragment(GameActivity.gameItem);
        getCacheDir().getPath();
    }

    /**
     * Unlike the other handlers this one has no null check, so the entering-room stream must not
     * deliver null.
     */
    public void handleGameState(GameStartReturn gameStartReturn){
        Log.e("NewVerticalGameActivity", "into state="+gameStartReturn.getIs_gameUser()+"  =="+gameStartReturn.getGameUser()+
                " == "+gameStartReturn.getResultCode());
        if (-10==gameStartReturn.getResultCode()){
            startReturn=gameStartReturn;
            updateGameUi(gameStartReturn);
        }
    }

    private void loadGameFragment(GameItem gameItem) {
        if (gameItem!=null){
            // Listeners and arguments are set before the transaction is committed. The fragment is
            // stored in the static field so startGame() and the other handlers can reach it.
            DraleLorFragment2 push_coin_fragment = new DraleLorFragment2();
            push_coin_fragment.gameEventListener = this;
            push_coin_fragment.balanceListener = this;
            push_coin_fragment.roomListener = this;
            Bundle bundle = new Bundle();
            bundle.putSerializable("GAME_ITEM_BUNDLE",gameItem);
            push_coin_fragment.setArguments(bundle);
            gameFragment = push_coin_fragment;
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transAction = fm.beginTransaction();
            transAction.addToBackStack("");
            transAction.replace(R.id.game_content_fl, push_coin_fragment);
            transAction.commit();
        }
    }

    @Override
    public void downMachine() {
        // Without a stored result from entering the room or leaving the game, a request to get off
        // the machine is ignored.
        if (startReturn==null)return;
        // When this user is playing, the fragment's drawing dialog is shown instead of the
        // out-game order being sent directly. This path needs gameFragment to be non-null.
        if ("1".equals(startReturn.getIs_gameUser()) && "0".equals(startReturn.getIs_my_game())) {
            gameFragment.showDrawingDialog();
        } else {
            viewModel.sendGameRoomOrder(RoomAction.OUT_GAME.getIndex(), gameItem);
        }
    }

    @Override
    public void onCollectChanged(boolean isCollected) {
        // The collect flag is stored on the shared game item before the icon is switched between
        // its two drawables.
        gameItem.getData().setCollect_status(isCollected);
        ((ImageView)findViewById(R.id.btn_shoucang))
                .setImageResource(isCollected ? R.drawable.game_icon_collection_yi
                        : R.drawable.game_icon_collection);
    }

    @Override
    public void clearMachineView() {
        ((FrameLayout) delegate.findView(R.id.game_machine)).removeAllViews();
    }

    @Override
    public void onPayClosed() {
        // Cancels the fragment's countdown and starts it again once the pay screen closes, if a
        // countdown exists.
        if (gameFragment.gameCountDown != null) {
            gameFragment.gameCountDown.cancel();
            gameFragment.gameCountDown.start();
        }
    }

    @Override
    public void showLeaveDialog() {
        TipsDialog2 tipsDialog = new TipsDialog2(this, "提示", "正在包机中，下机后将直接结束包机，确认下机吗？", "确定", false);
        tipsDialog.show();
        // The listener is attached after show(). Confirming leaves the machine through
        // downMachine, which ends baoji as the message says.
        tipsDialog.listener = new OnSubmitListener() {
            @Override
            public void onSubmit() {
                downMachine();
            }
        };
    }

    @Override
    public void onSubclassCommand(String id) {
        if (gameFragment != null) {
            TipsDialog2 tipsDialog = new TipsDialog2(gameFragment.getActivity(), "提示", "是否传送?", "确定");
            tipsDialog.show();
            // Confirming the teleport prompt hands the target id to EnterRoomSubmitListener
            // together with the current fragment.
            tipsDialog.listener = new EnterRoomSubmitListener(gameFragment,id);
        }
    }

    /**
     * Handles the out-game stream. It applies the result like handleGameState and also stops the
     * fragment countdown, so gameFragment must exist when a -10 result arrives.
     */
    public void handleResultUpdate(GameStartReturn gameStartReturn) {
        if (gameStartReturn == null) {
            return;
        }
        if (-10 == gameStartReturn.getResultCode()) {
            startReturn = gameStartReturn;
            updateGameUi(gameStartReturn);
            gameFragment.stopCountdown();
        }
    }

    public void showMachineFixDialog(View v) {
        if (gameFragment != null) {
            // The dialog is built with the static currentActivity, not this, and its listener
            // calls back into this activity.
            FixMsgDialog fixMsgDialog = new FixMsgDialog(currentActivity, gameItem);
            fixMsgDialog.show();
            fixMsgDialog.listener = new NewVerticalGameFixMessageListener(this);
        }
    }

    public Intent intent;

    @Override
    public void startGrayService() {
        String brand = Build.MANUFACTURER;
        // The intent is kept so stopGrayService can stop the same service. If the service was
        // never started, stopping does nothing.
        intent = new Intent(this, GrayService.class);
        startService(intent);
    }

    @Override
    public void stopGrayService() {
        if (intent != null) {
            stopService(intent);
        }
    }

    @Override
    public void onDelegateReady() {
        // The title back button follows the same exit rules as the hardware back key.
        delegate.findView(R.id.base_title_ibt_back).setOnClickListener(view -> handleExit(isPlayingUser));
    }

    @Override
    public boolean isBaojiMode(){
        return (delegate).baojiActive;
    }

    @Override
    public Class<DraleLorGame> getDelegateClass() {
        return DraleLorGame.class;
    }

    @Override
    public void onLongPress() {
        DraleLorSettingDialog draleLorSettingDialog = new DraleLorSettingDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 0);
        // The dialog's progress is zero-based while pushLevel starts at one. For example,
        // pushLevel 3 opens the dialog at progress 2.
        bundle.putInt("progress", pushLevel - 1);
        draleLorSettingDialog.setArguments(bundle);
        draleLorSettingDialog.listener = new NewVerticalGameProgressListener(this);
        draleLorSettingDialog.show(getSupportFragmentManager(), draleLorSettingDialog.toString());
    }

    @Override
    public void onBalanceInsufficient() {
        goRecharge();
    }

    @Override
    public void enterRoom(String machine_id) {
        // Looks up the target machine for the current user. A network failure is ignored, so the
        // screen stays on its current machine.
        HttpBody httpBody = HttpBody.getBody();
        httpBody.add("machine_id", machine_id);
        httpBody.add("user_code", UserManager.getInstance().getUserInfo().getUser_code());
        ApiUtil.getTtlApi().findMachineById(httpBody.toJson(), AppVersionHelper.getInstance(this).getVersionName(), "android").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable th) {
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    ResponseBody body = response.body();
                    if (body == null) {
                        return;
                    }
                    // An IOException while reading the body is only logged. A code other than
                    // "200" shows the server's info in a tip dialog.
                    GameItem gameItem = AppUtils.fromJson(body.string(), GameItem.class);
                    if ("200".equals(gameItem.getCode())) {
                        if (gameFragment == null) {
                            return;
                        }
                        // Cancel the reservation on the current machine before switching to the new one
                        getGameViewModel().sendGameRoomOrder(RoomAction.QUXIAO_YUYUE_GAME.getIndex(), gameFragment.gameItem);
                        // Both the pending item and the current item are set to the new machine
                        // before openGameByType reads them.
                        gameFragment.pendingGameItem = gameItem;
                        gameFragment.gameItem = gameItem;
                        gameFragment.openGameByType();
                    } else {
                        new TipsDialog2(currentActivity, "提示", gameItem.getInfo(), "确定", true).show();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears any baoji-end result still waiting, so a later screen does not show it again, and
        // stops the gray service.
        GameUtils.gameUserEnd = null;
        stopGrayService();
        // currentActivity is only cleared if it still points here, because a newer instance may
        // already have replaced it.
        if (currentActivity == this) {
            currentActivity = null;
        }
        if (gameFragment != null) {
            gameFragment = null;
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    public boolean isActive = true;
    public boolean hasPendingResult = false;
    public int mode = 2;

    @Override
    public void onResume() {
        super.onResume();

        // Show a baoji-end result that arrived while the screen was not in front
        GameStartReturn.GameUserBaoJiEnd gameUserBaoJiEnd = GameUtils.gameUserEnd;
        if (gameUserBaoJiEnd != null) {
            BaojiEndDialog baojiEndDialog = new BaojiEndDialog(currentActivity, gameUserBaoJiEnd);
            baojiEndDialog.show();
            baojiEndDialog.listener = new NewVerticalGameSubmitListener(this);
            // Clearing the shared result after showing it makes sure the dialog appears only once.
            GameUtils.gameUserEnd = null;
        }
        if (gameFragment!=null){
            long startTime = gameFragment.autoFireStartTime;
            // The auto-fire end time treats autoFireRemainMs as milliseconds. For example, start
            // 1,000,000 ms and remain 30,000 give an end of 1,030,000 ms. While that end is still
            // ahead, auto-fire is stopped. Otherwise the field is overwritten with the
            // milliseconds elapsed since the start.
            long endTime = startTime + gameFragment.autoFireRemainMs;
            if (endTime>System.currentTimeMillis()){
                gameFragment.stopAutoFire();
            }else {
                gameFragment.autoFireRemainMs = System.currentTimeMillis() - gameFragment.autoFireStartTime;
            }

        }
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Returning true stops the default
        // back handling from closing the screen.
        if (i == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            // On the hardware back key, handleExit decides between finishing and asking first,
            // using isPlayingUser.
            handleExit(isPlayingUser);
            return true;
        }
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public void handleExit(boolean z) {
        // A playing user in baoji mode gets the baoji leave prompt, and a playing user outside
        // baoji gets the back-confirm dialog. Both paths end in downMachine, and a user who is not
        // playing just finishes the screen.
        if (z) {
            if (isBaojiMode()){
                showLeaveDialog();
            }else {
                BackConfirmDialog backConfirmDialog = new BackConfirmDialog();
                backConfirmDialog.listener = new BackConfirmDialog.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        downMachine();
                    }

                    @Override
                    public void cancel() {

                    }
                };
                backConfirmDialog.show(getSupportFragmentManager(), backConfirmDialog.toString());
            }
        } else {
            finish();
        }
    }

    /**
     * true mutes the audio and false unmutes it. In both cases nothing happens unless bgmPlayer
     * exists.
     */
    public static void setState(NewVerticalGameActivity newVerticalGameActivity, boolean z) {
        if (z) {
            if (bgmPlayer != null) {
                newVerticalGameActivity.setAudioMuted(true);
            }
        } else if (bgmPlayer != null) {
            newVerticalGameActivity.setAudioMuted(false);
        }
    }

    public static void openCustomerService(NewVerticalGameActivity newVerticalGameActivity) {
        try {
            // The customer-service screen is looked up by class name at runtime. If that class is
            // absent, the error is only logged and no screen opens.
            Class<?> forName = Class.forName("com.gz.goldcoin.ui.activity.OnlineCustomerServiceActivity");
            Intent intent = new Intent(newVerticalGameActivity, forName);
            newVerticalGameActivity.startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void showConfirmDialog(NewVerticalGameActivity newVerticalGameActivity) {
        SoundSettingDialog soundSettingDialog = new SoundSettingDialog(newVerticalGameActivity);
        soundSettingDialog.show();
        soundSettingDialog.listener = new NewVerticalGameStateListener(newVerticalGameActivity);
    }

    /**
     * viewModel is static in the base class, which is what lets this static accessor and
     * enterRoom's callback reach it.
     */
    public static GameViewModel getGameViewModel() {
        return viewModel;
    }

    public static void startGame(Context context, String itemData) {
        Intent intent = new Intent(context, NewVerticalGameActivity.class);
        // The intent is only used when no screen is open. Otherwise the item data goes to the
        // running activity through the two-argument startGame.
        intent.putExtra("GAME_ITEM_DATA", itemData);
        // Already open: switch the running screen to the new machine instead of starting another one
        if (gameFragment!=null){
            startGame(itemData,currentActivity);
            // After switching machines, the queue flag is cleared and the sound button is reset to
            // its default icon, if the fragment's presenter and that view exist.
            gameFragment.inQueue=false;
            if (gameFragment.presenter!=null&&gameFragment.presenter.findView(R.id.push_coin_sound)!=null){
                gameFragment.presenter.findView(R.id.push_coin_sound).setBackgroundResource(R.drawable.push_icon_sound);
            }
        }else {
            context.startActivity(intent);
        }
    }

    public final void startBackgroundTask() {
        // Every call starts a new thread with the "start" task, so two successful starts give two
        // threads.
        new Thread(new NewVerticalGameRunTask(this, "start")).start();
    }

    @Override
    public void onAction(int i) {
        // Sounds play only while effects are enabled. Action 10 plays the add-coin sound and every
        // other action plays the other game sound.
        if (effectEnabled) {
            if (10 == i) {
                playAddCoinSound();
            } else {
                playDraleLorSound();
            }
        }
    }

    public final void updateGameUi(GameStartReturn gameStartReturn) {
        // The user's cost and integral from the server are copied into the shared game item before
        // any view is updated.
        gameItem.getData().setUser_cost(gameStartReturn.getUserCost());
        gameItem.getData().setUser_integral(gameStartReturn.getUserIntegral());
        String info_data = gameStartReturn.getInfo_data();
        // Example: the texts "A", "A", "", "A" show A, leave the second A untouched, hide the bar,
        // then show A again, because an empty text resets lastInfoData.
        if(!TextUtils.isEmpty(info_data)) {
            if (!lastInfoData.equals(info_data)) {
                lastInfoData = info_data;
                view.setVisibility(View.VISIBLE);
                view.setText(info_data);
            }
        }else {
            lastInfoData = "";
            view.setVisibility(View.GONE);
        }
        // getIs_gameUser and getIs_my_game are called directly with equals, so the server must
        // send both values.
        if (gameStartReturn.getIs_gameUser().equals("1") && gameStartReturn.getIs_my_game().equals("0")) {
            isPlayingUser = true;
        } else {
            isPlayingUser = false;
        }
        // Viewers, user info and baoji info are all pushed to the delegate on every applied
        // result, not only when they change.
        this.delegate.showRoomViewers(gameStartReturn.getRoomData(), gameStartReturn.getUser_nickname(), gameStartReturn.getUser_img());
        DraleLorGame draleLorGame = this.delegate;
        boolean equals = "1".equals(gameStartReturn.getIs_gameUser());
        GameStartReturn.GameUserBean gameUser = gameStartReturn.getGameUser();
        gameStartReturn.getUser_nickname();
        gameStartReturn.getUser_img();
        draleLorGame.showUserInfo(equals, gameUser);
        if (TextUtils.isEmpty(gameStartReturn.getInfo_data())) {
            this.delegate.setAnnouncement(gameStartReturn.getInfo_data());
        }
        this.delegate.showBaojiInfo(gameStartReturn);
        this.delegate.setFixButtonVisible(isPlayingUser);
        this.delegate.setFaquanButtonVisible(isPlayingUser);
        // A baoji-start payload opens its dialog on every result that carries one.
        if (gameStartReturn.getBaoJiStart() != null) {
            GameStartReturn.GameUserBaoJiStart gameUserBaoJiStart = gameStartReturn.getBaoJiStart();
            BaojiStartDialog baojiStartDialog = new BaojiStartDialog(NewVerticalGameActivity.currentActivity, gameUserBaoJiStart);
            baojiStartDialog.show();
        }
        // Baoji time has run out: reset the baoji state once
        if (this.delegate.baojiActive && !gameStartReturn.getGameUser().getIs_show_out_baoji_tip() && (gameStartReturn.getGameUser().getBaoji_cutdown_time().equals("") ||
                Long.valueOf(gameStartReturn.getGameUser().getBaoji_cutdown_time()) <= 0L)) {
            this.delegate.baojiActive = false;
            gameStartReturn.getGameUser().setBaoji_end_time("");
            gameStartReturn.getGameUser().setBaoji_cutdown_time("");
            gameStartReturn.getGameUser().setIs_show_out_baoji_tip(true);
        }
        if (this.delegate.baojiActive) {
            // While baoji is still active, the baoji button is hidden through the fragment's
            // activity.
            gameFragment.gameActivity.findViewById(R.id.push_coin_machine_baoji_btn).setVisibility(View.GONE);
        }
        if (gameStartReturn.getBaoJiEnd() != null) {
            GameStartReturn.GameUserBaoJiEnd gameUserBaoJiEnd = gameStartReturn.getBaoJiEnd();
            BaojiEndDialog baojiEndDialog = new BaojiEndDialog(NewVerticalGameActivity.currentActivity, gameUserBaoJiEnd);
            baojiEndDialog.show();
            baojiEndDialog.listener = new NewVerticalGameSubmitListener(this);
            // The shared result is cleared so onResume does not show the same end dialog a second
            // time.
            GameUtils.gameUserEnd = null;
            Activity activity = currentActivity;
            if (activity != null) {
                ((GameActivity) activity).downMachine();
                gameFragment.stopCountdown();
            }
        }
    }
}
