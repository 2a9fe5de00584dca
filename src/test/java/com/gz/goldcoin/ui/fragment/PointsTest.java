/*
 * Drives the points screens of the app under Robolectric against a GameServer that setUp launches
 * for each test. Each test logs in by phone number, seeds the user's integral field on the server
 * before the lobby is built, and then follows each click by building the started activity by hand
 * from nextStarted. The exchange test checks the offer shown for the seeded points, rejects input
 * that is too large or empty, accepts typed digits, and then finds the record of the exchange. The
 * rank test opens the rank screen from the lobby and reads the first page of its pager.
 */
package com.gz.goldcoin.ui.fragment;

import static com.gz.goldcoin.AppHarness.click;
import static com.gz.goldcoin.AppHarness.waitFor;
import static com.gz.goldcoin.AppHarness.logIn;
import static com.gz.goldcoin.AppHarness.nextStarted;
import static com.gz.goldcoin.ui.fragment.HomeTaskTest.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.gz.goldcoin.AppHarness;
import com.gz.goldcoin.R;
import com.gz.goldcoin.TTLMainActivity;
import com.gz.goldcoin.ui.activity.IntegralDetailsActivity;
import com.gz.goldcoin.ui.activity.IntegralExchangeActivity;
import com.gz.goldcoin.ui.activity.IntegralRankActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.ui.base.core.adapter.PageAdapter;
import app.user.UserManager;
import stubs.server.GameServer;

/** Points: exchanged for coins from the lobby's points bar, within what the points allow, the records of it; the rank. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class PointsTest {
    /**
     * The server from AppHarness.launch; tests seed user fields on it and read coins and user data
     * back to check what the app sent.
     */
    private GameServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.launch();
    }

    @Test
    public void pointsExchangeForCoinsUpToTheirWorthAndShowInTheRecords() {
        Intent intent = logIn("13800000098");
        String userId = UserManager.getInstance().getUserId();
        // Seeded before TTLMainActivity is built, so the lobby's first load already sees 250
        // points.
        server.setUserField(userId, "user_integral", "250");
        TTLMainActivity main = Robolectric.buildActivity(TTLMainActivity.class, intent).setup().get();
        // The balance before any exchange; the later checks compare against it rather than against
        // a fixed number.
        int coins = server.coins(userId);
        IntegralExchangeFragment exchange = exchangeScreen(main);
        // The text reads 250 points as 25 coins, which is ten points per coin, and the coin field
        // starts at that maximum.
        waitFor("exchange info", () -> "当前有250积分,可兑换25金币".equals(exchange.tv_integral.getText().toString()));
        assertEquals("25", exchange.tv_coin.getText().toString());

        // Setting 30 coins exceeds the 25 allowed, and an empty field is refused as well; neither
        // attempt finishes the screen or changes the coins on the server.
        exchange.tv_coin.setText("30");
        click(exchange.mView.findViewById(R.id.tv_confirm));
        assertEquals("兑换金币超出最大数", ShadowToast.getTextOfLatestToast());
        exchange.tv_coin.setText("");
        click(exchange.mView.findViewById(R.id.tv_confirm));
        assertEquals("请输入兑换金币数量", ShadowToast.getTextOfLatestToast());
        assertFalse(exchange.getActivity().isFinishing());
        assertEquals(coins, server.coins(userId));
        // The keys 2, X and 0 go in as key events, so the view's own input handling decides what
        // to keep; only "20" remains.
        type(exchange.tv_coin, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_X, KeyEvent.KEYCODE_0);
        assertEquals("only digits are taken", "20", exchange.tv_coin.getText().toString());
        click(exchange.mView.findViewById(R.id.tv_confirm));
        waitFor("exchanged", () -> exchange.getActivity().isFinishing());
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        // Twenty coins at ten points each cost 200 points: 250 − 200 leaves the 50 asserted next.
        assertEquals(coins + 20, server.coins(userId));
        assertEquals("50", server.user(userId).get("user_integral"));

        // The first exchange screen finished, so a new one is opened from the lobby to reach the
        // records.
        IntegralExchangeActivity again = (IntegralExchangeActivity) exchangeScreen(main).getActivity();
        // The toolbar's right icon starts the details activity, which is built from the next
        // started intent.
        click(again.toolbarRightIv);
        IntegralDetailsActivity details = Robolectric.buildActivity(IntegralDetailsActivity.class, nextStarted(again)).setup().get();
        waitFor("coin record", () -> viewWithText(details.getWindow().getDecorView(), "积分兑换") != null);
        assertTrue(AppHarness.screenTexts(details).contains("+20"));
    }

    @Test
    public void rankFromTheLobbyPutsTheTopScorerFirstWithItsPrize() {
        Intent intent = logIn("13800000099");
        String userId = UserManager.getInstance().getUserId();
        // A very large score, so that this user is expected at the top of the board.
        server.setUserField(userId, "user_integral", "999999");
        TTLMainActivity main = Robolectric.buildActivity(TTLMainActivity.class, intent).setup().get();
        click(main.findViewById(R.id.ll_rank));
        // Opening the rank from the lobby finishes the lobby activity.
        assertTrue(main.isFinishing());
        IntegralRankActivity rank = Robolectric.buildActivity(IntegralRankActivity.class, nextStarted(main)).setup().get();
        waitFor("rank", () -> viewWithText(rank.getWindow().getDecorView(), "999999") != null);
        // The board checked is page 0 of the rank fragment's pager, taken from its PageAdapter.
        IntegralRankChildFragment board = (IntegralRankChildFragment) ((PageAdapter) ((IntegralRankFragment) rank.mFragment)
                .mViewPager.getAdapter()).getItem(0);
        assertEquals(server.user(userId).get("user_nickname"), board.nameTv1.getText().toString());
        // The first place on the board shows a prize of 500.
        assertEquals("500", board.rewardTv1.getText().toString());
    }

    /** Presses the keys on the view as a keyboard does. */
    private static void type(TextView view, int... keys) {
        // Each key is sent down and then up, so the view receives a complete key press.
        for (int key : keys) {
            view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
    }

    /**
     * Clicks the lobby's points bar and builds the activity it started, so main must already be
     * set up; returns the exchange fragment that the activity holds.
     */
    private static IntegralExchangeFragment exchangeScreen(TTLMainActivity main) {
        click(main.findViewById(R.id.cl_integral));
        IntegralExchangeActivity activity = Robolectric.buildActivity(IntegralExchangeActivity.class, nextStarted(main)).setup().get();
        return (IntegralExchangeFragment) activity.mFragment;
    }
}
