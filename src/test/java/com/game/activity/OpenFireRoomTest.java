package com.game.activity;

import static com.gz.goldcoin.AppHarness.click;
import static com.gz.goldcoin.AppHarness.logIn;
import static com.gz.goldcoin.AppHarness.nextStarted;
import static com.gz.goldcoin.AppHarness.texts;
import static com.gz.goldcoin.AppHarness.waitFor;
import static com.gz.goldcoin.AppHarness.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.example.http.retrofit.ApiUtil;
import com.example.http.retrofit.HttpBody;
import com.game.base.act.BaseGameActivity;
import com.gz.goldcoin.AppHarness;
import com.gz.goldcoin.R;
import com.gz.goldcoin.TTLMainActivity;
import com.gz.goldcoin.ui.fragment.RemainGamePageMachineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.config.AppState;
import app.game.GameApp;
import app.game.type.RoomAction;
import app.fixmsg.listener.DraleLorGameFragment;
import app.game.room.OpenFireBaseFragment;
import app.dialog.TipsDialog2;
import app.ui.dialog2.TipDialog;
import app.user.UserManager;
import stubs.server.GameServer;

/** The fishing room (machine_type "3"), entered from a lobby machine. */
@RunWith(RobolectricTestRunner.class)
public class OpenFireRoomTest {
    static final String FISHING = "119";
    static final String OTHER = "120";

    @Test
    public void enterStartFireAndAskToLeave() throws Exception {
        GameServer server = AppHarness.launch();
        OpenFireGameActivity activity = enterFishing(server, "13800000061", FISHING);
        String userId = UserManager.getInstance().getUserId();
        DraleLorGameFragment fragment = OpenFireGameActivity.gameFragment;
        assertEquals(500, fragment.stateIndex);

        click(fragment.startGameButton);
        waitFor("the seat", () -> userId.equals(server.seatOf(FISHING)));
        assertEquals(490, server.coins(userId));
        waitFor("the playing view", () -> fragment.orderActive);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        waitFor("the next timed refresh", () -> fragment.stateIndex == 490);

        tap(fragment.btnOpenFire);
        waitFor("a shot paid", () -> server.coins(userId) == 489);

        // Leaving while playing asks first; settling then waits for a frame of the live video, which Robolectric never renders.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        assertTrue(OpenFireBaseFragment.sharedDialog.isVisible());
    }

    static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Logs in with 500 coins, enters a fishing machine from the lobby and waits for the room's first timed refresh. */
    static OpenFireGameActivity enterFishing(GameServer server, String phone, String machineId) {
        TTLMainActivity main = Robolectric.buildActivity(TTLMainActivity.class, logIn(phone)).setup().get();
        server.setCoins(UserManager.getInstance().getUserId(), 500);
        main.enterRoom(machineId);
        Intent room = nextStarted(main);
        assertEquals(OpenFireGameActivity.class.getName(), room.getComponent().getClassName());
        OpenFireGameActivity activity = Robolectric.buildActivity(OpenFireGameActivity.class, room).setup().get();
        // The timed refresh carries service_time before the coin balance ("cost"): the balance is the one kept.
        waitFor("the first timed refresh", () -> OpenFireGameActivity.gameFragment != null && OpenFireGameActivity.gameFragment.timedRefreshed);
        return activity;
    }

    @Test
    public void idleMachineNoticeOpensTheReminderThenTheIdleMachines() throws Exception {
        GameServer server = AppHarness.launch();
        OpenFireGameActivity activity = enterFishing(server, "13800000062", OTHER);
        HttpBody body = HttpBody.getBody();
        body.add("machine_group_num", "11");
        body.add("reminder_time", "10");
        assertEquals(200, ApiUtil.getTtlApi().setMachineReminder(body.toJson()).execute().code());
        click(OpenFireGameActivity.gameFragment.startGameButton);
        DraleLorGameFragment fragment = OpenFireGameActivity.gameFragment;
        waitFor("the playing view", () -> fragment.orderActive);
        // The game ends: the stand-in frees the seat and tells the users waiting for the group over MQTT;
        // the next timed refresh shows the room idle.
        GameApp.INSTANCE.gameModel().startGame(RoomAction.OUT_GAME);
        waitFor("the seat freed", () -> server.seatOf(OTHER) == null);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        waitFor("the idle room", () -> !fragment.orderActive);

        TipDialog tip = waitForDialog(TipDialog.class);
        assertEquals("11", AppState.gameMachines.get(0).getMachine_group_num());
        click(tip.findViewById(R.id.tv_submit));
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.game_machine) instanceof RemainGamePageMachineFragment);

        // Picking seat 1P asks to teleport; confirming reloads the room on that machine.
        waitFor("the idle machines", () -> activity.findViewById(R.id.user0) != null && activity.findViewById(R.id.user0).isShown());
        tap(activity.findViewById(R.id.user0));
        TipsDialog2 teleport = waitForDialog(TipsDialog2.class);
        assertTrue(texts(teleport).contains("是否传送?"));
        click(teleport.findViewById(R.id.tv_submit));
        waitFor("the room on 119", () -> FISHING.equals(BaseGameActivity.currentGame.data.getMachine_id()));
    }
}
