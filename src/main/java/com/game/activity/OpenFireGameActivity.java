/*
 * Runs the open-fire game screen and keeps its game fragment in a static field, so a new game can
 * be loaded into a screen that is already running. start2 starts the activity only when no
 * fragment exists. Otherwise it updates the shared game state from the JSON, sends entering-room,
 * refreshes the video, and resets the fragment's views and machine commands in place. The back key
 * goes to the fragment, onResume recomputes the auto-fire countdown from the wall clock, and
 * onDestroy closes the fragment panel and drops the static reference.
 */
package com.game.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bean.Game;
import com.bean.GameItem;
import com.game.base.act.BaseActivity;
import com.game.base.act.BaseGameActivity;
import com.midalor.live.qisheng.R;

import app.config.AppState;
import app.game.GameApp;
import app.dialog.TipsDialog2;
import app.fixmsg.listener.DraleLorGameFragment;
import app.fixmsg.listener.SetValueSubmitListener;
import app.live.GameUtils;
import app.game.type.MachineCommand;
import app.game.type.RoomAction;
import app.util.AppUtils;

public class OpenFireGameActivity extends BaseGameActivity {


    public static DraleLorGameFragment gameFragment;


    /**
     * When gameFragment is set, the intent is never used; the cast below throws ClassCastException
     * unless currentActivity is a BaseGameActivity.
     */
    public static void start2(Context context, String jsonData) {
        Intent intent = new Intent(context, OpenFireGameActivity.class);
        intent.putExtra("json_data", jsonData);
        if (gameFragment != null) {
            Activity activity = currentActivity;
            GameUtils.gameDataPending = false;
            // The JSON is parsed twice: as a Game for currentGame and as a GameItem for GameUtils.
            currentGame = AppUtils.fromJson(jsonData, Game.class);
            GameUtils.setGameItem(AppUtils.fromJson(jsonData, GameItem.class));
            GameApp.INSTANCE.userModel().setGameInfo(jsonData);
            AppState.pendingMessage = currentGame.data.getMachine_type();
            AppState.retryCount = currentGame.data.getMachine_types();

            BaseGameActivity gameActivity = (BaseGameActivity) activity;
            if (currentGame != null) {
                GameApp.INSTANCE.gameModel().startGame(RoomAction.ENTERING_THE_ROOM);
            }

            gameActivity.refreshVideo();

            gameFragment.initPositionList(gameFragment.rootView);
            gameFragment.gameStarted = false;

            ((TextView) gameFragment.rootView.findViewById(R.id.tv_game_position)).setText(currentGame.data.getMachine_number());


            // Posts each of the three machine commands to the fragment with both counts 0.
            gameFragment.postGameActionWithCounts(MachineCommand.MJ_PUSH_COIN, 0, 0);
            gameFragment.postGameActionWithCounts(MachineCommand.MJ_OPEN_FIRE, 0, 0);
            gameFragment.postGameActionWithCounts(MachineCommand.MJ_UPGRADE_CANNON, 0, 0);
            if (gameFragment.chatList != null) {
                gameFragment.chatList.clear();
                if (gameFragment.chatAdapter != null) {
                    gameFragment.chatAdapter.chatList = gameFragment.chatList;
                    gameFragment.chatAdapter.notifyDataSetChanged();
                }
                final DraleLorGameFragment fragment = gameFragment;
                // The scroll is posted to the list view so it runs after the adapter change is
                // processed.
                gameFragment.positionListView.post(new Runnable() {
                    @Override
                    public void run() {
                        fragment.scrollListToTopAgain();
                    }
                });
            }
            ((CheckBox) gameFragment.rootView.findViewById(R.id.btn_shenyin)).setBackgroundResource(R.drawable.btn_sy);
            gameFragment.enterAnimating = false;

        }

        else {
            context.startActivity(intent);
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // currentActivity was set to this instance by BaseActivity.onCreate during the super call.
        AppState.setCurrentActivity(currentActivity);

    }

    @Override
    public void onDestroy() {

        // The panel is closed before super.onDestroy, and the static fragment is cleared after it,
        // so a later start2 call starts a new activity.
        if (gameFragment != null) {
            gameFragment.closeFragmentPanel();
        }
        super.onDestroy();
        GameUtils.gameUserEnd = null;
        if (gameFragment != null) {
            gameFragment = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and handed to the fragment's startOrLeaveGame instead of the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            gameFragment.startOrLeaveGame();

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (gameFragment == null) {

            return;
        }
        // Example: remainingTime 30 s and lastTick 100000 ms give an end of 130000. Resuming at
        // 110000 leaves 20 s and sets lastTick to 110000, while resuming at 130000 or later stops
        // the fire.
        if (gameFragment.autoFireEnabled) {
            long lastTick = gameFragment.lastTick;
            long l = gameFragment.remainingTime * 1000L + lastTick;

            long l2 = System.currentTimeMillis();
            if (l > l2) {
                gameFragment.remainingTime = (l - l2) / 1000L;
                gameFragment.lastTick = l2;
            } else {
                gameFragment.stopOpenFire();
            }
        }
    }

    public void showTeleportDialog(String msg) {
        if (gameFragment != null) {
            // The dialog asks "Teleport?" under the title "Tip" with an OK button; its listener is
            // set after show and passes msg to SetValueSubmitListener.
            TipsDialog2 tipsDialog = new TipsDialog2(gameFragment.getActivity(), "提示", "是否传送?", "确定");
            tipsDialog.show();

            tipsDialog.listener = new SetValueSubmitListener(gameFragment, msg);
        }


    }
}
