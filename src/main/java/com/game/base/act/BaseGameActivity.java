/*
 * Runs a game room screen. onCreate parses the "json_data" intent extra into the static
 * currentGame, fills shared AppState fields, attaches the title fragment, enters the room, loads
 * sound effects and saved preferences, and then starts video through initStream. Video goes
 * through either RtmpPlayerController or TrtcPlayer, chosen by hasLiveSig; refreshVideo tears the
 * player down and rebuilds it, and setAudioEnabled and sendCommand act on whichever player is set.
 * Lifecycle methods toggle keep-screen-on, background music, the xiaJi flag and the
 * PayEventHandler registration. onGetMessage handles HttpEvents on the main thread, and
 * StopXiaJiTime starts refreshRunnable, which repeats until onDestroy removes it.
 */
package com.game.base.act;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.event.callback.game.GameEventCallback;
import app.event.callback.game.GameViewCallback;
import app.callback.GameCallback;
import app.config.AppState;
import app.config.EventType;
import app.event2.PayEventHandler;
import app.fixmsg.listener.DraleLorGameFragment;
import app.game.GameApp;
import app.game.type.RoomAction;
import app.openfire.task.AspectRatioTask;
import app.openfire.task.MachineMusicTask;
import app.live.GameUtils;
import app.live.RtmpPlayerController;
import app.live.TrtcPlayer;
import app.ui.dialog2.PublishDialog;
import app.ui.dialog2.TipDialog;
import app.ui.media.AudioPlayer;
import app.user.UserManager;

import com.bean.Game;
import com.bean.GameItem;
import com.example.bean.UserInfo;
import com.example.event.HttpEvent;
import com.example.http.retrofit.ApiUtil;
import com.game.activity.OpenFireGameActivity;
import com.game.bean.GameStartReturn;
import com.midalor.live.qisheng.R;
import com.prilaVo.BakeriaActivity;
import com.prilaVo.BouncingBallActivity;
import com.prilaVo.CircusActivity;
import com.prilaVo.DieDieLeActivity;
import com.prilaVo.GoldLegendActivity;
import com.prilaVo.PrilaVoActivity;
import com.prilaVo.SkyPowerActivity;
import com.prilaVo.WaWaJiActivity;
import com.tencent.rtmp.ui.TXCloudVideoView;

import app.util.AppUtils;

import androidx.fragment.app.FragmentTransaction;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @describe 推币基类Act
 */
public abstract class BaseGameActivity extends BaseActivity implements GameViewCallback, GameEventCallback {
    /**
     * Static, so it outlives this instance and is replaced by the next screen's onCreate. It is
     * read by initStream, hasLiveSig, refreshVideo and onResume.
     */
    public static Game currentGame;
    /**
     * Static and shared by every instance. refreshRunnable is posted on it and removed from it in
     * onDestroy.
     */
    public static final Handler uiHandler = new Handler();

    /**
     * Both volumes are read once in onCreate from the music stream and are not refreshed
     * afterwards.
     */
    public int maxVolume;
    public int currentVolume;
    public SoundPool soundPool;
    /**
     * Sample ids returned by soundPool.load in onCreate; the play methods pass them back to
     * soundPool.play.
     */
    public int openFireSoundId;
    public int addCoinSoundId;
    public int draleLorSoundId;
    public int lastTimeSoundId;

    /**
     * Comes from preference "tbj_music_choose", which defaults to true. It decides whether stream
     * audio is enabled after connecting and whether onResume starts background music.
     */
    public boolean musicOn = false;

    public PayEventHandler activityEventSubscriber;  // 监听后台消息回调

    /**
     * Receives captured frames in both players' onCapture callbacks. It is not assigned in this
     * class and is called without a null check, so it must be set before sendCommand triggers a
     * capture.
     */
    public GameCallback screenshotSaver;

    /**
     * After refreshVideo only one of the two players is kept. setAudioEnabled and sendCommand use
     * rtmpPlayer whenever it is non-null and fall back to trtcPlayer otherwise.
     */
    public RtmpPlayerController rtmpPlayer = null;
    public TrtcPlayer trtcPlayer = null;

    /**
     * Set on StopXiaJiTime, or in onPause while a gift is shown. Cleared on OpenXiaJiTime, or in
     * onResume when no gift is shown. The fragment's refreshXiaJiState is called after each
     * change.
     */
    public boolean xiaJiStopped = false;
    public int xiaJiTickCount = 0;

    public int refreshDelayMs = 300;
    public TipDialog reminderDialog = null;
    /**
     * Receives onActivityResult whenever it is set.
     */
    public PublishDialog resultHandler = null;

    public AudioPlayer backgroundMusic;

    public String streamUrl = "";
    /**
     * Nonzero means the stream is shown vertically flipped on RTMP. On TRTC the value is passed to
     * setRotation.
     */
    public int rotateDegrees = 0;
    /**
     * Frames captured for the "start" command go to sitScreenshotPath; those for every other
     * command go to screenshotPath.
     */
    public String screenshotPath;
    public String sitScreenshotPath;
    public boolean effectSoundOn = false;

    /**
     * Set to 1 when either player reports onSuccess.
     */
    public int playerState;

// Override of Activity:

    @Override
    public void finish() {
        super.finish();
        // marks that the game activity is no longer active
        AppState.isRewardShown = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be in place before the body runs, because later steps look up
        // base_game_video, trtc_base_game_video and base_game_title_frt.
        setContentView(R.layout.base_game_act);
        // 获取传递数据
        String jsonData = getIntent().getStringExtra("json_data");
        // The same JSON is parsed twice: once as Game for this screen and once as GameItem for
        // GameUtils.
        currentGame = AppUtils.fromJson(jsonData, Game.class);
        GameItem item = AppUtils.fromJson(jsonData, GameItem.class);

        GameUtils.setGameItem(item);
        // onGetMessage reads both values later to pick which subclass handles
        // MqttService_JumpMachine.
        AppState.pendingMessage = currentGame.data.getMachine_type();
        AppState.retryCount = currentGame.data.getMachine_types();
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // parseInt throws NumberFormatException if machine_flip is not an integer string, for
        // example an empty one.
        rotateDegrees = Integer.parseInt(currentGame.getData().getMachine_flip());

        GameApp.INSTANCE.userModel().setGameInfo(getIntent().getStringExtra("json_data"));

        OpenFireGameActivity.gameFragment = new DraleLorGameFragment();
        // The static gameFragment is the instance that onUserOperate, onPause, onResume and
        // onGetMessage reach.
        showFragment(OpenFireGameActivity.gameFragment = new DraleLorGameFragment(), R.id.base_game_title_frt);
        GameApp.INSTANCE.gameModel().startGame(RoomAction.ENTERING_THE_ROOM);

        AudioManager attrs = (AudioManager) getSystemService(AUDIO_SERVICE);
        this.maxVolume = attrs.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        this.currentVolume = attrs.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Up to 10 effects can play at once on the music stream; the source quality argument is 0.
        this.soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        openFireSoundId = soundPool.load(this, R.raw.open_fire_btn, 1);
        addCoinSoundId = soundPool.load(this, R.raw.ic_add_coin, 1);
        draleLorSoundId = soundPool.load(this, R.raw.push_coin_btn, 1);
        lastTimeSoundId = soundPool.load(this, R.raw.lasttime, 1);

        File cacheDir = this.getCacheDir();
        screenshotPath = cacheDir.getPath() + "/screenshot";
        sitScreenshotPath = cacheDir.getPath() + "/sitscreenshot";

        SharedPreferences sp = this.getSharedPreferences("CoinTTL", MODE_PRIVATE);
        // Both switches default to true when never saved. They must be read before initStream,
        // because the players' onSuccess applies musicOn.
        musicOn = sp.getBoolean("tbj_music_choose", true);
        effectSoundOn =  sp.getBoolean("tbj_effect_choose", true);

        initStream();

        // The MqttService_JumpMachine branch casts this reference to a concrete subclass.
        AppState.topActivity = this;
        EventBus.getDefault().register(this);
        AppState.isRewardShown = true;
        // 监听后台消息回调
        activityEventSubscriber = new PayEventHandler(this);
        // The subscriber is registered separately from this activity. onPause unregisters it and
        // onResume registers it again.
        EventBus.getDefault().register(activityEventSubscriber);
    }

    public final void initStream() {
        String playAddress = currentGame.data.getMachine_live_url1();
        Log.d("BaseGameActivity", "set stream url: " + playAddress);
        if(!hasLiveSig()){
            String[] urlParts = playAddress.split("://");
            streamUrl = playAddress.replace(urlParts[0] + "://", "rtmp://");
            if (!streamUrl.startsWith("rtmp://")) {
                streamUrl = "rtmp://play.stream.example/live/P002";
            }
            Log.d("BaseGameActivity", "set stream url: " + streamUrl);
            // This local shadows the field and is captured by onSuccess, which decides the flip
            // from it.
            int rotateDegrees = Integer.parseInt(currentGame.data.getMachine_flip());
            rtmpPlayer = new RtmpPlayerController(this);
            // Playback starts before the callback is attached, so callback events depend on the
            // player raising them only after this method returns.
            rtmpPlayer.start(streamUrl, (TextureView) findViewById(R.id.base_game_video));
            rtmpPlayer.callback = new RtmpPlayerController.PlayerCallback() {
                @Override
                public void onSuccess() {
                    playerState = 1;
                    setAudioEnabled(musicOn);
                    if(rotateDegrees != 0){
                        if(rtmpPlayer != null && rtmpPlayer.sdk != null){
                            rtmpPlayer.sdk.SetVFlip(true);
                        }
                    }
                }

                @Override
                public void onError() {
                }

                @Override
                public void onCapture(String command, Bitmap bitmap) {
                    Log.d("onSaveImg = ", "onSaveImg=" + command);
                    // The "start" command selects the sit path; any other command uses the normal
                    // screenshot path.
                    if (command.equals("start")) {
                        screenshotSaver.saveImage(sitScreenshotPath, bitmap, command);
                    } else {
                        screenshotSaver.saveImage(screenshotPath, bitmap, command);
                    }
                }
            };
        }else{
            initTrtcPlayer();
        }
    }
    /**
     * Builds the TRTC player on trtc_base_game_video from currentGame.data. It is also used by
     * refreshVideo when no player exists yet.
     */
    public void initTrtcPlayer(){
        trtcPlayer = new TrtcPlayer(this);
        trtcPlayer.startPlaying(currentGame.data, (TXCloudVideoView) findViewById(R.id.trtc_base_game_video));
        trtcPlayer.callback = new TrtcPlayer.CaptureCallback() {

            @Override
            public void onCapture(String command, Bitmap bitmap) {
                Log.d("onSaveImg = ", "onSaveImg=" + command);
                if (command.equals("start")) {
                    screenshotSaver.saveImage(sitScreenshotPath, bitmap, command);
                } else {
                    screenshotSaver.saveImage(screenshotPath, bitmap, command);
                }
            }
            @Override
            public void onSuccess() {
                // This reads the field, not a local, so refreshVideo re-reads machine_flip before
                // rebuilding the player.
                Log.d("onSuccess = ", "rotate_degrees=" + rotateDegrees);
                playerState = 1;
                setAudioEnabled(musicOn);
                // Set the aspect ratio of trtcVideoView
                Log.e("updateAspectRatio", "updateTrtcAspectRatioA");
                // Rotation and aspect fitting happen only once the player has reported positive
                // video dimensions; otherwise only audio is applied.
                if (trtcPlayer != null && trtcPlayer.videoWidth > 0 && trtcPlayer.videoHeight > 0) {
                    Log.e("updateAspectRatio", "updateTrtcAspectRatioB");
                    trtcPlayer.setRotation(rotateDegrees);

                    // 获取屏幕尺寸
                    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                    int screenWidth = displayMetrics.widthPixels;
                    int screenHeight = displayMetrics.heightPixels;
                    Log.e("updateAspectRatio", trtcPlayer.videoWidth + "-" + trtcPlayer.videoHeight + "-" + screenWidth + "-" + screenHeight);
                    // AspectRatioTask receives the screen size and runs on the UI thread, since it
                    // works on views.
                    runOnUiThread(new AspectRatioTask(BaseGameActivity.this, displayMetrics, screenWidth, screenHeight));
                }
            }
        };
    }
    /**
     * A non-empty machine_live_sig1 selects TRTC. A null or empty value selects RTMP through
     * machine_live_url1.
     */
    public boolean hasLiveSig(){
        String machine_live_sig1 =  currentGame.data.getMachine_live_sig1();
        if(machine_live_sig1 != null && !machine_live_sig1.isEmpty()){
            return true;
        }else{
            return false;
        }
    }
    /**
     * RTMP takes an enable flag, while the TRTC call takes a mute flag, hence !on. When neither
     * player is ready, only musicOn is stored.
     */
    public void setAudioEnabled(boolean on) {
        musicOn = on;
        if(rtmpPlayer != null){
            if(rtmpPlayer != null && rtmpPlayer.sdk != null) rtmpPlayer.sdk.EnableAudio(on);
        }else{
            if(trtcPlayer != null && trtcPlayer.trtcCloud != null) trtcPlayer.trtcCloud.muteRemoteAudio(trtcPlayer.roomId,!on);
        }
    }
    public void playOpenFireSound() {
        if (effectSoundOn){
            soundPool.play(openFireSoundId, 1, 1, 0, 0, 1);
        }
    }

    /**
     * A move control was pressed: the fishing room's idle countdown starts again, as a shot does.
     */
    public void onUserOperate() {
        // Resets the fragment's countdownSeconds to the value getCountdownSeconds returns.
        OpenFireGameActivity.gameFragment.countdownSeconds = OpenFireGameActivity.gameFragment.getCountdownSeconds();
    }

    public void playAddCoinSound() {
        if (effectSoundOn) {
            soundPool.play(addCoinSoundId, 1, 1, 0, 0, 1);
        }
    }

    /**
     * Stops both players, then chooses the transport again with hasLiveSig. The matching video
     * view is shown and the other is hidden, and the unused player reference is cleared.
     */
    public void refreshVideo() {
        Log.d("refreshVideo", "refreshVideo0");
        if(this.trtcPlayer != null){
                this.trtcPlayer.exitRoom();
        }
        if(rtmpPlayer != null){
            rtmpPlayer.stopPlayer();
            rtmpPlayer.release();
        }
        if(hasLiveSig()){
            if(findViewById(R.id.base_game_video) != null) findViewById(R.id.base_game_video).setVisibility(View.INVISIBLE);
            if(findViewById(R.id.trtc_base_game_video) != null)  findViewById(R.id.trtc_base_game_video).setVisibility(View.VISIBLE);
            // Re-read so that the TRTC onSuccess, which reads the field, rotates with the current
            // game data.
            rotateDegrees = Integer.parseInt(currentGame.getData().getMachine_flip());
            if(trtcPlayer == null){
                initTrtcPlayer();
            }else{
                // The existing TRTC player is reused by entering the room again rather than being
                // recreated.
                trtcPlayer.enterRoom(currentGame.getData().getMachine_live_url1(),currentGame.getData());
            }
            rtmpPlayer = null;
        }else{
            trtcPlayer = null;
            if(findViewById(R.id.base_game_video) != null)  findViewById(R.id.base_game_video).setVisibility(View.VISIBLE);
            if(findViewById(R.id.trtc_base_game_video) != null) findViewById(R.id.trtc_base_game_video).setVisibility(View.INVISIBLE);
            // Builds a new RtmpPlayerController, so the stopped and released one is dropped.
            initStream();
        }
    }
    /**
     * The capture runs on a new background thread. Its result comes back through the active
     * player's onCapture, which saves it via screenshotSaver.
     */
    public void sendCommand(final String type) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if(rtmpPlayer != null){
                    rtmpPlayer.captureFrame(type);
                }else{
                    if(trtcPlayer != null) trtcPlayer.captureFrame(type);
                }
            }
        }).start();
    }
    @Override
    public void onStartResult(String url, String code, String flag) {
        // A url of "-2" always closes the screen. When flag is "0", code is shown as a toast
        // first.
        if(TextUtils.equals(url,"-2")) {
            if (flag.equals("0")) {
                AppUtils.showToast(this,code);
            }
            finish();
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultHandler != null) {
            resultHandler.onActivityResult(requestCode, data);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timed-refresh loop, which otherwise keeps re-posting itself every 2000 ms on
        // the static handler.
        uiHandler.removeCallbacks(refreshRunnable);
        if(rtmpPlayer != null){
            rtmpPlayer.stopPlayer();
            rtmpPlayer.release();
        }
        if (soundPool != null) {
            soundPool.release();
        }
        EventBus.getDefault().unregister(this);
        Log.d("BaseGameActivity", "onDestroy");
        // Checked first because onPause may already have unregistered this subscriber.
        if (EventBus.getDefault().isRegistered(activityEventSubscriber)) {
            EventBus.getDefault().unregister(activityEventSubscriber);
        }
    }

    @Override
    public void onPause() {
        // The resumed field mirrors whether the screen is in the foreground.
        this.resumed = false;
        super.onPause();
        if (backgroundMusic != null) {
            backgroundMusic.release();
            backgroundMusic = null;
        }
        getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Players are released in onPause only when the activity is finishing. A plain pause keeps
        // the stream connected.
        if(isFinishing()){
            if(rtmpPlayer != null){
                rtmpPlayer.stopPlayer();
                rtmpPlayer.release();
            }else{
                if(trtcPlayer != null){
                    trtcPlayer.exitRoom();
                }
            }
        }
        Log.d("BaseGameActivity", "onPause");
        // While a gift is shown, pausing marks xiaJi as stopped so the fragment updates its state.
        if(AppState.isGiftShown){
            xiaJiStopped = true;
            OpenFireGameActivity.gameFragment.refreshXiaJiState();
        }
        if (EventBus.getDefault().isRegistered(activityEventSubscriber)) {
            EventBus.getDefault().unregister(activityEventSubscriber);
        }
    }

    public boolean resumed;
    @Override
    public void onResume() {
        this.resumed = true;
        super.onResume();
        // Background music starts only if music is on, no player exists yet and the game has an
        // mp3. MachineMusicTask runs on its own thread.
        if(musicOn && backgroundMusic == null && !TextUtils.isEmpty(currentGame.data.getMachine_mp3())) {
            backgroundMusic = new AudioPlayer();
            new Thread(new MachineMusicTask(this)).start();
        }
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Once no gift is shown, a stopped xiaJi state is reset to zero ticks, the fragment is
        // refreshed, and an event is posted to close the pay dialog.
        if(!AppState.isGiftShown) {
            if (xiaJiStopped) {
                xiaJiTickCount = 0;
                OpenFireGameActivity.gameFragment.refreshXiaJiState();
            }
            xiaJiStopped = false;
            EventBus.getDefault().post(new HttpEvent(EventType.ClosePayDialog.getIndex()));
        }
        AppState.isRewardShown = true;
        // Re-registers what onPause unregistered; the check prevents registering twice.
        if (!EventBus.getDefault().isRegistered(activityEventSubscriber)) {
            EventBus.getDefault().register(activityEventSubscriber);
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

// Public interface:

    @Override
    public void onGameStarted(String gameId, RoomAction action, boolean isRefresh,
                            String gameMessage,
                            GameStartReturn startReturn, String requestTag, String commandType) {

    }
    /**
     * Runs on the main thread because it touches views, dialogs and fragments. Each status value
     * selects one branch, and values that match no branch are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(HttpEvent event) {
        // Copies the token, refresh time and expiry time from ApiUtil's header values into the
        // stored user info.
        if (event.getStatus() == 9999) {
            UserInfo userInfo = UserManager.getInstance().getUserInfo();
            userInfo.setRefreshTime(ApiUtil.getHeaderTokenRefreshtime());
            userInfo.setExpireTime(ApiUtil.getHeaderTokenExpiretime());
            userInfo.setToken(ApiUtil.getHeaderToken());
            UserManager.getInstance().setUserInfo(userInfo);
        } else if (event.getStatus() ==  EventType.Activity.getIndex()) {
            if (OpenFireGameActivity.gameFragment  != null) {
                OpenFireGameActivity.gameFragment.refreshLuckyTree();
            }
        } else if (event.getStatus() == EventType.RefreshLuckyTree.getIndex()) {
            if (OpenFireGameActivity.gameFragment != null) {
                OpenFireGameActivity.gameFragment.refreshLuckyTree();
            }
        } else if (event.getStatus() == EventType.RewardLuckyTree.getIndex()) {
            if (OpenFireGameActivity.gameFragment != null) {
                OpenFireGameActivity.gameFragment .refreshLuckyTree();
            }
        } else if (event.getStatus() == EventType.StopXiaJiTime.getIndex()) {
            // 停止下机
            xiaJiStopped = true;
            xiaJiTickCount = 0;
            OpenFireGameActivity.gameFragment.refreshXiaJiState();
            Log.d("onGetMessage", "StopXiaJiTime");
            // Removing before posting keeps a single refresh loop even when StopXiaJiTime arrives
            // repeatedly.
            uiHandler.removeCallbacks(refreshRunnable);
            uiHandler.post(refreshRunnable);
        } else if (event.getStatus() == EventType.OpenXiaJiTime.getIndex()) {
            // 开始下机
            xiaJiStopped = false;
            xiaJiTickCount = 0;
            OpenFireGameActivity.gameFragment.refreshXiaJiState();
            Log.d("onGetMessage", "OpenXiaJiTime");
        } else if (event.getStatus() == EventType.MqttService_TiXing.getIndex()) {
            // Any open reminder is dismissed before a new one is shown, so at most one TipDialog
            // is held.
            if (reminderDialog != null) {
                reminderDialog.dismiss();
                reminderDialog = null;
            }
            reminderDialog = new TipDialog(BaseGameActivity.this);
            reminderDialog.show();
        } else if (event.getStatus() == EventType.MqttService_OpenKongXianMachine.getIndex()) {
            // 开启空闲机台
            // 按类名加载并显示片段
            try {
                // Replaces the game_machine container with a fragment loaded by class name. Lookup
                // and instantiation failures are only printed, and the container stays empty.
                FrameLayout gameMachine = findViewById(R.id.game_machine);
                gameMachine.removeAllViews();
                Class<?> clazz = Class.forName("com.gz.goldcoin.ui.fragment.RemainGamePageMachineFragment");
                Fragment fragment = (Fragment) clazz.newInstance();
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.replace(R.id.game_machine,fragment);
                ft.commit();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        } else if (event.getStatus() == EventType.MqttService_JumpMachine.getIndex()) {
            // retryCount values are checked first, then pendingMessage; both were copied from the
            // game data in onCreate. Each branch casts topActivity to the matching subclass and
            // hands it lastRequestTag.
            if(AppState.retryCount == 9003){
                GoldLegendActivity activity = (GoldLegendActivity) AppState.topActivity;
                activity.onSubclassCommand(AppState.lastRequestTag);
            }else if(AppState.retryCount == 9004){
                SkyPowerActivity activity = (SkyPowerActivity) AppState.topActivity;
                activity.onSubclassCommand(AppState.lastRequestTag);
            }else if(AppState.retryCount== 9005){
                CircusActivity activity = (CircusActivity) AppState.topActivity;
                activity.onSubclassCommand(AppState.lastRequestTag);
            }else if(AppState.retryCount == 9006){
                BakeriaActivity activity = (BakeriaActivity) AppState.topActivity;
                activity.onSubclassCommand(AppState.lastRequestTag);
            }else if(AppState.retryCount == 9007){
                BouncingBallActivity activity = (BouncingBallActivity) AppState.topActivity;
                activity.onSubclassCommand(AppState.lastRequestTag);
            }else if(AppState.retryCount == 9010){
                DieDieLeActivity activity = (DieDieLeActivity) AppState.topActivity;
                activity.onSubclassCommand(AppState.lastRequestTag);
            }else if(AppState.pendingMessage.equals("1")){
                WaWaJiActivity activity = (WaWaJiActivity) AppState.topActivity;
                activity.onSubclassCommand(AppState.lastRequestTag);
            }else if(AppState.pendingMessage.equals("2")){
                PrilaVoActivity activity = (PrilaVoActivity) AppState.topActivity;
                activity.onSubclassCommand(AppState.lastRequestTag);
            }else if(AppState.pendingMessage.equals("3")){
                OpenFireGameActivity activity = (OpenFireGameActivity) AppState.topActivity;
                activity.showTeleportDialog(AppState.lastRequestTag);
            }
        }
    }
    /**
     * Requests a TIMED_REFRESH round and then re-posts itself 2000 ms later. It keeps running
     * until onDestroy removes it.
     */
    public Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            GameApp.INSTANCE.gameModel().startGame(RoomAction.TIMED_REFRESH);

            uiHandler.postDelayed(this, 2000);
        }
    };
}
