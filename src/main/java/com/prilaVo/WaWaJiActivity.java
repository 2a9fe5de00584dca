/*
 * Runs one game room screen. onCreate subscribes to the view model's enter, timed-refresh, start
 * and leave results, wires the room buttons, and mounts a GameMachineCoordinator fragment that
 * calls back into this activity for sound, low balance and countdown ticks. Each result with code
 * -10 goes through applyGameState, which updates cost, the announcement, the grabbing flag and the
 * baoji dialogs. The static currentActivity and contentFragment let start3 and the dialogs reach
 * the live instance, and onDestroy clears them. isStartPending carries an ended baoji round over
 * to the START_GAME order that onGameReturn sends.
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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.callback.ActionListener;
import app.callback.AutoPushCallback;
import app.callback.AutoPushHelper;
import app.dialog.BaojiEndDialog;
import app.dialog.BaojiStartDialog;
import app.dialog.TipsDialog2;
import game.ui.GameViewModel;
import game.ui.DraleLorGame;
import app.fixmsg.dialog.FixMsgDialog;
import app.live.GameUtils;
import app.ui.listener.WaWaJiActionClick;
import app.ui.listener.WaWaJiAltActionClick;
import app.ui.listener.WaWaJiCloseMoreClick;
import app.ui.listener.WaWaJiFixMessageListener;
import app.ui.listener.WaWaJiProgressListener;
import app.ui.listener.WaWaJiShowMoreClick;
import app.ui.listener.WaWaJiStateListener;
import app.ui.listener.WaWaJiSubmitListener;
import app.ui.listener.WaWaJiToggleClick;
import app.dralelor.machine.QuaraLiaFragment;
import app.dralelor.machine.GameMachineCoordinator;
import app.dralelor.machine.WaWaJiRoomSubmit;
import app.game.type.RoomAction;
import app.user.UserManager;
import app.ui.dialog2.SoundSettingDialog;
import app.config.AppState;
import app.config.AppVersionHelper;
import app.push.dialog.DraleLorSettingDialog;
import app.widget.status.bar.helper.StatusBarHelper;

import com.bean.GameItem;
import com.example.http.retrofit.ApiUtil;
import com.example.http.retrofit.HttpBody;
import com.game.GameActivity;
import com.game.bean.GameStartReturn;
import com.game.view.CustomScrollBar;
import com.midalor.live.qisheng.R;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.util.AppUtils;

public class WaWaJiActivity extends GameActivity<DraleLorGame>
        implements ActionListener, AutoPushCallback, AutoPushHelper {

    /**
     * Set only by applyGameState. While true, both the title back button and the back key show a
     * toast instead of calling handleExit.
     */
    public boolean isGrabbing = false;
    /**
     * Last announcement text shown, so applyGameState can skip redrawing when the same text
     * arrives again.
     */
    public String lastAnnouncement = "";
    public boolean isRequesting = false;
    public boolean isEnabled = true;
    public int status = 2;
    public Intent serviceIntent;
    /**
     * Static handle on the running instance. start3 and the dialogs use it to reach this screen
     * without a Context of their own.
     */
    public static Activity currentActivity;
    /**
     * Static handle on the mounted GameMachineCoordinator. Many methods cast it without a check,
     * so they rely on onCreate having created it and onDestroy not yet having cleared it.
     */
    public static Fragment contentFragment;
    /**
     * Set when a baoji end result stops the game. onGameReturn reads it to decide whether to send
     * START_GAME again, and any start result clears it.
     */
    public boolean isStartPending = false;
    public CustomScrollBar announcementScrollBar;
    public String pendingInfo = "";


    public static void start3(Context context, String gameItemJson) {
        Intent intent = new Intent(context, WaWaJiActivity.class);
        intent.putExtra("GAME_ITEM_DATA", gameItemJson);
        // When a game fragment already exists, no new activity is launched. The JSON goes to
        // startGame with currentActivity, and the fragment's sound button gets its default icon
        // back.
        if (contentFragment != null) {
            // 切换之前的娃娃机游戏 到新的
            WaWaJiActivity.startGame(gameItemJson, currentActivity);
            GameMachineCoordinator df = (GameMachineCoordinator) contentFragment;
            if (df.presenter != null) {
                View view = df.presenter.findView(R.id.push_coin_sound);
                if (view != null)
                    df.presenter.findView(R.id.push_coin_sound).setBackgroundResource(R.drawable.push_icon_sound);
            }
            return;
        }
        // Reached only when no game fragment is alive, so a fresh activity gets the item JSON
        // under GAME_ITEM_DATA.
        context.startActivity(intent);
    }

    public static GameViewModel getGameController() {
        return viewModel;
    }

    @Override
    public void onDelegateReady() {
        // The title back button follows the same rule as the back key in onKeyDown: while
        // grabbing, the user only sees a toast.
        delegate.findView(R.id.base_title_ibt_back).setOnClickListener(v -> {
            if (isGrabbing) {
                AppUtils.showToast(this, "抓取过程中，请勿退出！");
            } else {
                handleExit(isGrabbing);
            }
        });
    }

    @Override
    public Class<DraleLorGame> getDelegateClass() {
        return DraleLorGame.class;
    }

    /**
     * Handles the leave-room result. Only code -10 is applied. It refreshes the state, stops the
     * fragment's game, and sends START_GAME for gameItem when an ended baoji round left
     * isStartPending set. The flag is then cleared, so the restart happens at most once per set.
     */
    public void onGameReturn(GameStartReturn gameStartReturn) {
        if (gameStartReturn == null) return;
        if (-10 == gameStartReturn.getResultCode()) {
            startReturn = gameStartReturn;
            // 刷新游戏状态
            applyGameState(startReturn);
            ((GameMachineCoordinator) contentFragment).stopGame();
            if (isStartPending){
                viewModel.sendGameRoomOrder(RoomAction.START_GAME.getIndex(), gameItem);
            }
            isStartPending = false;
        }
    }

    /**
     * Called for each enter-room result. Only a -10 result updates startReturn and the screen.
     * Other codes are only logged.
     */
    public void onGameStartResult(GameStartReturn gameStartReturn) {
        Log.e("WaWaJiActivity", "into state=" + gameStartReturn.getIs_gameUser() + "  ==" + gameStartReturn.getGameUser() + " == " + gameStartReturn.getResultCode());
        if (-10 == gameStartReturn.getResultCode()) {
            startReturn = gameStartReturn;
            // 刷新游戏状态
            applyGameState(startReturn);
        }
    }

    @Override
    public void onPayClosed() {
        // 重启倒计时
        if (((GameMachineCoordinator) contentFragment).countDownTimer != null) {
            ((GameMachineCoordinator) contentFragment).countDownTimer.cancel();
            ((GameMachineCoordinator) contentFragment).countDownTimer.start();
        }
    }

    @Override
    public boolean isBaojiMode() {
        return delegate.baojiActive;
    }

    @Override
    public void onCollectChanged(boolean isCollected) {
        // The collect status on gameItem and the icon are updated together, so later reads of the
        // item match what is shown.
        gameItem.getData().setCollect_status(isCollected);
        ImageView btnShoucang = findViewById(R.id.btn_shoucang);
        btnShoucang.setImageResource(isCollected ? R.drawable.game_icon_collection_yi : R.drawable.game_icon_collection);
    }

    @Override
    public void clearMachineView() {
        FrameLayout framelayout = (FrameLayout) delegate.findView(R.id.game_machine);
        framelayout.removeAllViews();
    }

    /*
    * @desc 确认传送
    * */
    @Override
    public void onSubclassCommand(String machineId) {
        // The transfer confirmation needs a live fragment, and with none nothing happens. The
        // dialog's listener holds the fragment and the target machineId.
        if (contentFragment != null) {
            GameMachineCoordinator machineFragment = (GameMachineCoordinator) contentFragment;
            TipsDialog2 dialog = new TipsDialog2(machineFragment.getActivity(), "提示", "是否传送?", "确定");
            dialog.show();
            dialog.listener = new WaWaJiRoomSubmit(machineFragment, machineId);
        }
    }

    /*
    * @desc 打开客服
    * */
    public static void openCustomerService(WaWaJiActivity context) {
        // The customer service screen is looked up by class name at run time. If the class is not
        // in the build, only the stack trace is printed and the current screen stays.
        try {
            Class<?> cls = Class.forName("com.gz.goldcoin.ui.activity.OnlineCustomerServiceActivity");
            Intent intentLogin = new Intent(context, cls);
            context.startActivity(intentLogin);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /*
    * @desc 状态设置
    * */
    public static void applyStatus(WaWaJiActivity context, boolean isSet) {
        // isSet true mutes and false unmutes, but only while the shared bgmPlayer exists.
        // Otherwise the call does nothing.
        if (isSet) {
            if (null != bgmPlayer) {
                context.setAudioMuted(true);
            }
        }
        else {
            if (null != bgmPlayer) {
                context.setAudioMuted(false);
            }
        }
    }
    /**
     * 充值
     * */
    public static void showRechargeDialog(WaWaJiActivity context) {
        // The listener is attached after show. It gets this activity so the dialog's result can
        // act on it.
        SoundSettingDialog dialog = new SoundSettingDialog(context);
        dialog.show();
        dialog.listener = new WaWaJiStateListener(context);
    }

    @Override
    public void onAction(int countDownTime) {
        // 推币 音效
        if (effectEnabled){
            // countDownTime 10 plays the add-coin sound and any other value, for example 9, plays
            // the other sound. Nothing plays while effectEnabled is false.
            if (10 == countDownTime) {
                playAddCoinSound();
            }
            else {
                playDraleLorSound();
            }
        }
    }

    @Override
    public void onLongPress() {
        // Type 0 and the shifted pushLevel go to the dialog through its arguments.
        // WaWaJiProgressListener gets the chosen value back on this activity.
        DraleLorSettingDialog dialog = new DraleLorSettingDialog();
        Bundle argument = new Bundle();
        argument.putInt("type", 0);
        // The dialog gets one less than pushLevel, e.g. a pushLevel of 5 is passed as 4.
        argument.putInt("progress", pushLevel - 1);
        dialog.setArguments(argument);
        dialog.listener = new WaWaJiProgressListener(this);
        dialog.show(getSupportFragmentManager(), dialog.toString());
    }

    @Override
    public void startGrayService() {
        String brand = Build.MANUFACTURER;
        // The intent is kept so stopGrayService and onDestroy can stop this same service. Before
        // the first start it is null, and stopping is then skipped.
        serviceIntent = new Intent(this, GrayService.class);
        startService(serviceIntent);
    }

    @Override
    public void stopGrayService() {
        if (null != serviceIntent) {
            stopService(serviceIntent);
        }
    }

    @Override
    public void enterRoom(String machineId) {
        // Looks up machineId for the current user and, when the server answers with code 200,
        // switches the existing fragment to that machine.
        HttpBody body = HttpBody.getBody();
        body.add("machine_id", machineId);
        body.add("user_code", UserManager.getInstance().getUserInfo().getUser_code());

        ApiUtil.getTtlApi().findMachineById(body.toJson(), AppVersionHelper.getInstance(this).getVersionName(), "android")
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            ResponseBody responseBody = response.body();
                            // Network failures, an empty body or an IOException while reading it
                            // all end silently with no message to the user.
                            if (responseBody == null) return;
                            String json = responseBody.string();
                            GameItem item = AppUtils.fromJson(json, GameItem.class);
                            // The screen may have been destroyed while the request was in flight.
                            // In that case the reply is dropped.
                            if (null == contentFragment) return;
                            if ("200".equals(item.getCode())) {
                                // 房间存在
                                getGameController().sendGameRoomOrder(RoomAction.QUXIAO_YUYUE_GAME.getIndex(), ((GameMachineCoordinator) contentFragment).gameItem);

                                ((GameMachineCoordinator) contentFragment).pendingGameItem = item;
                                ((GameMachineCoordinator) contentFragment).gameItem = item;

                                if (null != contentFragment) {
                                    // 进入房间
                                    ((GameMachineCoordinator) contentFragment).enterMachineByType();
                                }
                            } else {
                                // Any code other than "200" shows the server's info text in a
                                // dialog.
                                TipsDialog2 dialog2 = new TipsDialog2(currentActivity, "提示", item.getInfo(), "确定", true);
                                dialog2.show();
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
    public void onBalanceInsufficient() {
        goRecharge();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("WaWaJiActivity", "onCreate: WaWaJiActivity");
        // currentActivity is set before the gameItem check. So even an instance that returns early
        // is reachable by the static helpers until onDestroy.
        super.onCreate(savedInstanceState);
        StatusBarHelper.setLightStatusBar(this, true);
        currentActivity = this;
        // 配置当前窗口
        AppState.setCurrentActivity(this);
        if (null == gameItem) {
            return;
        }
        gameItem.data.getMachine_number();
        Log.e("WaWaJiActivity", "initResultLiveData");


        announcementScrollBar = findViewById(R.id.push_coin_tv_announcement);

        viewModel.getEnteringRoomLiveData().observe(this, gameStartReturn -> {
            onGameStartResult(gameStartReturn);
        });

        // Periodic refresh. Results with a code other than -10 are ignored. is_game "-2" shows the
        // info text, releases the machine and closes the screen, and any other value refreshes the
        // state.
        viewModel.getTimedRefreshLiveData().observe(this, gameStartReturn -> {
            if (gameStartReturn == null) return;
            if (-10 != gameStartReturn.getResultCode()) return;
                if (TextUtils.equals(gameStartReturn.getIs_game(), "-2")){
                    AppUtils.showToast(WaWaJiActivity.this, gameStartReturn.getInfo());
                    downMachine();
                    finish();
                } else {
                    applyGameState(gameStartReturn);
                }
            });

        // Any start result clears isStartPending, even a null one, so a pending restart cannot
        // fire twice.
        viewModel.getStartGameLiveData().observe(this, gameStartReturn -> {
            isStartPending = false;
            if (gameStartReturn == null) return;
            if (-10 == gameStartReturn.getResultCode()) {
                applyGameState(gameStartReturn);
            }
        });
        //退出房间
        viewModel.getOutGameLiveData().observe(this, gameStartReturn -> {
            onGameReturn(gameStartReturn);
        });

        /**机器故障**/
        delegate.findView(R.id.push_coin_machine_fix_btn).setOnClickListener((v)->onMachineFixClick(v));

        delegate.findView(R.id.push_coin_sound).setOnClickListener(new WaWaJiToggleClick(this));
        // 设置
        delegate.findView(R.id.push_coin_set).setOnClickListener(new WaWaJiActionClick(this));
        // 客服
        delegate.findView(R.id.btn_kefu).setOnClickListener(new WaWaJiAltActionClick(this));
        // 显示更多操作
        delegate.findView(R.id.showmore).setOnClickListener(new WaWaJiCloseMoreClick(this));
        // 关闭more
        delegate.findView(R.id.closemore).setOnClickListener(new WaWaJiShowMoreClick(this));

        /**设备游戏名称**/
        TextView machineName = (TextView) delegate.findView(R.id.tv_machine_name);
        if (machineName != null) {
            // Shows the machine name, a space, the price and the 币机 suffix. For example "A1" and
            // price 10 give "A1 10币机".
            machineName.setText(gameItem.getData().getMachine_name() + " " + gameItem.getData().getMachine_price() + "币机");
        }

        /**游戏内容**/
        GameItem item = gameItem;
        if (item != null) {
            // The fragment calls back into this activity for sound, low balance and ticks. It gets
            // the item through its arguments rather than the intent.
            GameMachineCoordinator fragment = new GameMachineCoordinator();
            fragment.musicPlayer = this;
            fragment.insufficientCoinsCallback = this;
            fragment.tickCallback = this;
            Bundle bundle = new Bundle();
            bundle.putSerializable("GAME_ITEM_BUNDLE", item);
            fragment.setArguments(bundle);
            contentFragment = fragment;
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            // Adding to the back stack is harmless here, because the back key is consumed in
            // onKeyDown and never pops it.
            transaction.addToBackStack("");
            transaction.replace(R.id.game_content_fl, fragment);
            transaction.commit();
        }
    }

    /**
     * @desc 机器故障事件点击
     * */
    public  void onMachineFixClick(View view) {
        // The fault dialog opens only while a game fragment exists, and its listener reports back
        // to this activity.
        if (null != contentFragment) {
            // 故障
            FixMsgDialog dialog = new FixMsgDialog(currentActivity, gameItem);
            dialog.show();
            dialog.listener = new WaWaJiFixMessageListener(this);
        }

    }

    @Override
    public void onDestroy() {
        Log.d("onDestroy","222222222");
        super.onDestroy();
        // A pending baoji end result is dropped with the screen, so a later instance's onResume
        // will not show it.
        GameUtils.gameUserEnd = null;
        if (null != serviceIntent) {
            stopService(serviceIntent);
        }
        // currentActivity is cleared only if it still points here, so a newer instance that has
        // already replaced it keeps its handle.
        if (currentActivity == this) {
            currentActivity = null;
        }
        if (null != contentFragment) {
            contentFragment = null;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back key press is consumed. The activity never finishes through the default back
        // handling, only through handleExit.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (isGrabbing) {
                AppUtils.showToast(this, "抓取过程中，请勿退出！");
            }else {
                handleExit(isGrabbing);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A baoji end result left in GameUtils is shown once on return to the screen and then
        // cleared. The machine is released and the game stopped, and isStartPending makes the next
        // -10 leave result send START_GAME again.
        if (GameUtils.gameUserEnd != null) {
            GameStartReturn.GameUserBaoJiEnd baojiEnd = GameUtils.gameUserEnd;
            BaojiEndDialog baojiEndDialog = new BaojiEndDialog(currentActivity, baojiEnd);
            baojiEndDialog.show();
            baojiEndDialog.listener = new WaWaJiSubmitListener(this);
            GameUtils.gameUserEnd = null;

            if (null != WaWaJiActivity.currentActivity) {
                isStartPending = true;
                ((GameActivity) WaWaJiActivity.currentActivity).downMachine();
                ((GameMachineCoordinator) contentFragment).stopGame();
            }
        }
    }

    /**
     * Called for each applied -10 result. It mirrors cost and points into gameItem before updating
     * the views, so those views and later room orders use the new totals.
     */
    public final void applyGameState(GameStartReturn gameStart) {
        gameItem.getData().setUser_cost(gameStart.getUserCost());
        gameItem.getData().setUser_integral(gameStart.getUserIntegral());
        String info_data = gameStart.getInfo_data();
        if (!TextUtils.isEmpty(info_data)) {
            // The announcement view is updated only when the text changes. An empty text hides it
            // and clears lastAnnouncement.
            if (!lastAnnouncement.equals(info_data)) {
                lastAnnouncement = info_data;
                announcementScrollBar.setVisibility(View.VISIBLE);
                announcementScrollBar.setText(info_data);
            }
        } else {
            lastAnnouncement = "";
            announcementScrollBar.setVisibility(View.GONE);
        }

        // 坐上去抓取=1，是否自己抓取=0
        if (gameStart.getIs_gameUser().equals("1") && gameStart.getIs_my_game().equals("0")) {
            // isGrabbing also decides whether the fault and faquan buttons show, further down.
            isGrabbing = true;
        } else {
            isGrabbing = false;
        }

        delegate.showRoomViewers(gameStart.getRoomData(),gameStart.getUser_nickname(),gameStart.getUser_img());
        delegate.showUserInfo(
                "1".equals(gameStart.getIs_gameUser()),
                gameStart.getGameUser());
            if (TextUtils.isEmpty(gameStart.getInfo_data())) {
                // 公告
                delegate.setAnnouncement(gameStart.getInfo_data());
            }
        delegate.showBaojiInfo(gameStart);
        delegate.setFixButtonVisible(isGrabbing);
        delegate.setFaquanButtonVisible(isGrabbing);
        if (gameStart.getBaoJiStart() != null) {
            GameStartReturn.GameUserBaoJiStart baoJiStart = gameStart.getBaoJiStart();
            // A baoji start dialog opens for each result that carries a start object. Repeated
            // results open another dialog each time.
            BaojiStartDialog dialog = new BaojiStartDialog(currentActivity, baoJiStart);
            dialog.show();

        }

        // Ends baoji mode once the countdown is empty or at or below zero. For example "0" ends it
        // and "30" keeps it. The countdown string must be empty or an integer. The restarted timer
        // and the cleared times, together with setting the tip flag, make this branch run once for
        // that user object.
        if (delegate.baojiActive && !gameStart.getGameUser().getIs_show_out_baoji_tip()) {
                if (gameStart.getGameUser().getBaoji_cutdown_time().equals("") || (Long.valueOf(gameStart.getGameUser().getBaoji_cutdown_time()) <= 0)) {
                    delegate.baojiActive = false;
                    if (((GameMachineCoordinator) contentFragment).countDownTimer != null) {
                        ((GameMachineCoordinator) contentFragment).countDownTimer.cancel();
                        ((GameMachineCoordinator) contentFragment).countDownTimer.start();
                    }
                    gameStart.getGameUser().setBaoji_end_time("");
                    gameStart.getGameUser().setBaoji_cutdown_time("");
                    gameStart.getGameUser().setIs_show_out_baoji_tip(true);
                }
        }

        // While baoji stays active, the fragment's baoji button is hidden.
        if (delegate.baojiActive) {
            View baojiBtn = ((GameMachineCoordinator) contentFragment).gameActivity.findViewById(R.id.push_coin_machine_baoji_btn);
            baojiBtn.setVisibility(View.GONE);
        }
        // Does the same as onResume for an end result that arrives directly: it shows the dialog,
        // releases the machine, stops the game and marks isStartPending so the next leave result
        // restarts play.
        if (gameStart.getBaoJiEnd() != null) {
            GameStartReturn.GameUserBaoJiEnd baojiEnd = gameStart.getBaoJiEnd();

            BaojiEndDialog baojiEndDialog = new BaojiEndDialog(currentActivity, baojiEnd);
            baojiEndDialog.show();
            baojiEndDialog.listener = new WaWaJiSubmitListener(this);
            GameUtils.gameUserEnd = null;
            if (null != WaWaJiActivity.currentActivity) {
                isStartPending = true;
                ((GameActivity) WaWaJiActivity.currentActivity).downMachine();
                ((GameMachineCoordinator) contentFragment).stopGame();
            }
        }
    }

}
