/*
 * Checks daily sign-in and a finished task's reward by driving the app in Robolectric against a
 * GameServer, and measures every reward as the change in the server's coin balance. Each test logs
 * in its own phone number through lobby, opens the task screen through taskScreen, and then taps
 * views that viewWithText finds by their shown text after idling the main looper. lobby and
 * viewWithText are also imported by the lobby pop-up tests.
 */
package com.gz.goldcoin.ui.fragment;

import static com.gz.goldcoin.AppHarness.click;
import static com.gz.goldcoin.AppHarness.logIn;
import static com.gz.goldcoin.AppHarness.nextStarted;
import static com.gz.goldcoin.AppHarness.shown;
import static com.gz.goldcoin.AppHarness.waitFor;
import static com.gz.goldcoin.AppHarness.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gz.goldcoin.AppHarness;
import com.gz.goldcoin.R;
import com.gz.goldcoin.TTLMainActivity;
import com.gz.goldcoin.ui.activity.HomeTaskActivity;
import com.gz.goldcoin.ui.dialog.SinginDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.user.UserManager;
import stubs.server.GameServer;

/**
 * Daily sign-in (the lobby's pop-up and the task screen's grid) and claiming a finished task's reward.
 * The sign-in grid fills Robolectric's default screen, so a taller one leaves room for the task list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class HomeTaskTest {
    private GameServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.launch();
    }

    @Test
    public void lobbySignInPopUpSignsInOnceADay() {
        TTLMainActivity main = lobby(server, "13800000091");
        String userId = UserManager.getInstance().getUserId();
        int coins = server.coins(userId);
        // The pop-up opens by itself once the lobby is up; submitting it is the first sign-in of
        // the day, worth 50 coins.
        SinginDialog dialog = waitForDialog(SinginDialog.class);
        click(dialog.findViewById(R.id.tv_submit));
        waitFor("signed in", () -> !dialog.isShowing());
        assertEquals(coins + 50, server.coins(userId));

        HomeTaskFragment tasks = taskScreen(main);
        // A second sign-in, now from the task grid, must be refused with a toast and leave the
        // balance at coins + 50.
        click(tasks.signInRlv.getChildAt(0));
        waitFor("refusal", () -> "今日已签到".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(coins + 50, server.coins(userId));
    }

    @Test
    public void taskScreenClaimsAFinishedTaskAndSignsInOnce() {
        TTLMainActivity main = lobby(server, "13800000092");
        String userId = UserManager.getInstance().getUserId();
        // Closing the pop-up without submitting it leaves the grid's tap below as the day's only
        // sign-in.
        click(waitForDialog(SinginDialog.class).findViewById(R.id.iv_close));
        HomeTaskFragment tasks = taskScreen(main);
        int coins = server.coins(userId);

        // Claiming the finished task adds 50 and reloads the list, where that row then reads 已完成
        // and no claim button is left.
        click(viewWithText(tasks.mView, "去领取"));
        waitFor("task list reloaded", () -> viewWithText(tasks.mView, "已完成") != null);
        assertEquals(coins + 50, server.coins(userId));
        assertNull(viewWithText(tasks.mView, "去领取"));

        click(tasks.signInRlv.getChildAt(0));
        waitFor("signed in", () -> "签到成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(coins + 100, server.coins(userId));
        // The call count must not grow after tapping a second day, so the app refuses a repeat
        // sign-in without asking the server.
        int calls = server.calls().size();
        click(tasks.signInRlv.getChildAt(1));
        assertEquals("您今天已经签到了", ShadowToast.getTextOfLatestToast());
        assertEquals(calls, server.calls().size());
    }

    /** Logs in by phone from a first launch and opens the lobby. */
    static TTLMainActivity lobby(GameServer server, String phone) {
        TTLMainActivity main = Robolectric.buildActivity(TTLMainActivity.class, logIn(phone)).setup().get();
        waitFor("lobby header", () -> main.findViewById(R.id.l_vip) != null);
        return main;
    }

    static HomeTaskFragment taskScreen(TTLMainActivity main) {
        click(main.findViewById(R.id.l_temai));
        // Robolectric only records the intent the lobby started, so the task activity is built
        // from that intent here.
        HomeTaskActivity activity = Robolectric.buildActivity(HomeTaskActivity.class, nextStarted(main)).setup().get();
        HomeTaskFragment fragment = (HomeTaskFragment) activity.mFragment;
        waitFor("task list", () -> viewWithText(fragment.mView, "每日登录") != null);
        return fragment;
    }

    /** The shown text view with this text, after a frame has laid out what changed. */
    static TextView viewWithText(View view, String text) {
        // Runs up to 20 ms of queued main-thread work first, so views changed by a reply are laid
        // out before the search.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        return find(view, text);
    }

    static TextView find(View view, String text) {
        // Only a shown text view with exactly this text counts; the first one in depth-first order
        // is returned.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return (TextView) view;
        }
        // The instanceof test in the loop condition also guards the cast: a leaf view runs no
        // iterations, and the method returns null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the item that shows this text, as a user can: the view or its nearest ancestor that handles clicks. */
    static void tap(View root, String text) {
        View view = viewWithText(root, text);
        // Climbs to the nearest ancestor that has a click listener, so text inside a clickable row
        // taps the row.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        click(view);
    }
}
