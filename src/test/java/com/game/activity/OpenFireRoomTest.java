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
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.config.AppState;
import app.game.GameApp;
import app.game.type.RoomAction;
import app.fixmsg.listener.DraleLorGameFragment;
import app.game.room.OpenFireBaseFragment;
import app.dialog.TipsDialog2;
import app.push.dialog.BackConfirmDialog;
import app.push.dialog.DraleLorSettingDialog;
import app.ui.OutMoneyResultDialog;
import app.ui.dialog2.TipDialog;
import app.user.UserManager;
import stubs.server.GameServer;

/** The fishing room (machine_type "3"), entered from a lobby machine. */
@RunWith(RobolectricTestRunner.class)
public class OpenFireRoomTest {
    static final String FISHING = "119";
    static final String OTHER = "120";

    @Test
    public void enterStartFireMoveUpgradeAutoFireSettleAndLeave() throws Exception {
        GameServer server = AppHarness.launch();
        OpenFireGameActivity activity = enterFishing(server, "13800000061", FISHING);
        String userId = UserManager.getInstance().getUserId();
        DraleLorGameFragment fragment = OpenFireGameActivity.gameFragment;
        assertEquals(500, fragment.stateIndex);

        click(fragment.startGameButton);
        waitRunning("the seat", () -> userId.equals(server.seatOf(FISHING)));
        assertEquals(490, server.coins(userId));
        waitRunning("the playing view", () -> fragment.orderActive);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        waitRunning("the next timed refresh", () -> fragment.stateIndex == 490);

        tap(fragment.btnOpenFire);
        waitRunning("a shot paid", () -> server.coins(userId) == 489);

        // Left, right, one cannon upgrade; a second's hold on fire shoots once and opens the auto-fire picker.
        tap(fragment.btnRule);
        tap(fragment.btnSet);
        tap(fragment.btnStrengthen);
        long t = SystemClock.uptimeMillis();
        fragment.btnOpenFire.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Thread.sleep(1000); // the hold is timed by the wall clock
        tap(fragment.btnOpenFire, MotionEvent.ACTION_UP);
        click(dialogOf(fragment, DraleLorSettingDialog.class).getView().findViewById(R.id.dialog_normal_ok));
        assertTrue(fragment.autoOpenFire);
        waitRunning("the orders", () -> server.commands(FISHING).containsAll(List.of("1", "2", "3", "71", "61", "6 auto 1")));

        // Leaving while playing asks first; confirmed, the room stops auto play, captures a frame of the live video,
        // uploads it and settles; the settlement is shown, and the room then closes.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(OpenFireBaseFragment.sharedDialog, dialogOf(fragment, BackConfirmDialog.class));
        click(OpenFireBaseFragment.sharedDialog.getView().findViewById(R.id.dialog_normal_ok));
        OutMoneyResultDialog settled = dialogOf(fragment, OutMoneyResultDialog.class);
        assertEquals(null, server.seatOf(FISHING));
        assertTrue(server.commands(FISHING).containsAll(List.of("auto", "9")));
        assertEquals(false, fragment.orderActive);
        click(settled.getView().findViewById(R.id.dialog_normal_ok));
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    /** Waits as waitFor does, letting the room's clock run a frame (16 ms) at a time. */
    static void waitRunning(String what, java.util.function.BooleanSupplier condition) {
        waitFor(what, () -> {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    /** Waits for the room's dialog of this type and gives it. */
    static <T extends androidx.fragment.app.Fragment> T dialogOf(DraleLorGameFragment fragment, Class<T> type) {
        List<T> shown = new java.util.ArrayList<>();
        waitRunning(type.getSimpleName(), () -> {
            for (androidx.fragment.app.Fragment f : fragment.getChildFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    shown.add(type.cast(f));
                }
            }
            return !shown.isEmpty();
        });
        return shown.get(0);
    }

    static void tap(View view) {
        tap(view, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);
    }

    static void tap(View view, int... actions) {
        long t = SystemClock.uptimeMillis();
        for (int action : actions) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 1, 1, 0));
        }
        ShadowLooper.idleMainLooper();
    }

    /** Logs in with 500 coins, enters a fishing machine from the lobby and waits for the room's first timed refresh. */
    static OpenFireGameActivity enterFishing(GameServer server, String phone, String machineId) {
        TTLMainActivity main = Robolectric.buildActivity(TTLMainActivity.class, logIn(phone)).setup().get();
        server.setCoins(UserManager.getInstance().getUserId(), 500);
        main.enterRoom(machineId);
        Intent room = nextStarted(main);
        assertEquals(OpenFireGameActivity.class.getName(), room.getComponent().getClassName());
        // The room's clocks (the round, auto fire, the timed refresh) move only when the test lets time pass.
        ShadowChoreographer.setPaused(true);
        OpenFireGameActivity activity = Robolectric.buildActivity(OpenFireGameActivity.class, room).setup().get();
        // The timed refresh carries service_time before the coin balance ("cost"): the balance is the one kept.
        waitRunning("the first timed refresh", () -> OpenFireGameActivity.gameFragment != null && OpenFireGameActivity.gameFragment.timedRefreshed);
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
        waitRunning("the playing view", () -> fragment.orderActive);
        // The game ends: the stand-in frees the seat and tells the users waiting for the group over MQTT;
        // the next timed refresh shows the room idle.
        GameApp.INSTANCE.gameModel().startGame(RoomAction.OUT_GAME);
        waitRunning("the seat freed", () -> server.seatOf(OTHER) == null);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        waitRunning("the idle room", () -> !fragment.orderActive);

        TipDialog tip = waitForDialog(TipDialog.class);
        assertEquals("11", AppState.gameMachines.get(0).getMachine_group_num());
        click(tip.findViewById(R.id.tv_submit));
        waitRunning("the idle machines page", () -> activity.getSupportFragmentManager().findFragmentById(R.id.game_machine) instanceof RemainGamePageMachineFragment);

        // Picking seat 1P asks to teleport; confirming reloads the room on that machine.
        waitRunning("the idle machines", () -> activity.findViewById(R.id.user0) != null && activity.findViewById(R.id.user0).isShown());
        tap(activity.findViewById(R.id.user0));
        TipsDialog2 teleport = waitForDialog(TipsDialog2.class);
        assertTrue(texts(teleport).contains("是否传送?"));
        click(teleport.findViewById(R.id.tv_submit));
        waitRunning("the room on 119", () -> FISHING.equals(BaseGameActivity.currentGame.data.getMachine_id()));
    }
}
