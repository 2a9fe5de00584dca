/*
 * Stand-in for the game's server (see GameServer): the activities shown in the game rooms. The list of
 * open activities (none until a test opens one), the jackpot wheel (a roll costs tickets, the stand-in
 * picks a first-level prize, adds its coins to the user and the tickets to the jackpot), the dragon-ball
 * wheel of the 龙珠魔术师 rooms (a draw takes one of the user's draws, the stand-in picks the tens and ones
 * digits and adds that many coins) and the happy-time machine list.
 */
package stubs.server;

import static stubs.server.GameServer.fail;
import static stubs.server.GameServer.map;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class Wheels {
    static final int CONSUME = 10;
    static final int TICKETS = 30;

    private final GameServer server;
    private final Random random = new Random();
    /** promotion_id -> the machine_types whose rooms show its icon. */
    private final Map<Integer, List<Integer>> open = new LinkedHashMap<>();
    /** user_id -> tickets left for the jackpot wheel. */
    private final Map<String, Integer> tickets = new HashMap<>();
    /** machine_id -> machine_name of the machines in happy time. */
    private final Map<String, String> happy = new LinkedHashMap<>();
    /** user_id -> dragon-ball draws left. */
    private final Map<String, Integer> dragonDraws = new HashMap<>();
    private int jackpot = 5000;

    Wheels(GameServer server) {
        this.server = server;
    }

    /** Opens an activity (promotion id as in the app's LuckyTreeType) with its icon in rooms of these machine types. */
    public void open(int promotionId, Integer... machineTypes) {
        synchronized (server) {
            open.put(promotionId, List.of(machineTypes));
        }
    }

    /** Puts a machine into happy time. */
    public void happyTime(String machineId, String machineName) {
        synchronized (server) {
            happy.put(machineId, machineName);
        }
    }

    /** Gives the user dragon-ball draws, as full dragon balls would. */
    public void dragonBallDraws(String userId, int draws) {
        synchronized (server) {
            dragonDraws.put(userId, draws);
        }
    }

    void register() {
        server.on("query_promotion_valid", c -> {
            List<Map<String, Object>> list = new ArrayList<>();
            open.forEach((id, types) -> list.add(map("promotion_id", id, "is_active", "1", "start_time", "", "end_time", "",
                    "red_hot", 0, "need_dialog", 0, "show_icon_in_game", types)));
            return map("promotion_info", list);
        });
        server.on("jp_lottery_detail", c -> map("announces", List.of(), "consume", CONSUME, "jackpot", jackpot,
                "points", tickets.getOrDefault(c.uid(), TICKETS), "rule_text", "每次抽奖消耗" + CONSUME + "张奖券",
                "first_level", level(1, 1), "second_level", level(11, 1), "third_level", level(21, 1)));
        server.on("jp_lottery", c -> {
            int left = tickets.getOrDefault(c.uid(), TICKETS);
            if (left < CONSUME) {
                return fail("奖券不足");
            }
            tickets.put(c.uid(), left - CONSUME);
            jackpot += CONSUME;
            int prize = 1 + random.nextInt(8);
            server.accounts.addCoins(c.uid(), prize * 10);
            return map("first_level_id", prize, "second_level_id", 0, "third_level_id", 0, "flag", 0, "get_coin", prize * 10,
                    "extra_info", "");
        });
        server.on("dragonBall_lottery_detail", c -> map("announces", List.of(), "rule_text", "集满龙珠可抽奖", "skip_url", "",
                "times", dragonDraws.getOrDefault(c.uid(), 0), "special_digit_list", List.of(),
                "hundreds_digit", map("status", 0, "unlock_info", "VIP解锁"), "special_digit", map("status", 0, "unlock_info", "")));
        server.on("dragonBall_lottery", c -> {
            int left = dragonDraws.getOrDefault(c.uid(), 0);
            if (left < 1) {
                return fail("抽奖次数不足");
            }
            dragonDraws.put(c.uid(), left - 1);
            int tens = 1 + random.nextInt(9);
            int ones = random.nextInt(10);
            server.accounts.addCoins(c.uid(), tens * 10 + ones);
            return map("hundreds_digit", 0, "tens_digit", tens, "ones_digit", ones, "special_digit", "", "special_digit_index", 0,
                    "get_coin", tens * 10 + ones);
        });
        server.on("happy_time_list", c -> {
            List<Map<String, Object>> list = new ArrayList<>();
            happy.forEach((id, name) -> list.add(map("machine_id", id, "machine_name", name, "machine_price", 10, "member_level", 0,
                    "zt", "1", "gameUserImg", List.of(), "jpDetail", map("jp1", 100, "jp2", 200, "jp3", 300, "jpAll", 600))));
            return map("enable", happy.isEmpty() ? 0 : 1, "rule_text", "欢乐时光", "desc", happy.isEmpty() ? "暂无欢乐时光" : "",
                    "machineList", list);
        });
    }

    /** A wheel of eight prizes, ids first..first+7, the prize of id n being (n % 10) * 10 coins. */
    private static Map<String, Object> level(int first, int status) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (int id = first; id < first + 8; id++) {
            items.add(map("id", id, "img", "", "text", (id % 10) * 10 + "金币"));
        }
        return map("items", items, "status", status, "unlock_info", "");
    }
}
