/*
 * Stand-in for the game's server (see GameServer): account checks and rewards. Real-name
 * verification; the daily gift (three days of gift bags sold through the shop's orders of type "3": the
 * day on offer is the count of those paid, all bought once three are); the lucky tree: ten prizes, each drawn at most once, three draws, the coins of a
 * drawn prize added to the user; the piggy bank: this week's savings, taken once into the coins;
 * points exchanged for coins at ten to one, with the records of both; the points ranks (type "2" by the
 * points, any other by the Halloween points), the top places with their prize money.
 */
package stubs.server;

import static stubs.server.Accounts.num;
import static stubs.server.GameServer.fail;
import static stubs.server.GameServer.map;
import static stubs.server.GameServer.ok;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

class Rewards {
    static final int[] TREE_PRIZES = {10, 20, 30, 50, 80, 100, 150, 200, 300, 500};
    static final int TREE_DRAWS = 3;
    static final int BOX_WEEK = 120;
    static final String[][] DAILY_GIFTS = {{"D1", "6", "600"}, {"D2", "6", "700"}, {"D3", "6", "800"}};
    static final int POINTS_PER_COIN = 10;
    static final int[] RANK_PRIZES = {500, 300, 100};

    private final GameServer server;
    private final Random random = new Random(11);
    /** user_id -> indexes of the lucky-tree prizes drawn, and the records of the draws. */
    private final Map<String, List<Integer>> treeDrawn = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> treeRecords = new HashMap<>();

    /** user_id -> coins taken from the piggy bank this week. */
    private final Map<String, Integer> boxTaken = new HashMap<>();

    /** user_id -> records of points and of coins, newest first. */
    private final Map<String, List<Map<String, Object>>> pointLogs = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> coinLogs = new HashMap<>();

    Rewards(GameServer server) {
        this.server = server;
    }

    void register() {
        server.on("userIndex_getRealNameAuthenticationTip", c -> map("text", "根据国家规定，游戏用户需进行实名认证"));
        server.on("userIndex_updateRealNameAuthentication", c -> {
            String id = c.p("real_idcard");
            if (c.p("real_name").isEmpty() || !id.matches("\\d{17}[\\dXx]")) {
                return fail("姓名或身份证号码有误");
            }
            if (LocalDate.parse(id.substring(6, 10) + "-" + id.substring(10, 12) + "-" + id.substring(12, 14))
                    .plusYears(18).isAfter(LocalDate.now())) {
                return fail("未满18周岁");
            }
            c.user.put("is_real_name", "1");
            c.user.put("real_name", c.p("real_name"));
            return ok("认证成功", map("init_id", c.uid(), "init_key", id, "init_name", c.p("real_name")));
        });
        server.on("userIndex_getIntegralConversion", c -> {
            int points = num(c.user.get("user_integral"));
            return map("integral", String.valueOf(points), "cost", String.valueOf(points / POINTS_PER_COIN),
                    "proportion", POINTS_PER_COIN + ".00");
        });
        server.on("userIndex_updateExchangeGold", c -> {
            int coins = c.n("user_cost", 0);
            int points = num(c.user.get("user_integral"));
            if (coins <= 0 || coins * POINTS_PER_COIN > points) {
                return fail("积分不足");
            }
            c.user.put("user_integral", String.valueOf(points - coins * POINTS_PER_COIN));
            server.accounts.addCoins(c.uid(), coins);
            log(pointLogs, c.uid(), "兑换金币", coins * POINTS_PER_COIN, false);
            log(coinLogs, c.uid(), "积分兑换", coins, true);
            return ok("兑换成功", "");
        });
        server.on("userIndex_getUserIntegralDetail", c -> c.n("page", 0) > 0 ? List.of() : pointLogs.getOrDefault(c.uid(), List.of()));
        server.on("userIndex_getUserGoldDetail", c -> c.n("page", 0) > 0 ? List.of() : coinLogs.getOrDefault(c.uid(), List.of()));
        server.on("task_getDailyPoints", c -> {
            String field = "2".equals(c.p("type")) ? "user_integral" : "wsy_integral";
            List<Map<String, Object>> rank = new ArrayList<>();
            for (Map<String, Object> user : server.users.values()) {
                if (num(user.get(field)) > 0) {
                    rank.add(map("user_id", user.get("user_id"), "user_code", user.get("user_code"), "user_img", user.get("user_img"),
                            "user_nickname", user.get("user_nickname"), "member_level_name", user.get("member_level_name"),
                            "user_integral", String.valueOf(num(user.get(field)))));
                }
            }
            rank.sort((a, b) -> num(b.get("user_integral")) - num(a.get("user_integral")));
            for (int i = 0; i < rank.size(); i++) {
                rank.get(i).put("reward_money", String.valueOf(i < RANK_PRIZES.length ? RANK_PRIZES[i] : 0));
            }
            return map("dataList", rank);
        });
        server.on("xxlUp", c -> {
            Map<String, Object> user = byCode(c.p("user_code"));
            if (user == null) {
                return fail("用户不存在");
            }
            if (!c.p("game_id").matches("[01]")) {
                return map("d", map("url", "", "msg", "游戏未开放"));
            }
            user.put("h5_game_id", c.p("game_id"));
            return map("d", map("url", server.baseUrl() + "/h5/xxl" + c.p("game_id") + "?user_code=" + c.p("user_code"), "msg", ""));
        });
        server.on("xxlDown", c -> {
            Map<String, Object> user = byCode(c.p("user_code"));
            if (user == null || !c.p("game_id").equals(user.get("h5_game_id"))) {
                return fail("不在游戏中");
            }
            user.remove("h5_game_id");
            return null;
        });
        server.on("userIndex_getDailyGifts", c -> {
            int paid = 0;
            for (Map<String, Object> o : server.shop.orders.values()) {
                paid += c.uid().equals(o.get("user_id")) && "3".equals(o.get("type")) && (Boolean) o.get("paid") ? 1 : 0;
            }
            List<Map<String, Object>> gifts = new ArrayList<>();
            for (int i = 0; i < DAILY_GIFTS.length; i++) {
                gifts.add(map("daily_gifts_id", DAILY_GIFTS[i][0], "gifts_day", String.valueOf(i + 1),
                        "gifts_money", DAILY_GIFTS[i][1], "gifts_num", DAILY_GIFTS[i][2]));
            }
            int day = Math.min(paid, DAILY_GIFTS.length - 1);
            return map("is_pay", paid > day ? "1" : "0", "pay_day", day, "pay_id", DAILY_GIFTS[day][0], "dataList", gifts);
        });
        server.on("query_money_box_total", c -> box(c.uid()));
        server.on("get_money_box", c -> {
            int left = BOX_WEEK - boxTaken.getOrDefault(c.uid(), 0);
            if (left <= 0) {
                return fail("本周存钱罐已领取");
            }
            boxTaken.merge(c.uid(), left, Integer::sum);
            server.accounts.addCoins(c.uid(), left);
            return ok("领取成功", map("this_week_total", String.valueOf(left)));
        });
        server.on("query_promotion", c -> {
            String userId = c.uid();
            List<Integer> drawn = treeDrawn.computeIfAbsent(userId, k -> new ArrayList<>());
            List<Map<String, Object>> records = treeRecords.computeIfAbsent(userId, k -> new ArrayList<>());
            Map<String, Object> newest = null;
            if ("1".equals(c.p("go"))) {
                if (drawn.size() >= TREE_DRAWS) {
                    return fail("今天的抽奖次数已用完");
                }
                int prize;
                do {
                    prize = random.nextInt(TREE_PRIZES.length);
                } while (drawn.contains(prize));
                drawn.add(prize);
                server.accounts.addCoins(userId, TREE_PRIZES[prize]);
                records.add(0, map("user_award_time", System.currentTimeMillis(), "user_award_content", TREE_PRIZES[prize] + "金币"));
                newest = prize(prize, true);
            }
            List<Map<String, Object>> prizes = new ArrayList<>();
            for (int i = 0; i < TREE_PRIZES.length; i++) {
                prizes.add(prize(i, drawn.contains(i)));
            }
            long start = System.currentTimeMillis() - 86_400_000L;
            return map("promotion_product_list", prizes, "newest_award", newest, "award_list", records,
                    "promotion_start_time", start, "promotion_end_time", start + 7 * 86_400_000L,
                    "user_remain_count", String.valueOf(TREE_DRAWS - drawn.size()));
        });
    }

    private Map<String, Object> byCode(String userCode) {
        for (Map<String, Object> user : server.users.values()) {
            if (userCode.equals(user.get("user_code"))) {
                return user;
            }
        }
        return null;
    }

    private static void log(Map<String, List<Map<String, Object>>> logs, String userId, String content, int num, boolean gain) {
        List<Map<String, Object>> list = logs.computeIfAbsent(userId, k -> new ArrayList<>());
        list.add(0, map("log_id", String.valueOf(list.size() + 1), "user_id", userId, "log_content", content, "title", content,
                "log_num", String.valueOf(num), "num", String.valueOf(num), "log_operation", gain ? "1" : "2",
                "lrsj", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' ')));
    }

    private Map<String, Object> box(String userId) {
        long now = System.currentTimeMillis();
        int taken = boxTaken.getOrDefault(userId, 0);
        return map("member_level", server.users.get(userId).get("member_level_name"), "next_week_external_coin", 20,
                "next_week_total", BOX_WEEK, "this_week_got", taken, "this_week_total", BOX_WEEK - taken,
                "promotion_is_enabled", true, "promotion_start", now - 86_400_000L, "promotion_start_time", now - 86_400_000L,
                "promotion_end", now + 6 * 86_400_000L, "promotion_end_time", now + 6 * 86_400_000L,
                "get_start_time", now - 3_600_000L, "get_end_time", now + 3_600_000L);
    }

    private static Map<String, Object> prize(int i, boolean drawn) {
        return map("awardNum", String.valueOf(TREE_PRIZES[i]), "image", "", "isAward", drawn ? "1" : "0");
    }
}
