/*
 * Drives the shop screens of the app under Robolectric against a GameServer, whose shop is set in
 * setUp to offer four pay channels. Most tests log in under a freshly generated phone number, open
 * the shop from the lobby, pick a package from its list to get the pay dialog, and then check the
 * order that the server records. payBy clicks one channel and waits for the new order and for the
 * app's answer, while wechatReplies then delivers a PayResp to WXPayEntryActivity in the way the
 * WeChat app would. The fields main and userId are set only by logIn, so every test calls it,
 * directly or through openShop, before it uses them. Other tests cover the real-name check before
 * paying, the member centre across recreation, and the voucher list.
 */
package com.gz.goldcoin.ui.fragment;

import static com.gz.goldcoin.AppHarness.click;
import static com.gz.goldcoin.AppHarness.nextStarted;
import static com.gz.goldcoin.AppHarness.screenTexts;
import static com.gz.goldcoin.AppHarness.shown;
import static com.gz.goldcoin.AppHarness.waitFor;
import static com.gz.goldcoin.AppHarness.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garnoren.yuzhoudwc.wxapi.WXPayEntryActivity;
import com.gz.goldcoin.AppHarness;
import com.gz.goldcoin.R;
import com.gz.goldcoin.TTLMainActivity;
import com.gz.goldcoin.ui.activity.CardVoucherActivity;
import com.gz.goldcoin.ui.activity.MemberCenterActivity;
import com.gz.goldcoin.ui.activity.PersonalActivity;
import com.gz.goldcoin.ui.activity.RechargeActivity;
import com.gz.goldcoin.ui.dialog.RechargeCoinDialog;
import com.gz.goldcoin.ui.dialog.RechargeCouponDialog;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.config.AppState;
import app.pay.provider.WeChatPayManager;
import app.ui.dialog2.RealNameDialog2;
import app.user.UserManager;
import stubs.server.GameServer;

/** The shop: packages, vouchers, paying by each channel (the stand-ins answer unpaid), member centre. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    /**
     * Launched fresh in setUp; its shop part holds orders, vouchers and pay settings that the
     * tests both seed and inspect.
     */
    private GameServer server;
    private TTLMainActivity main;
    private String userId;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.launch();
        // Four channel codes joined by '#'; the first test expects exactly four pay buttons
        // visible in the dialog and four other buttons hidden.
        server.shop.payway = "2#3#8#12";
    }

    @After
    public void tearDown() {
        // Put back to false after every test, undoing what realNameIsAskedBeforePaying sets on the
        // shop.
        server.shop.realNameRequired = false;
    }

    @Test
    public void shopShowsPackagesAndThePayDialogOffersTheServersChannels() {
        RechargeActivity shop = openShop();
        RecyclerView list = shop.findViewById(R.id.rlv);
        // The server lists four packages.
        assertEquals(4, list.getAdapter().getItemCount());
        assertTrue(screenTexts(shop).contains("3000金币"));

        // The voucher is given before the dialog opens, so the dialog's coupon lookup finds it and
        // shows its name.
        server.shop.giveVoucher(userId, "充值加赠券", 10, "1", "2");
        RechargeCoinDialog pay = choose(shop, 1);
        waitFor("coupon", () -> "充值加赠券".equals(((TextView) pay.findViewById(R.id.tv_coupon_name)).getText().toString()));
        // These four buttons are shown and the next four are hidden, matching the four codes set
        // in payway.
        for (int id : new int[]{R.id.tv_ali_pay, R.id.tv_ysf_pay, R.id.tv_wechat_app_pay, R.id.tv_new_wechat_pay}) {
            assertEquals(View.VISIBLE, pay.findViewById(id).getVisibility());
        }
        for (int id : new int[]{R.id.tv_wechat_pay, R.id.tv_yb_ali_pay, R.id.tv_fuyou_ali_pay, R.id.tv_wechatmini_pay}) {
            assertEquals(View.GONE, pay.findViewById(id).getVisibility());
        }

        // The coupon list: a bonus coupon of 50% needs a package of 98 yuan; choosing none orders without one.
        server.shop.giveVoucher(userId, "大额加成券", 50, "1", "2");
        click(pay.findViewById(R.id.ll_yhq));
        RechargeCouponDialog coupons = waitForDialog(RechargeCouponDialog.class);
        RecyclerView rows = coupons.findViewById(R.id.rlv);
        // The rows load asynchronously, so the test waits until row 2 is bound; in this list, row
        // 0 is the choice of no coupon and row 2 is the 50% voucher.
        waitFor("coupons", () -> rows.getAdapter() != null && rows.findViewHolderForAdapterPosition(2) != null);
        click(rows.findViewHolderForAdapterPosition(2).itemView);
        waitFor("limit tip", () -> "¥98以上商品才可使用此加成券".equals(ShadowToast.getTextOfLatestToast()));
        click(rows.findViewHolderForAdapterPosition(0).itemView);
        click(coupons.findViewById(R.id.tv_confirm));
        assertEquals("不使用优惠券", ((TextView) pay.findViewById(R.id.tv_coupon_name)).getText().toString());
        click(pay.findViewById(R.id.tv_ali_pay));
        waitFor("order", () -> server.shop.lastOrder() != null
                && userId.equals(server.shop.orders.get(server.shop.lastOrder()).get("user_id")));
        // A voucher_id of "0" on the order is how the server records that no coupon was chosen.
        assertEquals("0", server.shop.orders.get(server.shop.lastOrder()).get("voucher_id"));

        // A room opens the shop with its 包机 flag: no recharge while it lasts.
        RechargeActivity roomShop = Robolectric.buildActivity(RechargeActivity.class,
                new Intent(main, RechargeActivity.class).putExtra("is_baoji", true)).setup().get();
        RecyclerView roomList = roomShop.findViewById(R.id.rlv);
        waitFor("packages", () -> roomList.getChildCount() > 0);
        click(roomList.getChildAt(0));
        assertEquals("包机期间，不允许充值。", ShadowToast.getTextOfLatestToast());
        assertNull(shown(RechargeCoinDialog.class));
    }

    @Test
    public void eachChannelCreatesAnOrderAndEndsUnpaid() {
        RechargeActivity shop = openShop();
        int coins = server.coins(userId);
        // Idling the main looper also runs any delayed tasks that fall due within those 3 seconds.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);   // the Alipay SDK takes a pay within 3 s of boot for a repeat
        // Alipay and UnionPay produce their failure toasts directly, while the WeChat channels
        // pass null and are then answered through wechatReplies.
        payBy(shop, R.id.tv_ali_pay, "ali", "支付失败：系统繁忙，请稍后再试");
        payBy(shop, R.id.tv_ysf_pay, "union", "支付失败：银联支付控件不可用");
        payBy(shop, R.id.tv_wechat_app_pay, "wx_app", null);
        wechatReplies(shop, BaseResp.ErrCode.ERR_USER_CANCEL);
        waitFor("cancel", () -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        payBy(shop, R.id.tv_new_wechat_pay, "wx_online", null);
        wechatReplies(shop, BaseResp.ErrCode.ERR_COMM);
        waitFor("failure", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("支付失败"));
        // None of the four orders was paid, so the balance is unchanged.
        assertEquals(coins, server.coins(userId));
    }

    @Test
    public void paidOrderRefreshesTheCoinBalance() {
        RechargeActivity shop = openShop();
        int coins = server.coins(userId);
        payBy(shop, R.id.tv_new_wechat_pay, "wx_online", null);
        // The order is marked paid on the server before the ERR_OK reply arrives, so the app's
        // refresh after success finds the new balance.
        server.shop.pay(server.shop.lastOrder());
        wechatReplies(shop, BaseResp.ErrCode.ERR_OK);
        waitFor("paid", () -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        // The package at position 1 credits 3300 coins.
        assertEquals(coins + 3300, server.coins(userId));

        // The lobby's refresh button reloads the balance shown in coinTv.
        click(main.findViewById(R.id.refresh));
        waitFor("new balance", () -> String.valueOf(coins + 3300).equals(main.coinTv.getText().toString()));
    }

    @Test
    public void realNameIsAskedBeforePaying() {
        // Set before the shop opens, so the pay click meets the real-name requirement.
        server.shop.realNameRequired = true;
        RechargeActivity shop = openShop();
        // The order count is taken before the click; it stays the same because the real-name
        // dialog appears instead of an order being created.
        int orders = server.shop.orders.size();
        click(choose(shop, 0).findViewById(R.id.tv_ali_pay));
        assertTrue(ShadowToast.showedToast("请先实名认证"));
        assertTrue(waitForDialog(RealNameDialog2.class).isShowing());
        assertEquals(orders, server.shop.orders.size());
    }

    @Test
    public void memberCentreAndVouchersShowTheServersData() {
        logIn();
        AppState.channelCode = "13";   // the top tip is shown on group B channels only
        // Tapping the coin balance in the lobby opens the shop, which is built from the intent it
        // started.
        click(main.coinTv);
        RechargeActivity shop = Robolectric.buildActivity(RechargeActivity.class, nextStarted(main)).setup().get();
        waitFor("tip", () -> shop.findViewById(R.id.ct_top_tips).getVisibility() == View.VISIBLE);
        click(shop.findViewById(R.id.tv_top_tips));
        ActivityController<MemberCenterActivity> vipScreen = Robolectric.buildActivity(MemberCenterActivity.class, nextStarted(shop)).setup();
        MemberCenterActivity vip = vipScreen.get();
        waitFor("member centre", () -> screenTexts(vip).contains("再充值￥100可升级至VIP1"));
        assertEquals("VIP0", ((TextView) vip.findViewById(R.id.tv_level)).getText().toString());
        // Opening the member centre from the top tip finishes the shop.
        assertTrue(shop.isFinishing());
        // recreated, as after a rotation, the screen comes back with its data
        vipScreen.recreate();
        waitFor("member centre again", () -> screenTexts(vipScreen.get()).contains("再充值￥100可升级至VIP1"));

        // Three vouchers are given with different last two arguments, so that they fall under
        // different tabs.
        server.shop.giveVoucher(userId, "充值加赠券", 10, "1", "2");
        server.shop.giveVoucher(userId, "游戏币券", 50, "2", "2");
        server.shop.giveVoucher(userId, "已用加赠券", 20, "1", "1");
        click(main.findViewById(R.id.ll_wode));
        PersonalActivity me = Robolectric.buildActivity(PersonalActivity.class, nextStarted(main)).setup().get();
        // The profile loads asynchronously, so the test waits until the ticket row exists and is
        // shown before clicking it.
        waitFor("profile", () -> me.findViewById(R.id.l_ticket) != null && me.findViewById(R.id.l_ticket).isShown());
        click(me.findViewById(R.id.l_ticket));
        CardVoucherActivity vouchers = Robolectric.buildActivity(CardVoucherActivity.class, nextStarted(me)).setup().get();
        waitFor("vouchers", () -> screenTexts(vouchers).contains("已用加赠券") && screenTexts(vouchers).contains("游戏币券"));
        // each tab lists the vouchers of its status only
        for (String name : new String[]{"充值加赠券", "游戏币券", "已用加赠券"}) {
            // A count of exactly one means that no voucher appears twice across the rendered tab
            // pages.
            assertEquals(name, 1, java.util.Collections.frequency(screenTexts(vouchers), name));
        }
    }

    /** The member centre's VIP rules dialog comes back with its texts when the screen is recreated. */
    @Test
    public void vipRulesDialogComesBackAfterRecreation() {
        logIn();
        ActivityController<MemberCenterActivity> vipScreen = Robolectric.buildActivity(MemberCenterActivity.class,
                new Intent(main, MemberCenterActivity.class)).setup();
        // The tv_viptequan view opens the VIP rules dialog.
        click(vipScreen.get().findViewById(R.id.tv_viptequan));
        waitFor("VIP rules", () -> screenTexts(vipScreen.get()).contains("VIP升/降说明"));
        // Recreating the activity tears down the dialog; the check that follows needs both the
        // title and the rule text to return.
        vipScreen.recreate();
        waitFor("VIP rules again", () -> screenTexts(vipScreen.get()).containsAll(java.util.List.of("VIP升/降说明", "累计充值达到等级要求即可升级。")));
    }

    private void logIn() {
        // Produces a phone number that is fresh for each run. nanoTime mod 10^8 plus 10^8 gives
        // nine digits from 100000000 to 199999999, and the "137" prefix makes twelve characters,
        // which are cut to eleven. For example, 23456789 becomes 123456789, then "137123456789",
        // then "13712345678".
        String phone = ("137" + (System.nanoTime() % 100000000L + 100000000L)).substring(0, 11);
        main = Robolectric.buildActivity(TTLMainActivity.class, AppHarness.logIn(phone)).setup().get();
        userId = UserManager.getInstance().getUserId();
        // The lobby is ready once the server has received index_getIndex and AppState.roleCodes
        // has been filled; the tests depend on both.
        waitFor("lobby", () -> server.calls().contains("index_getIndex") && AppState.roleCodes != null);
    }

    /** Logs in and opens the shop from the lobby's bottom bar, with its packages loaded. */
    private RechargeActivity openShop() {
        logIn();
        click(main.findViewById(R.id.ll_shop));
        RechargeActivity shop = Robolectric.buildActivity(RechargeActivity.class, nextStarted(main)).setup().get();
        RecyclerView list = shop.findViewById(R.id.rlv);
        // The adapter is set only after the packages arrive, so the test waits for both the
        // adapter and at least one child row.
        waitFor("packages", () -> list.getAdapter() != null && list.getChildCount() > 0);
        return shop;
    }

    private static RechargeCoinDialog choose(RechargeActivity shop, int position) {
        RecyclerView list = shop.findViewById(R.id.rlv);
        // Scrolling first lets a holder be created for a position that is not yet on screen.
        list.scrollToPosition(position);
        waitFor("package " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        click(list.findViewHolderForAdapterPosition(position).itemView);
        return waitForDialog(RechargeCoinDialog.class);
    }

    /**
     * Buys the 30 yuan package by the channel; the order must reach the stand-in and then the app's answer show,
     * or, for WeChat (answer null), the pay request go to WeChat.
     */
    private void payBy(RechargeActivity shop, int channel, String serverChannel, String answer) {
        // The last order id before the click, so a new order can be told apart from an old one.
        String before = server.shop.lastOrder();
        // The WeChat manager's callback before the click; a different callback afterwards shows
        // that a new pay request went out.
        Object sent = WeChatPayManager.instance == null ? null : WeChatPayManager.instance.callback;
        click(choose(shop, 1).findViewById(channel));
        // The server assigns a new id to each order, so the wait ends only when the lastOrder
        // value has changed.
        waitFor(serverChannel + " order", () -> server.shop.lastOrder() != null && !server.shop.lastOrder().equals(before));
        assertEquals(serverChannel, server.shop.orders.get(server.shop.lastOrder()).get("channel"));
        // Channels that answer inside the app show the expected toast; for WeChat, the test
        // instead waits for the manager's callback to be replaced.
        if (answer != null) {
            waitFor(answer, () -> answer.equals(ShadowToast.getTextOfLatestToast()));
        } else {
            waitFor("pay request to WeChat", () -> WeChatPayManager.instance != null && WeChatPayManager.instance.callback != sent);
        }
        // Every channel closes the pay dialog afterwards, so choose can open a fresh one on the
        // next call.
        waitFor("dialog closed", () -> shown(RechargeCoinDialog.class) == null);
    }

    /** The WeChat app's answer to the pay request, delivered as WeChat does: the PayResp at WXPayEntryActivity. */
    private void wechatReplies(Activity from, int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        // The reply carries the latest order id as its prepayId.
        resp.prepayId = server.shop.lastOrder();
        Bundle extras = new Bundle();
        // toBundle writes the response fields into extras, which WXPayEntryActivity then reads
        // back.
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=wx_standin";
        // These extras carry the message content, the SDK version, the sending package and a
        // checksum over those three, which the WeChat SDK reads from the message.
        Intent reply = new Intent(from, WXPayEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, Build.SDK_INT, "com.tencent.mm"));
        // WXPayEntryActivity finishes itself once it has handled the reply; the toast for the
        // result is checked by the caller.
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, reply).setup().get().isFinishing());
    }
}
