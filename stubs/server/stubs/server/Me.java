/*
 * Stand-in for the game's server (see GameServer): the rest of the "me" screens. Experience levels
 * and their rewards, game records, invite links, recommender codes and gift codes, help questions,
 * feedback reports and customer service.
 */
package stubs.server;

import static stubs.server.Accounts.num;
import static stubs.server.GameServer.fail;
import static stubs.server.GameServer.map;
import static stubs.server.GameServer.ok;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Me {
    /** Experience levels: name, experience needed, coins rewarded. */
    static final String[][] EXP_LEVELS = {{"Lv1", "0", "20"}, {"Lv2", "100", "50"}, {"Lv3", "500", "200"}};
    static final String[][] ICONS = {{"0", "经验等级"}, {"1", "手机认证"}, {"2", "代金券"}, {"3", "邀请好友"},
            {"5", "兑奖码"}, {"6", "游戏记录"}, {"7", "实名认证"}, {"8", "关于我们"}, {"9", "在线客服"}, {"11", "青少年模式"}};
    static final String[][] QUESTIONS = {{"1", "新手指引", "如何开始游戏？", "在大厅选择机台，点击开始即可。"},
            {"2", "充值问题", "充值未到账怎么办？", "请联系在线客服并提供订单号。"}};
    /** Feedback question types (2 holds the VIP rules) and their questions: type, question, answer. */
    static final String[] PROBLEM_TYPES = {"常见问题", "VIP说明"};
    static final String[][] PROBLEMS = {{"1", "游戏卡住了怎么办？", "退出房间后重新进入即可。"},
            {"1", "金币丢失怎么办？", "请提交问题反馈并附上截图。"}, {"2", "VIP如何升级？", "累计充值达到等级要求即可升级。"}};

    private final GameServer server;
    private final Set<String> expTaken = new HashSet<>();
    /** user_id -> the user_id of the recommender whose code the user entered. */
    private final Map<String, String> recommendedBy = new HashMap<>();
    /** Gift codes (兑奖码) that customer service hands out, with their coins; a code pays once. */
    private final Map<String, Integer> giftCodes = new HashMap<>(Map.of("YZ100", 100, "YZ500", 500, "YZ1000", 1000));
    private final List<Map<String, Object>> records = new ArrayList<>();
    final List<Map<String, Object>> reports = new ArrayList<>();

    Me(GameServer server) {
        this.server = server;
    }

    static List<Map<String, Object>> icons() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < ICONS.length; i++) {
            list.add(map("icon_id", ICONS[i][0], "icon_name", ICONS[i][1], "icon_img", "", "icon_link", "",
                    "icon_sort", String.valueOf(i), "is_authentication", "0", "is_outer_chain", "0", "is_show", "1"));
        }
        return list;
    }

    void register() {
        server.on("task_getExperienceCenter", c -> {
            int exp = num(c.user.get("experience_cumulative_value"));
            List<Map<String, Object>> levels = new ArrayList<>();
            int level = 0;
            for (int i = 0; i < EXP_LEVELS.length; i++) {
                boolean reached = exp >= num(EXP_LEVELS[i][1]);
                level = reached ? i : level;
                levels.add(map("experience_level_id", String.valueOf(i + 1), "experience_level_name", EXP_LEVELS[i][0],
                        "experience_level_num", String.valueOf(i + 1), "experience_level_experience", num(EXP_LEVELS[i][1]),
                        "experience_reward_num", num(EXP_LEVELS[i][2]), "experience_reward_type", 2, "is_card", 0,
                        "voucher_id", 0, "voucher_name", "", "experience_level_logo", "", "zt", 1, "lrzh", "", "bz", "",
                        "is_reward", !reached ? "0" : expTaken.contains(c.uid() + ":" + (i + 1)) ? "2" : "1"));
            }
            int next = Math.min(level + 1, EXP_LEVELS.length - 1);
            Map<String, Object> user = new HashMap<>(c.user);
            user.put("experience_level_name", EXP_LEVELS[level][0]);
            user.put("level_difference", String.valueOf(exp));
            user.put("level_total", EXP_LEVELS[next][1]);
            return map("experienceLevelList", levels, "userMap", user);
        });
        server.on("task_updateExperienceRewards", c -> {
            int i = c.n("experience_level_id", 0) - 1;
            if (i < 0 || i >= EXP_LEVELS.length || num(c.user.get("experience_cumulative_value")) < num(EXP_LEVELS[i][1])) {
                return fail("未达到该等级");
            }
            if (!expTaken.add(c.uid() + ":" + (i + 1))) {
                return fail("奖励已领取");
            }
            server.accounts.addCoins(c.uid(), num(EXP_LEVELS[i][2]));
            return ok("领取成功", null);
        });
        server.on("machine_getMachineGameLogClass", c -> {
            List<Map<String, Object>> groups = new ArrayList<>();
            for (Map<String, Object> g : server.machines.groups()) {
                groups.add(map("group_id", g.get("group_id"), "group_name", g.get("group_name"), "group_type", g.get("group_type")));
            }
            return map("groupList", groups, "machineList", List.of());
        });
        server.on("machine_getMachineGameLog", c -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> r : records) {
                if (r.get("user_code").equals(c.p("user_code")) && r.get("group_id").equals(c.p("group_id"))) {
                    list.add(r);
                }
            }
            return map("groupList", List.of(), "machineList", c.n("page", 0) > 0 ? List.of() : list);
        });
        server.on("invite", c -> {
            Map<String, Object> u = byCode(c.p("userCode"));
            return u == null ? fail("用户不存在") : map("url", server.baseUrl() + "/share?code=" + u.get("user_code"));
        });
        server.on("userIndex_updateShareMoney", c -> {
            Map<String, Object> recommender = byCode(c.p("user_code"));
            if (recommender == null || recommender == c.user) {
                return fail("推荐码无效");
            }
            if (recommendedBy.putIfAbsent(c.uid(), (String) recommender.get("user_id")) != null) {
                return fail("已填写过推荐码");
            }
            c.user.put("user_up_id", recommender.get("user_code"));
            server.accounts.addCoins(c.uid(), 100);
            server.accounts.addCoins((String) recommender.get("user_id"), 100);
            return ok("领取成功，获得100金币", null);
        });
        server.on("userIndex_updateGoldCoins", c -> {
            Integer coins = giftCodes.remove(c.p("code_num"));
            if (coins == null) {
                return fail("兑奖码无效或已使用");
            }
            server.accounts.addCoins(c.uid(), coins);
            return ok("兑换成功，获得" + coins + "金币", String.valueOf(coins));
        });
        server.on("question_getQuestionGroup", c -> {
            List<Map<String, Object>> groups = new ArrayList<>();
            for (String[] q : QUESTIONS) {
                groups.add(map("group_id", q[0], "group_name", q[1]));
            }
            return map("groupList", groups);
        });
        server.on("question_getQuestion", c -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String[] q : QUESTIONS) {
                if (q[0].equals(c.p("group_id"))) {
                    list.add(map("group_id", q[0], "questions_id", q[0], "questions", q[2], "frequently", q[3]));
                }
            }
            return map("questionsList", list);
        });
        server.on("problem_typeList", c -> {
            List<Map<String, Object>> types = new ArrayList<>();
            for (int i = 0; i < PROBLEM_TYPES.length; i++) {
                types.add(map("id", i + 1, "name", PROBLEM_TYPES[i]));
            }
            return map("typeList", types);
        });
        server.on("problem_getCommon", c -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String[] q : PROBLEMS) {
                if (q[0].equals(c.p("type_id"))) {
                    list.add(map("description", q[1], "solution", q[2]));
                }
            }
            return map("problemList", list);
        });
        server.on("problem_addReport", c -> {
            if (c.p("description").trim().isEmpty()) {
                return fail("请填写问题描述");
            }
            reports.add(map("user_id", c.uid(), "type", c.p("type"), "description", c.p("description"),
                    "contact", c.p("contact"), "img", c.p("img")));
            return ok("提交成功", map());
        });
        server.on("userIndex_getCoustomer", c -> map("img", server.baseUrl() + "/files/kefu.png", "time", "9:00-21:00",
                "wxcode", "yuzhoudwc_kf", "service_msg", "有问题请联系客服"));
    }

    private Map<String, Object> byCode(String userCode) {
        for (Map<String, Object> u : server.users.values()) {
            if (u.get("user_code").equals(userCode)) {
                return u;
            }
        }
        return null;
    }

    void addRecord(String userId, String groupId, String machineName, int integral) {
        Map<String, Object> user = server.users.get(userId);
        String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        records.add(0, map("user_id", userId, "user_code", user.get("user_code"), "user_nickname", user.get("user_nickname"),
                "machine_id", "", "machine_name", machineName, "machine_logo", "", "machine_type", "", "group_id", groupId,
                "group_name", "", "group_type", "", "log_img", "", "log_img_in", "", "log_num", "1", "log_integral", integral,
                "lrsj", now, "gxsj", now, "wawa_result", integral > 0 ? "1" : "0"));
    }
}
