/*
 * Runs a game room screen: it hosts QuaraLiaFragment2 for the play area and keeps the surrounding
 * room view in step with server state delivered through viewModel LiveData. The entering-room,
 * timed-refresh and start-game streams each pass a GameStartReturn with result code -10 to
 * refreshGameState. That method updates the announcement bar, the spectator count and avatars, the
 * current-player panel and the isCurrentUserInGame flag. A timed refresh whose is_game is "-2"
 * instead shows its info text and closes the screen after 1200 ms.
 */
package com.quaraLia;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.game.seat.LiveTitleAdapter;
import app.ui.util.ToastUtil;
import game.ui.QuaraLiaGame;
import app.quaralia.FinishActivityTask;
import app.quaralia.ui.QuaraLiaFragment2;
import app.callback.ActionListener;
import app.callback.AutoPushCallback;
import app.callback.AutoPushHelper;
import app.ui.util.ImageLoader;
import app.widget.status.bar.helper.StatusBarHelper;
import androidx.fragment.app.FragmentTransaction;

import com.game.GameActivity;
import com.game.bean.GameStartReturn;
import com.game.view.CustomScrollBar;
import com.midalor.live.qisheng.R;

import java.util.ArrayList;
import java.util.List;
import app.util.AppUtils;

/**
 * 抓娃娃游戏界面
 */
public class QuaraLiaActivity extends GameActivity<QuaraLiaGame> implements ActionListener, AutoPushCallback, AutoPushHelper {
    /**
     * Set on every refreshGameState call and read by handleExit, which both the title back button
     * and the hardware back key call.
     */
    public boolean isCurrentUserInGame = false;
    /**
     * Starts true, so the first press of the switch button flips it to false and selects
     * machine_live_url2.
     */
    public boolean useFirstLiveUrl = true;
    public CustomScrollBar announcementBar;
    /**
     * Holds the announcement text currently shown. Starting as "" means the first non-empty
     * info_data is always displayed, and a repeated identical text is not set again.
     */
    public String lastInfoData = "";
    public int beepSoundId;

    private List<String> allowAutoPushMessageTypeList = new ArrayList<>();

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public Class<QuaraLiaGame> getDelegateClass() {
        return QuaraLiaGame.class;
    }

    @Override
    public void onDelegateReady() {
        // The title bar back button takes the same exit path as the hardware back key in
        // onKeyDown.
        delegate.findView(R.id.base_title_ibt_back).setOnClickListener(view -> handleExit(isCurrentUserInGame));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setLightStatusBar(this, true);
        // The beep is loaded once here; onAction plays it using this id.
        beepSoundId = soundPool.load(this, R.raw.beep, 1);
        Log.e("QuaraLiaActivity","initResultLiveData");
        announcementBar = findViewById(R.id.push_coin_tv_announcement);

        // Only a result code of -10 updates the screen; any other code is ignored by this
        // observer.
        viewModel.getEnteringRoomLiveData().observe(this, gameStartReturn -> {
            Log.e("QuaraLiaActivity", "into state=" + gameStartReturn.getIs_gameUser() + "  ==" + gameStartReturn.getGameUser());
            if (-10 == gameStartReturn.getResultCode()) {
                refreshGameState(gameStartReturn);
            }
        });

        // TextUtils.equals handles a null is_game, which then counts as not "-2" and leads to a
        // normal refresh.
        viewModel.getTimedRefreshLiveData().observe(this, gameStartReturn -> {
            Log.e("QuaraLiaActivity", "Refresh state=" + gameStartReturn.getIs_gameUser() + "  ==" + gameStartReturn.getGameUser());
            if (-10 == gameStartReturn.getResultCode()) {
                if (!TextUtils.equals(gameStartReturn.getIs_game(), "-2")) {
                    refreshGameState(gameStartReturn);
                } else {
                    ToastUtil.show(this,gameStartReturn.getInfo());
                    Handler handler = new Handler();
                    handler.postDelayed(new FinishActivityTask(this), 1200);
                }
            }
        });

        viewModel.getStartGameLiveData().observe(this, gameStartReturn -> {
            // A null emission is ignored by this observer.
            if (gameStartReturn == null) {
                return;
            }
            if (-10 == gameStartReturn.getResultCode()) {
                refreshGameState(gameStartReturn);
            }
        });

        viewModel.getOutGameLiveData().observe(this, s -> {
        });

        // The flag flips before the chosen URL is checked. If that URL is empty, a toast appears,
        // the stream is left unchanged and the flag stays flipped. For example, starting from
        // true, one press selects url2; if url2 is empty, the next press flips back to true and
        // tries url1.
        delegate.findView(R.id.iv_wwj_switch).setOnClickListener(v -> {
            Log.i("iv_wwj_switch", "gameItem.data.getMachine_live_url1()=" + gameItem.data.getMachine_live_url1());
            useFirstLiveUrl = !useFirstLiveUrl;
            if (useFirstLiveUrl) {
                if (!TextUtils.isEmpty(gameItem.data.getMachine_live_url1())) {
                    setStreamUrl(gameItem.data.getMachine_live_url1());
                } else {
                    AppUtils.showToast(this, "地址为空");
                }
            } else {
                if (!TextUtils.isEmpty(gameItem.data.getMachine_live_url2())) {
                    setStreamUrl(gameItem.data.getMachine_live_url2());
                } else {
                    AppUtils.showToast(this, "地址为空");
                }
            }
        });

        // The fragment gets this activity as its soundPlayer and its notEnoughCoinListener, and
        // receives gameItem as a Serializable argument under "GAME_ITEM_DATA".
        QuaraLiaFragment2 quaraLiaGameFragment = new QuaraLiaFragment2();
        quaraLiaGameFragment.soundPlayer = this;
        quaraLiaGameFragment.notEnoughCoinListener = this;
        Bundle argument = new Bundle();
        argument.putSerializable("GAME_ITEM_DATA", gameItem);
        quaraLiaGameFragment.setArguments(argument);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack("");
        transaction.replace(R.id.game_content_fl, quaraLiaGameFragment);
        transaction.commit();
    }

    /**
     * Copies the user cost into gameItem before updating the views, so later readers of gameItem
     * see the latest server value.
     */
    public final void refreshGameState(GameStartReturn gameStartReturn) {
        gameItem.getData().setUser_cost(gameStartReturn.getUserCost());
        String infoData = gameStartReturn.getInfo_data();
        // A new non-empty text is shown and remembered. An empty or null text clears lastInfoData
        // and hides the bar, so the same text is shown again if it returns later.
        if (!TextUtils.isEmpty(infoData)) {
            if (!lastInfoData.equals(infoData)) {
                lastInfoData = infoData;
                announcementBar.setVisibility(View.VISIBLE);
                announcementBar.setText(infoData);
            }
        } else {
            lastInfoData = "";
            announcementBar.setVisibility(View.GONE);
        }
        // True only when is_gameUser is "1" and is_my_game is "0"; for example, "1" with "1" gives
        // false.
        if (gameStartReturn.getIs_gameUser().equals("1") && gameStartReturn.getIs_my_game().equals("0")) {
            isCurrentUserInGame = true;
        } else {
            isCurrentUserInGame = false;
        }

        //刷新游戏房间人数
        List roomData = gameStartReturn.getRoomData();
        String userImg = gameStartReturn.getUser_img();
        ((TextView) delegate.findView(R.id.view_room_count_tv_person_count)).setText(roomData.size() + "人围观");
        RecyclerView recyclerView = (RecyclerView) delegate.findView(R.id.view_room_count_img_recycler_view);
        LiveTitleAdapter adapter = delegate.adapter;
        // The adapter and its horizontal layout manager are created on the first refresh only.
        // Later refreshes replace the adapter's list and defaultImage and call
        // notifyDataSetChanged, so the RecyclerView is set up just once.
        if (adapter == null) {
            delegate.adapter = new LiveTitleAdapter(delegate.getHostActivity(), roomData);
            LinearLayoutManager manager = new LinearLayoutManager(delegate.getHostActivity());
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(delegate.adapter);
        } else {
            adapter.rooms = roomData;
            adapter.defaultImage = userImg;
            adapter.notifyDataSetChanged();
        }

        //刷新游戏
        boolean hasGameUser = "1".equals(gameStartReturn.getIs_gameUser());
        GameStartReturn.GameUserBean gameUser = gameStartReturn.getGameUser();
        ImageView gameUserAvatar = (ImageView) delegate.findView(R.id.push_coin_machine_game_user);
        TextView nameView = (TextView) delegate.findView(R.id.tv_name);
        TextView tipView = (TextView) delegate.findView(R.id.tv_tip);
        // With a player present, the panel shows that player's avatar, using the default avatar as
        // placeholder, and nickname, and hides the tip. Otherwise it shows the default avatar and
        // "虚位以待", and makes the tip visible with empty text.
        if (gameUser != null && hasGameUser) {
            if (!delegate.userImage.equals(gameUser.getUser_img())) {
                delegate.userImage = gameUser.getUser_img();
            }
            ImageLoader.loadImage(gameUserAvatar, gameUser.getUser_img(), R.drawable.ttl_default_avatar);
            nameView.setText(gameUser.getUser_nickname());
            tipView.setText("");
            tipView.setVisibility(View.GONE);
        } else {
            gameUserAvatar.setImageResource(R.drawable.ttl_default_avatar);
            nameView.setText("虚位以待");
            tipView.setText("");
            tipView.setVisibility(View.VISIBLE);
        }

        // Runs only when info_data is empty or null. It looks up the delegate's announcement bar
        // lazily if needed and then hides it.
        if (TextUtils.isEmpty(gameStartReturn.getInfo_data())) {
            String announcement = gameStartReturn.getInfo_data();
            if (delegate.announcementBar == null) {
                delegate.announcementBar = (CustomScrollBar) delegate.findView(R.id.push_coin_tv_announcement);
            }
            if (announcement != null && !announcement.isEmpty()) {
                if (!delegate.announcement.equals(announcement)) {
                    delegate.announcement = announcement;
                    delegate.announcementBar.setVisibility(View.VISIBLE);
                    delegate.announcementBar.setText(announcement);
                }
            } else {
                delegate.announcementBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void startGrayService() {

    }

    @Override
    public void stopGrayService() {

    }

    @Override
    public void onLongPress() {

    }

    @Override
    public void onAction(int type) {
        // The type is ignored; the beep loaded once in onCreate plays. A load id of 0 means the
        // load failed, so playback is skipped.
        int poolId = beepSoundId;
        if (poolId != 0) {
            soundPool.play(poolId, this.volume, this.volume, 1, 0, 1f);
        }
    }

    @Override
    public void onBalanceInsufficient() {
        // The insufficient-balance callback leads straight to the recharge flow.
        goRecharge();
    }

    /**
     * 拦截返回键，走退出流程
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's down event is consumed and routed to the exit flow; every other key
        // event goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            handleExit(isCurrentUserInGame);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
