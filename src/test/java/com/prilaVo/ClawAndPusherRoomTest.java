package com.prilaVo;

import static com.gz.goldcoin.AppHarness.click;
import static com.gz.goldcoin.AppHarness.logIn;
import static com.gz.goldcoin.AppHarness.nextStarted;
import static com.gz.goldcoin.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.gz.goldcoin.AppHarness;
import com.gz.goldcoin.R;
import com.gz.goldcoin.TTLMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.dralelor.machine.GameMachineController;
import app.dralelor.machine.GameMachineCoordinator;
import app.user.UserManager;
import stubs.server.GameServer;

/** The claw room (machine_type "1") and the old pusher room (machine_type "2"), entered from lobby machines. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class)
public class ClawAndPusherRoomTest {
    private static final String CLAW = "115";
    private static final String PUSHER = "117";
    private ActivityController<? extends Activity> open;

    @After
    public void tearDown() {
        if (open != null) {
            open.pause().stop().destroy();
        }
    }

    @Test
    public void clawStartsMovesDropsShowsTheResultAndLeaves() throws Exception {
        GameServer server = AppHarness.launch();
        WaWaJiActivity room = (WaWaJiActivity) enter(server, "13800000071", CLAW, 100);
        String user = UserManager.getInstance().getUserId();
        GameMachineCoordinator claw = (GameMachineCoordinator) WaWaJiActivity.contentFragment;

        click(room.findViewById(R.id.push_coin_machine_start_game_btn));
        waitRunning("the claw armed", () -> roundStart(room) > 0);
        assertEquals(user, server.seatOf(CLAW));
        assertEquals(80, server.coins(user));
        room.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse("no leaving while playing", room.isFinishing());

        // Moved, then the time runs out: the claw drops once by itself; the stand-in's first grab on a machine misses.
        touch(room.findViewById(R.id.doll_machine_left_btn));
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        waitRunning("the fail dialog's buttons", () -> claw.failDialog != null && claw.failDialog.isAdded()
                && claw.failDialog.okView.isShown());
        assertFalse("a second drop fails and closes the room", room.isFinishing());
        assertEquals(null, server.seatOf(CLAW));
        long firstRound = roundStart(room);
        click(claw.failDialog.okView);

        // Again: a new round for the price, dropped by hand; the second grab catches and wins the price.
        waitRunning("the claw armed again", () -> roundStart(room) > firstRound);
        assertEquals(user, server.seatOf(CLAW));
        assertEquals(60, server.coins(user));
        touch(room.findViewById(R.id.push_coin_machine_coin_btn));
        waitRunning("the success dialog's buttons", () -> claw.successDialog != null && claw.successDialog.isAdded()
                && claw.successDialog.closeText.isShown());
        assertEquals(80, server.coins(user));
        click(claw.successDialog.closeText);
        waitRunning("out of the game", () -> !room.isGrabbing && !claw.successDialog.isAdded());
        room.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(room.isFinishing());
    }

    @Test
    public void clawStartsOnlyWithThePrice() throws Exception {
        GameServer server = AppHarness.launch();
        WaWaJiActivity room = (WaWaJiActivity) enter(server, "13800000073", "116", 19);
        String user = UserManager.getInstance().getUserId();
        click(room.findViewById(R.id.push_coin_machine_start_game_btn));
        assertEquals("com.gz.goldcoin.ui.activity.RechargeActivity", nextStarted(room).getComponent().getClassName());
        assertEquals(null, server.seatOf("116"));

        // Once the timed refresh shows a balance of exactly the price, the game starts.
        server.setCoins(user, 20);
        waitRunning("the balance", () -> com.game.GameActivity.gameItem.getData().getUser_cost() == 20);
        click(room.findViewById(R.id.push_coin_machine_start_game_btn));
        waitRunning("the claw armed", () -> roundStart(room) > 0);
        assertEquals(0, server.coins(user));
    }

    @Test
    public void oldPusherStartsPushesSettlesWhenTheTimeIsUpAndLeaves() throws Exception {
        GameServer server = AppHarness.launch();
        PrilaVoActivity room = (PrilaVoActivity) enter(server, "13800000072", PUSHER, 100);
        String user = UserManager.getInstance().getUserId();
        GameMachineController pusher = (GameMachineController) PrilaVoActivity.gameFragment;

        click(room.findViewById(R.id.push_coin_machine_start_game_btn));
        waitRunning("the game", () -> pusher.inGame && user.equals(server.seatOf(PUSHER)));
        assertEquals(90, server.coins(user));
        for (int i = 0; i < 3; i++) {
            touch(room.findViewById(R.id.push_coin_machine_coin_btn));
        }
        // Three pushes of one coin each; the stand-in's third push wins two.
        waitRunning("the pushes", () -> server.coins(user) == 89);

        // No push for the round's time: the room settles by itself.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        waitRunning("settled", () -> !pusher.inGame && server.seatOf(PUSHER) == null);
        assertEquals(89, server.coins(user));
        room.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(room.isFinishing());
    }

    /** Logs in with the given coins, enters the machine from the lobby and opens the room it starts. */
    private Activity enter(GameServer server, String phone, String machine, int coins) throws Exception {
        TTLMainActivity lobby = Robolectric.buildActivity(TTLMainActivity.class, logIn(phone)).setup().get();
        server.setCoins(UserManager.getInstance().getUserId(), coins);
        lobby.enterRoom(machine);
        Intent intent = nextStarted(lobby);
        // The room's clocks (its round countdown, the timed refresh) move only when the test lets time pass.
        ShadowChoreographer.setPaused(true);
        open = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        com.game.GameActivity<?> room = (com.game.GameActivity<?>) open.get();
        waitRunning("entering " + machine, () -> room.startReturn != null);
        return room;
    }

    /** When the claw's last round started, as the room records it on the machine's START notice (0: none yet). */
    private static long roundStart(Activity room) {
        return app.util.AppUtils.getLong(room, "wawa_start_time", 0L);
    }

    /** Waits as waitFor does, letting the room's clock run a frame (16 ms) at a time. */
    private static void waitRunning(String what, java.util.function.BooleanSupplier condition) {
        waitFor(what, () -> {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    private static void touch(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 1, 1, 0));
        ShadowLooper.idleMainLooper();
    }
}
