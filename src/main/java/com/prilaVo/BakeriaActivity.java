/*
 * Hosts a coin-machine game screen. onCreate stores the activity in static currentActivity, wires
 * the buttons, observes the view model's entering-room, timed-refresh, start-game and out-game
 * results, and adds a CoinMachineFragment kept in static currentFragment. Results with code -10
 * flow into updateGameState, which refreshes balance, announcement, owner flag and baoji state.
 * startGamePending links a baoji end, which leaves the machine, to the next out-game result, which
 * sends START_GAME again. Many methods cast currentFragment to CoinMachineFragment, so they need
 * onCreate to have run with a game item, and onDestroy clears both static references.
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

import app.ui.listener.BakeriaProgressListener;
import app.ui.listener.BakeriaToggleClick;
import app.ui.listener.BakeriaActionClick;
import app.ui.listener.BakeriaAltActionClick;
import app.ui.listener.BakeriaCloseMoreClick;
import app.ui.listener.BakeriaShowMoreListener;
import app.ui.listener.BakeriaStateCallback;
import app.ui.listener.BakeriaSubmitListener;
import app.ui.listener.BakeriaFixMessageCallback;
import app.dralelor.machine.CoinMachineFragment;
import app.dralelor.machine.BakeriaSubmitCallback;
import app.dralelor.machine.MachineChatFragment;
import app.widget.status.bar.helper.StatusBarHelper;
import app.dialog.BaojiEndDialog;
import app.dialog.BaojiStartDialog;
import app.dialog.TipsDialog2;
import game.ui.DraleLorGame;
import game.ui.GameViewModel;
import app.ui.dialog2.SoundSettingDialog;
import app.config.AppVersionHelper;
import app.config.AppState;
import app.user.UserManager;
import app.push.dialog.AutoPushSettingDialog;
import app.game.type.RoomAction;
import app.fixmsg.dialog.FixMsgDialog;
import app.live.GameUtils;
import app.callback.ActionListener;
import app.callback.AutoPushCallback;
import app.callback.AutoPushHelper;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;
import app.util.AppUtils;

public class BakeriaActivity extends GameActivity<DraleLorGame> implements ActionListener, AutoPushCallback, AutoPushHelper {
    /**
     * Kept so stopGrayService and onDestroy stop the same service that startGrayService started.
     */
    public Intent serviceIntent;
    /**
     * Set in onCreate and cleared in onDestroy, like currentFragment.
     */
    public static Activity currentActivity;
    /**
     * Non-null while the screen is open; launchWithGameItem uses this to choose between reusing
     * the open screen and starting a new activity.
     */
    public static Fragment currentFragment;
    /**
     * True only when the last result had is_gameUser "1" and is_my_game "0"; handed to handleExit
     * by the back key and the title back button.
     */
    public boolean isGameUserNotOwner = false;
    public CustomScrollBar announcementBar;
    /**
     * Last announcement text shown, compared so the bar is only reset when the text changes; empty
     * while the bar is hidden.
     */
    public String lastInfoData = "";
    public boolean unusedFlag = false;

    public boolean initialFlag = true;

    public int initialState = 2;
    /**
     * Set when a baoji end forces leaving the machine; cleared by every start-game result and by
     * each -10 out-game result.
     */
    public boolean startGamePending = false;
    public String pendingState = "";

    @Override
    public Class<DraleLorGame> getDelegateClass() {
        return DraleLorGame.class;
    }
    
    /**
     * With a screen already open, the game starts in it through startGame and the sound icon is
     * reset, so no second activity is created; the intent carrying GAME_ITEM_DATA is only used
     * otherwise.
     */
    public static void launchWithGameItem(Context context, String someExtra) {
        Intent intent = new Intent(context, BakeriaActivity.class);
        intent.putExtra("GAME_ITEM_DATA", someExtra);
        if (currentFragment != null) {
            //说明activity已经打开
            startGame(someExtra, BakeriaActivity.currentActivity);
            CoinMachineFragment fragment = (CoinMachineFragment) BakeriaActivity.currentFragment;
            if (fragment.presenter != null && fragment.presenter.findView(R.id.push_coin_sound) != null) {
                fragment.presenter.findView(R.id.push_coin_sound).setBackgroundResource(R.drawable.push_icon_sound);
            }
        } else {
            //说明没打开
            context.startActivity(intent);
        }

    }

    /**
     * Mutes audio when active and unmutes it when not, in both cases only when bgmPlayer exists.
     */
    public static void applyGameFlag(BakeriaActivity activity, boolean isActive) {
        if (isActive) {
            if (bgmPlayer  != null) {
                activity.setAudioMuted(true);
            }
        } else {
            if (bgmPlayer  != null) {
                activity.setAudioMuted(false);
            }
        }
    }

    /**
     * The dialog's result goes to a BakeriaStateCallback bound to this activity.
     */
    public static void showRechargeDialog(BakeriaActivity activity) {
        SoundSettingDialog dialog = new SoundSettingDialog(activity);
        dialog.show();
        dialog.listener = new BakeriaStateCallback(activity);
    }

    public static void startCustomerService(BakeriaActivity activity) {
        // The target screen is looked up by class name at runtime; if that class is not present,
        // the exception is printed and nothing opens.
        try {
            Class<?> clz = Class.forName("com.gz.goldcoin.ui.activity.OnlineCustomerServiceActivity");
            Intent intent = new Intent(activity, clz);
            activity.startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static GameViewModel getGameViewModel() {//方法 返回 游戏视图模型类
        return viewModel;
    }

    @Override
    public void onPayClosed() {
        CoinMachineFragment fragment = (CoinMachineFragment) currentFragment;
        if (fragment.countDownTimer != null) {
            fragment.countDownTimer.cancel();
            fragment.countDownTimer.start();
        }
    }

    @Override
    public void onBalanceInsufficient() {
        goRecharge();
    }

    @Override
    public boolean isBaojiMode() {
        return delegate.baojiActive;
    }

    /**
     * Sends "end" through sendCommand of the fragment's host activity, so the command reaches that
     * activity's player.
     */
    @Override
    public void onNormalDownMachine() {
        CoinMachineFragment game = (CoinMachineFragment) currentFragment; //得到游戏fragment
        GameActivity gameActivity = game.gameActivity; //得到游戏Activity
        if (gameActivity != null) {
            ((BakeriaActivity) gameActivity).sendCommand("end");
        }
    }

    @Override
    public void onLongPress() {
        // 1.创建自动投币设置的dialog
        AutoPushSettingDialog dialog = new AutoPushSettingDialog();
        // 2.设置初始速度
        Bundle bundle = new Bundle();
        bundle.putInt("type", 0);
        // The dialog receives one less than pushLevel. For example, a speed of 3 is passed as
        // 2.
        bundle.putInt("progress", pushLevel - 1);
        dialog.setArguments(bundle);
        // 3.设置回调
        dialog.listener = new BakeriaProgressListener(this);
        // 4.显示
        dialog.show(getSupportFragmentManager(), dialog.toString());
    }

    @Override
    public void startGrayService() {
        String mobileManufacturer = android.os.Build.MANUFACTURER;
        serviceIntent = new Intent(this, GrayService.class);
        startService(serviceIntent);
    }

    @Override
    public void stopGrayService() {
        if (serviceIntent != null) {
            stopService(serviceIntent);
        }

    }

    @Override
    public void onSubclassCommand(String command) {
        if (currentFragment != null) {
            CoinMachineFragment fragment = (CoinMachineFragment) currentFragment;
            TipsDialog2 exitDialog = new TipsDialog2(fragment.getActivity(), "提示", "是否传送?", "确定");
            exitDialog.show();
            exitDialog.listener = new BakeriaSubmitCallback(fragment, command);
        }
    }

    @Override
    public void onDestroy() {
        Log.d("onDestroy", "222222222");
        super.onDestroy();
        GameUtils.gameUserEnd = null;
        if (serviceIntent != null) {
            stopService(serviceIntent);
        }
        if (currentFragment != null) {
            currentFragment = null;
        }
        if (currentActivity == this) {
            currentActivity = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            handleExit(isGameUserNotOwner);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void clearMachineView() {
        ((FrameLayout) delegate.findView(R.id.game_machine)).removeAllViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("BakeriaActivity", "onCreate: BakeriaActivity");
        super.onCreate(savedInstanceState);
        StatusBarHelper.setLightStatusBar(this, true);
        currentActivity = this;
        AppState.setCurrentActivity(this);
        GameItem items = gameItem;
        if (items == null) {
            return;
        }
        Log.e("BakeriaActivity", "initResultLiveData");
        announcementBar = findViewById(R.id.push_coin_tv_announcement);
        // Each observer is tied to this activity's lifecycle, so results stop arriving once it is
        // destroyed.
        viewModel.getEnteringRoomLiveData().observe(this, this::handleGameStart);
        viewModel.getTimedRefreshLiveData().observe(this, result -> {
            // An is_game of "-2" ends the session: the info is shown, the machine is left and the
            // activity finishes; any other value just updates the state.
            if (result != null && -10 == result.getResultCode()) {
                if (!TextUtils.equals(result.getIs_game(), "-2")) {
                    updateGameState(result);
                } else {
                    AppUtils.showToast(this, result.getInfo());
                    downMachine();
                    finish();
                }
            }
        });
        viewModel.getStartGameLiveData().observe(this, result -> {
            // Any start-game result, even null, clears the pending flag before it is checked.
            startGamePending = false;
            if (result == null) {
                return;
            }
            if (-10 == result.getResultCode()) {
                updateGameState(result);
            }
        });
        viewModel.getOutGameLiveData().observe(this, this::handleStartResult);
        delegate.findView(R.id.push_coin_machine_fix_btn).setOnClickListener(this::showFixDialog);
        delegate.findView(R.id.push_coin_sound).setOnClickListener(new BakeriaToggleClick(this));
        delegate.findView(R.id.push_coin_set).setOnClickListener(new BakeriaActionClick(this));
        delegate.findView(R.id.btn_kefu).setOnClickListener(new BakeriaAltActionClick(this));
        delegate.findView(R.id.showmore).setOnClickListener(new BakeriaCloseMoreClick(this));
        delegate.findView(R.id.closemore).setOnClickListener(new BakeriaShowMoreListener(this));
        TextView tvmachineinfo = (TextView) delegate.findView(R.id.tv_machine_name);
        if (tvmachineinfo != null) {
            tvmachineinfo.setText(gameItem.getData().getMachine_name() + " " + gameItem.getData().getMachine_price() + "币机");
        }
        // Always true here because of the early return above.
        if (items != null) {
            CoinMachineFragment fragment = new CoinMachineFragment();
            fragment.gameEventListener = this;
            fragment.coinShortageListener = this;
            fragment.statusCallback = this;
            Bundle b = new Bundle();
            b.putSerializable("GAME_ITEM_BUNDLE", items);
            fragment.setArguments(b);
            // Set before the commit so later calls and launchWithGameItem can find the fragment at
            // once.
            currentFragment = fragment;
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            // The fragment replaces the content of game_content_fl and is put on the back stack.
            transaction.addToBackStack("");
            transaction.replace(R.id.game_content_fl, fragment);
            transaction.commit();
        }
    }

    /**
     * Applies one -10 result: copies cost and integral into the shared gameItem, updates the
     * announcement, recomputes the owner flag, refreshes the delegate's views and handles baoji
     * start, expiry and end.
     */
    public final void updateGameState(GameStartReturn s) {
        gameItem.getData().setUser_cost(s.getUserCost());
        gameItem.getData().setUser_integral(s.getUserIntegral());

        // Example: info "A" followed by "A" leaves the bar alone; "A" followed by empty hides it
        // and resets lastInfoData, so a later "A" shows again.
        String newInfoData = s.getInfo_data();
        if (!TextUtils.isEmpty(newInfoData)) {
            if (!lastInfoData.equals(newInfoData)) {
                lastInfoData = newInfoData;
                announcementBar.setVisibility(View.VISIBLE);
                announcementBar.setText(newInfoData);
            }
        } else {
            lastInfoData = "";
            announcementBar.setVisibility(View.GONE);
        }
        // is_gameUser "1" with is_my_game "0" gives true, any other pair false; both values must
        // be non-null since equals is called on them.
        if (s.getIs_gameUser().equals("1")) {
            if (s.getIs_my_game().equals("0")) {
                isGameUserNotOwner = true;
            } else {
                isGameUserNotOwner = false;
            }
        } else {
            isGameUserNotOwner = false;
        }
        delegate.showRoomViewers(s.getRoomData(), s.getUser_nickname(), s.getUser_img());
        delegate.showUserInfo("1".equals(s.getIs_gameUser()), s.getGameUser());
        if (TextUtils.isEmpty(s.getInfo_data())) {
            delegate.setAnnouncement(s.getInfo_data());

        }
        delegate.showBaojiInfo(s);

        delegate.setFaquanButtonVisible(isGameUserNotOwner);

        if (s.getBaoJiStart() != null) {
            GameStartReturn.GameUserBaoJiStart startBaojiInfo = s.getBaoJiStart();
            BaojiStartDialog dialog = new BaojiStartDialog(currentActivity, startBaojiInfo);
            dialog.show();
        }
        // Baoji ends here when it is active, its exit tip not yet shown and the countdown is empty
        // or at most 0: "0" or "-5" ends it, "30" keeps it. Clearing the fields and marking the
        // tip shown stop this object from ending it twice.
        if (delegate.baojiActive && !s.getGameUser().getIs_show_out_baoji_tip()) {
            if (s.getGameUser().getBaoji_cutdown_time().equals("") || Long.valueOf(s.getGameUser().getBaoji_cutdown_time()) <= 0) {
                delegate.baojiActive = false;
                CountDownTimer countDownTimer = ((CoinMachineFragment) currentFragment).countDownTimer;
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer.start();
                }
                s.getGameUser().setBaoji_end_time("");
                s.getGameUser().setBaoji_cutdown_time("");
                s.getGameUser().setIs_show_out_baoji_tip(true);
            }
        }
        // While baoji is active the baoji button in the fragment's host activity stays hidden.
        if (delegate.baojiActive) {
            ((CoinMachineFragment) currentFragment).gameActivity.findViewById(R.id.push_coin_machine_baoji_btn).setVisibility(View.GONE);
        }
        // A baoji end shows its dialog, clears the stored end, leaves the machine and resets the
        // fragment; startGamePending makes the next out-game result send START_GAME.
        if (s.getBaoJiEnd() != null) {
            GameStartReturn.GameUserBaoJiEnd baojiEnd = s.getBaoJiEnd();
            BaojiEndDialog dialog = new BaojiEndDialog(currentActivity, baojiEnd);
            dialog.show();
            dialog.listener = new BakeriaSubmitListener(this);
            GameUtils.gameUserEnd = null;
            if (currentActivity != null) {
                startGamePending = true;
                ((GameActivity) currentActivity).downMachine();
                ((CoinMachineFragment) currentFragment).resetGameState();
            }
        }


    }

    public void showFixDialog(View view) {
        // Does nothing until the fragment exists.
        if (currentFragment == null) return;
        FixMsgDialog dialog = new FixMsgDialog(currentActivity,
                gameItem);
        dialog.show();
        dialog.listener = new BakeriaFixMessageCallback(this);
    }

    @Override
    public void onCollectChanged(boolean isCollected) {
        gameItem.getData().setCollect_status(isCollected);
        ((ImageView) findViewById(R.id.btn_shoucang)).setImageResource(
                isCollected ? R.drawable.game_icon_collection_yi :
                        R.drawable.game_icon_collection
        );
    }


    public void onNotify() {

    }

    //投币
    @Override
    public void onAction(int coinAction) {
        // Sound plays only when effects are on: action 10 plays the add-coin sound, any other
        // value the game sound.
        if (!effectEnabled) {
            return;
        }
        if (10 == coinAction) {
            playAddCoinSound();
        } else {
            playDraleLorSound();
        }
    }

    public void handleStartResult(GameStartReturn s) {
        // Out-game results: a -10 result is stored and applied, the fragment is reset, and if a
        // baoji end left the machine, START_GAME is sent for the same gameItem.
        if (s == null) return;
        if (-10 == s.getResultCode()) {
            startReturn = s;
            updateGameState(s);
            ((CoinMachineFragment) currentFragment).resetGameState();
            if (startGamePending) {
                GameActivity.viewModel.sendGameRoomOrder(RoomAction.START_GAME
                        .getIndex(), GameActivity.gameItem);
            }
            startGamePending = false;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Picks up a baoji end left in GameUtils.gameUserEnd with the same steps as the end branch
        // of updateGameState; clearing the field makes it show only once.
        GameStartReturn.GameUserBaoJiEnd baojiEnd = GameUtils.gameUserEnd;
        if (baojiEnd != null) {
            BaojiEndDialog dialog = new BaojiEndDialog(currentActivity, baojiEnd);
            dialog.show();
            dialog.listener = new BakeriaSubmitListener(this);
            GameUtils.gameUserEnd = null;
            if (currentActivity != null) {
                startGamePending = true;
                ((GameActivity) currentActivity).downMachine();
                ((CoinMachineFragment) currentFragment).resetGameState();

            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    public void handleGameStart(GameStartReturn result) {
        // result must be non-null, since it is logged before the code check.
        Log.e("BakeriaActivity","into state=" + result.getIs_gameUser() + "  ==" + result.getGameUser()+" == "+result.getResultCode());
        if (-10 == result.getResultCode()) {
            startReturn = result;
            updateGameState(result);
        }
    }

    @Override
    public void onDelegateReady() {
        // The title back button behaves like the back key.
        delegate.findView(R.id.base_title_ibt_back).setOnClickListener(v ->
                handleExit(isGameUserNotOwner));
    }

    public void sendCommand(String pushEnd) {
        // Each call runs on a new thread; the command goes to the RTMP player if present, else to
        // the TRTC player, else nowhere.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (rtmpPlayer != null) {
                    rtmpPlayer.captureFrame(pushEnd);
                } else if (trtcPlayer != null) {
                    trtcPlayer.captureFrame(pushEnd);
                }
            }
        }).start();
    }

    @Override
    public void enterRoom(String id) {
        // Looks up the machine by id with the user code and app version name; on code "200" the
        // open fragment switches to it, other codes show the server's info in a dialog, and a null
        // body or read error ends without a change.
        HttpBody body = HttpBody.getBody();
        body.add("machine_id", id);
        body.add("user_code", UserManager.getInstance().getUserInfo().getUser_code());
        ApiUtil.getTtlApi().findMachineById(body.toJson(), AppVersionHelper.getInstance(this).getVersionName(), "android").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    ResponseBody responseBody = response.body();
                    if (responseBody == null) {
                        return;
                    }
                    GameItem item = AppUtils.fromJson(responseBody.string(), GameItem.class);
                    if ("200".equals(item.getCode())) {
                        if (currentFragment == null) {
                            return;
                        }
                        // The cancel order uses the fragment's current gameItem, so it has to go
                        // out before the item is replaced below.
                        getGameViewModel().sendGameRoomOrder(RoomAction.QUXIAO_YUYUE_GAME
                                .getIndex(), ((CoinMachineFragment) currentFragment).gameItem);//切换新的游戏，需要退出当前游戏
                        ((CoinMachineFragment) currentFragment).pendingMachine = item;
                        ((CoinMachineFragment) currentFragment).gameItem = item;
                        if (currentFragment != null) {
                            ((CoinMachineFragment) currentFragment).openGameActivity();
                        }
                    } else {
                        new TipsDialog2(currentActivity, "提示", item.getInfo(), "确定", true).show();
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
}
