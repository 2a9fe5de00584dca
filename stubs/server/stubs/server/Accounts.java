/*
 * Stand-in for the game's server (see GameServer): accounts and log-in (phone code, WeChat code,
 * saved-code log-in), the update check, agreements, the lobby index, member centre, personal data
 * and settings, daily tasks, sign-in and mail.
 */
package stubs.server;

import static stubs.server.GameServer.fail;
import static stubs.server.GameServer.map;
import static stubs.server.GameServer.ok;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

class Accounts {
    static final String[][] TASKS = {{"1", "每日登录", "1", "50"}, {"2", "开始一局游戏", "1", "100"}, {"3", "推币20次", "20", "200"}};
    static final int[] SIGN_REWARDS = {50, 60, 70, 80, 90, 100, 200};
    static final String[][] LEVELS = {{"VIP0", "0"}, {"VIP1", "100"}, {"VIP2", "500"}, {"VIP3", "2000"}};
    static final Map<String, String[]> TEXTS = Map.of(
            "110", new String[]{"用户协议", "<p>欢迎使用宇宙电玩城。使用本应用即表示您同意本协议。</p>"},
            "111", new String[]{"隐私政策", "<p>我们只收集提供服务所必需的信息。</p>"},
            "112", new String[]{"未成年人用户协议", "<p>未满18周岁的用户须在监护人同意下使用本应用，并受游戏时长与充值限制。</p>"});

    private final GameServer server;
    private final Random random = new Random(7);
    final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> byLogin = new HashMap<>();
    private final Map<String, Map<String, Integer>> taskProgress = new HashMap<>();
    private final Set<String> taskTaken = new HashSet<>();
    private final Map<String, LocalDate> lastSignIn = new HashMap<>();
    private final Map<String, Integer> signDays = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> mails = new HashMap<>();
    private final Set<String> sealed = new HashSet<>();
    private int mailIds;

    Accounts(GameServer server) {
        this.server = server;
    }

    static int num(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return value == null ? 0 : Integer.parseInt(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    void addCoins(String userId, int coins) {
        Map<String, Object> user = server.users.get(userId);
        user.put("user_cost", String.valueOf(num(user.get("user_cost")) + coins));
    }

    void register() {
        server.onOpen("userIndex_megSendCode", c -> {
            String phone = c.p("user_phone");
            if (!phone.matches("1\\d{10}")) {
                return fail("请输入正确的手机号");
            }
            codes.put(phone, String.format("%06d", random.nextInt(1000000)));
            return ok("验证码已发送", null);
        });
        server.onOpen("phone_login", c -> {
            String phone = c.p("user_phone");
            if (!checkCode(phone, c.p("code"))) {
                return fail("验证码错误");
            }
            String userId = account("phone:" + phone, c);
            server.users.get(userId).put("user_phone", phone);
            server.users.get(userId).put("is_phone_valid", 0);
            return logIn(userId);
        });
        server.onOpen("login_by_weixin", c -> c.p("code").isEmpty() ? fail("微信授权失败") : logIn(account("wx:" + c.p("code"), c)));
        server.onOpen("login_loginIdentifyingDataWX", c -> {
            if (c.p("user_openid").isEmpty()) {
                return fail("openid 有误");
            }
            String userId = account("wx:" + c.p("user_openid"), c);
            if (!c.p("user_nickname").isEmpty()) {
                server.users.get(userId).put("user_nickname", c.p("user_nickname"));
            }
            if (!c.p("user_img").isEmpty()) {
                server.users.get(userId).put("user_img", c.p("user_img"));
            }
            return logIn(userId);
        });
        server.onOpen("visitor_login", c -> logIn(account("visitor:" + c.p("uuid"), c)));
        server.on("login_by_code", c -> {
            bumpTask(c.uid(), "1", 1);
            return withToken(c.uid(), c.token);
        });
        server.onOpen("app_upgrade_check", c -> version(c.p("version_num"), null));
        server.on("login_updateVersion", c -> version(c.p("version_num"), c.uid()));
        server.onOpen("util_getUtilInitData", c -> TEXTS.containsKey(c.p("init_id")) ? text(c.p("init_id")) : fail("无此内容"));
        server.onOpen("userIndex_AboutUs", c -> map("AboutUs", List.of(text("110"), text("111"), text("112"))));
        server.on("index_getIndex", this::index);
        server.on("userIndex_getMemberCenter", this::memberCenter);
        server.on("query_promotion_valid", c -> map("promotion_info", List.of()));
        server.on("login_checkUserGame", c -> {
            String machineId = server.machines.machineOf(c.uid());
            return map("bool", machineId == null ? -1 : 1, "machine_id", machineId == null ? "" : machineId,
                    "user_cost_log_id", machineId == null ? "" : server.machines.room(machineId).logId);
        });
        server.on("userIndex_getUserPersonal", c -> map("userMap", c.user, "iconList", Me.icons()));
        server.on("userIndex_updateUserSetUp", c -> {
            for (String key : new String[]{"user_activity_message", "user_game_music", "user_game_sound", "user_is_hide",
                    "user_is_hide_vip", "user_shake", "user_system_inform"}) {
                if (!c.p(key).isEmpty()) {
                    c.user.put(key, c.p(key));
                }
            }
            return null;
        });
        server.on("userIndex_updateUserPersonalInfo", c -> {
            if (!c.p("user_nickname").isEmpty()) {
                c.user.put("user_nickname", c.p("user_nickname"));
            }
            if (!c.p("user_img").isEmpty()) {
                c.user.put("user_img", c.p("user_img"));
            }
            return null;
        });
        server.on("userIndex_phoneVerify", c -> {
            if (!checkCode(c.p("user_phone"), c.p("code"))) {
                return fail("验证码错误");
            }
            if (num(c.user.get("is_phone_valid")) == 1) {
                addCoins(c.uid(), num(c.user.get("phone_valid_rewards")));
            }
            c.user.put("user_phone", c.p("user_phone"));
            c.user.put("is_phone_valid", 0);
            return null;
        });
        server.on("index_qsnlock", c -> {
            c.user.put("qsn_open", c.p("qsn_open"));
            return map("qsn_open", c.p("qsn_open"));
        });
        server.on("userIndex_deleteUser_info", c -> {
            String userId = c.uid();
            server.users.remove(userId);
            server.tokens.values().removeIf(userId::equals);
            byLogin.values().removeIf(userId::equals);
            return null;
        });
        server.on("task_getTaskList", c -> map("taskList", tasks(c.uid())));
        server.on("task_addTask", c -> {
            String userId = c.uid();
            for (Map<String, Object> task : tasks(userId)) {
                if (task.get("reward_id").equals(c.p("reward_id")) && "1".equals(task.get("zt"))) {
                    taskTaken.add(userId + ":" + c.p("reward_id"));
                    addCoins(userId, num(task.get("reward_num")));
                    return ok("领取成功", null);
                }
            }
            return fail("任务未完成或已领取");
        });
        server.on("userIndex_getSigninData", c -> {
            List<Map<String, Object>> days = new ArrayList<>();
            for (int i = 0; i < SIGN_REWARDS.length; i++) {
                days.add(map("reward_id", String.valueOf(i + 1), "reward_num", String.valueOf(SIGN_REWARDS[i]), "reward_time", ""));
            }
            return map("is_signin", signedToday(c.uid()) ? "1" : "0", "signin", days, "user_days", signDays.getOrDefault(c.uid(), 0));
        });
        server.on("userIndex_updateUser_signin", c -> {
            String userId = c.uid();
            if (signedToday(userId)) {
                return fail("今日已签到");
            }
            int day = signDays.getOrDefault(userId, 0) % SIGN_REWARDS.length;
            signDays.put(userId, day + 1);
            lastSignIn.put(userId, LocalDate.now());
            addCoins(userId, SIGN_REWARDS[day]);
            return ok("签到成功，获得" + SIGN_REWARDS[day] + "金币", null);
        });
        server.on("mail_getMailList", c -> map("mailList", c.n("page", 0) > 0 ? List.of() : mails.getOrDefault(c.uid(), List.of())));
        server.on("mail_updateMailDetails", c -> {
            Map<String, Object> mail = mail(c.uid(), c.p("mail_id"));
            if (mail == null) {
                return fail("邮件不存在");
            }
            mail.put("zt", 1);
            return mail;
        });
        server.on("mail_updateMailReceive", c -> {
            Map<String, Object> mail = mail(c.uid(), c.p("mail_id"));
            if (mail == null || "1".equals(mail.get("receive_state"))) {
                return fail("没有可领取的附件");
            }
            mail.put("receive_state", "1");
            mail.put("zt", 1);
            addCoins(c.uid(), num(mail.get("mail_accessory_gold")));
            return ok("领取成功", String.valueOf(mail.get("mail_accessory_gold")));
        });
        server.on("mail_delMailBatch", c -> {
            mails.getOrDefault(c.uid(), new ArrayList<>()).removeIf(m -> num(m.get("zt")) != 2);
            return map();
        });
    }

    private boolean checkCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(codes.get(phone))) {
            return false;
        }
        codes.remove(phone);
        return true;
    }

    /** The user behind a log-in key (phone, WeChat account, device), made on first log-in. */
    private String account(String loginKey, GameServer.Call c) {
        String known = byLogin.get(loginKey);
        if (known != null && server.users.containsKey(known)) {
            return known;
        }
        String userId = String.valueOf(10001 + server.users.size());
        while (server.users.containsKey(userId)) {
            userId = String.valueOf(Integer.parseInt(userId) + 1);
        }
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("user_id", userId);
        user.put("user_code", "8" + userId);
        user.put("user_nickname", "玩家" + userId);
        user.put("user_img", "");
        user.put("user_phone", "");
        user.put("user_sex", "0");
        user.put("user_autograph", "");
        user.put("user_cost", "1000");
        user.put("user_money", "0");
        user.put("user_integral", "0");
        user.put("is_phone_valid", 1);
        user.put("phone_valid_rewards", 100);
        user.put("is_real_name", "0");
        user.put("is_newr_user", 1);
        user.put("is_new", "1");
        user.put("qsn_open", "");
        user.put("member_level_id", "1");
        user.put("member_level_name", LEVELS[0][0]);
        user.put("member_level_logo", "");
        user.put("member_level_num", "0");
        user.put("member_cumulative_value", "0");
        user.put("experience_level_id", "1");
        user.put("experience_level_name", "Lv1");
        user.put("experience_cumulative_value", "0");
        for (String key : new String[]{"user_game_music", "user_game_sound", "user_shake", "user_system_inform", "user_activity_message"}) {
            user.put(key, "1");
        }
        user.put("user_is_hide", "1");
        user.put("user_is_hide_vip", "1");
        user.put("channel_id", c.p("channel_id"));
        server.users.put(userId, user);
        byLogin.put(loginKey, userId);
        addMail(userId, "欢迎来到宇宙电玩城，送您100金币", 100);
        return userId;
    }

    /** A new token for the user, answered with the user's fields. */
    private Map<String, Object> logIn(String userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        server.tokens.put(token, userId);
        bumpTask(userId, "1", 1);
        return withToken(userId, token);
    }

    private Map<String, Object> withToken(String userId, String token) {
        Map<String, Object> reply = new LinkedHashMap<>(server.users.get(userId));
        long now = System.currentTimeMillis();
        reply.put("token", token);
        reply.put("refresh_time", now + 86_400_000L);
        reply.put("expire_time", now + 7 * 86_400_000L);
        return reply;
    }

    public void seal(String userId) {
        sealed.add(userId);
    }

    private Map<String, Object> version(String current, String userId) {
        String newer = server.updateVersion;
        boolean update = newer != null && !newer.equals(current);
        String url = newer == null ? "" : server.baseUrl() + "/files/yuzhoudwc-" + newer + ".apk";
        return map("isUpdate", update ? 1 : 0, "is_system_maintain", server.maintenanceNotice == null ? 0 : 1,
                "public_notice", server.maintenanceNotice == null ? "" : server.maintenanceNotice,
                "new_version", newer == null ? current : newer, "new_content", update ? "发现新版本 " + newer : "",
                "new_version_url", url, "version_url", url, "new_icon_url", "",
                "isSealedNumber", userId != null && sealed.contains(userId) ? 1 : 0);
    }

    private Map<String, Object> text(String id) {
        return map("init_id", id, "init_name", TEXTS.get(id)[0], "init_key", TEXTS.get(id)[1], "init_type_id", "1");
    }

    private Object index(GameServer.Call c) {
        String userId = c.uid();
        int unread = 0;
        for (Map<String, Object> mail : mails.getOrDefault(userId, List.of())) {
            unread += num(mail.get("zt")) == 2 ? 1 : 0;
        }
        List<Map<String, Object>> signins = new ArrayList<>();
        for (int i = 0; i < SIGN_REWARDS.length; i++) {
            signins.add(map("cumulative_id", String.valueOf(i + 1), "cumulative_time", String.valueOf(i + 1),
                    "cumulative_num", String.valueOf(SIGN_REWARDS[i]), "jackpot_img", "", "novice_img", "",
                    "unlock_info", "", "extra_info", "", "is_true", i < signDays.getOrDefault(userId, 0) ? "1" : "0", "vip_level", 0));
        }
        List<Map<String, Object>> rank = new ArrayList<>();
        for (Map<String, Object> user : server.users.values()) {
            rank.add(map("user_id", user.get("user_id"), "user_img", user.get("user_img"), "user_nickname", user.get("user_nickname"),
                    "user_code", user.get("user_code"), "user_integral", user.get("user_integral"), "member_level_name", user.get("member_level_name")));
        }
        rank.sort((a, b) -> num(b.get("user_integral")) - num(a.get("user_integral")));
        return map("userMap", c.user, "groupList", server.machines.groups(), "mailNum", unread,
                "is_signin", signedToday(userId) ? 1 : 0, "signin_day", signDays.getOrDefault(userId, 0), "signinList", signins,
                "prizeList", server.lobby.prizes, "indexIconList", server.lobby.icons, "paywayComment", List.of(),
                "wsyRankList_2", rank, "tbjRankList", List.of(), "payway", server.shop.payway, "is_only_use_alipay", 0,
                "is_required_real_name", server.shop.realNameRequired ? 1 : 0, "wx_pay_is_hidden", 0, "phoneVerifyReword", num(c.user.get("phone_valid_rewards")),
                "reward_id", 0, "reward_num", 0, "jackpot_img", "", "novice_img", "", "task_img", "", "rank_img", "");
    }

    private Object memberCenter(GameServer.Call c) {
        int paid = num(c.user.get("member_cumulative_value"));
        List<Map<String, Object>> levels = new ArrayList<>();
        int level = 0;
        for (int i = 0; i < LEVELS.length; i++) {
            level = paid >= num(LEVELS[i][1]) ? i : level;
            levels.add(map("member_level_id", String.valueOf(i + 1), "member_level_name", LEVELS[i][0], "member_level_num", i,
                    "member_level_money", LEVELS[i][1], "member_level_logo", "", "member_reward_num", String.valueOf(i * 100),
                    "privilege_title", LEVELS[i][0] + "特权", "privilege_describe", "", "privilege_img", "", "privilegeList", List.of()));
        }
        boolean max = level == LEVELS.length - 1;
        int next = max ? level : level + 1;
        return map("list", levels, "userMap", map("user_id", c.uid(), "user_code", c.user.get("user_code"),
                "user_nickname", c.user.get("user_nickname"), "user_img", c.user.get("user_img"), "user_cost", c.user.get("user_cost"),
                "member_level_name", LEVELS[level][0], "member_level_num", level, "member_cumulative_value", String.valueOf(paid),
                "is_max_level", max ? "1" : "0", "next_level_name", LEVELS[next][0],
                "next_level_difference", String.valueOf(Math.max(0, num(LEVELS[next][1]) - paid)),
                "next_progress", max ? 100 : paid * 100 / Math.max(1, num(LEVELS[next][1])),
                "sumPriceMap", LEVELS[next][1], "userPriceMap", String.valueOf(paid)));
    }

    void bumpTask(String userId, String taskId, int by) {
        taskProgress.computeIfAbsent(userId, k -> new HashMap<>()).merge(taskId, by, Integer::sum);
    }

    private List<Map<String, Object>> tasks(String userId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] t : TASKS) {
            int goal = Integer.parseInt(t[2]);
            int done = Math.min(goal, taskProgress.getOrDefault(userId, Map.of()).getOrDefault(t[0], 0));
            String zt = taskTaken.contains(userId + ":" + t[0]) ? "0" : done >= goal ? "1" : "2";
            list.add(map("reward_id", t[0], "reward_name", t[1], "reward_num", t[3], "reward_type", "2",
                    "reward_progress", String.valueOf(done), "reward_achieve", String.valueOf(goal), "progress", done * 100 / goal, "zt", zt));
        }
        return list;
    }

    private boolean signedToday(String userId) {
        return LocalDate.now().equals(lastSignIn.get(userId));
    }

    void addMail(String userId, String content, int gold) {
        mails.computeIfAbsent(userId, k -> new ArrayList<>()).add(0, map("mail_id", String.valueOf(++mailIds),
                "mail_content", content, "mail_accessory_gold", String.valueOf(gold), "mail_integral", "0", "mail_cost", "0",
                "mail_send_time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")),
                "zt", 2, "login_tip", "0", "is_button", gold > 0 ? "1" : "0", "receive_state", gold > 0 ? "0" : "1",
                "lrzh", "系统", "bz", ""));
    }

    private Map<String, Object> mail(String userId, String mailId) {
        for (Map<String, Object> mail : mails.getOrDefault(userId, List.of())) {
            if (mail.get("mail_id").equals(mailId)) {
                return mail;
            }
        }
        return null;
    }
}
