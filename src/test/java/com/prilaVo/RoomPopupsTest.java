/*
 * Drives the activity pop-ups of push rooms under Robolectric against GameServer. Each test
 * launches the server, sets up wheel activities on it, logs into the lobby, enters a machine's
 * room through enter, then clicks room icons and dialog buttons while checking coins and server
 * calls. Once ShadowChoreographer is paused, waitRunning is what moves the main looper on, 20 ms
 * per poll, so wheel animations and timed room work advance only while a condition is awaited. The
 * current machine is read from the static GameActivity.gameItem, and open activities from
 * AppState.activityMap.
 */
package com.prilaVo;

import static com.gz.goldcoin.AppHarness.click;
import static com.gz.goldcoin.AppHarness.logIn;
import static com.gz.goldcoin.AppHarness.nextStarted;
import static com.gz.goldcoin.AppHarness.shown;
import static com.gz.goldcoin.AppHarness.waitFor;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.gz.goldcoin.AppHarness;
import com.gz.goldcoin.R;
import com.gz.goldcoin.TTLMainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import app.config.AppState;
import app.config.LuckyTreeType;
import app.dialog.TipsDialog2;
import app.event2.StatusEvent;
import app.ui.dialog2.BaoJiDialog;
import app.ui.dialog2.HappyTimeDialog;
import app.ui.dialog2.JackpotWheelDialog;
import app.ui.dialog2.LongZhuZhuanPanDialog;
import app.ui.dialog2.RechargeDialog;
import app.ui.dialog2.RewardDialog;
import app.user.UserManager;
import stubs.server.GameServer;

/** The activity pop-ups opened from inside push rooms (the dragon-ball wheel shows only in 龙珠魔术师 rooms, type 9026). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class)
public class RoomPopupsTest {

    @Test
    public void jackpotWheelAndDragonBallWheelDrawCoinsAndHappyTimeMovesToItsMachine() throws Exception {
        GameServer server = AppHarness.launch();
        // The jackpot wheel and happy time are opened for type 9003, the type of machines 101 and
        // 102; the dragon-ball wheel only for 9026, entered below through machine 121.
        server.wheels.open(LuckyTreeType.JPWheel.getIndex(), 9003);
        server.wheels.open(LuckyTreeType.HappyTime.getIndex(), 9003);
        server.wheels.open(LuckyTreeType.LongZhuZhuanPan.getIndex(), 9026);
        // Only 102 is listed for happy time, which is why the dialog's list is later expected to
        // hold one row.
        server.wheels.happyTime("102", "黄金传说 102");
        TTLMainActivity lobby = Robolectric.buildActivity(TTLMainActivity.class, logIn("13800000131")).setup().get();
        String user = UserManager.getInstance().getUserId();
        server.wheels.dragonBallDraws(user, 1);
        // Rooms read their activity icons from AppState.activityMap, filled after login, so the
        // room is entered only once the map holds happy time.
        waitFor("activity list", () -> AppState.activityMap.containsKey(LuckyTreeType.HappyTime.getIndex()));
        // From here wheel spins and frames move only as waitRunning moves the clock.
        ShadowChoreographer.setPaused(true);
        ActivityController<? extends Activity> open = enter(lobby, "101");
        Activity room = open.get();
        View jpWheel = room.findViewById(R.id.jpWheelLy);
        waitRunning("wheel icon", jpWheel::isShown);

        click(jpWheel);
        waitRunning("jackpot wheel", () -> shown(JackpotWheelDialog.class) != null);
        // The dismissed dialog is kept so its animators can still be checked after it closes.
        JackpotWheelDialog closed = shown(JackpotWheelDialog.class);
        closed.dismiss();
        // Closed without a roll, its wheels stop their idle turn too.
        assertTrue(closed.animators.stream().noneMatch(android.animation.ValueAnimator::isRunning));

        // The baseline lets the reward text be checked exactly: with 100 coins before and 150
        // after, the dialog must show "x50".
        int coins = server.coins(user);
        click(jpWheel);
        waitRunning("jackpot wheel", () -> shown(JackpotWheelDialog.class) != null);
        click(shown(JackpotWheelDialog.class).findViewById(R.id.iv_roll));
        waitRunning("reward after the spin", () -> shown(RewardDialog.class) != null);
        assertTrue(server.coins(user) > coins);
        assertTrue(AppHarness.texts(shown(RewardDialog.class)).contains("x" + (server.coins(user) - coins)));
        shown(RewardDialog.class).dismiss();
        // The reward opens over the wheel, so both need dismissing, top one first.
        shown(JackpotWheelDialog.class).dismiss();

        click(room.findViewById(R.id.happyTimeFl));
        waitRunning("happy time", () -> shown(HappyTimeDialog.class) != null);
        RecyclerView machines = shown(HappyTimeDialog.class).findViewById(R.id.mRecyclerView);
        waitRunning("happy machines", () -> machines.getChildCount() == 1);
        click(machines.getChildAt(0));
        waitRunning("move prompt", () -> shown(TipsDialog2.class) != null);
        click(shown(TipsDialog2.class).findViewById(R.id.tv_submit));
        // Confirming the move makes 102 the current machine in GameActivity.gameItem.
        waitRunning("moved to 102", () -> "102".equals(com.game.GameActivity.gameItem.getData().getMachine_id()));
        // open is reused for the next room, so this one is torn down first.
        open.pause().stop().destroy();

        open = enter(lobby, "121");
        View dragonBalls = open.get().findViewById(R.id.longZhuZhuanPanFl);
        waitRunning("dragon-ball icon", dragonBalls::isShown);
        click(dragonBalls);
        // The draw is clicked only once the wheel's data has loaded, not just when the dialog is
        // shown.
        waitRunning("dragon-ball wheel", () -> shown(LongZhuZhuanPanDialog.class) != null && shown(LongZhuZhuanPanDialog.class).data != null);
        int before = server.coins(user);
        click(shown(LongZhuZhuanPanDialog.class).findViewById(R.id.iv_choujiang));
        waitRunning("dragon-ball reward after the reels stop", () -> shown(RewardDialog.class) != null);
        // The dragon-ball reward prefixes its count with 币, unlike the jackpot reward's bare "x".
        assertTrue(AppHarness.texts(shown(RewardDialog.class)).contains("币 x" + (server.coins(user) - before)));
        open.pause().stop().destroy();
    }

    /** The 包机 offer stays open under its recharge, so the payment's success reaches it and closes it. */
    @Test
    public void baoJiOfferClosesOnThePaymentsSuccess() throws Exception {
        GameServer server = AppHarness.launch();
        TTLMainActivity lobby = Robolectric.buildActivity(TTLMainActivity.class, logIn("13800000132")).setup().get();
        // The room is entered only after the lobby has called index_getIndex and
        // AppState.roleCodes is set, so it opens with that lobby state in place.
        waitFor("lobby", () -> server.calls().contains("index_getIndex") && AppState.roleCodes != null);
        ShadowChoreographer.setPaused(true);
        ActivityController<? extends Activity> open = enter(lobby, "101");
        View baoJi = open.get().findViewById(R.id.push_coin_machine_baoji_btn);
        waitRunning("包机 button", baoJi::isShown);
        click(baoJi);
        waitRunning("包机 offer", () -> shown(BaoJiDialog.class) != null);
        BaoJiDialog offer = shown(BaoJiDialog.class);
        click(offer.findViewById(R.id.tv_pay));
        waitRunning("recharge", () -> shown(RechargeDialog.class) != null);
        assertTrue("the offer stays open under the recharge", offer.isShowing());
        // Posted on the default bus, so every subscriber gets it, the offer under the recharge
        // included.
        EventBus.getDefault().post(new StatusEvent(0));   // as the pay callbacks post a paid result
        waitRunning("offer closed", () -> !offer.isShowing());
        open.pause().stop().destroy();
    }

    /** A spin whose wheel reload is refused (here the login has expired) still lets the user roll again. */
    @Test
    public void jackpotWheelRollsAgainAfterARefusedReload() throws Exception {
        GameServer server = AppHarness.launch();
        server.wheels.open(LuckyTreeType.JPWheel.getIndex(), 9003);
        TTLMainActivity lobby = Robolectric.buildActivity(TTLMainActivity.class, logIn("13800000134")).setup().get();
        ShadowChoreographer.setPaused(true);
        ActivityController<? extends Activity> open = enter(lobby, "101");
        View jpWheel = open.get().findViewById(R.id.jpWheelLy);
        waitRunning("wheel icon", jpWheel::isShown);
        click(jpWheel);
        waitRunning("jackpot wheel", () -> shown(JackpotWheelDialog.class) != null);
        View roll = shown(JackpotWheelDialog.class).findViewById(R.id.iv_roll);
        // Counting earlier jp_lottery calls lets the checks below see only this test's rolls.
        int rolls = java.util.Collections.frequency(server.calls(), "jp_lottery");
        click(roll);
        // The wheels spin only as the clock moves, so the reload is asked after the login has expired.
        waitFor("the roll", () -> java.util.Collections.frequency(server.calls(), "jp_lottery") > rolls);
        // Expiring the login after the first roll has gone out makes the wheel reload that follows
        // the spin be refused.
        server.expireTokensOf(UserManager.getInstance().getUserId());
        // Each poll moves the clock and clicks roll again, so the roll is retried until a second
        // jp_lottery beyond the first reaches the server.
        waitRunning("a second roll", () -> {
            click(roll);
            return java.util.Collections.frequency(server.calls(), "jp_lottery") > rolls + 1;
        });
        open.pause().stop().destroy();
        AppHarness.endCalls();
    }

    /** Enters the machine from the lobby as its list does, and opens the room it starts. */
    private static ActivityController<? extends Activity> enter(TTLMainActivity lobby, String machine) throws Exception {
        // The lobby starts the room as an intent, which Robolectric records instead of opening an
        // activity.
        lobby.enterRoom(machine);
        // The intent may come only after a server reply, so the clock is moved until one is
        // recorded.
        waitRunning("room of " + machine, () -> org.robolectric.Shadows.shadowOf(lobby).peekNextStartedActivity() != null);
        Intent intent = nextStarted(lobby);
        // Builds whichever room class the intent names, with that intent, through setup; the
        // caller owns the returned controller and must destroy it.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
    }

    /** Waits as waitFor does, moving the paused frame clock on by 20 ms a round. */
    private static void waitRunning(String what, java.util.function.BooleanSupplier condition) {
        // waitFor repeats this lambda, so every check first advances the main looper 20 ms,
        // running any task due by then.
        waitFor(what, () -> {
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }
}
