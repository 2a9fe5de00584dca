/*
 * Runs a game room screen that subclasses build on. onCreate reads the game item JSON from the
 * intent, loads two sound effects, may load background music on a worker thread, and asks the view
 * model to enter the room. The enter-room result observer sends the entering order again when the
 * result code equals that action's index, and otherwise starts a loop in which refreshTask posts a
 * timed-refresh order and reschedules itself through the static handler every refreshDelayMs.
 * onDestroy sends out-game and out-room orders as they apply, releases the audio, and ends the
 * loop by removing the pending task and clearing the handler.
 */
package com.game;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import androidx.lifecycle.ViewModelProvider;

import com.base.presenter.ActivityPresenter;
import com.bean.GameItem;
import com.game.bean.GameStartReturn;
import com.midalor.live.qisheng.R;

import java.lang.ref.WeakReference;

import app.user.UserManager;
import app.game.GameApp;
import game.ui.GameViewModel2;
import app.game.type.RoomAction;
import app.push.dialog.BackConfirmDialog;
import app.ui.listener.ListenerRegistry;
import app.ui.media.AudioPlayer;
import app.base.view.GameViewHelper;
import app.util.AppUtils;
import app.widget.status.bar.helper.StatusBarHelper;

/**
 * Subclasses supply the view helper type T; the activity is in ListenerRegistry's listener list
 * from the end of onCreate until onDestroy.
 */
public abstract class JumpBallGameActivity<T extends GameViewHelper> extends ActivityPresenter<T> implements ListenerRegistry.ActivityListener {
    public SoundPool soundPool;
    public int draleLorSoundId;
    public int addCoinSoundId;

    public GameItem gameItem;
    /**
     * onCreate sets this to true and the first onResume sets it to false, so onResume can tell the
     * first resume from later ones.
     */
    public boolean launchPending = false;

    /**
     * With needConfirm, the activity finishes only from the dialog's confirm callback and cancel
     * leaves it open; without it, the activity finishes at once.
     */
    public void exitWithConfirm(boolean needConfirm) {
        if (needConfirm) {
            BackConfirmDialog tipsDialog = new BackConfirmDialog();

            tipsDialog.listener = new BackConfirmDialog.ConfirmCallback() {
                @Override
                public void onConfirm() {

                    finish();
                }

                @Override
                public void cancel() {

                }
            };
            tipsDialog.show(getSupportFragmentManager(), tipsDialog.toString());
        } else {
            finish();
        }
    }

    /**
     * Gap between timed-refresh orders in milliseconds; 2000 gives one refresh about every two
     * seconds while the loop runs.
     */
    public int refreshDelayMs = 2000;
    public boolean musicEnabled = false;

    /**
     * Both fields are static, so each onCreate replaces them and onDestroy of any instance
     * releases or clears them.
     */
    public static AudioPlayer musicPlayer;
    public static Handler handler;
    public RefreshRunnable refreshTask;
    public MusicRunnable musicTask;
    /**
     * Sends the entering-room order again and does nothing while gameItem is null.
     */
    public final void enterRoom() {
        if (gameItem != null) {
            viewModel.postRoomOrder(RoomAction.ENTERING_THE_ROOM.getIndex(), gameItem);
        }
    }

    /**
     * Posts only while the handler exists; onDestroy sets it to null, so no new refresh is
     * scheduled after that.
     */
    public void scheduleRefresh() {
        
        if (handler != null) {

            handler.postDelayed(refreshTask, refreshDelayMs);
        }
    }

    /**
     * A static nested class that holds the activity only weakly, so the worker thread running it
     * does not keep the activity reachable.
     */
    public static class MusicRunnable implements Runnable {
        public String musicUrl;
        public WeakReference<Activity> activityRef;

        public MusicRunnable(Activity activity, String musicUrl) {
            this.musicUrl = musicUrl;
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            // This runs on its own thread while onDestroy may clear musicPlayer, and activityRef
            // is weak, so both are checked before loading. musicPlayer is read once, so it cannot
            // turn null between the check and the load; a player released meanwhile only fails
            // inside loadSource, which catches it.
            AudioPlayer player = musicPlayer;
            if (player != null && !TextUtils.isEmpty(musicUrl) && activityRef.get() != null) {
                player.loadSource(musicUrl);
            }
        }
    }

    /**
     * A non-static inner class, because run reads viewModel and gameItem from the enclosing
     * activity.
     */
    public class RefreshRunnable implements Runnable {
        public WeakReference<Activity> activityRef;

        public RefreshRunnable(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            // Each run posts one refresh and then schedules the next, so the loop goes on until
            // the activity is collected, viewModel is null, or the handler is cleared.
            if (activityRef.get() != null && viewModel != null) {
                viewModel.postRoomOrder(RoomAction.TIMED_REFRESH.getIndex(), gameItem);
                scheduleRefresh();
            }
        }
    }

    public GameViewModel2 viewModel;
    public GameStartReturn gameStartReturn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        launchPending = true;
        StatusBarHelper.setLightStatusBar(this, true);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The same JSON is parsed into gameItem and also stored unparsed in the user model.
        String json = getIntent().getStringExtra("GAME_ITEM_DATA");
        gameItem = AppUtils.fromJson(json, GameItem.class);

        GameApp.INSTANCE.userModel().setGameInfo(json);
        handler = new Handler();

        // Music counts as enabled only when the user setting equals the string "1".
        if ("1".equals(UserManager.getInstance().getUserInfo().getUser_game_music())) {
            musicEnabled = true;
        } else {
            musicEnabled = false;
        }
        AudioManager manager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentVolume = manager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Up to 10 effects can play at once on the music stream; the ids returned by the two load
        // calls are what later play calls use.
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);


        draleLorSoundId = soundPool.load(this, R.raw.push_coin_btn, 1);
        addCoinSoundId = soundPool.load(this, R.raw.ic_add_coin, 1);
        musicPlayer= new AudioPlayer();

        viewModel = new ViewModelProvider(this).get(GameViewModel2.class);
        refreshTask = new RefreshRunnable(this);
        Log.e("GameActivity", "initResultLiveData1");

        // The music URL is loaded on a new thread only when the music setting is "1" and the item
        // carries a non-empty mp3 URL.
        if ("1".equals(UserManager.getInstance().getUserInfo().getUser_game_music()) && !TextUtils.isEmpty(gameItem.data.getMachine_mp3())) {
            String musicUrl = gameItem.data.getMachine_mp3();
            if (!TextUtils.isEmpty(musicUrl)) {
                if (musicTask == null) {
                    musicTask = new MusicRunnable(JumpBallGameActivity.this, musicUrl);
                }
                new Thread(musicTask).start();
            }
        }
        // A result whose code equals the entering index causes another entry attempt; any other
        // result, null included, schedules a refresh.
        viewModel.getEnterRoomResult().observe(this, gsr -> {
            Log.e("GameActivity", "RefreshRoom gameStartReturn");
            if (gsr != null && RoomAction.ENTERING_THE_ROOM.getIndex() == gsr.getResultCode()) {
                enterRoom();
            } else {
                scheduleRefresh();
            }
        });
        viewModel.getStartGameResult().observe(this, l -> gameStartReturn = l);

        if (gameItem != null) {

            // The first entry request, which starts the observer chain above.
            viewModel.postRoomOrder(RoomAction.ENTERING_THE_ROOM.getIndex(), gameItem);
        }
        ListenerRegistry.getInstance(this).listeners.add(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // OUT_GAME is sent only when the last start-game result reports getIs_game as "1" and
        // getIs_my_game as "0".
        if (gameStartReturn != null && "1".equals(gameStartReturn.getIs_game()) && "0".equals(gameStartReturn.getIs_my_game())) {
            viewModel.postRoomOrder(RoomAction.OUT_GAME.getIndex(), gameItem);
        }
        ListenerRegistry.getInstance(this).listeners.remove(this);
        if (musicPlayer != null) {
            musicPlayer.player.pause();
            musicPlayer.release();
            musicPlayer=null;
        }
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }

        // The pending refresh is removed before the handler is set to null, so a run that was
        // already queued never fires.
        if (handler != null) {
            handler.removeCallbacks(refreshTask);
        }
        handler = null;
        // OUT_ROOM is sent last, after OUT_GAME when that order applies.
        if (gameItem != null) {
            viewModel.postRoomOrder(RoomAction.OUT_ROOM.getIndex(), gameItem);
        }
    }


    /**
     * The keep-screen-on flag is cleared while paused, and onResume adds it back.
     */
    @Override
    public void onPause() {
        super.onPause();
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }


    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!launchPending) {
            String manu = Build.MANUFACTURER;
        }
        this.launchPending = false;
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

}
