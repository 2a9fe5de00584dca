/*
 * Hosts the coin-pusher game screen: it builds a GoldLegendFragment in onCreate, wires the toolbar
 * buttons, and observes the shared GameViewModel's LiveData streams. Each server reply with result
 * code -10 goes through applyGameStart, which refreshes balance, the announcement bar, the viewer
 * and player views, the baoji (charter) state and its start and end dialogs. The static
 * currentActivity and currentFragment let launch and network callbacks reach the live screen, so
 * every fragment access casts currentFragment to GoldLegendFragment. Leaving goes through
 * handleExit, which either finishes or sends an OUT_GAME room order through downMachine;
 * GrayService runs in the background until onDestroy stops it.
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

import com.bean.GameItem;
import com.example.http.retrofit.ApiUtil;
import com.example.http.retrofit.HttpBody;
import com.game.GameActivity;
import com.game.bean.GameStartReturn;
import com.game.view.CustomScrollBar;
import com.midalor.live.qisheng.R;

import java.io.IOException;

import app.live.GameUtils;
import app.user.OnSubmitListener;
import app.user.UserManager;
import app.ui.dialog2.SoundSettingDialog;
import app.config.AppState;
import app.config.AppVersionHelper;
import app.dialog.BaojiEndDialog;
import app.dialog.BaojiStartDialog;
import app.dialog.TipsDialog2;
import app.widget.status.bar.helper.StatusBarHelper;
import game.ui.GameViewModel;
import game.ui.DraleLorGame;
import app.fixmsg.dialog.FixMsgDialog;
import app.callback.ActionListener;
import app.callback.AutoPushCallback;
import app.callback.AutoPushHelper;
import app.ui.listener.GoldLegendActionListener;
import app.ui.listener.GoldLegendCloseMoreListener;
import app.ui.listener.GoldLegendHideListener;
import app.ui.listener.GoldLegendProgressListener;
import app.ui.listener.GoldLegendStateListener;
import app.ui.listener.GoldLegendShowMoreListener;
import app.ui.listener.GoldLegendSubmitListener;
import app.ui.listener.GoldLegendFixMessageListener;
import app.ui.listener.GoldLegendTextRunnable;
import app.ui.listener.GoldLegendToggleListener;
import app.dralelor.machine.GoldLegendFragment;
import app.dralelor.machine.GoldLegendCoinMachineFragment;
import app.dralelor.machine.GoldLegendSubmitCallback;
import app.game.type.RoomAction;
import app.push.dialog.BackConfirmDialog;
import app.push.dialog.DraleLorSettingDialog;

import app.util.AppUtils;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.Callback;
import retrofit2.Call;

/**
 * @describe 推币机
 */

public class GoldLegendActivity extends GameActivity<DraleLorGame> implements ActionListener, AutoPushCallback, AutoPushHelper {

    /**
     * Static so launch and enterRoom's callback can reach the running fragment; it is set in
     * onCreate and cleared in onDestroy.
     */
    public static Fragment currentFragment;
    /**
     * Static handle to the live screen, used as the dialog context and as the target of
     * downMachine when a baoji ends.
     */
    public static Activity currentActivity;
    /**
     * Set by applyGameStart and read by the back key and the title back button to decide between
     * finishing at once and asking before leaving the machine.
     */
    public boolean isGameUser = false;
    /**
     * Last announcement shown, so the scroll bar is only reset when the text really changes.
     */
    public String lastInfoData = "";
    public String lastTip = "";
    public CustomScrollBar announcementBar;
    public boolean isPlaying = false;

    public boolean isActive = true;
    public int currentState = 2;




    /**
     * Reuses a running screen when one exists: it starts the game on currentActivity and resets
     * the fragment's queued flag and sound icon instead of opening a new activity; the intent and
     * its GAME_ITEM_DATA extra are only used when no fragment is live.
     */
    public static void launch(Context context, String item) {
        Intent intent = new Intent(context, GoldLegendActivity.class);
        intent.putExtra("GAME_ITEM_DATA", item);
        if (null != currentFragment) {
            startGame(item, currentActivity);
            ((GoldLegendFragment) currentFragment).queued = false;
            if (((GoldLegendFragment) currentFragment).presenter != null
                    && (((GoldLegendFragment) currentFragment).presenter).findView(R.id.push_coin_sound)
                    != null) {
                (((GoldLegendFragment) currentFragment).presenter).findView(R.id.push_coin_sound).setBackgroundResource(R.drawable.push_icon_sound);
            }
        } else {
            context.startActivity(intent);
        }

    }

    /**
     * Sound state changes only when GameActivity.bgmPlayer exists. Otherwise the call does
     * nothing in either direction.
     */
    public static void applySoundState(GoldLegendActivity activity, boolean enabled) {
        // enabled true calls setAudioMuted(true) and false calls setAudioMuted(false), so the flag
        // maps directly onto the muted state.
        if (enabled) {
            if (GameActivity.bgmPlayer != null) {
                activity.setAudioMuted(true);
            }
        } else if (GameActivity.bgmPlayer != null) {
            activity.setAudioMuted(false);
        }
    }

    /**
     * The listener is assigned after show(), so it takes effect for user actions that come after
     * the dialog appears.
     */
    public static void showSettingDialog(GoldLegendActivity activity) {
        SoundSettingDialog settingDialog = new SoundSettingDialog(activity);
        settingDialog.show();
        settingDialog.listener = new GoldLegendStateListener(activity);
    }

    /**
     * The customer-service screen is looked up by class name at run time; if the class is absent,
     * the stack trace is printed and nothing opens.
     */
    public static void openCustomerService(GoldLegendActivity activity) {
        try {
            Class<?> serviceActivityClass = Class.forName("com.gz.goldcoin.ui.activity.OnlineCustomerServiceActivity");
            activity.startActivity(new Intent(activity, serviceActivityClass));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Tells the base GameActivity which delegate type to build for the delegate field used
     * throughout this class.
     */
    @Override
    public Class<DraleLorGame> getDelegateClass() {
        return DraleLorGame.class;
    }

    /**
     * The title back button takes the same path as the hardware back key, so both respect
     * isGameUser.
     */
    @Override
    public void onDelegateReady() {
        delegate.findView(R.id.base_title_ibt_back).setOnClickListener(v -> {
            handleExit(isGameUser);
        });
    }

    /**
     * A viewer finishes at once; a player in baoji mode gets the baoji warning dialog; any other
     * player must confirm in BackConfirmDialog before downMachine runs, and cancel does nothing.
     */
    @Override
    public void handleExit(boolean isGameUser) {
        if (!isGameUser) {
            finish();
            return;
        }

        if (isBaojiMode()) {
            showLeaveDialog();
            return;
        }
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


    //下机
    @Override
    public void downMachine() {
        // Does nothing until some reply has been stored in startReturn by onGameStateChanged or
        // onGameStartReturned.
        if (null == startReturn) {
            return;
        }
        Log.i("onDownMachine", "gameStartReturn.getIs_game()=" + startReturn.getIs_game());
        Log.i("onDownMachine", "gameStartReturn.getIs_my_game()=" + startReturn.getIs_my_game());
        // Uses the same test that makes applyGameStart set isGameUser: is_gameUser "1" with
        // is_my_game "0" shows the fragment's end loading, while every other pair sends the
        // OUT_GAME room order for gameItem.
        if ("1".equals(startReturn.getIs_gameUser()) && "0".equals(startReturn.getIs_my_game())) {
            ((GoldLegendFragment)currentFragment).showEndLoading();
            return;
        }
        viewModel.sendGameRoomOrder(RoomAction.OUT_GAME.getIndex(), gameItem);
    }

    /**
     * Stores the new favourite flag on the game item and swaps the favourite icon to match.
     */
    @Override
    public void onCollectChanged(boolean is_collect) {
        gameItem.getData().setCollect_status(is_collect);
        ImageView btn_shoucang = findViewById(R.id.btn_shoucang);
        btn_shoucang.setImageResource(is_collect ? R.drawable.game_icon_collection_yi : R.drawable.game_icon_collection);
    }

    /**
     * Empties the game_machine container by removing all its child views.
     */
    @Override
    public void clearMachineView() {
        FrameLayout frameLayout = (FrameLayout) delegate.findView(R.id.game_machine);
        frameLayout.removeAllViews();
    }

    /**
     * Restarting the fragment's countdown after the pay dialog closes: cancel then start runs the
     * CountDownTimer again from its full length; nothing happens if there is no timer.
     */
    @Override
    public void onPayClosed() {
        if (((GoldLegendFragment) currentFragment).countDownTimer != null) {
            ((GoldLegendFragment) currentFragment).countDownTimer.cancel();
            ((GoldLegendFragment) currentFragment).countDownTimer.start();
        }
    }

    /**
     * 包机中下机确认
     */
    @Override
    public void showLeaveDialog() {

        // The final false argument differs from other TipsDialog2 uses here; downMachine only runs
        // when the user submits.
        TipsDialog2 tipsDialog = new
                TipsDialog2(this, "提示", "正在包机中，下机后将直接结束包机，确认下机吗？", "确定", false);
        tipsDialog.show();

        tipsDialog.listener = new OnSubmitListener() {
            @Override
            public void onSubmit() {
                downMachine();
            }
        };
    }

    /**
     * Asks the user to confirm the transfer and hands the raw reply string to
     * GoldLegendSubmitCallback; with no live fragment the command is ignored.
     */
    @Override
    public void onSubclassCommand(String gameReturnString) {
        if (null != currentFragment) {
            GoldLegendFragment fragment = (GoldLegendFragment) currentFragment;
            TipsDialog2 tipsDialog = new TipsDialog2(fragment.getActivity(), "提示", "是否传送?", "确定");
            tipsDialog.show();
            tipsDialog.listener = new GoldLegendSubmitCallback(fragment, gameReturnString);
        }

    }

    @Override
    public void onAction( int order_type) {
        // Sounds play only when effects are enabled: order type 10 plays the add-coin sound and
        // every other type plays the push sound.
        if (effectEnabled) {
            if (10 == order_type) {
                playAddCoinSound();
            } else {
                playDraleLorSound();
            }
        }
    }

    //推币机档位调整
    @Override
    public void onLongPress() {
        // Opens the push-level dialog with type 0 and a zero-based progress, so pushLevel 3 shows
        // progress 2; GoldLegendProgressListener receives the choice.
        DraleLorSettingDialog dialog = new DraleLorSettingDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 0);
        bundle.putInt("progress", pushLevel - 1);
        dialog.setArguments(bundle);
        dialog.listener = new GoldLegendProgressListener(this);
        dialog.show(getSupportFragmentManager(), dialog.toString());

    }

    /**
     * Reads the delegate's baoji flag, which applyGameStart clears once the baoji countdown has
     * run out.
     */
    @Override
    public boolean isBaojiMode() {
        return delegate.baojiActive;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("GoldLegendActivity","onCreate: GoldLegendActivity");
        super.onCreate(savedInstanceState);
        StatusBarHelper.setLightStatusBar(this,true);

        // Published before the gameItem check, so the static handle is set even when onCreate
        // returns early.
        currentActivity = this;
        AppState.setCurrentActivity(currentActivity);

        // Without a selected game item the screen stays empty: no button listeners, observers or
        // fragment are set up.
        if (null == GameActivity.gameItem) {
            return;
        }
        GameActivity.gameItem.getData().getMachine_number();
        // Must be found before initResultLiveData, because the observers it registers call
        // applyGameStart, which writes to this bar.
        announcementBar = findViewById(R.id.push_coin_tv_announcement); // 获取公告栏的实例
        initResultLiveData();

        delegate.findView(R.id.push_coin_machine_fix_btn).setOnClickListener  (this::onMachineFixClick);
        delegate.findView(R.id.push_coin_sound).setOnClickListener  (new GoldLegendToggleListener(this));
        delegate.findView(R.id.push_coin_set).setOnClickListener  (new   GoldLegendHideListener(this));
        delegate.findView(R.id.btn_kefu).setOnClickListener  (new     GoldLegendActionListener(this));
        delegate.findView(R.id.showmore).setOnClickListener  (new GoldLegendCloseMoreListener(this));
        delegate.findView(R.id.closemore).setOnClickListener  (new GoldLegendShowMoreListener(this));

        TextView machine_name = (TextView) delegate.findView(R.id.tv_machine_name);
        if (null != machine_name) {
            machine_name.setText(GameActivity.gameItem.getData().getMachine_name() + " " + GameActivity.gameItem.getData().getMachine_price() + "币机");

        }

        // The fragment reports game actions, balance problems and room events back to this
        // activity through the three listener fields, and gets the item through its arguments
        // bundle.
        GameItem item = GameActivity.gameItem;
        if (null != item) {
            GoldLegendFragment gameDraleLorFragment = new GoldLegendFragment();
            gameDraleLorFragment.gameListener = this;
            gameDraleLorFragment.balanceListener = this;
            gameDraleLorFragment.roomMonitor = this;
            Bundle bundle = new Bundle();
            bundle.putSerializable("GAME_ITEM_BUNDLE", item);
            gameDraleLorFragment.setArguments(bundle);
            // Assigned before the transaction commits, so launch and the callbacks can reach the
            // fragment right away.
            currentFragment = gameDraleLorFragment;
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
            // The transaction joins the back stack before it replaces the content area.
            fragmentTransaction.addToBackStack("");
            fragmentTransaction.replace(R.id.game_content_fl, gameDraleLorFragment);
            fragmentTransaction.commit();
        }
        String path = getCacheDir().getPath();
    }
    /**
     * Kept so stopGrayService can stop the same service that startGrayService began.
     */
    public Intent grayServiceIntent;
    /**
     * Starts GrayService with an explicit intent and stores it for later stopping.
     */
    @Override
    public void startGrayService() {
        String phoneBrand = Build.MANUFACTURER;

        grayServiceIntent = new Intent(this, GrayService.class);
        startService(grayServiceIntent);
    }

    /**
     * Only stops the service if startGrayService has run on this instance.
     */
    @Override
    public void stopGrayService() {
        // 调用stopService方法来停止服务
        if (grayServiceIntent != null) {
            stopService(grayServiceIntent);
        }
    }

    /**
     * Looks the machine up on the server by id and the current user code, sending the app version
     * name and "android" as well; Retrofit delivers the callback on the main thread.
     */
    @Override
    public void enterRoom(String machine_id) {
        HttpBody body = HttpBody.getBody();
        body.add("machine_id", machine_id);
        body.add("user_code", UserManager.getInstance().getUserInfo().getUser_code());
        ApiUtil.getTtlApi().findMachineById(body.toJson(), AppVersionHelper.getInstance(GoldLegendActivity.this).getVersionName(), "android").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // An empty body is dropped without any message, and onFailure below ignores
                    // network errors the same way.
                    if (response.body() == null) {
                        return;
                    }
                    GameItem newGameItem = AppUtils.fromJson(response.body()
                            .string(), GameItem.class);
                    // On code "200" the old machine's reservation is cancelled with the fragment's
                    // current item before that item is replaced, then the fragment opens the new
                    // game; any other code shows the server's info text in a dialog.
                    if ("200".equals(newGameItem.getCode())) {
                        if (GoldLegendActivity.currentFragment == null) {
                            return;
                        }
                        GoldLegendActivity.getGameManager().sendGameRoomOrder(RoomAction.QUXIAO_YUYUE_GAME.getIndex(), ((GoldLegendFragment) GoldLegendActivity.currentFragment).gameItem);
                        ((GoldLegendFragment) GoldLegendActivity.currentFragment).pendingGame = newGameItem;
                        ((GoldLegendFragment) GoldLegendActivity.currentFragment).gameItem = newGameItem;
                        if (null != GoldLegendActivity.currentFragment) {
                            ((GoldLegendFragment) GoldLegendActivity.currentFragment).openGameByType();
                        }
                    } else {
                        TipsDialog2 tipsDialog3 = new TipsDialog2(GoldLegendActivity.currentActivity, "提示", newGameItem.getInfo(), "确定", true);
                        tipsDialog3.show();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {

            }
        });
    }

    /**
     * Sends the user to recharge when the fragment reports a low balance.
     */
    @Override
    public void onBalanceInsufficient() {
        goRecharge();
    }

    /**
     * Static access to the shared view model, used by callbacks that hold no activity instance.
     */
    public static GameViewModel getGameManager() {
        return viewModel;
    }

    /**
     * All four observers are bound to this activity's lifecycle, so they stop delivering once it
     * is destroyed.
     */
    private void initResultLiveData() {
        Log.e("GoldLegendActivity", "initResultLiveData");
        getGameManager().getEnteringRoomLiveData().observe(this, this::onGameStateChanged);
        // Periodic refresh: with result code -10, is_game "-2" means the game was closed, so the
        // info is shown as a toast and the screen finishes; any other is_game value is applied.
        // These replies do not update startReturn.
        getGameManager().getTimedRefreshLiveData().observe(this, gameStartReturn -> {
            if (null != gameStartReturn) {
                if (-10 == gameStartReturn.getResultCode()) {
                    if (!TextUtils.equals(gameStartReturn.getIs_game(), "-2")) {
                        applyGameStart(gameStartReturn);

                    } else {//游戏退出
                        AppUtils.showToast(this, gameStartReturn.getInfo());
                        finish();
                    }
                }
            }
        });

        // A successful start (code -10) is applied and then a background thread is started; other
        // codes and null are ignored.
        getGameManager().getStartGameLiveData().observe(this, gameStartReturn -> {
            if (null == gameStartReturn) {
                return;
            }

            if (-10 == (gameStartReturn.getResultCode())) {

                applyGameStart(gameStartReturn);
                startBackgroundTask();
            }
        });

        getGameManager().getOutGameLiveData().observe(this, gameStartReturn -> {
            onGameStartReturned(gameStartReturn);

        });
    }

    /**
     * Handles the out-of-game reply: on code -10 it stores the reply for downMachine, applies it
     * and stops the fragment's current round.
     */
    public void onGameStartReturned(GameStartReturn gameStartReturn) {
        if (null == gameStartReturn) {
            return;
        }
        if (-10 == gameStartReturn.getResultCode()) {
            startReturn = gameStartReturn;
            applyGameStart(gameStartReturn);
            ((GoldLegendFragment) currentFragment).stopRound();
        }
    }


    /**
     * Handles the entering-room reply; only code -10 updates startReturn and the view.
     */
    public void onGameStateChanged(final GameStartReturn gameStartReturn) {
        Log.e("GoldLegendActivity","into state="+
                gameStartReturn.getIs_gameUser()+ "  ==" + gameStartReturn.getGameUser() + " == " + gameStartReturn.getResultCode());

        if (-10 == gameStartReturn.getResultCode()) {
            startReturn = gameStartReturn;
            applyGameStart(gameStartReturn);
        }
    }

    @Override
    public void onDestroy() {
        Log.d("onDestroy","1111111111111");
        super.onDestroy();
        // Clears any pending baoji result kept in GameUtils so a later screen does not show it.
        GameUtils.gameUserEnd = null;
        stopGrayService();
        if (currentFragment != null) {
            currentFragment = null;
        }
        // Only clears the static handle when it still points at this instance, so a newer screen
        // that has already replaced it keeps its reference.
        if (currentActivity == this) {
            currentActivity = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here so that leaving always goes through
        // handleExit().
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            handleExit(isGameUser);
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

        // A baoji result stored while the screen was away is shown once on return, then cleared.
        GameStartReturn.GameUserBaoJiEnd baojiEnd = GameUtils.gameUserEnd;
        if (baojiEnd != null) {

            BaojiEndDialog baojiEndDialog = new BaojiEndDialog(currentActivity, baojiEnd);
            baojiEndDialog.show();
            baojiEndDialog.listener = new GoldLegendSubmitListener(this);
            GameUtils.gameUserEnd = null;
        }
        if (null != currentFragment) {
            // autoFireRemainMs is added to a millisecond start time. For example, a start of
            // 1,000,000 with 30,000 gives an end of 1,030,000. Auto-fire is stopped only while the
            // current time is before that end.
            long startTime = ((GoldLegendFragment) currentFragment).autoFireStartTime;
            // When the finish time has already passed, autoFireRemainMs is reset to the time since
            // start: a start of 1,000,000 at a current time of 1,040,000 gives 40,000.
            long autoFireFinish = startTime + ((GoldLegendFragment) currentFragment).autoFireRemainMs;
            if (autoFireFinish > System.currentTimeMillis()) {//在这段时间中
                ((GoldLegendFragment) currentFragment).stopAutoFire();
            } else {
                ((GoldLegendFragment) currentFragment).autoFireRemainMs = System.currentTimeMillis() - ((GoldLegendFragment) currentFragment).autoFireStartTime;
            }
        }
    }

    /**
     * Opens the repair-report dialog for the current game item, but only while the fragment
     * exists.
     */
    public void onMachineFixClick(View view) {

        if (currentFragment!=null){
            FixMsgDialog fixMsgDialog = new FixMsgDialog(currentActivity,gameItem);
            fixMsgDialog.show();
            fixMsgDialog.listener = new GoldLegendFixMessageListener(this);
        }


    }


    /**
     * Each call starts a new thread running GoldLegendTextRunnable with "start".
     */
    public final void startBackgroundTask() {
        new Thread(new GoldLegendTextRunnable(this, "start")).start();
    }

    /**
     * Called for every accepted server reply; it copies cost and points onto gameItem before
     * redrawing, and needs announcementBar and currentFragment to be set.
     */
    public final void applyGameStart(GameStartReturn gameStartReturn) {
        gameItem.getData().setUser_cost(gameStartReturn.getUserCost());
        gameItem.getData().setUser_integral(gameStartReturn.getUserIntegral());

        // 更新公告内容
        String infoData = gameStartReturn.getInfo_data();
        // The bar text is reset only when the announcement changes. An empty announcement hides
        // the bar and clears lastInfoData.
        if (!TextUtils.isEmpty(infoData)) {
            if (!lastInfoData.equals(infoData)) {
                lastInfoData = infoData; // 更新上次的数据
                announcementBar.setVisibility(View.VISIBLE);
                announcementBar.setText(infoData); // 将公告内容传递给 CustomScrollBar
            }
        } else {
            lastInfoData = "";
            announcementBar.setVisibility(View.GONE);
        }
        // isGameUser becomes true only for is_gameUser "1" with is_my_game "0"; for example "1"
        // with "1" gives false.
        if (gameStartReturn.getIs_gameUser().equals("1")
                && gameStartReturn.getIs_my_game().equals("0")) {
            isGameUser = true;
        } else {
            isGameUser = false;
        }
        delegate.showRoomViewers(gameStartReturn.getRoomData(), gameStartReturn.getUser_nickname(),
                gameStartReturn.getUser_img());
        delegate.showUserInfo("1".equals(gameStartReturn.getIs_gameUser()),
                gameStartReturn.getGameUser());

        if (TextUtils.isEmpty(gameStartReturn.getInfo_data()))
            delegate.setAnnouncement(gameStartReturn.getInfo_data()
            );
        delegate.showBaojiInfo(gameStartReturn);
        delegate.setFixButtonVisible(isGameUser);
        delegate.setFaquanButtonVisible(isGameUser);

        // The baoji-start dialog is shown every time a reply carries start data.
        if(gameStartReturn.getBaoJiStart()!=null){
            GameStartReturn.GameUserBaoJiStart start = gameStartReturn.getBaoJiStart();
            BaojiStartDialog baojiStartDialog = new BaojiStartDialog(currentActivity,start);
            baojiStartDialog.show();
        }

        //包机，准备结束
        if (delegate.baojiActive && !gameStartReturn.getGameUser().getIs_show_out_baoji_tip() && (gameStartReturn.getGameUser().getBaoji_cutdown_time().equals("") || Long.valueOf(gameStartReturn.getGameUser().getBaoji_cutdown_time()) <= 0)) {
            // Baoji ends once the countdown text is empty or at most zero (for example "0" ends
            // it, "15" does not); the tip flag is set so this block runs once per baoji.
            delegate.baojiActive = false;
            gameStartReturn.getGameUser().setBaoji_end_time("");
            gameStartReturn.getGameUser().setBaoji_cutdown_time("");
            gameStartReturn.getGameUser().setIs_show_out_baoji_tip(true);
        }

        // While baoji is active, the fragment screen's baoji button is hidden.
        if (delegate.baojiActive) {
            ((GoldLegendFragment) currentFragment).activity.findViewById(R.id.push_coin_machine_baoji_btn).setVisibility(View.GONE);

        }

        // A reply with baoji-end data shows the result dialog, clears the stored copy so onResume
        // does not show it again, and then leaves the machine and stops the round.
        if (gameStartReturn.getBaoJiEnd() != null) {

            GameStartReturn.GameUserBaoJiEnd baojiEnd = gameStartReturn.getBaoJiEnd();
            BaojiEndDialog baojiEndDialog = new BaojiEndDialog(currentActivity, baojiEnd);
            baojiEndDialog.show();
            baojiEndDialog.listener = new GoldLegendSubmitListener(this);
            GameUtils.gameUserEnd = null;
            if (null != currentActivity)
            {
                ((GameActivity) currentActivity).downMachine();
                ((GoldLegendFragment) currentFragment).stopRound();
            }
        }
    }

}
