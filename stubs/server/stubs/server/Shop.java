/*
 * Stand-in for the game's server (see GameServer): the shop. Coin packages, the user's vouchers, and
 * orders per pay channel answered with the pay parameters of that channel. Billing is a stand-in: an
 * order stays unpaid unless a test calls pay(), which credits the package's coins and the paid amount.
 */
package stubs.server;

import static stubs.server.Accounts.num;
import static stubs.server.GameServer.fail;
import static stubs.server.GameServer.map;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Shop {
    /** list_id, name, money (yuan), coins, extra coins, buy limit ("0" = none). */
    static final String[][] PACKAGES = {
            {"1", "600金币", "6", "600", "60", "0"},
            {"2", "3000金币", "30", "3000", "300", "0"},
            {"3", "首充特惠", "1", "200", "0", "1"},
            {"4", "超值金币", "298", "32000", "3000", "0"}};
    static final int PAGE = 10;

    private final GameServer server;
    /** The pay channels the app may offer ("#"-separated role codes), as the index data's payway. */
    public String payway = "2#3#8#12";
    public boolean realNameRequired;
    /** order id -> user_id, list_id, channel, voucher_id, paid. */
    public final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
    private final Map<String, List<Map<String, Object>>> vouchers = new HashMap<>();
    private int ids;

    Shop(GameServer server) {
        this.server = server;
    }

    void register() {
        server.on("userIndex_getRechargeList", c -> {
            if ("4".equals(c.p("is_baoji"))) {   // the rooms' 包机 offers: money, coins and minutes of the machine
                return map("rechargeList", List.of(map("list_id", "21", "list_name", "包机", "list_money", "30", "voucher_num", "3000", "voucher_time", "30"),
                        map("list_id", "22", "list_name", "包机", "list_money", "98", "voucher_num", "10000", "voucher_time", "120")));
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (String[] p : PACKAGES) {
                list.add(map("list_id", p[0], "list_name", p[1], "list_money", p[2], "list_get_num", num(p[3]),
                        "list_extra_gold", num(p[4]), "is_limit", p[5], "hasbuy", String.valueOf(bought(c.uid(), p[0])),
                        "list_type", c.p("type"), "list_label", "", "list_img", "", "is_activity", 0));
            }
            int paid = num(c.user.get("member_cumulative_value"));
            String[] next = Accounts.LEVELS[Accounts.LEVELS.length - 1];
            for (int i = Accounts.LEVELS.length - 1; i >= 0; i--) {
                next = num(Accounts.LEVELS[i][1]) > paid ? Accounts.LEVELS[i] : next;
            }
            return map("rechargeList", list, "recharge_day", bought(c.uid(), null) == 0 ? "0" : "1",
                    "is_max_level", paid >= num(next[1]) ? "1" : "0", "level_difference", String.valueOf(Math.max(0, num(next[1]) - paid)),
                    "level_name", next[0], "user_cost", c.user.get("user_cost"), "recharge_tk_img", "");
        });
        server.on("userIndex_getUserCardVoucher", c -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> v : vouchersOf(c.uid())) {
                if (v.get("zt").equals(c.p("use_status")) && ("3".equals(c.p("type")) || v.get("voucher_type").equals(c.p("type")))) {
                    list.add(v);
                }
            }
            int from = Math.min(list.size(), c.n("page", 0) * PAGE);
            return map("voucherList", list.subList(from, Math.min(list.size(), from + PAGE)));
        });
        // Each channel answers in the shape its bean reads: wrapped or plain JSON, or a bare order string.
        server.on("wx_online_payApp", c -> order(c, "wx_online", o -> wechat(o)));
        server.on("wx_yumo_online_payApp", c -> order(c, "wx_yumo_online", o -> wechat(o)));
        server.on("wx_payApp", c -> order(c, "wx_app", o -> plain(wechat(o))));
        server.on("ali_pay", c -> order(c, "ali", o -> ("app_id=stand-in&method=alipay.trade.app.pay&out_trade_no=" + o)
                .getBytes(StandardCharsets.UTF_8)));
        server.on("union_payApp", c -> order(c, "union", o -> plain(map("tn", o))));
        server.on("kq_payApp", c -> order(c, "kq", o -> plain(map("miniGId", "gh_standin", "fullPage", "pages/pay/pay?order=" + o))));
        server.on("hftx_payApp", c -> order(c, "hftx", o -> plain(map("miniGId", "gh_standin", "fullPage", "pages/pay/pay?order=" + o))));
        server.on("xcx_pay", c -> order(c, "xcx", o -> map("userName", "gh_standin", "path", "pages/pay/pay?order=" + o, "prePayTn", o)));
        server.on("fuyou_payApp", c -> order(c, "fuyou", o -> map("payUrl", server.baseUrl() + "/pay/" + o)));
    }

    private interface PayParams {
        Object of(String orderId);
    }

    /**
     * Creates the unpaid order of the request's package, then answers with the channel's pay parameters. Types
     * other than "1" (gift bags, weekly card, 包机) name the other areas' lists and are taken as they come.
     */
    private Object order(GameServer.Call c, String channel, PayParams params) {
        String[] p = pack(c);
        if (p == null && (c.p("type").isEmpty() || "1".equals(c.p("type")))) {
            return fail("商品不存在");
        }
        if (p != null && !"0".equals(p[5]) && bought(c.uid(), p[0]) >= num(p[5])) {
            return fail("已达最大次数");
        }
        String id = "T" + (++ids);
        orders.put(id, map("user_id", c.uid(), "type", c.p("type"), "list_id", c.p("list_id"), "channel", channel,
                "voucher_id", c.p("voucher_id"), "paid", false));
        return params.of(id);
    }

    private String[] pack(GameServer.Call c) {
        for (String[] p : PACKAGES) {
            if (p[0].equals(c.p("list_id"))) {
                return p;
            }
        }
        return null;
    }

    private Map<String, Object> wechat(String orderId) {
        return map("appid", "wx_standin", "partnerid", "1900000109", "prepayid", orderId, "noncestr", "n" + orderId,
                "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", "stand-in");
    }

    private static GameServer.Answer plain(Map<String, Object> fields) {
        GameServer.Answer a = new GameServer.Answer();
        a.putAll(fields);
        return a;
    }

    private int bought(String userId, String listId) {
        int n = 0;
        for (Map<String, Object> o : orders.values()) {
            n += o.get("user_id").equals(userId) && (Boolean) o.get("paid") && "1".equals(o.get("type"))
                    && (listId == null || listId.equals(o.get("list_id"))) ? 1 : 0;
        }
        return n;
    }

    private List<Map<String, Object>> vouchersOf(String userId) {
        return vouchers.computeIfAbsent(userId, u -> new ArrayList<>());
    }

    /** Gives the user a voucher: type "1" recharge bonus (num %), "2" coins; status "2" unused, "1" used, "0" expired. */
    public void giveVoucher(String userId, String name, int num, String type, String status) {
        synchronized (server) {
            List<Map<String, Object>> list = vouchersOf(userId);
            list.add(map("voucher_id", String.valueOf(list.size() + 1), "user_id", userId, "voucher_name", name,
                    "voucher_num", String.valueOf(num), "voucher_type", type, "voucher_explain", name + "说明", "lrsj", "2026-01-01",
                    "voucher_time", "2026-01-01", "voucher_expire_time", "2099-12-31", "zt", status));
        }
    }

    /** Billing stand-in, for tests only: marks the order paid and credits the user, as a paid notice would. */
    public void pay(String orderId) {
        synchronized (server) {
            Map<String, Object> o = orders.get(orderId);
            Map<String, Object> user = server.users.get((String) o.get("user_id"));
            for (String[] p : PACKAGES) {
                if (p[0].equals(o.get("list_id")) && "1".equals(o.get("type")) && !(Boolean) o.get("paid")) {
                    o.put("paid", true);
                    server.accounts.addCoins((String) o.get("user_id"), num(p[3]) + num(p[4]));
                    user.put("member_cumulative_value", String.valueOf(num(user.get("member_cumulative_value")) + num(p[2])));
                }
            }
        }
    }

    /** The newest order, else null. */
    public String lastOrder() {
        synchronized (server) {
            String last = null;
            for (String id : orders.keySet()) {
                last = id;
            }
            return last;
        }
    }
}
