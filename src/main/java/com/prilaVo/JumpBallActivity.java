/*
 * Hosts a jump-ball game room screen. onCreate styles the status bar and, when a game item is
 * present, observes three view-model results and installs a JumpBallFragment that reports actions,
 * recharge needs and start events back to this activity through its listener interfaces.
 * updateGameState applies each result to the announcement bar, the room member strip, the current
 * player card and the chat list. It keeps lastInfoData, lastChatId and the delegate's
 * lastGameUserImg so that unchanged data is not redrawn. canRecharge, set on every update, is what
 * the back key and the title back arrow pass to exitWithConfirm.
 */
package com.prilaVo;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ChatAdapter;
import app.game.GameApp;
import game.ui.JumpBallChatFragment;
import app.callback.ActionListener;
import app.callback.AutoPushCallback;
import app.callback.AutoPushHelper;
import app.dralelor.machine.JumpBallFragment;
import app.game.seat.LiveTitleAdapter;
import app.ui.util.ImageLoader;

import com.bean.GameItem;
import com.game.JumpBallGameActivity;
import com.game.bean.GameStartReturn;
import com.game.view.CustomScrollBar;
import com.game.view.JumpDollGameUserView;
import com.midalor.live.qisheng.R;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.MutableLiveData;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import app.util.AppUtils;

public class JumpBallActivity extends JumpBallGameActivity<JumpBallChatFragment> implements ActionListener, AutoPushCallback, AutoPushHelper {

    /**
     * Marquee for info_data text, looked up in onCreate only after the gameItem check, so it stays
     * null when onCreate returned early.
     */
    public CustomScrollBar announcementBar;

    public Fragment gameFragment;
    /**
     * True only when the last update reported is_gameUser "1" and is_my_game "0"; read by both
     * back paths when they call exitWithConfirm.
     */
    public boolean canRecharge = false;

    /**
     * Hold the last shown announcement text and the info_id of the newest chat entry, compared
     * against incoming values to skip redrawing unchanged data.
     */
    public String lastInfoData = "", lastChatId = "";
    /**
     * Backing list for the chat adapter; updates clear and refill this same list instance rather
     * than replacing it.
     */
    public List<GameStartReturn.ChatDataBean> chatData = new ArrayList<>();

    /**
     * Set by startGrayService and null until then, which is what stopGrayService and onDestroy
     * check before stopping.
     */
    public Intent serviceIntent;

    /**
     * Plays a sound for a fragment action only when musicEnabled: id 10 plays the add-coin sound
     * and every other id plays the other sound, both at volume 1 on each side with no loop and
     * normal rate.
     */
    @Override
    public void onAction(int id) {
        if (musicEnabled) {
            if(10 == id)
                soundPool.play(addCoinSoundId, 1, 1, 0, 0, 1);
            else
                soundPool.play(draleLorSoundId, 1, 1, 0, 0, 1);
        }
    }

    /**
     * Starts GrayService and stores its intent so it can be stopped later; a second call replaces
     * the stored intent.
     */
    @Override
    public void startGrayService() {
        String brand = android.os.Build.MANUFACTURER;
        serviceIntent = new Intent(JumpBallActivity.this, GrayService.class);
        startService(serviceIntent);
    }

    @Override
    public void stopGrayService() {
        if (serviceIntent!=null){
            stopService(serviceIntent);
        }
    }

    /**
     * Opens the recharge screen by resolving its activity class by name at run time; if the class
     * cannot be found, the exception is only printed and nothing opens.
     */
    @Override
    public void onBalanceInsufficient() {
        try {
            Class<?> clazz = Class.forName("com.gz.goldcoin.ui.activity.RechargeActivity");
            startActivity(new Intent(this, clazz));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
    /**
     * Routes the title bar back button through the same exitWithConfirm path as the hardware back
     * key, reading canRecharge at click time rather than at registration.
     */
    @Override
    public void onDelegateReady() {
        delegate.findView(R.id.base_title_ibt_back).setOnClickListener(v ->
                exitWithConfirm(canRecharge));
    }

    /**
     * Names JumpBallChatFragment as the delegate type; updateGameState reads its views, adapters
     * and cached fields through the delegate field.
     */
    @Override
    public Class<JumpBallChatFragment> getDelegateClass() {
        return JumpBallChatFragment.class;
    }


    /**
     * Sets up the window first, then, only when gameItem is present, wires the result observers
     * and installs the game fragment.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // setStatusBarColor only takes effect with translucent status cleared and system bar
        // backgrounds enabled, hence the two flag changes before it.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // 透明状态栏
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // 设置状态栏为白色
        window.setStatusBarColor(getResources().getColor(R.color.white));

        Window window2 = getWindow();
        if (window2 != null) {
            window2.setBackgroundDrawable(null);
        }

        // MIUI：通过 setExtraFlags 设置状态栏深色模式
        boolean result = false;
        // Tries up to three ways to get dark status bar icons, each only if the previous one
        // failed: a vendor LayoutParams flag applied through setExtraFlags, then a hidden flag
        // field on WindowManager.LayoutParams, then the standard light-status-bar flag.
        if (window != null) {
            Class<? extends Window> clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                // Any missing class, field or method throws here and leaves result false, which
                // moves on to the next approach.
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");

                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                result = true;
            } catch (Exception ignored) {

            }
        }
        // Flyme：通过 meizuFlags 设置状态栏深色图标
        if (!result) {
            if (window != null) {
                // result is set true up front and reset to false in the catch, so it stays true
                // only when every reflective step succeeds.
                result = true;
                try {
                    WindowManager.LayoutParams lp = window.getAttributes();
                    Field darkFlag = WindowManager.LayoutParams.class
                            .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                    Field meizuFlags = WindowManager.LayoutParams.class
                            .getDeclaredField("meizuFlags");
                    darkFlag.setAccessible(true);
                    meizuFlags.setAccessible(true);
                    // The flag constant is static, hence the null receiver; OR-ing it into the
                    // current value keeps the field's other bits.
                    int bit = darkFlag.getInt(null);
                    int value = meizuFlags.getInt(lp);
                    value |= bit;
                    meizuFlags.setInt(lp, value);
                    window.setAttributes(lp);
                } catch (Exception e) {
                    result = false;
                }
            }

            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23, hence the version check; the
            // layout-fullscreen flag lets content draw under the status bar.
            if (!result && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //android 6.0之后可以这样去实现
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }

        // Without a game item nothing below runs: no observers, no announcement bar lookup and no
        // game fragment.
        if (gameItem == null) {
            return;
        }
        gameItem.data.getMachine_number();
        Log.e("PrilaVoActivity", "initResultLiveData");
        announcementBar = findViewById(R.id.push_coin_tv_announcement);
        viewModel.getEnterRoomResult().observe(this, gsr -> {
            Log.e("PrilaVoActivity", "into state=" + gsr.getIs_gameUser() + "  ==" + gsr.getGameUser());
            // All three observers treat result code -10 as a game state to apply and ignore every
            // other code.
            if (-10 == gsr.getResultCode()) {
                updateGameState(gsr);
            }
        });
        // timedRefreshResult is a plain field that may not exist yet, so it is created before
        // observing; the other two results come from getters.
        if (viewModel.timedRefreshResult == null) {
            viewModel.timedRefreshResult = new MutableLiveData<>();
        }
        viewModel.timedRefreshResult.observe(this, gsr -> {
            if (gsr != null) {
                if (-10 == gsr.getResultCode()) {
                    // When is_game is "-2", the info text is passed to AppUtils.showToast and the screen
                    // closes instead of updating.
                    if (!TextUtils.equals(gsr.getIs_game(), "-2")) {
                        updateGameState(gsr);
                    } else {
                        AppUtils.showToast(JumpBallActivity.this, gsr.getInfo());
                        finish();
                    }
                }
            }
        });
        viewModel.getStartGameResult().observe(this, gsr -> {
            if (gsr == null) return;
            if (-10 == gsr.getResultCode()) {
                updateGameState(gsr);
            }
        });
        if (gameItem != null) {
            // The fragment gets this activity as its callback, recharge listener and start
            // listener, and the game item as a serializable argument under GAME_ITEM_BUNDLE.
            JumpBallFragment gameFragment = new JumpBallFragment();
            gameFragment.callback = this;
            gameFragment.rechargeListener = this;
            gameFragment.startListener = this;
            Bundle arguments = new Bundle();
            arguments.putSerializable("GAME_ITEM_BUNDLE", gameItem);
            gameFragment.setArguments(arguments);
            this.gameFragment = gameFragment;
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
            // The transaction goes on the back stack, and replace removes any fragment already in
            // game_content_fl.
            fragmentTransaction.addToBackStack("");
            fragmentTransaction.replace(R.id.game_content_fl, gameFragment);
            fragmentTransaction.commit();
        }
    }

    /**
     * Stops the service only if startGrayService ran, so a started service ends with the screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (serviceIntent!=null){
            stopService(serviceIntent);
        }
    }

    /**
     * Consumes the back key-down and asks exitWithConfirm instead of finishing directly; all other
     * keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            exitWithConfirm(canRecharge);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    /**
     * 更新游戏状态
     *
     */
    public final void updateGameState(GameStartReturn gsr) {
        // Runs on the main thread from the LiveData observers; the server's user cost is copied
        // into the shared gameItem before any view work.
        gameItem.getData().setUser_cost(gsr.getUserCost());
        //更新跑马灯信息
        String infoData = gsr.getInfo_data();
        // Example: first "A" shows the bar with "A", a repeat "A" does nothing, "B" replaces the
        // text, and an empty or null value hides the bar and resets lastInfoData so a later "A" is
        // shown again.
        if (!TextUtils.isEmpty(infoData)) {
            if (!lastInfoData.equals(infoData)) {
                lastInfoData = infoData;
                //可显示
                announcementBar.setVisibility(View.VISIBLE);
                announcementBar.setText(infoData);
            }
        } else {
            //不可显示
            announcementBar.setVisibility(View.GONE);
            lastInfoData = "";
        }
        // For example is_gameUser "1" with is_my_game "1" gives false, as does any is_gameUser
        // other than "1".
        if (gsr.getIs_gameUser().equals("1") && gsr.getIs_my_game().equals("0")) {
            canRecharge = true;
        } else {
            canRecharge = false;
        }

        // 房间人数与头像列表
        List roomData = gsr.getRoomData();
        gsr.getUser_nickname();
        // The person count label is the room list size followed by fixed text. userImg becomes the
        // adapter's defaultImage only on later updates, because the first update builds the
        // adapter without it.
        String userImg = gsr.getUser_img();
        ((TextView) delegate.findView(R.id.view_room_count_tv_person_count)).setText(roomData.size() + "\u4eba\u5728\u623f\u95f4");
        RecyclerView roomRecyclerView = (RecyclerView) delegate.findView(R.id.view_room_count_img_recycler_view);
        LiveTitleAdapter roomAdapter = delegate.roomAdapter;
        // The first update creates a horizontal adapter on the delegate; later updates reuse it,
        // swap in the new list and default image and redraw every item.
        if (roomAdapter == null) {
            delegate.roomAdapter = new LiveTitleAdapter(delegate.getHostActivity(), roomData);
            LinearLayoutManager manager = new LinearLayoutManager(delegate.getHostActivity());
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            roomRecyclerView.setLayoutManager(manager);
            roomRecyclerView.setAdapter(delegate.roomAdapter);
        } else {
            roomAdapter.rooms = roomData;
            roomAdapter.defaultImage = userImg;
            roomAdapter.notifyDataSetChanged();
        }

        // 当前游戏用户信息
        boolean isGameUser = "1".equals(gsr.getIs_gameUser());
        GameStartReturn.GameUserBean gameUser = gsr.getGameUser();
        String userNickname = gsr.getUser_nickname();
        String userAvatar = gsr.getUser_img();
        JumpDollGameUserView gameUserView = (JumpDollGameUserView) delegate.findView(R.id.push_coin_machine_game_user);
        // The player card shows only when a game user exists and is_gameUser is "1"; otherwise it
        // is hidden and lastGameUserImg is cleared so the next player is drawn in full.
        if (gameUser != null && isGameUser) {
            // The card is redrawn only when the player's image changes; a new nickname with the
            // same image leaves the old card in place.
            if (!delegate.lastGameUserImg.equals(gameUser.getUser_img())) {
                delegate.lastGameUserImg = gameUser.getUser_img();
                gameUserView.setVisibility(View.VISIBLE);
                // The fallbacks come from the response's top-level user fields, not from the game
                // user.
                gameUserView.fallbackNickname = userNickname;
                gameUserView.fallbackAvatar = userAvatar;
                // By operator precedence this reads (not watching and has a nickname) or is the
                // current user: a watching player who is not the current user gets the fallback
                // nickname, while the current user always gets the game user's own nickname.
                if (!gameUser.getUser_is_watch().equals("1") && !TextUtils.isEmpty(gameUser.getUser_nickname())
                        || gameUser.getUser_id().equals(GameApp.INSTANCE.userModel().getUserId())) {
                    gameUserView.nicknameView.setText(gameUser.getUser_nickname());
                } else {
                    String fallbackNickname = gameUserView.fallbackNickname;
                    if (fallbackNickname != null) {
                        gameUserView.nicknameView.setText(fallbackNickname);
                    }
                }
                String avatar = gameUser.getUser_img();
                // The avatar switches to the fallback only for a player whose is_watch is "1" and
                // who is not the current user, matching the nickname rule.
                if (!TextUtils.isEmpty(gameUser.getUser_is_watch()) && !TextUtils.isEmpty(gameUser.getUser_id())
                        && gameUser.getUser_is_watch().equals("1")
                        && !gameUser.getUser_id().equals(GameApp.INSTANCE.userModel().getUserId())) {
                    avatar = gameUserView.fallbackAvatar;
                }
                // null, an empty string and the literal text "null" all count as no avatar, which
                // shows the default position image.
                if (avatar != null && !avatar.isEmpty() && !avatar.equals("null")) {
                    String privilegeLogo = gameUser.getPrivilege_logo();
                    // With a privilege logo the frame and framed avatar show and the plain avatar
                    // hides; without one it is the other way round.
                    if (privilegeLogo != null && !privilegeLogo.isEmpty() && !privilegeLogo.equals("null")) {
                        ImageLoader.loadImage(gameUserView.privilegeFrameView, privilegeLogo);
                        ImageLoader.loadImage(gameUserView.privilegeAvatarView, avatar);
                        gameUserView.privilegeFrameView.setVisibility(View.VISIBLE);
                        gameUserView.avatarView.setVisibility(View.GONE);
                        gameUserView.privilegeAvatarView.setVisibility(View.VISIBLE);
                    } else {
                        ImageLoader.loadImage(gameUserView.avatarView, avatar);
                        gameUserView.privilegeFrameView.setVisibility(View.GONE);
                        gameUserView.avatarView.setVisibility(View.VISIBLE);
                        gameUserView.privilegeAvatarView.setVisibility(View.GONE);
                    }
                } else {
                    ImageLoader.loadImage(gameUserView.avatarView, R.drawable.ic_position_default);
                    gameUserView.privilegeFrameView.setVisibility(View.GONE);
                    gameUserView.avatarView.setVisibility(View.VISIBLE);
                    gameUserView.privilegeAvatarView.setVisibility(View.GONE);
                }
                String gradeIcon = gameUser.getGrade_icon();
                // A missing grade icon uses INVISIBLE rather than GONE, so its space in the card
                // stays reserved.
                if (gradeIcon != null && !gradeIcon.isEmpty() && !gradeIcon.equals("null")) {
                    gameUserView.gradeIconView.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(gameUserView.gradeIconView, gradeIcon);
                } else {
                    gameUserView.gradeIconView.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            gameUserView.setVisibility(View.GONE);
            delegate.lastGameUserImg = "";
        }

        if (TextUtils.isEmpty(gsr.getInfo_data())) {
            String infoData1 = gsr.getInfo_data();
            // The delegate's bar is looked up once and cached on the delegate.
            if (delegate.announcementBar == null) {
                delegate.announcementBar = (CustomScrollBar) delegate.findView(R.id.push_coin_tv_announcement);
            }
            if (infoData1 != null && !infoData1.isEmpty()) {
                if (!delegate.lastInfoData.equals(infoData1)) {
                    delegate.lastInfoData = infoData1;
                    delegate.announcementBar.setVisibility(View.VISIBLE);
                    delegate.announcementBar.setText(infoData1);
                }
            } else {
                delegate.announcementBar.setVisibility(View.GONE);
            }
        }

        List<GameStartReturn.ChatDataBean> chatData1 = gsr.getChatData();
        // A new chat batch is detected by the info_id of its first entry: the same first id skips
        // the redraw, and an empty list keeps the previous chat on screen.
        if (chatData1.size() != 0 && !lastChatId.equals(chatData1.get(0).getInfo_id())) {
            chatData.clear();
            chatData.addAll(chatData1);
            JumpBallChatFragment chatBinding = this.delegate;
            // The adapter is created once, bound to the shared chatData list and the response's
            // nickname and image, while setAdapter runs on every new batch.
            if (chatBinding.chatAdapter == null) {
                chatBinding.chatAdapter = new ChatAdapter(chatBinding.getHostActivity(), this.chatData, gsr.getUser_nickname(), gsr.getUser_img());
            }
            chatBinding.chatListView.setAdapter(chatBinding.chatAdapter);
            // Scrolling is posted so it runs after the current main-thread work, once the adapter
            // has been set.
            chatBinding.chatListView.post(() -> chatBinding.scrollToTop());
            lastChatId = chatData1.get(0).getInfo_id();
        }
    }

    @Override
    public void onLongPress() {}
}
