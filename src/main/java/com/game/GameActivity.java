/*
 * Base activity for a live-streamed machine game. onCreate parses the GAME_ITEM_DATA JSON into the
 * static gameItem, then starts an RTMP player, or a TrtcPlayer when the machine has a live
 * signature. It also loads the sound effects and sends an enter-room order through the static
 * GameViewModel. Room orders, the timed refresh loop and the idle countdown all read the static
 * gameItem, viewModel and handlers, so every instance shares them. EventBus events pause or resume
 * the idle countdown, refresh activity icons and switch machines. Subclasses fill hooks such as
 * onNormalDownMachine, onStreamStarted, onPayClosed and isBaojiMode, and call initOverlays once
 * their views exist.
 */
package com.game;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.base.presenter.ActivityPresenter;
import com.bean.GameItem;
import com.example.bean.EmptyBean;
import com.example.bean.IndexBean;
import com.example.bean.JpWheelBean;
import com.example.bean.UserInfo;
import com.example.event.HttpEvent;
import com.example.http.retrofit.ApiUtil;
import com.example.http.retrofit.HttpBody;
import com.example.http.retrofit.MyRetrofitCallback;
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

import app.game.GameApp;
import app.callback.GameCallback;
import app.user.OnSubmitListener;
import app.user.UserManager;
import app.ui.dialog2.JackpotWheelDialog;
import app.ui.dialog2.LongZhuZhuanPanDialog;
import app.ui.dialog2.LuckyTreeDialog;
import app.ui.dialog2.NoviceGiftBagDialog;
import app.ui.dialog2.PhoneVerifyDialog;
import app.ui.dialog2.PublishDialog;
import app.ui.dialog2.RealNameDialog;
import app.ui.dialog2.TeenModeDialog;
import app.ui.dialog2.TipDialog;
import app.event2.PayEventHandler;
import app.config.AppState;
import app.config.EventType;
import app.config.LuckyTreeType;
import game.ui.ActivityClickListener;
import game.ui.CunQianGuanCallback;
import game.ui.EveryDayGifCallback;
import game.ui.GameViewModel;
import game.ui.HappyTimeCallback;
import game.ui.HideClickListener;
import game.ui.NoOpExecuteListener;
import game.ui.ReloadGameListener;
import game.ui.ResetGameListener;
import app.live.GameUtils;
import app.live.RtmpPlayerController;
import app.live.TrtcPlayer;
import app.game.type.GameType;
import app.game.type.RoomAction;
import app.push.dialog.BackConfirmDialog;
import app.ui.listener.ListenerRegistry;
import app.ui.media.AudioPlayer;
import app.ui.util.ToastUtil;
import app.base.view.GameViewHelper;
import app.dialog.TipsDialog2;

import androidx.fragment.app.FragmentTransaction;

import java.io.File;
import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;
import app.util.AppUtils;
import app.widget.status.bar.helper.StatusBarHelper;

/**
 * 游戏的基类
 */
public abstract class GameActivity<T extends GameViewHelper> extends ActivityPresenter<T> implements ListenerRegistry.ActivityListener {

    /**
     * Receives bitmaps from either player's onCapture callback; while it is null, captured frames
     * are dropped.
     */
    public GameCallback screenshotSaver;
    /**
     * Rotation in degrees parsed from machine_flip in onCreate and refreshVideo; updateAspectRatio
     * applies it to the TextureView, and updateTrtcAspectRatio adds 360 to a negative value, so
     * -90 becomes 270.
     */
    public int screenFlip = 0;

    /**
     * Files under the app cache directory, built in onCreate; a capture tagged "start" is saved to
     * sitScreenshotPath and every other tag to screenshotPath.
     */
    public String screenshotPath,sitScreenshotPath;
    /**
     * Registered with EventBus in onCreate and onResume and unregistered in onPause and onDestroy,
     * so after the first pause it only receives events between onResume and onPause.
     */
    public PayEventHandler gameEventHandler;
    /**
     * Set to 1 by the success callback of whichever player starts streaming.
     */
    public int playState;

    /**
     * 音效管理器
     */
    public SoundPool soundPool;
    /**
     * Static, so one background-music player is shared; onCreate replaces it and onDestroy pauses,
     * releases and clears it.
     */
    public static AudioPlayer bgmPlayer;
    /**
     * Sample ids returned by soundPool.load in onCreate; the play helpers and both fly animations
     * pass them to soundPool.play.
     */
    public int draleLorSoundId, addCoinSoundId, coinDownSoundId, longZhuFeiSoundId, lastTimeSoundId;
    /**
     * Current music-stream volume as a fraction of its maximum, computed once in onCreate; for
     * example 6 of 15 gives 0.4.
     */
    public float volume;
    /**
     * Static and shared by every instance: onDestroy of any GameActivity removes its task and sets
     * both to null, after which RefreshRoomTask (when it runs) and scheduleIdleCheck each create a
     * fresh Handler.
     */
    public static Handler refreshHandler, idleHandler;
    /**
     * Created once in onCreate with a weak reference to this activity; the same instances are
     * posted, removed and posted again, so removeCallbacks with these fields matches them.
     */
    public RefreshRoomTask refreshTask;
    public IdleCheckTask idleCheckTask;
    /**
     * Delays in milliseconds between ticks; IdleCheckTask adds idleCheckIntervalMs / 1000 whole
     * seconds per tick, so 2000 adds 2 and any value under 1000 adds 0.
     */
    public int refreshIntervalMs = 2000, idleCheckIntervalMs = 2000;
    /**
     * Static machine data set by onCreate and startGame; the room-order helpers skip sending while
     * it is null, but several other methods read gameItem.data directly.
     */
    public static GameItem gameItem;
    /**
     * Static view model obtained in onCreate; sendEnterRoom, the room-order helpers and the timed
     * tasks read it, so it must be set before they run.
     */
    public static GameViewModel viewModel;
    /**
     * Activity-entry containers looked up in initOverlays, initJpWheel and initHappyTime; each
     * stays null when the layout has no matching view, and the refresh helpers check for that.
     */
    public FrameLayout luckyTreeLayout, longZhuZhuanPanLayout, jpWheelLayout, happyTimeLayout;
    /**
     * Static fragment placed in the game_machine container when an idle machine is opened; each
     * such event clears the container and replaces it.
     */
    public static Fragment remainFragment;
    /**
     * Stored from the start-game LiveData only when is_game is "0"; while it is null, downMachine
     * does nothing beyond closing the pay flow.
     */
    public GameStartReturn startReturn;// 开始游戏返回数据
    /**
     * 音乐播放开关
     */
    public boolean musicEnabled = false;
    /**
     * 音效开关
     */
    public boolean effectEnabled = true;
    /**
     * Loaded in onCreate from the CoinTTL preferences key tbj_pos_choose with 2 as default, and
     * read through getPosChoice.
     */
    public int posChoice = 2;
    public boolean unusedFlag = false;
    /**
     * 自动投币是否开启
     */
    public boolean autoPushEnabled = false;
    /**
     * 自动投币档位, 1-based (the setting dialogs show it zero-based)
     */
    public int pushLevel = 1;
    public int unusedMode = 1;
    public int unusedLevel = 1;
    /**
     * Last playback URL built by startStream (rtmp scheme) or setStreamUrl (webrtc scheme).
     */
    public String streamUrl;
    /**
     * refreshVideo stops both players and keeps only the one that matches hasLiveSig, setting the
     * other to null; sendPlayerCommand, setAudioMuted and onPause try rtmpPlayer first.
     */
    public RtmpPlayerController rtmpPlayer = null;
    public TrtcPlayer trtcPlayer = null;
    /**
     * Set by StopXiaJiTime events and by onPause while AppState.isGiftShown; finishPayFlow reads
     * it to decide whether to reset the counter and call onPayClosed.
     */
    public boolean xiaJiPaused = false;
    /**
     * Seconds counted by IdleCheckTask; reaching xiaJiTimeoutSec triggers downMachine. With the
     * defaults that takes 150 two-second ticks, about five minutes.
     */
    public int xiaJiCounter = 0;
    public int xiaJiTimeoutSec = 300;


    /**
     * Each reminder event dismisses the previous dialog before showing a new one, so this holds at
     * most one.
     */
    public TipDialog reminderDialog = null;
    /**
     * Created on the first showMachineDialog call and reused afterwards; onDestroy dismisses and
     * clears it.
     */
    public LongZhuZhuanPanDialog machineDialog = null;
    /**
     * Created once by handleShowGame and kept, so onActivityResult can forward results to it.
     */
    public PublishDialog showGameDialog = null;

    /**
     * 加载娃娃机
     * @param gameItemStr 机器数据JSON
     * @param activity 当前游戏页面，用于刷新视频
     */
    public static void startGame(String gameItemStr,Activity activity){
        // Switches this activity to another machine without recreating it: the JSON is parsed into
        // the static gameItem and stored with the user model and GameUtils, an enter-room order is
        // sent, then the video player is rebuilt for the new stream.
        GameUtils.gameDataPending = false;
        gameItem = AppUtils.fromJson(gameItemStr,GameItem.class);
        GameApp.INSTANCE.userModel().setGameInfo(gameItemStr);
        GameUtils.setGameItem(gameItem);
        sendEnterRoom();
        // activity must be a GameActivity; any other Activity makes this cast throw
        // ClassCastException.
        GameActivity context = ((GameActivity) activity);
        context.refreshVideo();
        // The title joins the name, a space, the price and the suffix 币机, so name "A" and price
        // "10" read "A 10币机"; layouts without tv_machine_name are left unchanged.
        TextView machineTextView = context.findViewById(R.id.tv_machine_name);
        if (machineTextView != null) {//娃娃机名字
            machineTextView.setText(gameItem.getData().getMachine_name() + " " + gameItem.getData().getMachine_price() + "币机");
        }
        // onGetMessage reads these two values on a jump-machine event to pick which subclass
        // AppState.topActivity is cast to: retryCount (machine_types) is checked first, then
        // pendingMessage (machine_type).
        AppState.pendingMessage = gameItem.data.getMachine_type();
        AppState.retryCount = gameItem.data.getMachine_types();
    }


    /**
     * Opens the lucky tree dialog for the given game; its finishListener is set to a
     * ReloadGameListener for that game after show().
     */
    public static void showRechargeDialog(GameActivity game) {
        LuckyTreeDialog rechargeDialog = new LuckyTreeDialog(game);
        rechargeDialog.show();
        rechargeDialog.finishListener = new ReloadGameListener(game);
    }

    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getStringExtra("result");
            throw new NullPointerException();
        }
    }

    /**
     * Sends the enter-room order for the current static gameItem; nothing is sent while gameItem
     * is null, and viewModel must already be set by onCreate.
     */
    public static void sendEnterRoom() {
        if (gameItem != null) {
            viewModel.sendGameRoomOrder(RoomAction.ENTERING_THE_ROOM.getIndex(), gameItem);
        }
    }

    /**
     * Flies a dragon-ball image from the bottom centre of the content root to the
     * longZhuZhuanPanLayout entry: a short bounce, then a 500 ms move with a fade, then a sound
     * and removal of the temporary view. longZhuZhuanPanLayout must be non-null.
     */
    public void playLongZhuAnimation() {
        // 创建ImageView对象
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.longzhu);

        // 设置ImageView大小等布局属性
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        imageView.setLayoutParams(params);

        // 添加ImageView到父容器中
        ViewGroup rootView = findViewById(android.R.id.content);
        rootView.addView(imageView);

        // 获取横向和纵向的总距离
        float screenWidth = getResources().getDisplayMetrics().widthPixels;
        float screenHeight = getResources().getDisplayMetrics().heightPixels;

        // 定义上下移动的动画
        ObjectAnimator moveUpAnimator = ObjectAnimator.ofFloat(imageView, "translationY", 0, 300);
        // moveUpAnimator shifts the image from 0 to 300 px along Y, where positive is downward, in
        // 200 ms; moveDownAnimator then runs from 100 to 0 px in another 200 ms.
        moveUpAnimator.setDuration(200);
        ObjectAnimator moveDownAnimator = ObjectAnimator.ofFloat(imageView, "translationY", 100, 0);
        moveDownAnimator.setDuration(200);

        // 获取龙珠转盘入口所在的位置
        int[] location = new int[2];
        // Target offsets are relative to the image's start at bottom centre. Example: entry at
        // screen (900, 400), a 1080x2340 screen and a 100x100 px image give targetX = 900 - 50 -
        // 540 = 310 and targetY = 400 - 50 - 2340 + 100 = -1890.
        longZhuZhuanPanLayout.getLocationOnScreen(location);

        // 设置ImageView移动到龙珠转盘入口所在的位置
        float targetX = location[0] - imageView.getWidth() / 2 - screenWidth / 2;
        float targetY = location[1] - imageView.getHeight() / 2 - screenHeight + 100;
        ObjectAnimator translateXAnimator = ObjectAnimator.ofFloat(imageView, "translationX", targetX);
        ObjectAnimator translateYAnimator = ObjectAnimator.ofFloat(imageView, "translationY", targetY);

        // 设置透明度动画
        ObjectAnimator fadeOutAnimator = ObjectAnimator.ofFloat(imageView, "alpha", 1f, 0f);

        // 设置动画时长
        translateXAnimator.setDuration(500);
        translateYAnimator.setDuration(500);

        // 使用AnimatorSet播放动画
        AnimatorSet animatorSet = new AnimatorSet();
        // Order: first bounce, then second bounce, then X move, Y move and fade together. No
        // duration is set on the fade, so it uses the ObjectAnimator default of 300 ms and ends
        // before the 500 ms move. The longest chain is about 900 ms.
        animatorSet.play(moveUpAnimator).before(moveDownAnimator);
        animatorSet.play(translateXAnimator).with(translateYAnimator).with(fadeOutAnimator).after(moveDownAnimator);
        animatorSet.start();
        // The listener is added right after start() but still gets the end callback, which fires
        // only once the whole set completes.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                soundPool.play(longZhuFeiSoundId, 1, 1, 0, 0, 1);
                // Hiding and then removing the view takes the temporary ImageView out of the
                // content root, so repeated animations do not pile up views.
                imageView.setVisibility(View.GONE);
                rootView.removeView(imageView);
            }
        });
    }

    /**
     * 播放动画
     * @param imageId 动画图片id
     * @param targetLayout 目标布局
     * @param isBig 图片缩放倍数
     */
    public void playCoinFlyAnimation(int imageId, FrameLayout targetLayout, int isBig) {
        // isBig is an integer scale applied to both axes, so 2 doubles the image; the view starts
        // at the bottom centre of the content root.
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(imageId);
        imageView.setScaleX(isBig);
        imageView.setScaleY(isBig);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        imageView.setLayoutParams(layoutParams);

        ViewGroup rootView = findViewById(android.R.id.content);
        rootView.addView(imageView);

        // 获取屏幕的宽度和高度
        float screenWidth = getResources().getDisplayMetrics().widthPixels;
        float screenHeight = getResources().getDisplayMetrics().heightPixels;

        // 获取目标布局在屏幕上的位置
        int[] location = new int[2];
        targetLayout.getLocationOnScreen(location);

        // 计算动画的结束位置
        float endX = -screenWidth / 2 + imageView.getWidth() / 2.0F;
        // endX ignores targetLayout and depends only on screen and image width. Example: a 1080 px
        // wide screen, a 90 px image and density 3, so 47 dp is 141 px: endX = -540 + 45 + 141 =
        // -354.
        endX += AppState.dpToPx(this, 47.0F);
        // Example for endY: target at y 600 and 150 px tall, a 2340 px screen, a 90 px image and
        // 47 dp = 141 px give endY = 600 - 2490 - 45 + 141 = -1794.
        float endY = location[1] - (screenHeight + targetLayout.getHeight()) - imageView.getHeight() / 2.0F;
        endY += AppState.dpToPx(this, 47.0F);

        ObjectAnimator translateXAnimator = ObjectAnimator.ofFloat(imageView, "translationX", endX);
        ObjectAnimator translateYAnimator = ObjectAnimator.ofFloat(imageView, "translationY", endY);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(translateXAnimator, translateYAnimator);
        // setDuration on the set overrides both animators, so X and Y move together for 500 ms.
        animatorSet.setDuration(500);
        animatorSet.start();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Plays the same longZhuFei sound as the dragon-ball animation.
                soundPool.play(longZhuFeiSoundId, 1, 1, 0, 0, 1);
                imageView.setVisibility(View.GONE);
                rootView.removeView(imageView);
            }
        });

    }

    /**
     * 在后台线程中让当前播放器截取画面
     */
    public void sendPlayerCommand(String videoUrl) {
        // Capture runs off the UI thread; rtmpPlayer takes priority, and nothing happens when
        // neither player exists. The URL is passed to captureFrame unchanged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if(rtmpPlayer !=null){
                    rtmpPlayer.captureFrame(videoUrl);
                }else if(trtcPlayer != null) {
                    trtcPlayer.captureFrame(videoUrl);
                }
            }
        }).start();
    }

    /**
     * With showDialog false the activity leaves at once: the reward flag is cleared, downMachine
     * runs, then finish. With showDialog true, isBaojiMode picks showLeaveDialog, otherwise a
     * BackConfirmDialog whose confirm calls downMachine without finishing this activity.
     */
    public void handleExit(boolean showDialog) {
        //下机弹窗是否显示
        if (showDialog) {
            if (isBaojiMode()) {//包机
                showLeaveDialog();
            } else {
                BackConfirmDialog confirmDialog = new BackConfirmDialog();
                confirmDialog.listener = new BackConfirmDialog.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        downMachine();
                    }

                    @Override
                    public void cancel() {

                    }
                };
                confirmDialog.show(getSupportFragmentManager(), confirmDialog.toString());
            }
        } else {
            AppState.isRewardShown = false;
            downMachine();
            GameActivity.this.finish();
        }
    }

    /**
     * Same flow as handleExit, but text is given to BackConfirmDialog in its arguments Bundle
     * under the key "text"; the isBaojiMode branch does not use text.
     */
    public void handleExitWithText(boolean showDialog, String text) {
        if (showDialog) {
            if (isBaojiMode()) {
                showLeaveDialog();
            } else {
                BackConfirmDialog confirmDialog = new BackConfirmDialog();
                Bundle bundle = new Bundle();
                bundle.putString("text", text);
                confirmDialog.setArguments(bundle);
                confirmDialog.listener = new BackConfirmDialog.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        downMachine();
                    }

                    @Override
                    public void cancel() {

                    }
                };
                confirmDialog.show(getSupportFragmentManager(), confirmDialog.toString());
            }
        } else {
            AppState.isRewardShown = false;
            downMachine();
            GameActivity.this.finish();
        }
    }

    /**
     * finishPayFlow runs first on every call, even when no game was started, so a ClosePayDialog
     * event is posted and xiaJiPaused is cleared in all cases.
     */
    public void downMachine() {
        finishPayFlow();
        if (startReturn == null) {
            return;
        }
        Log.i("onDownMachine", "gameStartReturn.getIs_game()=" + startReturn.getIs_game());
        Log.i("onDownMachine", "gameStartReturn.getIs_my_game()=" + startReturn.getIs_my_game());
        // Only is_gameUser "1" together with is_my_game "0" goes to the subclass hook; every other
        // combination, null fields included, sends an out-room order. is_game is logged but not
        // used in the choice.
        if ("1".equals(startReturn.getIs_gameUser()) && "0".equals(startReturn.getIs_my_game())) {
            onNormalDownMachine();
        } else {
            sendOutRoom();
        }
    }

    /**
     * Hook for subclasses; empty here, so for that combination the base class sends no room order.
     */
    public void onNormalDownMachine() {
    }

    /**
     * Posts the user id to the jackpot wheel endpoint; a success with data shows
     * JackpotWheelDialog, and a failure shows the server message as a toast.
     */
    public void requestJpWheelInfo() {
        HttpBody body = HttpBody.getBody();
        body.add("user_id", UserManager.getInstance().getUserInfo().getUser_id());
        ApiUtil.getTtlApi().getJpWheelInfo(body.toJson()).enqueue(new MyRetrofitCallback<JpWheelBean>() {
            @Override
            public void onFailure(String msg, String code) {
                AppUtils.showToast(GameActivity.this, msg);
            }

            @Override
            public void onSuccess(JpWheelBean data, String msg) {
                JpWheelBean jpWheelData = data;
                // A null body shows nothing; a failure message goes to AppUtils.showToast.
                if (jpWheelData != null) {
                    JackpotWheelDialog jpDialog = new JackpotWheelDialog(GameActivity.this, jpWheelData);
                    jpDialog.show();
                    // Inside the callback, this is the MyRetrofitCallback instance, not the
                    // activity, so NoOpExecuteListener is built with the callback.
                    jpDialog.clickAction = new NoOpExecuteListener(this);
                }
            }
        });
    }

    /**
     * The first call builds the dialog for the current machine id and price; later calls only
     * redraw it, so isZhuZhuanPanOpen counts only on the first call.
     */
    public void showMachineDialog(boolean isZhuZhuanPanOpen) {
        if (machineDialog != null) {
            machineDialog.updateAndDraw();
        } else {
            machineDialog = new LongZhuZhuanPanDialog(GameActivity.this, gameItem.data.getMachine_id(), gameItem.data.getMachine_price(),isZhuZhuanPanOpen);
            machineDialog.show();
            // The close callback overrides nothing, so closing leaves machineDialog set and later
            // calls keep reusing the same dialog.
            machineDialog.closeCallback = new LongZhuZhuanPanDialog.CloseCallback() {
            };
        }
    }

    /**
     * Both collect requests send user_id and machine_group_num; on success onCollectChanged
     * reports the new state (true here, false in cancelCollectMachine2) before the server message
     * is shown.
     */
    public void collectMachine2(String machine_group_num){
        HttpBody body = HttpBody.getBody();
        body.add("user_id", UserManager.getInstance().getUserInfo().getUser_id());
        body.add("machine_group_num", machine_group_num);
        ApiUtil.getTtlApi().collectMachine(body.toJson()).enqueue(new MyRetrofitCallback<EmptyBean>() {
            @Override
            public void onFailure(String msg,String code) {
                ToastUtil.show(GameActivity.this, msg);
            }

            @Override
            public void onSuccess(EmptyBean data, String msg) {
                EmptyBean model = data;
                onCollectChanged(true);
                ToastUtil.show(GameActivity.this, msg);
            }
        });
    }


    /**
     * Mirror of collectMachine2 against the cancel endpoint; on success it reports
     * onCollectChanged(false).
     */
    public void cancelCollectMachine2(String machine_group_num){
        HttpBody body = HttpBody.getBody();
        body.add("user_id", UserManager.getInstance().getUserInfo().getUser_id());
        body.add("machine_group_num", machine_group_num);
        ApiUtil.getTtlApi().cancelCollectMachine(body.toJson()).enqueue(new MyRetrofitCallback<EmptyBean>()
        {
            @Override
            public void onFailure(String msg, String code) {
                ToastUtil.show(GameActivity.this, msg);
            }

            @Override
            public void onSuccess(EmptyBean data, String msg) {
                EmptyBean model = data;
                onCollectChanged(false);
                ToastUtil.show(GameActivity.this, msg);
            }
        });
    }



    /**
     * Only type "showGame" opens the dialog, and only once: while showGameDialog is set, later
     * calls are ignored. type must not be null because equals is called on it.
     */
    public void handleShowGame(String type, String imageUrl) {
        if (type.equals("showGame") && showGameDialog == null) {
            showGameDialog = new PublishDialog(this, imageUrl);
            showGameDialog.show();
            showGameDialog.submitCallback = new ResetGameListener(GameActivity.this);
        }
    }

    /**
     * The four play helpers use full volume on both channels, priority 0, no loop and normal rate;
     * they do not read effectEnabled or volume, so callers decide whether to play.
     */
    public void playDraleLorSound() {
        soundPool.play(draleLorSoundId, 1, 1, 0, 0, 1);
    }

    public void playCoinDownSound() {
        soundPool.play(coinDownSoundId, 1, 1, 0, 0, 1);
    }

    public void playAddCoinSound() {
        soundPool.play(addCoinSoundId, 1, 1, 0, 0, 1);
    }

    public void playLastTimeSound() {
        soundPool.play(lastTimeSoundId, 1, 1, 0, 0, 1);
    }

    /**
     * removeCallbacks before posting keeps at most one refresh pending; when refreshHandler is
     * null, as after onDestroy, nothing is scheduled.
     */
    public void scheduleRefresh() {
        if (refreshHandler != null) {
            refreshHandler.removeCallbacks(refreshTask);
            refreshHandler.postDelayed(refreshTask, refreshIntervalMs);
        }
    }

    /**
     * Hook called after the TRTC player reports success; empty in the base class.
     */
    public void onTrtcStarted() {

    }

    /**
     * Results are forwarded to the publish dialog with requestCode and data; resultCode is not
     * passed on.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (showGameDialog != null) {
            showGameDialog.onActivityResult(requestCode, data);
        }
    }

    /**
     * Tears down whichever player exists, then picks TRTC when hasLiveSig is true and RTMP
     * otherwise, swapping the visibility of the two video views so only the active one shows. An
     * existing trtcPlayer re-enters the room with the new URL instead of being rebuilt.
     */
    public void refreshVideo() {
        Log.d("refreshVideo", "refreshVideo0");
        if(trtcPlayer != null) {
            trtcPlayer.exitRoom();
        }
        if(rtmpPlayer != null) {
            rtmpPlayer.stopPlayer();
            rtmpPlayer.release();
        }
        if(hasLiveSig()) {
            if (findViewById(R.id.game_sv) != null) {
                findViewById(R.id.game_sv).setVisibility(View.INVISIBLE);
            }
            if (findViewById(R.id.trtc_base_game_video) != null) {
                findViewById(R.id.trtc_base_game_video).setVisibility(View.VISIBLE);
            }
            // machine_flip must parse as an integer; Integer.parseInt throws NumberFormatException
            // otherwise.
            screenFlip = Integer.parseInt(gameItem.data.getMachine_flip());
            if(trtcPlayer == null) {
                startTrtcPlayer();
            } else {
                trtcPlayer.enterRoom(gameItem.data.getMachine_live_url1(), gameItem.data);
            }
            // Any RTMP controller was stopped and released above, so only the TRTC player stays
            // referenced.
            rtmpPlayer = null;
        } else {
            // The TRTC player left its room above; dropping the reference means a later switch
            // back to TRTC goes through startTrtcPlayer and builds a new one.
            trtcPlayer = null;
            screenFlip = Integer.parseInt(gameItem.data.getMachine_flip());
            if (findViewById(R.id.game_sv) != null) {
                findViewById(R.id.game_sv).setVisibility(View.VISIBLE);
            }
            if (findViewById(R.id.trtc_base_game_video) != null) {
                findViewById(R.id.trtc_base_game_video).setVisibility(View.INVISIBLE);
            }
            startStream();
        }
    }

    /**
     * Empties the game_machine container; onGetMessage calls it before placing a new idle-machine
     * fragment.
     */
    public void clearMachineView() {
        FrameLayout fl = delegate.findView(R.id.game_machine);
        fl.removeAllViews();
    }

    /**
     * Each run checks the weak reference and viewModel, sends a timed refresh order and posts the
     * shared refreshTask again, so the refresh repeats every refreshIntervalMs until its callbacks
     * are removed, the activity is gone or viewModel is null.
     */
    public class RefreshRoomTask implements Runnable {
        public WeakReference<Activity> activityRef;

        public RefreshRoomTask(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            Activity ac = activityRef.get();
            if (ac != null) {
                if (viewModel != null) {
                    viewModel.sendGameRoomOrder(RoomAction.TIMED_REFRESH.getIndex(), gameItem);
                    if (refreshHandler != null) {
                        // The repost uses the field refreshTask, not this instance, so
                        // removeCallbacks(refreshTask) in scheduleRefresh and onDestroy stops the
                        // loop.
                        refreshHandler.postDelayed(refreshTask, refreshIntervalMs);
                    } else {
                        // A null handler is recreated here, so the loop continues after
                        // refreshHandler has been cleared as long as this task still runs.
                        refreshHandler = new Handler();
                        refreshHandler.postDelayed(refreshTask, refreshIntervalMs);
                    }
                }
            }
        }
    }

    /**
     * Starts or restarts the idle countdown tick; removeCallbacks first keeps one check pending,
     * and a new Handler is made after cancelIdleCheck has cleared the old one.
     */
    public void scheduleIdleCheck() {
        if (idleHandler != null) {
            idleHandler.removeCallbacks(idleCheckTask);
            idleHandler.postDelayed(idleCheckTask, idleCheckIntervalMs);
        } else {
            idleHandler = new Handler();
            idleHandler.postDelayed(idleCheckTask, idleCheckIntervalMs);
        }
    }

    /**
     * The flag is stored as musicEnabled, and true turns stream audio on: RTMP gets
     * EnableAudio(true) and TRTC gets muteRemoteAudio(false). rtmpPlayer wins when both exist; a
     * missing SDK object skips the call.
     */
    public void setAudioMuted(boolean mute) {
        musicEnabled = mute;
        if (rtmpPlayer != null) {
            if (rtmpPlayer.sdk != null) {
                rtmpPlayer.sdk.EnableAudio(mute);
            }
        }else if (trtcPlayer != null) {
            if (trtcPlayer.trtcCloud != null){
                trtcPlayer.trtcCloud.muteRemoteAudio(trtcPlayer.roomId, !mute);
            }
        }
    }

    /**
     * Shows or removes the dragon-ball wheel entry; does nothing before initOverlays has found the
     * layout.
     */
    public void setLongZhuVisible(boolean visible) {
        if (longZhuZhuanPanLayout != null) {
            longZhuZhuanPanLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Each tick adds whole seconds to xiaJiCounter and posts itself again; reaching
     * xiaJiTimeoutSec calls downMachine, resets the counter and cancels the loop.
     */
    public class IdleCheckTask implements Runnable {
        public WeakReference<Activity> activityRef;

        public IdleCheckTask(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }
        @Override
        public void run() {
            Activity ac = activityRef.get();
            if (ac != null) {
                if (viewModel != null) {
                    xiaJiCounter += idleCheckIntervalMs / 1000;
                    // Example with the defaults: 2 seconds per tick, so the 150th tick brings the
                    // counter to 300 and triggers downMachine.
                    if (xiaJiCounter >= xiaJiTimeoutSec) {
                        downMachine();
                        xiaJiCounter = 0;
                        // cancelIdleCheck sets idleHandler to null, so the repost below is skipped
                        // and the loop stops after the timeout.
                        cancelIdleCheck();
                    }
                    if (idleHandler != null) {
                        idleHandler.postDelayed(idleCheckTask, idleCheckIntervalMs);
                    }
                }
            }

        }
    }

    /**
     * Shown instead of the plain back dialog when isBaojiMode is true; confirming calls
     * downMachine.
     */
    public void showLeaveDialog() {
        TipsDialog2 d = new TipsDialog2(this,"提示","正在包机中，下机后将直接结束包机，确认下机吗？","确定",false);
        d.show();
        d.listener = new OnSubmitListener() {
            @Override
            public void onSubmit() {
                downMachine();
            }
        };
    }

    /**
     * Hook run when a pay flow that had paused the countdown ends, from finishPayFlow and from
     * OpenXiaJiTime events; empty here.
     */
    public void onPayClosed() {
    }

    /**
     * Sends the out-game order; skipped while gameItem is null.
     */
    public void sendOutGame() {
        if (gameItem != null) {
            viewModel.sendGameRoomOrder(RoomAction.OUT_GAME.getIndex(), gameItem);
        }
    }

    /**
     * Sends the out-room order, which downMachine uses for every case but the onNormalDownMachine
     * one; skipped while gameItem is null.
     */
    public void  sendOutRoom() {
        if (gameItem != null) {
            viewModel.sendGameRoomOrder(RoomAction.OUT_ROOM.getIndex(), gameItem);
        }
    }

    /**
     * Rebuilds playback from a new URL. A URL containing :// gets its scheme swapped for webrtc
     * with the rest unchanged, and a new RTMP controller plays it, but only if one exists already.
     * Otherwise, with a live signature, the TRTC player re-enters the room with the URL as given.
     */
    public void setStreamUrl(String videoUrl){
        if(videoUrl != null && videoUrl.contains("://")) {
            // String.replace swaps every occurrence of the scheme prefix, not only the first one.
            streamUrl = videoUrl.replace(videoUrl.split("://")[0] + "://", "webrtc://");
            if(!streamUrl.startsWith("webrtc://")) {
                // Fixed fallback used when the rewritten URL does not start with the webrtc
                // scheme.
                streamUrl =  "webrtc://play.live.example/live/P002";
            }
            if(rtmpPlayer != null) {
                rtmpPlayer.stopPlayer();
                rtmpPlayer.release();
                Log.d("GameActivity", "set stream url: " + streamUrl);
                // Parsed once here and captured by the callback below, so later changes to
                // machine_flip do not affect this player.
                int flip = Integer.parseInt(gameItem.data.getMachine_flip());
                RtmpPlayerController player = new RtmpPlayerController(GameActivity.this);
                rtmpPlayer = player;
                player.start(streamUrl, ((TextureView) findViewById(R.id.game_sv)));
                rtmpPlayer.callback = new RtmpPlayerController.PlayerCallback() {
                    @Override
                    public void onSuccess() {
                        playState = 1;
                        // This path turns audio on regardless of the setting, unlike startStream,
                        // which passes musicEnabled.
                        setAudioMuted(true);
                        if (flip != 0) {
                            // player is the controller created just above, so these branches call
                            // updateAspectRatio and onStreamStarted.
                            if (player != null) {
                                updateAspectRatio();
                            } else {
                                if (trtcPlayer != null) {
                                    updateTrtcAspectRatio();
                                }
                            }
                        }
                        if (player != null) {
                            onStreamStarted();
                        } else {
                            if (trtcPlayer != null) {
                                onTrtcStarted();
                            }
                        }
                    }

                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onCapture(String typeStart, Bitmap bitmap) {
                        Log.d("onSaveImg = ", "onSaveImg");
                        if (screenshotSaver != null) {
                            Log.d("onSaveImg = ", "onSaveImg1");
                            // Captures tagged "start" go to sitScreenshotPath, all others to
                            // screenshotPath.
                            if (typeStart.equals("start"))
                                screenshotSaver.saveImage(sitScreenshotPath,bitmap,typeStart);
                            else
                                screenshotSaver.saveImage(screenshotPath,bitmap,typeStart);

                        }
                    }

                };
            }
        } else if(hasLiveSig()) {
            // Leaving the room before entering it again restarts the TRTC session on the new URL;
            // with no trtcPlayer nothing happens.
            if (trtcPlayer != null) {
                trtcPlayer.exitRoom();
                trtcPlayer.enterRoom(videoUrl, gameItem.data);

            }
        }
    }

    /**
     * Needs rtmpPlayer and acts only once the stream reports a size. The TextureView is rotated by
     * screenFlip, and a landscape video gets view width and height set to the screen height and
     * width. Example: a 1920x1080 stream on a 1080x2340 screen yields a 2340x1080 view, which a
     * 90-degree flip stands upright over the screen.
     */
    public void updateAspectRatio() {
        if (rtmpPlayer.getVideoWidth() > 0 && rtmpPlayer.getVideoHeight() > 0) {
            rtmpPlayer.textureView.setRotation(screenFlip);
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int w = dm.widthPixels;
            int h = dm.heightPixels;
            Log.e("updateAspectRatio",rtmpPlayer.getVideoWidth()+"-"+rtmpPlayer.getVideoHeight()+"-"+w+"-"+h);
            if (rtmpPlayer.getVideoWidth() > rtmpPlayer.getVideoHeight()) {

                // runOnUiThread runs the layout change at once when already on the UI thread and
                // posts it there otherwise.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ViewGroup.LayoutParams lp = findViewById(R.id.game_sv).getLayoutParams();
                        float targetRation;
                        targetRation = (float) w;
                        // 横向视频：视图宽高与屏幕宽高互换
                        lp.height = (int) targetRation;
                        lp.width = h;
                        findViewById(R.id.game_sv).setLayoutParams(lp);
                    }
                });
            }
        }
    }

    /**
     * Applies rotation and a stretch along one axis to the TRTC video view once its size is known.
     * The status bar height is added to the screen size being filled, so the stretched view also
     * reaches under the status bar.
     */
    public void updateTrtcAspectRatio() {
        Log.e("updateAspectRatio","updateTrtcAspectRatioA");

        if(trtcPlayer != null && trtcPlayer.videoWidth > 0 && trtcPlayer.videoHeight > 0 ) {
            Log.e("updateAspectRatio", "updateTrtcAspectRatioB");
            trtcPlayer.setRotation(screenFlip < 0 ? screenFlip + 360 : screenFlip);
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int w = dm.widthPixels;
            int h = dm.heightPixels;
            Log.e("updateAspectRatio", trtcPlayer.videoWidth + "-" + trtcPlayer.videoHeight + "-" + w + "-" + h + "---" + screenFlip);
            if(screenFlip != 0) {
                // Flipped case. Example: a 1920x1080 stream, a 1080x2340 screen and an 80 px
                // status bar give 1080 / 1080 x 1920 = 1920, so scaleY = 2420 / 1920 = 1.26. A
                // portrait 1080x1920 stream instead gives 2340 / 1080 x 1920 = 4160 and scaleX =
                // 1160 / 4160 = 0.28.
                if (trtcPlayer.videoWidth > trtcPlayer.videoHeight) {
                    trtcPlayer.videoView.setScaleY((StatusBarHelper.getStatusBarHeight(GameActivity.this) + h) / (w / (float) trtcPlayer.videoHeight * trtcPlayer.videoWidth));
                } else {
                    trtcPlayer.videoView.setScaleX((StatusBarHelper.getStatusBarHeight(GameActivity.this) + w) / (h / (float) trtcPlayer.videoWidth * trtcPlayer.videoHeight));
                }
            } else {
                // With flip 0 the video is fitted to the screen width. If the fitted height is
                // shorter than the screen, it is stretched vertically. Example: a 720x1280 video
                // on a 1080x2340 screen fits to 1080/720x1280 = 1920 px, so scaleY = (StatusBarHelper.getStatusBarHeight
                // value + 2340) / 1920.
                if (w / (float) trtcPlayer.videoWidth * trtcPlayer.videoHeight < h) {
                    trtcPlayer.videoView.setScaleY((StatusBarHelper.getStatusBarHeight(GameActivity.this)  + h) / (w / (float) trtcPlayer.videoWidth * trtcPlayer.videoHeight));
                } else {
                    // Reached when the width-fitted video is at least as tall as the screen.
                    // Example: a 1080x2400 stream on a 1080x2340 screen with an 80 px status bar
                    // gives 2340 / 2400 x 1080 = 1053, so scaleX = 1160 / 1053 = 1.10.
                    trtcPlayer.videoView.setScaleX((StatusBarHelper.getStatusBarHeight(GameActivity.this)  + w) / (h / (float) trtcPlayer.videoHeight * trtcPlayer.videoWidth));
                }
            }
        }
    }

    /**
     * Hook called after the RTMP player reports success; empty here.
     */
    public void onStreamStarted() {
    }

    /**
     * Clears the reward flag after finishing; handleExit clears the same flag before calling
     * finish as well.
     */
    @Override
    public void finish() {
        super.finish();
        AppState.isRewardShown = false;
    }

    // 关闭支付弹窗并恢复下机倒计时
    public void finishPayFlow() {
        // The counter reset and the onPayClosed hook run only when a pay flow had set xiaJiPaused.
        // The flag is cleared and a ClosePayDialog HttpEvent is handed to EventBus.getDefault().post on every
        // call.
        if (xiaJiPaused) {
            xiaJiCounter = 0;
            onPayClosed();
        }
        xiaJiPaused = false;
        EventBus.getDefault().post(new HttpEvent(EventType.ClosePayDialog.getIndex()));
    }

    /**
     * Removes the pending tick and sets the static handler to null; because IdleCheckTask only
     * posts again through idleHandler, this also ends a tick that is already running.
     */
    public void cancelIdleCheck() {
        if (idleHandler != null) {
            idleHandler.removeCallbacks(idleCheckTask);
            idleHandler = null;
        }
    }

    /**
     * Hook told the new favourite state after collectMachine2 or cancelCollectMachine2 succeeds;
     * empty here.
     */
    public void onCollectChanged(boolean collected) {
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setLightStatusBar(this, true);

        // The screen stays on while the game is shown; onPause clears the flag and onResume sets
        // it again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The intent must carry GAME_ITEM_DATA, since gameItem.data is read right after parsing.
        String gameItemStr = getIntent().getStringExtra("GAME_ITEM_DATA");
        GameItem gameItem_ = AppUtils.fromJson(gameItemStr,GameItem.class);
        gameItem = gameItem_;
        GameUtils.setGameItem(gameItem_);
        // Same bookkeeping as startGame, so jump-machine events can branch on the machine types.
        AppState.pendingMessage = gameItem.data.getMachine_type();
        AppState.retryCount = gameItem.data.getMachine_types();
        screenFlip = Integer.parseInt(gameItem.getData().getMachine_flip());
        GameApp.INSTANCE.userModel().setGameInfo(gameItemStr);
        // getCacheDir is the app's internal cache directory; both screenshot paths are files
        // inside it.
        File externalCacheDir = getCacheDir();
        screenshotPath = externalCacheDir.getPath() + "/screenshot";
        sitScreenshotPath = externalCacheDir.getPath() + "/sitscreenshot";

        // startStream reads gameItem, so it runs only after gameItem is set above.
        startStream();

        refreshHandler = new Handler();
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Casting to float before dividing keeps the fraction: 6 of 15 gives 0.4 instead of 0.
        volume = (float) currentVolume / maxVolume;
        // Up to 10 streams at once on the music stream; each load returns an id that is kept for
        // the play helpers.
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        draleLorSoundId = soundPool.load(this, R.raw.push_coin_btn, 1);
        addCoinSoundId = soundPool.load(this, R.raw.ic_add_coin, 1);
        coinDownSoundId = soundPool.load(this, R.raw.coindown, 1);
        lastTimeSoundId = soundPool.load(this, R.raw.lasttime, 1);
        longZhuFeiSoundId = soundPool.load(this, R.raw.longzhufei, 1);
        bgmPlayer = new AudioPlayer();

        // The view model is scoped to this activity but stored in a static field, so every static
        // helper uses the instance of the most recently created GameActivity.
        viewModel = new ViewModelProvider(this).get(GameViewModel.class);
        refreshTask = new RefreshRoomTask(GameActivity.this);
        idleCheckTask = new IdleCheckTask(GameActivity.this);
        Log.e("GameActivity", "initResultLiveData1");
        //请求数据成功
        viewModel.getEnteringRoomLiveData().observe(GameActivity.this, gameRoomOrderReturnList -> {
            Log.e("GameActivity", "RefreshRoom gameStartReturn" );
            // When the entering-room reply carries the ENTERING_THE_ROOM code, the enter order is
            // sent again; any other reply, or null, starts the timed refresh loop through
            // scheduleRefresh.
            if (gameRoomOrderReturnList != null && RoomAction.ENTERING_THE_ROOM.getIndex() == gameRoomOrderReturnList.getResultCode()) {
                sendEnterRoom();
            } else {
                scheduleRefresh();
            }
        });
        // Only a reply with is_game "0" is kept; other replies leave the previous startReturn in
        // place.
        viewModel.getStartGameLiveData().observe(this, gameStartReturn -> {
            if (gameStartReturn != null) {
                if ("0".equals(gameStartReturn.getIs_game())) {
                    this.startReturn = gameStartReturn;
                }
            }
        });
        sendEnterRoom();
        // Registered with ListenerRegistry for its ActivityListener callbacks; onDestroy removes
        // it.
        ListenerRegistry.getInstance(GameActivity.this).listeners.add(this);

        // Stored preferences override the field defaults: music and effects default to on,
        // position to 2.
        musicEnabled = getSharedPreferences("CoinTTL", Context.MODE_PRIVATE).getBoolean("tbj_music_choose", true);
        effectEnabled = getSharedPreferences("CoinTTL", Context.MODE_PRIVATE).getBoolean("tbj_effect_choose", true);
        posChoice = getSharedPreferences("CoinTTL", Context.MODE_PRIVATE).getInt("tbj_pos_choose", 2);

        // From here until onDestroy, this activity receives HttpEvent on the main thread through
        // onGetMessage.
        EventBus.getDefault().register(this);
        AppState.isRewardShown = true;
        // topActivity is what jump-machine events cast to a subclass type.
        AppState.topActivity = this;

        // A new PayEventHandler is built for each activity and registered separately from the
        // activity itself.
        gameEventHandler = new PayEventHandler(this);
        EventBus.getDefault().register(gameEventHandler);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Sends the QUXIAO_YUYUE_GAME room order for the current machine before the shared state
        // is cleared.
        if (gameItem != null) {
            viewModel.sendGameRoomOrder(RoomAction.QUXIAO_YUYUE_GAME.getIndex(), gameItem);
        }
        ListenerRegistry.getInstance(GameActivity.this).listeners.remove(this);
        // bgmPlayer is static, so this releases the shared player even if another instance created
        // it.
        if (bgmPlayer != null) {
            bgmPlayer.player.pause();
            bgmPlayer.release();
            bgmPlayer = null;
        }
        // Both static handlers are emptied of this activity's tasks and set to null, ending the
        // refresh and idle loops.
        if (refreshHandler != null) {
            refreshHandler.removeCallbacks(refreshTask);
        }
        refreshHandler = null;
        if (idleHandler != null) {
            idleHandler.removeCallbacks(idleCheckTask);
        }
        idleHandler = null;
        if (machineDialog != null) {
            machineDialog.dismiss();
            machineDialog = null;
        }
        // Sample ids from this pool cannot be played after release.
        if (soundPool != null) {
            soundPool.release();
        }
        EventBus.getDefault().unregister(this);
        // gameEventHandler is checked first because onPause may already have unregistered it.
        if (EventBus.getDefault().isRegistered(gameEventHandler)) {
            EventBus.getDefault().unregister(gameEventHandler);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Players are only stopped when the activity is finishing, so a pause that does not finish
        // leaves the stream running.
        if (isFinishing()) {
            if (rtmpPlayer != null) {
                rtmpPlayer.stopPlayer();
                rtmpPlayer.release();
            } else if(trtcPlayer != null){
                trtcPlayer.exitRoom();
            }
        }
        // While a gift screen is shown (AppState.isGiftShown), leaving the game marks the
        // countdown paused and starts the idle tick, which can call downMachine after
        // xiaJiTimeoutSec.
        if (AppState.isGiftShown) {
            xiaJiPaused = true;
            scheduleIdleCheck();
        }
        // Pay events are only handled while resumed; onResume registers the handler again.
        if (EventBus.getDefault().isRegistered(gameEventHandler)) {
            EventBus.getDefault().unregister(gameEventHandler);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("GameActivity", "onResume");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Returning with no gift screen shown closes any pay flow and stops the idle tick that
        // onPause started.
        if (!AppState.isGiftShown) {
            finishPayFlow();
            cancelIdleCheck();
        }

        // Set on every resume; finish and handleExit clear it.
        AppState.isRewardShown = true;
        if (!EventBus.getDefault().isRegistered(gameEventHandler)) {
            EventBus.getDefault().register(gameEventHandler);
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(HttpEvent event) {
        // Copies refresh time, expiry time and token from the latest response headers into the
        // stored user info.
        if (event.getStatus() == 9999) {//token刷新
            UserInfo info = UserManager.getInstance().getUserInfo();
            info.setRefreshTime(ApiUtil.getHeaderTokenRefreshtime());
            info.setExpireTime(ApiUtil.getHeaderTokenExpiretime());
            info.setToken(ApiUtil.getHeaderToken());
            UserManager.getInstance().setUserInfo(info);
        } else if (event.getStatus() == EventType.Activity.getIndex()) {//活动
            refreshActivityList();
        } else if (event.getStatus() == EventType.RefreshLuckyTree.getIndex()) {
            refreshLuckyTree();
        } else if (event.getStatus() == EventType.RewardLuckyTree.getIndex()) {
            refreshLuckyTree();
        } else if (event.getStatus() == EventType.StopXiaJiTime.getIndex()) {//下机时间倒计时暂停
            xiaJiPaused = true;
            xiaJiCounter = 0;
            scheduleIdleCheck();
            Log.d("onGetMessage", "StopXiaJiTime");
        } else if (event.getStatus() == EventType.OpenXiaJiTime.getIndex()) {//开启下机时间倒计时
            xiaJiPaused = false;
            xiaJiCounter = 0;
            onPayClosed();
            cancelIdleCheck();

            Log.d("onGetMessage", "OpenXiaJiTime");
        } else if (event.getStatus() == EventType.MqttService_TiXing.getIndex()) {//提醒弹窗
            // The previous reminder is dismissed first, so only one TipDialog stays open.
            if (reminderDialog != null) {
                reminderDialog.dismiss();
                reminderDialog = null;
            }
            reminderDialog = new TipDialog(this);
            reminderDialog.show();
        } else if (event.getStatus() == EventType.MqttService_OpenKongXianMachine.getIndex()) {//打开空闲机器
            try {
                // Any earlier idle-machine fragment is dropped and its container emptied before a
                // new one is made.
                if (remainFragment != null) {
                    clearMachineView();
                    remainFragment = null;
                }
                // The fragment class is loaded by name at runtime; if it cannot be found or
                // created, the stack trace is printed and remainFragment is left null.
                Class<?> moduleClazz = Class.forName("com.gz.goldcoin.ui.fragment.RemainGamePageMachineFragment");
                remainFragment = (Fragment) moduleClazz.newInstance();

                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // replace swaps out whatever fragment is in game_machine; commit applies the
                // change asynchronously.
                fragmentTransaction.replace(R.id.game_machine, remainFragment);
                fragmentTransaction.commit();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        } else if (event.getStatus() == EventType.MqttService_JumpMachine.getIndex()) {//跳转机器
            // retryCount (machine_types) is checked first, then pendingMessage (machine_type);
            // AppState.topActivity must be the matching subclass or the cast throws
            // ClassCastException. Each target receives AppState.lastRequestTag, and no match does
            // nothing.
            if (AppState.retryCount == 9003) {
                ((GoldLegendActivity) AppState.topActivity).onSubclassCommand(AppState.lastRequestTag);
            } else if (AppState.retryCount == 9004) {
                ((SkyPowerActivity) AppState.topActivity).onSubclassCommand(AppState.lastRequestTag);
            } else if (AppState.retryCount == 9005) {
                ((CircusActivity) AppState.topActivity).onSubclassCommand(AppState.lastRequestTag);
            } else if (AppState.retryCount == 9006) {
                ((BakeriaActivity) AppState.topActivity).onSubclassCommand(AppState.lastRequestTag);
            } else if (AppState.retryCount == 9007) {
                ((BouncingBallActivity) AppState.topActivity).onSubclassCommand(AppState.lastRequestTag);
            } else if (AppState.retryCount == 9010) {
                ((DieDieLeActivity) AppState.topActivity).onSubclassCommand(AppState.lastRequestTag);
            } else if (AppState.pendingMessage.equals("1")) {
                ((WaWaJiActivity) AppState.topActivity).onSubclassCommand(AppState.lastRequestTag);
            } else if (AppState.pendingMessage.equals("2")) {
                ((PrilaVoActivity) AppState.topActivity).onSubclassCommand(AppState.lastRequestTag);
            } else if (AppState.pendingMessage.equals("3")) {
                ((OpenFireGameActivity)AppState.topActivity).showTeleportDialog(AppState.lastRequestTag);
            }
        }
    }

    /**
     * Hook for the jump-machine event; empty here.
     */
    public void onSubclassCommand(String type){
    }

    /**
     * Hook for gift icons whose link_fun is 12, given icon_explain as the group number; empty
     * here.
     */
    public void enterRoom(String machineGroupNum) {
    }

    public int getPosChoice() {
        return posChoice;
    }

    /**
     * Opens the recharge screen by class name only when the machine data carries a user id;
     * is_baoji passes the result of isBaojiMode. A missing class only prints its stack trace.
     */
    public void goRecharge() {
        if (!TextUtils.isEmpty(gameItem.data.getUser_id())) {
            try {
                Class<?> tObj = Class.forName("com.gz.goldcoin.ui.activity.RechargeActivity");
                Intent intent = new Intent(GameActivity.this, tObj);
                intent.putExtra("is_baoji", isBaojiMode());
                startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns false here, so exits use BackConfirmDialog; subclasses returning true get
     * showLeaveDialog and is_baoji true when recharging.
     */
    public boolean isBaojiMode() {
        return false;
    }

    /**
     * Must run after the views exist and gameItem is set: it wires the activity entries, then
     * fills up to four gift icons from AppState.indexIcons.
     */
    public void initOverlays() {
        luckyTreeLayout = delegate.findView(R.id.luckyTreeFl);
        if (luckyTreeLayout != null) {
            luckyTreeLayout.setOnClickListener(new ActivityClickListener(GameActivity.this));
        }
        refreshActivityList();
        longZhuZhuanPanLayout = delegate.findView(R.id.longZhuZhuanPanFl);
        if (longZhuZhuanPanLayout != null) {
            longZhuZhuanPanLayout.setOnClickListener(new HideClickListener(this));
            // Visibility is only set for LongZhuMoFaShi machines; other types keep the layout's
            // own visibility.
            int key = gameItem.data.getMachine_types();
            if (key == GameType.LongZhuMoFaShi.getIndex()) {
                longZhuZhuanPanLayout.setVisibility(AppState.isZhuZhuanPanOpen()? View.VISIBLE: View.GONE);
            }
        }
        initJpWheel();
        initHappyTime();

        // All four gift views are hidden first and tagged with their index, so the touch handler
        // can map a view back to its list entry.
        int[] giftIdList = {R.id.iv_gift_0, R.id.iv_gift_1, R.id.iv_gift_2, R.id.iv_gift_3};
        for(int i = 0;i < giftIdList.length;i++){
            ImageView giftIv = delegate.findView(giftIdList[i]);
            if(giftIv != null){
                giftIv.setTag(i);
                giftIv.setVisibility(View.GONE);
            }
        }
        // One gift view per list entry, in order; AppState.indexIcons must not hold more than four
        // entries, since each index also indexes giftIdList. A null entry leaves its view hidden.
        for (int iconIndex = 0; iconIndex < AppState.indexIcons.size(); iconIndex++) {
            IndexBean.indexIconList iconList = AppState.indexIcons.get(iconIndex);
            if (iconList != null) {
                ImageView giftIv = delegate.findView(giftIdList[iconIndex]);
                if(giftIv != null){
                    giftIv.setVisibility(View.VISIBLE);
                    giftIv.setClickable(true);
                    // An empty image URL skips Glide and keeps whatever the layout shows.
                    if (!iconList.getIcon_img().isEmpty()) {
                        Glide.with(this).load(iconList.getIcon_img()).into(giftIv);
                    }
                    giftIv.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            // Acts on ACTION_UP and reads the entry again from AppState.indexIcons
                            // by tag; it returns true for other actions so the view keeps
                            // receiving the gesture, and false after handling the release.
                            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                                int index=(int)view.getTag();
                                IndexBean.indexIconList iconList = AppState.indexIcons.get(index);
                                if (iconList != null && iconList.getLink_fun() != null) {
                                    // link_fun must be numeric text, or Integer.valueOf throws
                                    // NumberFormatException. Each listed code opens one screen or
                                    // dialog.
                                    switch (Integer.valueOf(iconList.getLink_fun()))
                                    {
                                        // 12 enters the room named by icon_explain; a null or
                                        // empty value does nothing.
                                        case 12: {// 进入指定房间
                                            if (iconList.getIcon_explain() != null && !iconList.getIcon_explain().equals("")) {
                                                enterRoom(iconList.getIcon_explain());
                                            }}break;
                                        case 13: {
                                            Class<?> cls = null;
                                            try {
                                                cls = Class.forName("com.gz.goldcoin.ui.activity.HomeTaskActivity");
                                            } catch (ClassNotFoundException e) {
                                                e.printStackTrace();
                                            }
                                            Intent intent = new Intent(GameActivity.this, cls);
                                            startActivity(intent);
                                        }break;
                                        case 14: {
                                            Class<?> cls2 = null;
                                            try {
                                                cls2 = Class.forName("com.gz.goldcoin.ui.activity.IntegralRankActivity");
                                            } catch (ClassNotFoundException e) {
                                                e.printStackTrace();
                                            }
                                            Intent intent2 = new Intent(GameActivity.this, cls2);
                                            intent2.putExtra("hideBar", 1);
                                            startActivity(intent2);
                                        }break;
                                        case 15: {
                                            showRechargeDialog(GameActivity.this);
                                        }break;
                                        // 16 posts the user id to cunQianGuan; CunQianGuanCallback
                                        // handles the reply.
                                        case 16: {// 存钱罐
                                            HttpBody body = HttpBody.getBody();
                                            body.add("user_id", UserManager.getInstance().getUserInfo().getUser_id());
                                            ApiUtil.getTtlApi().cunQianGuan(body.toJson()).enqueue(new CunQianGuanCallback(GameActivity.this));
                                        }break;
                                        case 101: {// 我要邀请好友
                                            Class<?> cls3 = null;
                                            try {
                                                cls3 = Class.forName("com.gz.goldcoin.ui.activity.FriendRecommendCodeActivity");
                                            } catch (ClassNotFoundException e) {
                                                e.printStackTrace();
                                            }
                                            Intent intent3 = new Intent(GameActivity.this, cls3);
                                            intent3.putExtra("type", 1);
                                            startActivity(intent3);
                                        }break;
                                        case 102: {// 立即充值
                                            Class<?> cls4 = null;
                                            try {
                                                cls4 = Class.forName("com.gz.goldcoin.ui.activity.RechargeActivity");
                                            } catch (ClassNotFoundException e) {
                                                e.printStackTrace();
                                            }
                                            Intent intent4 = new Intent(GameActivity.this, cls4);
                                            startActivity(intent4);
                                        }break;
                                        case 103: {
                                            new PhoneVerifyDialog(GameActivity.this, true).show();
                                        }break;

                                        case 104: {// 实名认证
                                            new RealNameDialog(GameActivity.this,"实名认证","确定").show();
                                        }break;
                                        case 105: {// 关于我们
                                            Class<?> cls5 = null;
                                            try {
                                                cls5 = Class.forName("com.gz.goldcoin.ui.activity.AboutUsActivity");
                                            } catch (ClassNotFoundException e) {
                                                e.printStackTrace();
                                            }
                                            Intent intent5 = new Intent(GameActivity.this, cls5);
                                            startActivity(intent5);
                                        }break;
                                        case 106: {// 邀请好友列表
                                            Class<?> cls5 = null;
                                            try {
                                                cls5 = Class.forName("com.gz.goldcoin.ui.activity.InvationViewActivity");
                                            } catch (ClassNotFoundException e) {
                                                e.printStackTrace();
                                            }
                                            Intent intent5 = new Intent(GameActivity.this, cls5);
                                            startActivity(intent5);
                                        }break;
                                        case 107: {// 在线客服
                                            Class<?> cls6 = null;
                                            try {
                                                cls6 = Class.forName("com.gz.goldcoin.ui.activity.OnlineCustomerServiceActivity");
                                            } catch (ClassNotFoundException e) {
                                                e.printStackTrace();
                                            }
                                            Intent intent6 = new Intent(GameActivity.this, cls6);
                                            startActivity(intent6);
                                        }break;
                                        case 108: {// 每日礼包
                                            // 108 requests the daily gift with the user id;
                                            // EveryDayGifCallback handles the reply.
                                            ApiUtil.getTtlApi()
                                                    .getEveryDayGift(HttpBody.getBody()
                                                    .add("user_id", UserManager.getInstance().getUserId()).toJson())
                                                    .enqueue(new EveryDayGifCallback(GameActivity.this));
                                            break;
                                        }

                                        case 109: {
                                            NoviceGiftBagDialog noviceGiftBagDialog=new NoviceGiftBagDialog(GameActivity.this);
                                            noviceGiftBagDialog.show();
                                            // Executing the novice bag callback opens the recharge
                                            // screen with is_baoji, the same way goRecharge does
                                            // but without its user-id check.
                                            noviceGiftBagDialog.callback = new NoviceGiftBagDialog.Callback2() {
                                                @Override
                                                public void execute() {
                                                    try {
                                                        Class<?> cls = Class.forName("com.gz.goldcoin.ui.activity.RechargeActivity");
                                                        Intent intent = new Intent(GameActivity.this, cls);
                                                        intent.putExtra("is_baoji",isBaojiMode());
                                                        startActivity(intent);
                                                    } catch (ClassNotFoundException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            };
                                            break;
                                        }
                                        case 110: {//青少年模式
                                            // 110 opens the teen mode dialog with the device token
                                            // from AppState.
                                            new TeenModeDialog(GameActivity.this, AppState.getDeviceToken()).show();
                                            break;
                                        }
                                        default: {
                                            // Fallback for every other code: icon_explain is
                                            // passed as the data extra to
                                            // HelpQuestionDetailsActivity, and without it nothing
                                            // opens.
                                            if (iconList.getIcon_explain() != null && iconList.getIcon_explain().length() > 0) {
                                                Intent intent_web = null;
                                                Class<?> cls2 = null;
                                                try {
                                                    cls2 = Class.forName("com.gz.goldcoin.ui.activity.HelpQuestionDetailsActivity");
                                                } catch (ClassNotFoundException e) {
                                                    e.printStackTrace();
                                                }
                                                intent_web = new Intent(GameActivity.this, cls2);
                                                //跳转活动
                                                intent_web.putExtra("data", iconList.getIcon_explain());

                                                startActivity(intent_web);
                                            }
                                        }
                                    }
                                }
                                return false;
                            }
                            return true;
                        }
                    });
                }
            }
        }
    }
    /**
     * 刷新活动入口
     */
    public void refreshActivityList() {
        // Only runs once initOverlays has found the lucky tree entry; INVISIBLE keeps its space in
        // the layout, unlike GONE.
        if (luckyTreeLayout != null) {
            luckyTreeLayout.setVisibility(AppState.isLuckyTreeOpen() ? View.VISIBLE : View.INVISIBLE);
            refreshLuckyTree();
        }
    }

    public void refreshLuckyTree() {
        // The red dot follows AppState.hasSpinTimes; a missing view is skipped.
        if (findViewById(R.id.luckyTreeRedPoint) != null) {
            findViewById(R.id.luckyTreeRedPoint).setVisibility(AppState.hasSpinTimes() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shows the happy time entry only when AppState enables it for this machine type; a tap posts
     * the user id and HappyTimeCallback handles the reply.
     */
    public void initHappyTime() {
        happyTimeLayout = delegate.findView(R.id.happyTimeFl);
        if (happyTimeLayout != null) {
            if (AppState.isActivityIconVisible(LuckyTreeType.HappyTime.getIndex(), gameItem.data.getMachine_types())) {
                happyTimeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        HttpBody body = HttpBody.getBody();
                        body.add("user_id", UserManager.getInstance().getUserInfo().getUser_id());
                        ApiUtil.getTtlApi().happyTime(body.toJson()).enqueue(new HappyTimeCallback(GameActivity.this));
                    }
                });
                happyTimeLayout.setVisibility(View.VISIBLE);
                // When AppState.needsDialog is true, this only sets AppState.isLoading; no request
                // is made here.
                boolean needDialog = AppState.needsDialog(LuckyTreeType.HappyTime.getIndex());
                if (needDialog) {
                    if (!AppState.isLoading) {
                        AppState.isLoading = true;
                    }
                }
            } else {
                happyTimeLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the jackpot wheel entry when AppState enables it for this machine type; taps call
     * requestJpWheelInfo.
     */
    public void initJpWheel() {
        jpWheelLayout = delegate.findView(R.id.jpWheelLy);
        if (jpWheelLayout != null) {
            if (AppState.isActivityIconVisible(LuckyTreeType.JPWheel.getIndex(), gameItem.data.getMachine_types())) {
                jpWheelLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        requestJpWheelInfo();

                    }
                });
                jpWheelLayout.setVisibility(View.VISIBLE);
                boolean needDialog = AppState.needsDialog(LuckyTreeType.JPWheel.getIndex());
                if (needDialog) {
                    // The first screen that needs the dialog requests it and sets
                    // AppState.isSplashDone, so later screens skip the automatic request while the
                    // flag stays true.
                    if (!AppState.isSplashDone) {
                        requestJpWheelInfo();
                        AppState.isSplashDone = true;
                    }
                }
            } else {
                jpWheelLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Without a live signature, the URL's scheme is swapped for rtmp with the rest unchanged, it
     * is played in the game_sv TextureView, and success and capture callbacks are hooked. With a
     * signature the TRTC player starts instead.
     */
    public void startStream() {
        String videoUrl = gameItem.data.getMachine_live_url1();
        if(!hasLiveSig()) {
            streamUrl = videoUrl.replace(videoUrl.split("://")[0] + "://", "rtmp://");
            if (!streamUrl.startsWith("rtmp://")) {
                streamUrl = "rtmp://play.live.example/live/P002";
            }
            Log.d("GameActivity", "set stream url: " + streamUrl);
            int flip = Integer.parseInt(gameItem.data.getMachine_flip());
            rtmpPlayer = new RtmpPlayerController(this);
            rtmpPlayer.start(streamUrl, ((TextureView) findViewById(R.id.game_sv)));

            rtmpPlayer.callback = new RtmpPlayerController.PlayerCallback() {
                @Override
                public void onSuccess() {
                    playState = 1;
                    // Audio follows the stored music preference.
                    setAudioMuted(musicEnabled);
                    // Only a non-zero flip needs the landscape resize in updateAspectRatio.
                    if (flip != 0) {
                        updateAspectRatio();
                    }
                    onStreamStarted();
                }

                @Override
                public void onError() {

                }

                @Override
                public void onCapture(String typeStart, Bitmap bitmap) {
                    Log.d("onSaveImg = ", "onSaveImg");
                    if (screenshotSaver != null) {
                        Log.d("onSaveImg = ", "onSaveImg1");
                        if (typeStart.equals("start"))
                            screenshotSaver.saveImage(sitScreenshotPath,bitmap,typeStart);
                        else
                            screenshotSaver.saveImage(screenshotPath,bitmap,typeStart);

                    }
                }

            };
        } else {
            startTrtcPlayer();
        }
    }

    /**
     * Builds a TrtcPlayer on the trtc_base_game_video view from the machine data; on success audio
     * follows musicEnabled, and updateTrtcAspectRatio runs for every flip value, 0 included.
     */
    public void startTrtcPlayer() {
        trtcPlayer = new TrtcPlayer(GameActivity.this);
        trtcPlayer.startPlaying(gameItem.data, (TXCloudVideoView) findViewById(R.id.trtc_base_game_video));

        trtcPlayer.callback = new TrtcPlayer.CaptureCallback() {
            @Override
            public void onSuccess() {
                Log.d("initTrtcPlayer", "onSuccess" + screenFlip);
                playState = 1;
                setAudioMuted(musicEnabled);
                updateTrtcAspectRatio();
                onTrtcStarted();
            }

            @Override
            public void onCapture(String typeStart, Bitmap bitmap) {
                Log.d("onSaveImg = ", "onSaveImg=" + typeStart);
                if (screenshotSaver != null) {
                    if (typeStart.equals("start"))
                        screenshotSaver.saveImage(sitScreenshotPath,bitmap,typeStart);
                    else
                        screenshotSaver.saveImage(screenshotPath,bitmap,typeStart);
                }
            }

        };
    }

    /**
     * A non-empty machine_live_sig1 selects TRTC playback; null or empty selects RTMP.
     */
    public boolean hasLiveSig() {
        String videoSig = gameItem.data.getMachine_live_sig1();
        return videoSig != null && !videoSig.isEmpty();
    }




}
