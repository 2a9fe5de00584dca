/*
 * Stand-in for the game's server (see GameServer): the lobby's novice gift. The weekly welfare, taken
 * once into the coins; the week card, sold through the shop's orders of type "2" and then taken once;
 * the cumulative-recharge rewards, each taken once when the user has that many paid recharges.
 */
package stubs.server;

import static stubs.server.GameServer.fail;
import static stubs.server.GameServer.map;
import static stubs.server.GameServer.ok;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Welfare {
    /** novice_welfare_id, name, coins, price (yuan). */
    static final String[][] WELFARES = {{"W1", "新手周礼包", "200", "0"}, {"W2", "超值周卡", "100", "30"}};
    /** novice_recharge_id, recharges needed, coins. */
    static final String[][] RECHARGES = {{"R1", "1", "100"}, {"R2", "3", "300"}};

    private final GameServer server;
    /** user_id + ":" + welfare or recharge id, once taken. */
    private final Set<String> taken = new HashSet<>();

    Welfare(GameServer server) {
        this.server = server;
    }

    void register() {
        server.on("task_getUtilNoviceWelfare", c -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String[] w : WELFARES) {
                list.add(map("novice_welfare_id", w[0], "welfare_name", w[1], "welfare_num", Integer.parseInt(w[2]),
                        "welfare_money", w[3], "is_pay", taken.contains(c.uid() + ":" + w[0]) ? "2" : owns(c.uid(), w) ? "1" : "0"));
            }
            return list;
        });
        server.on("task_updateUtilNoviceWelfare", c -> {
            for (String[] w : WELFARES) {
                if (w[0].equals(c.p("novice_welfare_id"))) {
                    return take(c.uid(), w[0], owns(c.uid(), w), w[2]);
                }
            }
            return fail("福利不存在");
        });
        server.on("task_getUtilNoviceRecharge", c -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String[] r : RECHARGES) {
                list.add(map("novice_recharge_id", r[0], "recharge_day", r[1], "recharge_num", r[2], "voucher_num", 0,
                        "is_receive", taken.contains(c.uid() + ":" + r[0]) ? "2" : recharges(c.uid()) >= Integer.parseInt(r[1]) ? "1" : "0"));
            }
            return list;
        });
        server.on("task_updateUtilNoviceRecharge", c -> {
            for (String[] r : RECHARGES) {
                if (r[0].equals(c.p("novice_recharge_id"))) {
                    return take(c.uid(), r[0], recharges(c.uid()) >= Integer.parseInt(r[1]), r[2]);
                }
            }
            return fail("福利不存在");
        });
    }

    private Object take(String userId, String id, boolean earned, String coins) {
        if (!earned) {
            return fail("未达成领取条件");
        }
        if (!taken.add(userId + ":" + id)) {
            return fail("已领取");
        }
        server.accounts.addCoins(userId, Integer.parseInt(coins));
        return ok("领取成功", "");
    }

    /** Free welfare is owned by all; a priced one once the user has paid its order. */
    private boolean owns(String userId, String[] welfare) {
        if ("0".equals(welfare[3])) {
            return true;
        }
        for (Map<String, Object> o : server.shop.orders.values()) {
            if (userId.equals(o.get("user_id")) && "2".equals(o.get("type")) && welfare[0].equals(o.get("list_id")) && (Boolean) o.get("paid")) {
                return true;
            }
        }
        return false;
    }

    private int recharges(String userId) {
        int n = 0;
        for (Map<String, Object> o : server.shop.orders.values()) {
            n += userId.equals(o.get("user_id")) && "1".equals(o.get("type")) && (Boolean) o.get("paid") ? 1 : 0;
        }
        return n;
    }
}
