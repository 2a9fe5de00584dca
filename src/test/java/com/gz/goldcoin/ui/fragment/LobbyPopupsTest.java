/*
 * Opens the lobby's pop-up dialogs after log-in and checks what each one pays, reading coins and
 * orders straight from the GameServer. The lucky tree and the piggy bank are reached through
 * banners that each test adds to the server before logging in, and tearDown removes them again.
 * clickBanner finds a banner's position in the loaded index, pages the ViewPager there and taps
 * the page on screen. frame lets a slice of main-thread time pass from inside a wait condition.
 */
package com.gz.goldcoin.ui.fragment;

import static com.gz.goldcoin.AppHarness.click;
import static com.gz.goldcoin.AppHarness.nextStarted;
import static com.gz.goldcoin.AppHarness.waitFor;
import static com.gz.goldcoin.AppHarness.waitForDialog;
import static com.gz.goldcoin.ui.fragment.HomeTaskTest.lobby;
import static com.gz.goldcoin.ui.fragment.HomeTaskTest.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.gz.goldcoin.AppHarness;
import com.gz.goldcoin.R;
import com.gz.goldcoin.TTLMainActivity;
import com.gz.goldcoin.config.AppUtil;
import com.gz.goldcoin.ui.activity.RechargeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.config.AppState;
import app.ui.dialog2.CoinHintDialog;
import app.ui.dialog2.DepositDialog;
import app.ui.dialog2.GiftBagDialog;
import app.ui.dialog2.LuckyTreeDialog;
import app.ui.dialog2.NoviceGiftBagDialog;
import app.ui.dialog2.RechargeDialog;
import app.ui.dialog2.RewardDialog;
import app.user.UserManager;
import stubs.server.GameServer;

/** The lobby's pop-ups: the lucky tree's draws and the piggy bank's weekly savings from their banners, the daily and novice gifts from their buttons. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class LobbyPopupsTest {
    private GameServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.launch();
    }

    @After
    public void tearDown() {
        // Runs after each test, whether it passed or failed, so an added banner does not stay in
        // the server's lobby for another test.
        AppHarness.endCalls();
        server.lobby.removeBanner("15");
        server.lobby.removeBanner("16");
    }

    @Test
    public void luckyTreeDrawsThreePrizesThenOffersRecharge() {
        // Added before log-in, so the banner is already in the index that clickBanner searches.
        server.lobby.addBanner("15", "");
        TTLMainActivity main = lobby(server, "13800000096");
        String userId = UserManager.getInstance().getUserId();
        clickBanner(main, "15");
        LuckyTreeDialog tree = waitForDialog(LuckyTreeDialog.class);
        // Three draws a day are expected before any spin.
        waitFor("tree", () -> "今天剩余抽奖次数:3".equals(tree.remainingText.getText().toString()));

        for (int draw = 1; draw <= 3; draw++) {
            int coins = server.coins(userId);
            click(tree.spinButton);
            // After draw n the label must read 3 - n: 2 after the first draw, 0 after the third.
            int left = 3 - draw;
            // frame() always returns true and comes first so that each check lets 50 ms of the
            // spin animation pass; the spin must have stopped before the label is read.
            waitFor("draw " + draw, () -> frame() && !tree.spinning && ("今天剩余抽奖次数:" + left).equals(tree.remainingText.getText().toString()));
            // Each draw's gain must equal the reward of the prize the app recorded as drawn.
            assertEquals(coins + Integer.parseInt(AppState.luckyTreeBean.getDrawnInfo().getRewardNum()), server.coins(userId));
        }
        // With no draws left, a coin hint dialog shows and the spin button becomes a recharge
        // button that closes the tree and opens the recharge screen.
        assertNotNull(AppHarness.shown(CoinHintDialog.class));
        assertEquals("去充值", tree.spinButton.getText().toString());
        click(tree.spinButton);
        assertFalse(tree.isShowing());
        assertEquals(RechargeActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void piggyBankPaysTheWeeksSavingsOnce() {
        server.lobby.addBanner("16", "");
        TTLMainActivity main = lobby(server, "13800000097");
        String userId = UserManager.getInstance().getUserId();
        int coins = server.coins(userId);
        clickBanner(main, "16");
        DepositDialog bank = waitForDialog(DepositDialog.class);
        // The piggy bank holds 120 coins for the week on this server.
        assertEquals("120", bank.availableText.getText().toString());

        click(bank.claimButton);
        RewardDialog reward = waitForDialog(RewardDialog.class);
        assertEquals(coins + 120, server.coins(userId));
        // After claiming, the button reads 暂无领取 and loses its listener, so neither tapping the
        // reward dialog's pig nor the old button changes the balance from coins + 120.
        waitFor("emptied", () -> "暂无领取".equals(bank.claimButton.getText().toString()));
        click(reward.findViewById(R.id.iv_pig));
        assertEquals("暂无领取", bank.claimButton.getText().toString());
        assertFalse(bank.claimButton.hasOnClickListeners());
        assertEquals(coins + 120, server.coins(userId));
    }

    @Test
    public void dailyGiftOffersTodaysBagThroughAnUnpaidOrder() {
        TTLMainActivity main = lobby(server, "13800000101");
        String userId = UserManager.getInstance().getUserId();
        int coins = server.coins(userId);
        click(main.findViewById(R.id.l_vip));
        GiftBagDialog gift = waitForDialog(GiftBagDialog.class);
        TextView buy = gift.findViewById(R.id.tv_submit);
        // The daily gift shows a 6 yuan price on its buy button.
        assertEquals("¥6立即购买", buy.getText().toString());

        click(buy);
        RechargeDialog pay = waitForDialog(RechargeDialog.class);
        assertFalse(gift.isShowing());
        click(pay.findViewById(R.id.tv_ali_pay));
        // The tv_ali_pay option places an order in the server's shop; the test waits until the
        // latest order is for bag D1.
        waitFor("order", () -> server.shop.lastOrder() != null && "D1".equals(server.shop.orders.get(server.shop.lastOrder()).get("list_id")));
        Map<String, Object> order = server.shop.orders.get(server.shop.lastOrder());
        assertEquals("3", order.get("type"));
        // The order stays unpaid, with type 3, and the balance does not change.
        assertEquals(false, order.get("paid"));
        assertEquals(coins, server.coins(userId));
    }

    @Test
    public void noviceGiftPaysTheWeeksWelfareAndEarnedRechargeRewardsOnce() {
        TTLMainActivity main = lobby(server, "13800000901");
        String userId = UserManager.getInstance().getUserId();
        // A paid type 1 order for this user is added before the gift opens, which the recharge
        // tab's 领取 reward relies on later.
        server.shop.orders.put("N1", new HashMap<>(Map.of("user_id", userId, "type", "1", "list_id", "1", "paid", true)));
        int coins = server.coins(userId);
        click(main.findViewById(R.id.tv_top_lw));
        NoviceGiftBagDialog gift = waitForDialog(NoviceGiftBagDialog.class);
        waitFor("welfare", () -> "去领取".equals(gift.weekStatusText.getText().toString()));
        assertEquals("¥30", gift.rechargeStatusText.getText().toString());
        click(gift.weekStatusText);
        waitFor("welfare taken", () -> !gift.isShowing());
        // Taking the week's welfare pays 200 and closes the dialog.
        assertEquals(coins + 200, server.coins(userId));

        click(main.findViewById(R.id.tv_top_lw));
        NoviceGiftBagDialog again = waitForDialog(NoviceGiftBagDialog.class);
        // Reopened, the welfare reads 已领取; taking the recharge reward then brings the total to
        // coins + 300, which is 100 more.
        waitFor("taken once", () -> "已领取".equals(again.weekStatusText.getText().toString()));
        click(again.rechargeTab);
        waitFor("recharge rewards", () -> viewWithText(again.recyclerView, "去完成") != null);
        click(viewWithText(again.recyclerView, "去完成"));
        // 去完成 opens the recharge screen, and the same dialog is then used for the 领取 tap.
        assertEquals(RechargeActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        click(viewWithText(again.recyclerView, "领取"));
        waitFor("recharge reward taken", () -> !again.isShowing());
        assertEquals(coins + 300, server.coins(userId));
    }

    /** Lets a frame pass: layout and animations move on. */
    private static boolean frame() {
        // Idles at most 50 ms of queued main-thread work, and returns true so it can sit inside a
        // wait condition.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        return true;
    }

    /** Swipes the lobby's banner to the one with this link and taps it. */
    private static void clickBanner(TTLMainActivity main, String linkFun) {
        waitFor("banners", () -> AppUtil.getIndexBean() != null);
        // Searches by link_fun; a banner that is not in the index ends in an
        // IndexOutOfBoundsException rather than an endless loop.
        int position = 0;
        while (!linkFun.equals(AppUtil.getIndexBean().getBannerIconList().get(position).getLink_fun())) {
            position++;
        }
        // The first child of the banner widget is used as its ViewPager.
        ViewPager pager = (ViewPager) main.mBanner.getChildAt(0);
        // Passing false turns off smooth scrolling, so after one frame the pager has already
        // scrolled to the page.
        pager.setCurrentItem(position, false);
        frame();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // Pages are laid out side by side, so the page on screen is the one whose left edge
            // equals the scroll offset: with 360 px pages, page 2 starts at 720 when scrollX is
            // 720.
            if (page.getLeft() == pager.getScrollX()) {
                click(page);
                return;
            }
        }
        throw new AssertionError("no banner page " + linkFun);
    }
}
