/*
 * Runs the game screen for one machine, with its live video, sound effects, auto-push settings,
 * viewer list, seat owner and "baoji" countdown. onCreate attaches observers to four LiveData
 * streams of the shared GameViewModel. It also creates a VerticalDraleLorHost fragment and stores
 * it in the static gameFragment, and most other methods reach the fragment by casting that field.
 * Results with code -10 flow into refreshGameState, which rewrites the CircusGame delegate's views
 * from one GameStartReturn. The pendingStartGame flag links a baoji-end event, which downs the
 * machine and stops the game, to onGameStartSuccess, which then sends START_GAME. The static
 * fields are set in onCreate and cleared in onDestroy, so callbacks that cast them depend on that
 * order.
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
import android.widget.ImageButton;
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

import app.ui.base.BaseFragment;
import app.base.view.BasePresenter;
import app.base.view.GameViewHelper;
import app.ui.listener.CircusActionClick;
import app.ui.listener.CircusAltActionClick;
import app.ui.listener.CircusCloseMoreClick;
import app.ui.listener.CircusFixMessageListener;
import app.ui.listener.CircusProgressListener;
import app.ui.listener.CircusShowMoreClick;
import app.ui.listener.CircusStateListener;
import app.ui.listener.CircusSubmitListener;
import app.ui.listener.CircusToggleClick;
import app.dralelor.machine.CircusSubmitCallback;
import app.dralelor.machine.CircusCoinMachineFragment;
import app.dralelor.machine.VerticalDraleLorHost;
import app.user.UserManager;
import app.ui.dialog2.SoundSettingDialog;
import app.config.AppState;
import app.config.AppVersionHelper;
import app.dialog.BaojiEndDialog;
import app.dialog.BaojiStartDialog;
import app.dialog.TipsDialog2;
import game.ui.CircusGame;
import game.ui.CircusItemDecoration;
import game.ui.GameViewModel;
import app.fixmsg.dialog.FixMsgDialog;
import app.ui.util.ImageLoader;
import app.callback.ActionListener;
import app.callback.AutoPushCallback;
import app.callback.AutoPushHelper;
import app.live.GameUtils;
import app.push.dialog.AutoPushSettingDialog;
import app.game.seat.LiveTitleAdapter;
import app.widget.status.bar.helper.StatusBarHelper;
import app.game.type.RoomAction;
import app.util.AppUtils;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the ActionListener, AutoPushCallback and AutoPushHelper handed to the fragment in
 * onCreate, so the fragment's callbacks land in the overrides below.
 */
public class CircusActivity extends GameActivity<CircusGame> implements ActionListener, AutoPushCallback, AutoPushHelper {
    /**
     * Set in onCreate and cleared in onDestroy only while it still points to this instance, so
     * destroying an older screen does not wipe a newer one.
     */
    public static Activity currentActivity;
    /**
     * Holds the VerticalDraleLorHost created in onCreate. startCircusActivity treats a non-null
     * value as a sign that a game screen is already open.
     */
    public static Fragment gameFragment;
    /**
     * Kept so stopGrayService and onDestroy stop the same service that startGrayService started;
     * it stays null until that start.
     */
    public Intent grayServiceIntent;

    // 横幅滚动条
    public CustomScrollBar announcementBar;

    // 是否为当前用户界面，用于控制功能按钮显示
    public boolean isPlayerView = false;

    // 滚动通知
    public String lastAnnouncement = "";

    public boolean isActive = true;

    public boolean isRunning = true;

    public int defaultChoice = 2;

    public boolean pendingStartGame = false;
    public String pendingMachineId = "";

    /**
     * Mutes audio when live is true and unmutes it when false. Both branches do nothing while the
     * static bgmPlayer is still null.
     */
    public static void setLiveFlag(CircusActivity activity, boolean live) {
        if (live) {
            // 检查 bgmPlayer 是否已初始化，避免空对象异常
            if (bgmPlayer != null) {
                activity.setAudioMuted(true);
            }
        } else {
            if (bgmPlayer != null) {
                activity.setAudioMuted(false);
            }
        }
    }

    /**
     * The CircusStateListener is attached only after show() has been called.
     */
    public static void showDialog(CircusActivity activity) {
        SoundSettingDialog dialog = new SoundSettingDialog(activity);
        dialog.show();
        dialog.listener = new CircusStateListener(activity);
    }


    /**
     * Loads the customer-service activity class by name at runtime. If the class is absent, it
     * prints the stack trace and opens nothing.
     */
    public static void openCustomerService(CircusActivity activity) {
        try {
            Class<?> serviceClass = Class.forName("com.gz.goldcoin.ui.activity.OnlineCustomerServiceActivity");
            activity.startActivity(new Intent(activity, serviceClass));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the view model that is static in GameActivity, so every screen shares it and its
     * LiveData streams.
     */
    public static GameViewModel getGameHelper() {
        return GameActivity.viewModel;
    }

    /**
     * With a game fragment already present, it reuses the current activity through
     * GameActivity.startGame and resets the sound icon. Otherwise it launches a new CircusActivity
     * carrying str as "GAME_ITEM_DATA". The intent is built in both cases but used only in the
     * second.
     */
    public static void startCircusActivity(Context activity, String str) {
        Intent intent = new Intent(activity, CircusActivity.class);
        intent.putExtra("GAME_ITEM_DATA", str);
        if (CircusActivity.gameFragment != null) {
            GameActivity.startGame(str, CircusActivity.currentActivity);
            BaseFragment fragment = (VerticalDraleLorHost) CircusActivity.gameFragment;
            BasePresenter fragmentDelegate = fragment.presenter;
            // The fragment's presenter is cast to CircusCoinMachineFragment, and the icon is reset
            // only when that presenter exists and has a push_coin_sound view.
            if (fragmentDelegate != null && ((CircusCoinMachineFragment) fragmentDelegate).findView(R.id.push_coin_sound) != null) {
                ((CircusCoinMachineFragment) fragment.presenter).findView(R.id.push_coin_sound).setBackgroundResource(R.drawable.push_icon_sound);
            }
        } else {
            activity.startActivity(intent);
        }
    }


    @Override
    public void onNormalDownMachine() {
        // Reads the activity from the static gameFragment, so it relies on onCreate having set it,
        // and then sends "end" through sendCommand.
        GameActivity gameActivity = ((VerticalDraleLorHost) (CircusActivity.gameFragment)).gameActivity;
        if (gameActivity != null) {
            ((CircusActivity) gameActivity).sendCommand("end");
        }
    }

    @Override
    public void onCollectChanged(boolean isCollect) {
        // Stores the new state on the shared gameItem before swapping the icon, so later reads of
        // the item see the same value.
        GameActivity.gameItem.getData().setCollect_status(isCollect);
        final ImageView imageView = (ImageView) findViewById(R.id.btn_shoucang);
        if (isCollect) {
            imageView.setImageResource(R.drawable.game_icon_collection_yi);
        } else {
            imageView.setImageResource(R.drawable.game_icon_collection);
        }
    }

    @Override
    public void clearMachineView() {
        // Empties the delegate's game_machine container, which is looked up each time.
        final FrameLayout frameLayout = (FrameLayout) delegate.findView(R.id.game_machine);
        frameLayout.removeAllViews();
    }


    @Override
    public void onPayClosed() {
        // Restarts the fragment's countdown by cancelling and then starting it. Nothing happens
        // when the fragment has no timer.
        if (((VerticalDraleLorHost) gameFragment).countdownTimer != null) {
            ((VerticalDraleLorHost) gameFragment).countdownTimer.cancel();
            ((VerticalDraleLorHost) gameFragment).countdownTimer.start();
        }
    }

    @Override
    public void onSubclassCommand(String str) {
        // Asks for confirmation ("是否传送?") before anything is sent. The CircusSubmitCallback
        // receives the fragment and the command string str.
        if (CircusActivity.gameFragment != null) {
            VerticalDraleLorHost mf = (VerticalDraleLorHost) CircusActivity.gameFragment;
            TipsDialog2 dialog2 = new TipsDialog2(mf.getActivity(), "提示", "是否传送?", "确定");

            dialog2.show();
            dialog2.listener = new CircusSubmitCallback(mf, str);

        }
    }

    @Override
    public void onAction(int coinEvent) {
        // Sounds play only while effectEnabled is true. Event 10 plays the add-coin sound and any
        // other value plays the DraleLor sound, so 3 and 11 sound the same.
        if (effectEnabled) {
            if (10 == coinEvent) {
                playAddCoinSound();
            } else {
                playDraleLorSound();
            }
        }
    }

    @Override
    public void onLongPress() {
        // Opens the auto-push settings with type 0, notchoose 1 and the text "每2秒1币" (one coin
        // every two seconds). Changes go back through CircusProgressListener to this activity.
        AutoPushSettingDialog autoPushSettingDialog = new AutoPushSettingDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 0);
        // progress is zero-based, so a pushLevel of 1 is sent as 0, and max is 2.
        bundle.putInt("progress", pushLevel - 1);
        bundle.putInt("max", 2);
        bundle.putInt("notchoose", 1);
        bundle.putString("otherdesc", "每2秒1币");
        autoPushSettingDialog.setArguments(bundle);
        autoPushSettingDialog.listener = new CircusProgressListener(CircusActivity.this);
        // The dialog's own toString serves as the fragment tag.
        autoPushSettingDialog.show(getSupportFragmentManager(), autoPushSettingDialog.toString());
    }

    @Override
    public void startGrayService() {
        String manufacturer = Build.MANUFACTURER;
        // The intent is kept in grayServiceIntent so the same service can be stopped later.
        grayServiceIntent = new Intent(CircusActivity.this, GrayService.class);
        startService(grayServiceIntent);
    }

    @Override
    public void stopGrayService() {
        // Does nothing if startGrayService never ran.
        if (grayServiceIntent != null) {
            stopService(grayServiceIntent);
        }
    }

    @Override
    public void onStreamStarted() {
        // 检查设备屏幕尺寸
        DisplayMetrics metrics = this.getResources().getDisplayMetrics();
        final int screenWidth = metrics.widthPixels;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (delegate != null) {
                    delegate.findView(R.id.mxtimageView).setVisibility(View.VISIBLE);
                }
                // This guard keeps the division below from dividing by a zero width.
                if (rtmpPlayer.getVideoWidth() > 0 && rtmpPlayer.getVideoHeight() > 0) {
                    int oriHeight = rtmpPlayer.getVideoWidth();
                    int oriWidth = screenWidth;

                    ViewGroup.LayoutParams layoutParamsSV = findViewById(R.id.game_sv).getLayoutParams();
                    // Scales the surface to screen width while keeping the video's aspect. For a
                    // 720x1280 video on a 1080-pixel screen, height = 1280 * (1080 / 720) = 1920
                    // and width = 1080.
                    layoutParamsSV.height = (int) (rtmpPlayer.getVideoHeight() * ((float) oriWidth / oriHeight));
                    layoutParamsSV.width = (oriWidth);
                    findViewById(R.id.game_sv).setLayoutParams(layoutParamsSV);
                }
            }
        });
    }


    @Override
    public void enterRoom(String machineId) {

        // Looks up machineId for the current user, then switches the fragment to the returned
        // machine.
        final HttpBody body = HttpBody.getBody();

        body.add("machine_id", machineId);
        body.add("user_code", UserManager.getInstance().getUserInfo().getUser_code());

        ApiUtil.getTtlApi().findMachineById(body.toJson(), AppVersionHelper.getInstance(this).getVersionName(), "android").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // An empty body ends the call silently, with no message to the user.
                    if (response.body() == null) {
                        return;
                    }
                    // An IOException while reading the body is caught below and only printed.
                    String result = response.body().string();
                    GameItem resultXX = AppUtils.fromJson(result, GameItem.class);
                    // On "200", the cancel-reservation order is sent for the fragment's old
                    // gameItem before gameItem and pendingGame are replaced, so the cancel refers
                    // to the machine being left. Nothing is opened if gameFragment is null.
                    if ("200".equals(resultXX.getCode())) {
                        if (gameFragment != null) {
                            getGameHelper().sendGameRoomOrder(RoomAction.QUXIAO_YUYUE_GAME.getIndex(), ((VerticalDraleLorHost) gameFragment).gameItem);
                            ((VerticalDraleLorHost) gameFragment).pendingGame = resultXX;
                            ((VerticalDraleLorHost) gameFragment).gameItem = resultXX;
                            ((VerticalDraleLorHost) gameFragment).openGameByType();
                        }
                    } else {
                        // Any other code shows the server's info text in a tip dialog on
                        // currentActivity.
                        new TipsDialog2(currentActivity, "提示", resultXX.getInfo(), "确定", true).show();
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
    public void onTrtcStarted() {
        // 检查设备屏幕尺寸
        DisplayMetrics metrics = this.getResources().getDisplayMetrics();
        final int screenWidth = metrics.widthPixels;

        // Does the same as onStreamStarted, but for the TRTC player and its trtc_base_game_video
        // view.
        CircusActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (delegate != null) {
                    delegate.findView(R.id.mxtimageView).setVisibility(View.VISIBLE);
                }
                if (trtcPlayer != null) {
                    // Both dimensions must be positive, which also keeps the division from using a
                    // zero width. For example, a 540x960 video on a 1080-pixel screen gives a
                    // height of 1920.
                    if (trtcPlayer.videoWidth > 0 && trtcPlayer.videoHeight > 0) {
                        int oriWidth = screenWidth;
                        ViewGroup.LayoutParams layoutParamsSV = findViewById(R.id.trtc_base_game_video).getLayoutParams();
                        layoutParamsSV.height = (int) (trtcPlayer.videoHeight * ((float) oriWidth / trtcPlayer.videoWidth));
                        layoutParamsSV.width = (oriWidth);
                        findViewById(R.id.trtc_base_game_video).setLayoutParams(layoutParamsSV);
                    }
                }
            }
        });
    }


    @Override
    public void updateTrtcAspectRatio() {

    }


    @Override
    public void onBalanceInsufficient() {
        // Sends the user to recharge whenever the balance is too low.
        goRecharge();
    }

    @Override
    public void onDelegateReady() {
        // Runs only once the delegate exists, since the back button lives in the delegate's views.
        delegate.findView(R.id.base_title_ibt_back)
                .setOnClickListener(view -> {
                    handleExit(isPlayerView);
                });
    }

    @Override
    public Class<CircusGame> getDelegateClass() {
        // Supplies CircusGame to GameActivity as the delegate type, which is why delegate is used
        // as a CircusGame throughout.
        return CircusGame.class;
    }

    /**
     * Observer for entering-room results. Only code -10 is kept in startReturn and drawn, and
     * every other code is ignored.
     */
    public void onGameStartResult(GameStartReturn gsr) {
        Log.e("CircusActivity", "into state=" + gsr.getIs_gameUser() + "  ==" + gsr.getGameUser() + " == " + gsr.getResultCode());
        switch (gsr.getResultCode()) {
            case -10:// 可以玩游戏/否 is_gameUser 用户信息
                startReturn = gsr;
                refreshGameState(gsr);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isBaojiMode() {
        // Reports the flag that refreshGameState sets from the baoji countdown.
        return (delegate).baojiActive;
    }

    /**
     * Observer for out-game results. On -10 it redraws the state and stops the fragment's game,
     * and it sends START_GAME only if a baoji end set pendingStartGame. The flag is then cleared
     * so the restart happens once.
     */
    public void onGameStartSuccess(GameStartReturn gsr) {
        if (gsr == null) {
            return;
        }
        if (-10 == gsr.getResultCode()) {
            startReturn = gsr;
            refreshGameState(gsr);
            ((VerticalDraleLorHost) gameFragment).stopGame();
            if (pendingStartGame) {
                GameActivity.viewModel.sendGameRoomOrder(RoomAction.START_GAME.getIndex(), GameActivity.gameItem);
            }
            pendingStartGame = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        Log.d("CircusActivity", "onCreate: CircusActivity");
        // super.onCreate comes first so that delegate and the layout exist before any of the
        // lookups below.
        super.onCreate(savedInstanceState);
        StatusBarHelper.setLightStatusBar(this, true);
        currentActivity = this;
        AppState.setCurrentActivity(this);

        GameItem currentItem = GameActivity.gameItem;
        // Without a game item, setup stops here: no observers, no click handlers and no fragment,
        // and gameFragment keeps whatever value it had.
        if (currentItem == null) {
            return;
        }

        currentItem.data.getMachine_number();
        Log.e("CircusActivity", "initResultLiveData");
        announcementBar = (CustomScrollBar) findViewById(R.id.push_coin_tv_announcement);
        // Four streams are observed with this activity as owner, so their callbacks stop once it
        // is destroyed.
        getGameHelper().getEnteringRoomLiveData().observe(this, this::onGameStartResult);


        // Periodic refresh. When is_game is "-2", it shows the info as a toast, downs the machine
        // and closes the screen. Other -10 results are drawn.
        getGameHelper().getTimedRefreshLiveData().observe(this, gsr -> {

            if (gsr == null) {
                return;
            }

            if (-10 == gsr.getResultCode()) {
                if (!TextUtils.equals(gsr.getIs_game(), "-2")) {
                    refreshGameState(gsr);
                } else {
                    AppUtils.showToast(this, gsr.getInfo());
                    downMachine();
                    finish();
                }
            }
        });

        getGameHelper().getStartGameLiveData().observe(this, gsr -> {
            // The flag is cleared before the null check, so even a null start result drops a
            // pending restart.
            pendingStartGame = false;
            if (gsr == null) {
                return;
            }

            switch (gsr.getResultCode()) {
                case -10:// 可以玩游戏/否 is_gameUser 用户信息
                    refreshGameState(gsr);
                    break;
                default:
                    break;
            }

        });

        getGameHelper().getOutGameLiveData().observe(this, this::onGameStartSuccess);

        // The click handlers are attached to the delegate's views; each listener gets this
        // activity.
        delegate.findView(R.id.push_coin_machine_fix_btn).setOnClickListener(this::onFixButtonClick);
        delegate.findView(R.id.push_coin_sound).setOnClickListener(new CircusToggleClick(this));

        delegate.findView(R.id.push_coin_set).setOnClickListener(new CircusActionClick(this));
        delegate.findView(R.id.btn_kefu).setOnClickListener(new CircusAltActionClick(this));
        delegate.findView(R.id.showmore).setOnClickListener(new CircusCloseMoreClick(this));
        delegate.findView(R.id.closemore).setOnClickListener(new CircusShowMoreClick(this));

        TextView machineNameView = (TextView) delegate.findView(R.id.tv_machine_name);
        if (machineNameView != null) {
            // Shows the name, then the price followed by "币机", so a machine "A" at price 10 reads
            // "A 10币机".
            machineNameView.setText(GameActivity.gameItem.getData().getMachine_name() + " " + GameActivity.gameItem.getData().getMachine_price() + "币机");
        }


        GameItem gameItem = GameActivity.gameItem;

        if (gameItem != null) {
            // The fragment gets this activity as its three listeners and the game item in its
            // arguments under "GAME_ITEM_BUNDLE".
            VerticalDraleLorHost df = new VerticalDraleLorHost();
            df.innerListener = this;
            df.autoPushCallback = this;
            df.autoPushHelper = this;

            Bundle bundle = new Bundle();
            bundle.putSerializable("GAME_ITEM_BUNDLE", gameItem);
            df.setArguments(bundle);
            // The static gameFragment is what other methods cast to VerticalDraleLorHost. It is
            // set only here and cleared in onDestroy.
            gameFragment = df;

            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.addToBackStack("");
            transaction.replace(R.id.game_content_fl, df);
            transaction.commit();
        }
    }


    @Override
    public void onDestroy() {
        Log.d("onDestroy", "222222222");

        // Clears the pending baoji-end result so it is not shown by a later screen's onResume.
        super.onDestroy();
        if (GameUtils.gameUserEnd != null) {
            GameUtils.gameUserEnd = null;
        }

        // Stops the service if it was started, and drops the static references so they do not
        // outlive this screen.
        if (grayServiceIntent != null)
            stopService(grayServiceIntent);
        if (gameFragment != null) {
            gameFragment = null;
        }
        if (currentActivity == this) {
            currentActivity = null;
        }
        // Sets the shared flag back to true, matching what onResume does.
        AppState.isNetworkAvailable = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and handled like the back button, so super never sees it.
        // Other keys fall through to super.
        if (keyCode == event.KEYCODE_BACK && event.getAction() == event.ACTION_DOWN) {// 按下的如果是BACK
            handleExit(isPlayerView);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause(); // Always call the superclass method first

        // The shared flag stays false while this screen is paused, and onResume sets it back to
        // true.
        AppState.isNetworkAvailable = false;

    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume(); // Always call the superclass method first
        // Shows a baoji-end result that arrived while the screen was paused, then clears it so it
        // shows once. It also downs the machine, stops the game and sets pendingStartGame, the
        // same steps refreshGameState takes.
        if (GameUtils.gameUserEnd != null) {
            BaojiEndDialog dialogBaoJiEnd = new BaojiEndDialog(currentActivity, GameUtils.gameUserEnd);
            dialogBaoJiEnd.show();
            dialogBaoJiEnd.listener = new CircusSubmitListener(this);
            GameUtils.gameUserEnd = null;
            if (CircusActivity.currentActivity != null) {
                pendingStartGame = true;
                ((GameActivity) CircusActivity.currentActivity).downMachine();
                ((VerticalDraleLorHost) gameFragment).stopGame();
            }
        }
        AppState.isNetworkAvailable = true;

    }

    public void onFixButtonClick(View view) {
        // The repair-message dialog opens only while the game fragment exists, and its result goes
        // to CircusFixMessageListener.
        if (gameFragment != null) {
            FixMsgDialog dialog = new FixMsgDialog(currentActivity, GameActivity.gameItem);
            dialog.show();
            dialog.listener = new CircusFixMessageListener(this);
        }
    }

    public void sendCommand(final String command) {
        // Each call starts its own thread. The RTMP player takes precedence over TRTC, and the
        // command is dropped if neither player exists.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (rtmpPlayer != null) {
                    rtmpPlayer.captureFrame(command);
                } else if (trtcPlayer != null) {
                    trtcPlayer.captureFrame(command);
                }
            }
        }).start();
    }

    /**
     * Redraws the whole screen from one result. It expects delegate, announcementBar,
     * gameFragment, getIs_gameUser, getIs_my_game, getRoomData and getGameUser to be non-null,
     * since each is dereferenced without a check.
     */
    public final void refreshGameState(GameStartReturn gsr) {
        // Copies cost and points into the shared gameItem so other readers see the latest values.
        GameActivity.gameItem.getData().setUser_cost(gsr.getUserCost());
        GameActivity.gameItem.getData().setUser_integral(gsr.getUserIntegral());


        String info_data = gsr.getInfo_data();

        // 来更新滚动条
        if (!TextUtils.isEmpty(info_data)) {
            // The bar's text is set only when the text changes.
            if (!lastAnnouncement.equals(info_data)) {
                lastAnnouncement = info_data;
                // 更新滚动条
                announcementBar.setVisibility(View.VISIBLE);
                announcementBar.setText(info_data);
            }
        } else {
            lastAnnouncement = "";
            announcementBar.setVisibility(View.GONE);
        }

        // 切换按钮
        if (gsr.getIs_gameUser().equals("1") && gsr.getIs_my_game().equals("0")) {
            isPlayerView = true;
        } else {
            isPlayerView = false;

        }

        // 围观人数与头像列表
        CircusGame viewerGame = delegate;
        List roomData = gsr.getRoomData();
        gsr.getUser_nickname();
        String userImg = gsr.getUser_img();
        ((TextView) viewerGame.findView(R.id.view_room_count_tv_person_count)).setText(roomData.size() + "人围观");
        LinearLayout moreLayout = (LinearLayout) viewerGame.findView(R.id.more);
        RecyclerView viewerList = (RecyclerView) viewerGame.findView(R.id.view_room_count_img_recycler_view);
        LiveTitleAdapter viewerAdapter = viewerGame.adapter;
        // On the first call it builds the adapter, a horizontal layout manager and one item
        // decoration. Later calls only swap the list and default image and then notify, so
        // decorations do not pile up.
        if (viewerAdapter == null) {
            viewerGame.adapter = new LiveTitleAdapter(viewerGame.getHostActivity(), roomData);
            LinearLayoutManager manager = new LinearLayoutManager(viewerGame.getHostActivity());
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            viewerList.setLayoutManager(manager);
            viewerList.setAdapter(viewerGame.adapter);
            viewerList.addItemDecoration(new CircusItemDecoration(viewerGame));
        } else {
            viewerAdapter.rooms = roomData;
            viewerAdapter.defaultImage = userImg;
            viewerAdapter.notifyDataSetChanged();
        }

        // 机位上的玩家信息
        CircusGame seatGame = delegate;
        boolean isGameUser = "1".equals(gsr.getIs_gameUser());
        GameStartReturn.GameUserBean gameUser = gsr.getGameUser();
        gsr.getUser_nickname();
        gsr.getUser_img();
        ImageView avatarView = (ImageView) seatGame.findView(R.id.push_coin_machine_game_user);
        ImageView avatarFrameView = (ImageView) seatGame.findView(R.id.push_coin_machine_game_userframe);
        TextView nameView = (TextView) seatGame.findView(R.id.tv_name);
        TextView tipView = (TextView) seatGame.findView(R.id.tv_tip);
        // With a seated game user, it loads the avatar and name and shows the privilege frame only
        // when its logo text is non-empty. Otherwise the seat shows the default avatar and "虚位以待".
        if (gameUser != null && isGameUser) {
            // gameUserImg is compared with equals, so it must already be non-null on the delegate.
            if (!seatGame.gameUserImg.equals(gameUser.getUser_img())) {
                seatGame.gameUserImg = gameUser.getUser_img();
            }
            ImageLoader.loadImage(avatarView, gameUser.getUser_img(), R.drawable.ttl_default_avatar);
            nameView.setText(gameUser.getUser_nickname());
            tipView.setText("");
            tipView.setVisibility(View.GONE);
            if (!gameUser.getPrivilege_logo().equals("")) {
                ImageLoader.loadImage(avatarFrameView, gameUser.getPrivilege_logo());
                avatarFrameView.setVisibility(View.VISIBLE);
            } else {
                avatarFrameView.setVisibility(View.INVISIBLE);
            }
        } else {
            avatarView.setImageResource(R.drawable.ttl_default_avatar);
            avatarFrameView.setImageResource(R.drawable.ttl_default_avatar);
            nameView.setText("虚位以待");
            tipView.setText("");
            tipView.setVisibility(View.GONE);
            tipView.setTextColor(Color.parseColor("#ffffff"));
            avatarFrameView.setVisibility(View.INVISIBLE);
        }

        // Runs only when info_data is null or empty, so it reaches the else branch and hides the
        // delegate's own bar, after looking that bar up if it is not cached yet.
        if (TextUtils.isEmpty(gsr.getInfo_data())) {
            CircusGame noticeGame = delegate;
            String noticeData = gsr.getInfo_data();
            if (noticeGame.announcementBar == null) {
                noticeGame.announcementBar = (CustomScrollBar) noticeGame.findView(R.id.push_coin_tv_announcement);
            }
            if (noticeData != null && !noticeData.isEmpty()) {
                if (!noticeGame.lastAnnouncement.equals(noticeData)) {
                    noticeGame.lastAnnouncement = noticeData;
                    noticeGame.announcementBar.setVisibility(View.VISIBLE);
                    noticeGame.announcementBar.setText(noticeData);
                }
            } else {
                noticeGame.announcementBar.setVisibility(View.GONE);
            }
        }

        // 包机倒计时
        CircusGame baojiGame = delegate;
        TextView baojiView = (TextView) baojiGame.findView(R.id.tv_baoji);
        Log.d("setBaoJiUserInfo = ", gsr.getGameUser().getBaoji_end_time());
        String baoji_cutdown_time;
        // The game user's own countdown wins and marks baoji as active. Otherwise the last
        // positionData entry with a matching user_id supplies it, and baojiActive stays as it was.
        if (!gsr.getGameUser().getBaoji_cutdown_time().equals("")) {
            baoji_cutdown_time = gsr.getGameUser().getBaoji_cutdown_time();
            baojiGame.baojiActive = true;
        } else {
            baoji_cutdown_time = "";
            for (GameStartReturn.PositionDataBean bean : gsr.getPositionData()) {
                if (gsr.getGameUser() != null && gsr.getGameUser().getUser_id() != null && bean.getUser_id() != null
                        && bean.getUser_id().equals(gsr.getGameUser().getUser_id())) {
                    baoji_cutdown_time = bean.getBaoji_cutdown_time();
                }
            }
        }
        if (!baoji_cutdown_time.equals("")) {
            // The value is in seconds and must be numeric, or Long.valueOf throws. For "3725", the
            // millis are 3725000, which gives 1h 2m 5s and "包机中01:02:05". For "125", the hours are
            // 0, so the text is "包机中02:05". Zero or less leaves the view unchanged.
            long millis = Long.valueOf(baoji_cutdown_time) * 1000L;
            if (millis > 0L) {
                long hours = millis / 3600000L;
                long minutes = millis % 3600000L / 60000L;
                long seconds = millis % 60000L / 1000L;
                String fullTime = String.format("%02d:%02d:%02d", hours, minutes, seconds);
                baojiView.setText("包机中"
                        + (hours == 0L ? String.format("%02d:%02d", minutes, seconds) : fullTime));
                baojiView.setVisibility(View.VISIBLE);
                baojiView.setTextColor(Color.parseColor("#fffedd"));
            }
        }


        {
            GameViewHelper gve = (delegate);
            boolean visibility = isPlayerView;
            // The fix button is looked up in the host activity and assumed present, while
            // btn_faquan is null-checked.
            ImageButton btn = (ImageButton) gve.getHostActivity().findViewById(R.id.push_coin_machine_fix_btn);
            btn.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
        {
            GameViewHelper gve2 = (delegate);
            boolean visibility = isPlayerView;
            View btn2 = gve2.getHostActivity().findViewById(R.id.btn_faquan);
            if (btn2 != null) {
                btn2.setVisibility(visibility ? View.VISIBLE : View.GONE);
            }
        }


        // A baoji-start event shows its dialog on each refresh that carries it.
        if (gsr.getBaoJiStart() != null) {
            GameStartReturn.GameUserBaoJiStart gameUserBaoJiStart = gsr.getBaoJiStart();

            BaojiStartDialog dialog = new BaojiStartDialog(currentActivity, gameUserBaoJiStart);
            dialog.show();
        }

        // Ends baoji once, when the flag is set, the tip has not been shown yet, and the countdown
        // is empty or at most 0. The emptiness check comes first, so Long.valueOf never sees "".
        // The timer is restarted and the user's times are blanked, and the tip is marked shown so
        // this block does not run again for the same user object.
        if (delegate.baojiActive && gsr.getGameUser().getIs_show_out_baoji_tip() == false && (gsr.getGameUser().getBaoji_cutdown_time().equals("") || Long.valueOf(gsr.getGameUser().getBaoji_cutdown_time()) <= 0)) {
            delegate.baojiActive = false;
            if (((VerticalDraleLorHost) gameFragment).countdownTimer != null) {
                ((VerticalDraleLorHost) gameFragment).countdownTimer.cancel();
                ((VerticalDraleLorHost) gameFragment).countdownTimer.start();
            }
            gsr.getGameUser().setBaoji_end_time("");
            gsr.getGameUser().setBaoji_cutdown_time("");
            gsr.getGameUser().setIs_show_out_baoji_tip(true);
        }

        // The baoji button stays hidden while baoji is active.
        if (delegate.baojiActive) {
            ((VerticalDraleLorHost) gameFragment).gameActivity.findViewById(R.id.push_coin_machine_baoji_btn).setVisibility(View.GONE);
        }

        // A baoji end shows its dialog, clears any pending end, downs the machine and stops the
        // game. pendingStartGame is set so that onGameStartSuccess later sends START_GAME.
        if (gsr.getBaoJiEnd() != null) {
            GameStartReturn.GameUserBaoJiEnd gameUserBaoJiEnd = gsr.getBaoJiEnd();
            BaojiEndDialog dialogBaoJiEnd = new BaojiEndDialog(currentActivity, gameUserBaoJiEnd);
            dialogBaoJiEnd.show();
            dialogBaoJiEnd.listener = new CircusSubmitListener(this);
            GameUtils.gameUserEnd = null;
            if (CircusActivity.currentActivity != null) {
                pendingStartGame = true;
                ((GameActivity) CircusActivity.currentActivity).downMachine();
                ((VerticalDraleLorHost) gameFragment).stopGame();
            }
        }


    }
}
