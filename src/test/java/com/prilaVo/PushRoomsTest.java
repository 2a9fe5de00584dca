package com.prilaVo;

import static com.gz.goldcoin.AppHarness.click;
import static com.gz.goldcoin.AppHarness.logIn;
import static com.gz.goldcoin.AppHarness.nextStarted;
import static com.gz.goldcoin.AppHarness.otherPlayerSits;
import static com.gz.goldcoin.AppHarness.post;
import static com.gz.goldcoin.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import com.gz.goldcoin.AppHarness;
import com.gz.goldcoin.R;
import com.gz.goldcoin.TTLMainActivity;
import com.gz.goldcoin.ui.fragment.InGameMachineFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.user.UserManager;
import stubs.server.GameServer;

/** The seven push rooms, each entered from a lobby machine of its type. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class)
public class PushRoomsTest {
    /** A machine of each push room type on the stand-in: 9003, 9004, 9005, 9006, 9007, 9010, 9020. */
    private static final String[] MACHINES = {"101", "103", "105", "107", "109", "111", "113"};
    private static final Class<?>[] ROOMS = {GoldLegendActivity.class, SkyPowerActivity.class, CircusActivity.class,
            BakeriaActivity.class, BouncingBallActivity.class, DieDieLeActivity.class, NewVerticalGameActivity.class};
    private GameServer server;
    private static long tick;
    private org.robolectric.android.controller.ActivityController<? extends Activity> open;

    @org.junit.After
    public void tearDown() {
        if (open != null) {
            open.pause().stop().destroy();
        }
    }

    @Before
    public void setUp() throws Exception {
        server = AppHarness.launch();
        // Each drawn frame moves the clock on: with the rooms' animations the game clock would otherwise
        // run fast enough to end a 60 s round while a test waits for the stand-in.
        ShadowChoreographer.setFrameDelay(java.time.Duration.ofMillis(1));
        tick = 200;
    }

    @Test
    public void eachRoomReservesATakenSeatAndCancels() {
        TTLMainActivity lobby = Robolectric.buildActivity(TTLMainActivity.class, logIn("13800000052")).setup().get();
        for (int i = 0; i < MACHINES.length; i++) {
            String machine = String.valueOf(Integer.parseInt(MACHINES[i]) + 1);
            Activity room = enter(lobby, machine);
            String other = otherPlayerSits("1390000005" + i, machine);
            waitRunning("seat taken on " + machine, () -> room.findViewById(R.id.push_coin_machine_yuyue_game_ly).getVisibility() == View.VISIBLE);
            touch(room.findViewById(R.id.push_coin_machine_yuyue_game_btn));
            View cancel = room.findViewById(R.id.push_coin_machine_quxiaoyuyue_game_ly);
            waitRunning("reserved on " + machine, () -> cancel.getVisibility() == View.VISIBLE);
            touch(room.findViewById(R.id.push_coin_machine_quxiaoyuyue_game_btn));
            waitRunning("cancelled on " + machine, () -> cancel.getVisibility() != View.VISIBLE
                    && room.findViewById(R.id.push_coin_machine_yuyue_game_ly).getVisibility() == View.VISIBLE);
            post("doll_updateDollData", "{\"user_id\":\"" + other + "\",\"machine_id\":\"" + machine + "\",\"state\":\"-1\"}");
        }
    }

    @Test
    public void eachRoomChatsAndCollects() {
        TTLMainActivity lobby = Robolectric.buildActivity(TTLMainActivity.class, logIn("13800000053")).setup().get();
        for (String machine : MACHINES) {
            Activity room = enter(lobby, machine);
            int calls = server.calls().size();
            ((android.widget.EditText) room.findViewById(R.id.test_chat_edt)).setText("hello " + machine);
            room.findViewById(R.id.test_chat_send).performClick();
            waitRunning("chat shown in " + machine, () -> AppHarness.screenTexts(room).stream().anyMatch(t -> t.endsWith("：hello " + machine)));
            click(room.findViewById(R.id.btn_shoucang));
            waitFor("collect " + machine, () -> server.calls().subList(calls, server.calls().size()).contains("collect_machine"));
        }
    }

    @Test
    public void eachRoomReportsAFaultAutoPushesAsItsSettingsDialogSetsThenSettlesAndLeaves() {
        TTLMainActivity lobby = Robolectric.buildActivity(TTLMainActivity.class, logIn("13800000055")).setup().get();
        String user = UserManager.getInstance().getUserId();
        server.setCoins(user, 1000);
        // A game round lasts 60 s of the looper's clock: it moves only as the test moves it, no faster than real time.
        ShadowChoreographer.setPaused(true);
        tick = 20;
        for (String machine : MACHINES) {
            Activity room = enter(lobby, machine);
            click(room.findViewById(R.id.push_coin_machine_start_game_btn));
            View coin = room.findViewById(R.id.push_coin_machine_coin_btn);
            waitRunning("game on " + machine, () -> user.equals(server.seatOf(machine)) && coin.isShown()
                    && !room.findViewById(R.id.push_coin_machine_start_game_btn).isShown());
            int faults = java.util.Collections.frequency(server.calls(), "doll_addMachineService");
            View fix = room.findViewById(R.id.push_coin_machine_fix_btn);
            // Bakeria (107) and Bouncing Ball (109) hide the fault button once their room is set up.
            if (machine.equals("107") || machine.equals("109")) {
                assertTrue(fix.getVisibility() == View.GONE);
            } else {
                waitRunning("fault button in " + machine, fix::isShown);
                click(fix);
                click(AppHarness.waitForDialog(app.fixmsg.dialog.FixMsgDialog.class).findViewById(R.id.tv_submit));
                waitRunning("fault report from " + machine, () -> java.util.Collections.frequency(server.calls(), "doll_addMachineService") > faults);
            }
            int dialogs = ShadowDialog.getShownDialogs().size();
            long t = SystemClock.uptimeMillis();
            long down = System.currentTimeMillis();
            coin.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
            // The rooms time a long press with System.currentTimeMillis, which runs in real time here.
            waitRunning("a long press", () -> System.currentTimeMillis() - down >= 1100);
            coin.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
            clickInNewDialog("settings of " + machine, dialogs, R.id.dialog_normal_ok);
            int pushes = server.pushes(machine);
            waitRunning("auto pushes on " + machine, () -> server.pushes(machine) >= pushes + 2);

            dialogs = ShadowDialog.getShownDialogs().size();
            room.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
            clickInNewDialog("leave confirmation in " + machine, dialogs, R.id.dialog_normal_ok);
            // Which leave order goes out depends on the last room reply the room kept, so only the freed seat is checked.
            waitRunning("settled on " + machine, () -> server.seatOf(machine) == null);
            // The rooms that settle with the pay-out order (9) send it once: the machine pays out once.
            long settled = System.currentTimeMillis();
            waitRunning("any later order on " + machine, () -> System.currentTimeMillis() - settled > 500);
            assertTrue(java.util.Collections.frequency(server.commands(machine), "9") <= 1);
        }
    }

    @Test
    public void startWithoutCoinsOpensRechargeAndRoomsSwitchFromInside() {
        TTLMainActivity lobby = Robolectric.buildActivity(TTLMainActivity.class, logIn("13800000054")).setup().get();
        String user = UserManager.getInstance().getUserId();
        server.setCoins(user, 5);
        Activity room = enter(lobby, MACHINES[4]);
        click(room.findViewById(R.id.push_coin_machine_start_game_btn));
        assertEquals("com.gz.goldcoin.ui.activity.RechargeActivity", nextStarted(room).getComponent().getClassName());
        assertEquals(null, server.seatOf(MACHINES[4]));
        assertEquals(5, server.coins(user));

        // A machine of the same type reloads the open room; one of another type opens its own room.
        ((BouncingBallActivity) room).enterRoom("110");
        waitFor("switch in place", () -> "110".equals(com.game.GameActivity.gameItem.getData().getMachine_id()));
        assertTrue(AppHarness.screenTexts(room).contains("弹跳球 110 10币机"));
        ((BouncingBallActivity) room).enterRoom("101");
        assertEquals(GoldLegendActivity.class.getName(), nextStarted(room).getComponent().getClassName());

        // Leaving while a switch's reply is on its way: the reply comes to a closed room and is dropped.
        int finds = java.util.Collections.frequency(server.calls(), "doll_findMachineById");
        ((BouncingBallActivity) room).enterRoom("110");
        open.pause().stop().destroy();
        open = null;
        waitFor("switch asked", () -> java.util.Collections.frequency(server.calls(), "doll_findMachineById") > finds);
        AppHarness.endCalls();
    }

    /** The machine panel of a recreated room still lists each tab's own group, not every machine. */
    @Test
    public void recreatedRoomMachinePanelListsEachTabGroup() {
        TTLMainActivity lobby = Robolectric.buildActivity(TTLMainActivity.class, logIn("13800000056")).setup().get();
        click(enter(lobby, MACHINES[0]).findViewById(R.id.btn_chuansong));
        open.recreate();
        List<InGameMachineFragment> lists = new ArrayList<>();
        waitRunning("restored machine lists", () -> {
            lists.clear();
            for (Fragment panel : ((FragmentActivity) open.get()).getSupportFragmentManager().getFragments()) {
                panel.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof InGameMachineFragment)
                        .forEach(f -> lists.add((InGameMachineFragment) f));
            }
            return lists.size() >= 4 && lists.stream().allMatch(l -> l.mAdapter != null && l.mAdapter.getDataCount() > 0);
        });
        for (InGameMachineFragment list : lists) {
            assertEquals(1, list.mAdapter.getDataLists().stream().map(m -> m.getGroup_id()).distinct().count());
        }
    }

    /** In the GoldLegend room 更多 opens the panel of sound, settings and service buttons, and 收起 closes it. */
    @Test
    public void moreOpensThePanelAndCloseClosesIt() {
        TTLMainActivity lobby = Robolectric.buildActivity(TTLMainActivity.class, logIn("13800000056")).setup().get();
        Activity room = enter(lobby, MACHINES[0]);
        View panel = room.findViewById(R.id.morely);
        click(room.findViewById(R.id.showmore));
        assertTrue(panel.isShown() && room.findViewById(R.id.closemore).isShown());
        click(room.findViewById(R.id.closemore));
        assertTrue(!panel.isShown() && room.findViewById(R.id.showmore).isShown());
    }

    /** Enters the machine from the lobby as its list does, and opens the room it starts. */
    private Activity enter(Activity lobby, String machine) {
        if (open != null) {
            open.pause().stop().destroy();
            open = null;
        }
        ((TTLMainActivity) lobby).enterRoom(machine);
        waitRunning("room of " + machine, () -> org.robolectric.Shadows.shadowOf(lobby).peekNextStartedActivity() != null);
        Intent intent = nextStarted(lobby);
        try {
            open = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            Activity room = open.get();
            waitRunning("entering " + machine, () -> server.calls().contains("doll_updateDollData"));
            return room;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Waits as waitFor does, letting the room's clock run (its timed refresh every 2 s, frames) by tick ms a round.
     * A round takes at least 20 ms: with a tick of 20 ms the game clock never outruns real time.
     */
    private static void waitRunning(String what, java.util.function.BooleanSupplier condition) {
        waitFor(what, () -> {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(tick, java.util.concurrent.TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    /** Clicks the view of this id in a dialog shown after the first `since` ones, and waits for that dialog to close. */
    private static void clickInNewDialog(String what, int since, int id) {
        Dialog[] found = new Dialog[1];
        waitRunning(what, () -> {
            List<Dialog> dialogs = ShadowDialog.getShownDialogs();
            for (int i = dialogs.size() - 1; i >= since && found[0] == null; i--) {
                View v = dialogs.get(i).isShowing() ? dialogs.get(i).findViewById(id) : null;
                found[0] = v != null && v.isShown() ? dialogs.get(i) : null;
            }
            return found[0] != null;
        });
        click(found[0].findViewById(id));
        waitRunning(what + " closed", () -> !found[0].isShowing());
    }

    private static void touch(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 1, 1, 0));
    }
}
