/*
 * Stand-in for the game's server (see GameServer): the lobby's machine groups, machine lists,
 * search, collecting, idle reminders, and the rooms (enter, reserve, start a game for coins, push
 * coin / fire / claw, chat, fault report, settle and leave). A freed seat is pushed over MQTT to
 * the users who asked to be reminded and to the first who reserved the machine.
 */
package stubs.server;

import static stubs.server.Accounts.num;
import static stubs.server.GameServer.fail;
import static stubs.server.GameServer.map;
import static stubs.server.GameServer.ok;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Machines {
    /** group_id, group name, machine_type, machine_types, machine name, seats, price of a game. */
    static final Object[][] CATALOGUE = {
            {"1", "推币机", "2", 9003, "黄金传说", 2, 10}, {"1", "推币机", "2", 9004, "天空之力", 2, 10},
            {"1", "推币机", "2", 9005, "狂欢马戏", 2, 10}, {"1", "推币机", "2", 9006, "烘焙坊", 2, 10},
            {"1", "推币机", "2", 9007, "弹跳球", 2, 10}, {"1", "推币机", "2", 9010, "叠叠乐", 2, 10},
            {"1", "推币机", "2", 9020, "竖版推币", 2, 10},
            {"2", "娃娃机", "1", 0, "娃娃机", 1, 20}, {"2", "娃娃机", "1", 0, "娃娃机", 1, 20},
            {"3", "经典推币", "2", 0, "经典推币机", 2, 10},
            {"4", "捕鱼", "3", 0, "开火捕鱼", 2, 10}, {"3", "经典推币", "2", 9026, "龙珠魔术师", 2, 10}};

    /** One machine's seat and room. */
    static final class Room {
        String seat;
        String logId = "";
        /** When the seat's game started or its holder last pushed or fired (ms). */
        long since;
        int pushes;
        int won;
        int grabs;
        boolean caught;
        /** Who left the seat last, and the settlement text they were given: a leave sent twice gets it again. */
        String lastLeaver;
        String lastInfo = "";
        /** The machine commands received, as sent: the message, and for a repeating (auto) order "auto" with its speed. */
        final List<String> commands = new ArrayList<>();
        final List<String> queue = new ArrayList<>();
        final Set<String> watchers = new LinkedHashSet<>();
        final List<Map<String, Object>> chat = new ArrayList<>();
    }

    private final GameServer server;
    private final Map<String, Map<String, Object>> machines = new LinkedHashMap<>();
    private final Map<String, Room> rooms = new HashMap<>();
    private final Map<String, Set<String>> collected = new HashMap<>();
    private final Map<String, Map<String, Integer>> reminders = new HashMap<>();
    private final Map<String, Set<String>> played = new HashMap<>();
    final List<Map<String, Object>> faults = new ArrayList<>();
    private int logIds;

    Machines(GameServer server) {
        this.server = server;
        int id = 101;
        for (int g = 0; g < CATALOGUE.length; g++) {
            Object[] c = CATALOGUE[g];
            for (int seat = 1; seat <= (Integer) c[5]; seat++, id++) {
                String machineId = String.valueOf(id);
                machines.put(machineId, map("machine_id", machineId, "group_id", c[0], "machine_type", c[2],
                        "machine_types", String.valueOf(c[3]), "machine_name", c[4] + " " + machineId, "machine_number", machineId,
                        "machine_group_num", String.valueOf(g + 1), "machine_position", String.valueOf(seat), "machine_alias", c[0],
                        "machine_price", c[6], "user_price", String.valueOf(c[6]), "machine_entry_cost", String.valueOf(c[6]),
                        "machine_type_cost", c[6], "machine_time_price", 0, "machine_user_time", "60", "machine_watch_time", "300",
                        "machine_prize_time", "0", "machine_flip", "0", "machine_mp3", "", "machine_logo", "", "machine_detail_img", "",
                        "machine_live_url1", "room-" + machineId, "machine_live_url2", "", "machine_branch_num", 1,
                        "machine_order", String.valueOf(id), "machine_time", "", "machine_push_get", "0", "machine_push_lose", "0",
                        "machine_bonus_times", "0", "machine_bonus_user_id", "", "machine_fenliu_ip", "", "machine_user_info", "",
                        "first_user_use_tag", "0", "member_level", 0, "machine_reward_num", 0, "machine_reward_achieve_num", 0,
                        "machine_is_privilege", 0, "zt", "1"));
                rooms.put(machineId, new Room());
            }
        }
    }

    Room room(String machineId) {
        Room room = rooms.get(machineId);
        if (room == null) {
            throw new IllegalArgumentException("no machine " + machineId);
        }
        return room;
    }

    /** The machine whose seat the user holds, or null. */
    String machineOf(String userId) {
        for (Map.Entry<String, Room> e : rooms.entrySet()) {
            if (userId.equals(e.getValue().seat)) {
                return e.getKey();
            }
        }
        return null;
    }

    void register() {
        server.on("machine_getMachineList", c -> map("first_user", false, "machineList", list(c.uid(), c.p("group_id"), null)));
        server.on("machine_getCollectMachineList", c -> map("first_user", false,
                "machineList", list(c.uid(), c.p("group_id"), collected.getOrDefault(c.uid(), Set.of()))));
        server.on("machine_checkFindIdle", c -> map("enable", 1, "desc", "只看空闲机台"));
        server.on("collect_machine", c -> group(c, collected.computeIfAbsent(c.uid(), k -> new LinkedHashSet<>())::add));
        server.on("cancel_collect_machine", c -> group(c, collected.getOrDefault(c.uid(), new LinkedHashSet<>())::remove));
        server.on("query_machine_idle_reminder", c -> map("reminder_time",
                reminders.getOrDefault(c.p("machine_group_num"), Map.of()).getOrDefault(c.uid(), 0)));
        server.on("set_machine_idle_reminder", c -> group(c, g -> reminders.computeIfAbsent(g, k -> new LinkedHashMap<>())
                .put(c.uid(), c.n("reminder_time", 10)) == null));
        server.on("cancel_machine_idle_reminder", c -> group(c, g -> reminders.getOrDefault(g, new HashMap<>()).remove(c.uid()) != null));
        server.on("doll_findMachineById", c -> {
            Map<String, Object> machine = machines.get(c.p("machine_id"));
            if (machine == null) {
                return fail("机器不存在");
            }
            Map<String, Object> data = new LinkedHashMap<>(machine);
            data.put("machine_types", num(machine.get("machine_types")));
            data.put("user_id", c.uid());
            data.put("user_code", c.user.get("user_code"));
            data.put("cost", num(c.user.get("user_cost")));
            data.put("integral", num(c.user.get("user_integral")));
            data.put("collect_status", collected.getOrDefault(c.uid(), Set.of()).contains(machine.get("machine_group_num")));
            data.put("countDown", 60);
            data.put("seat", room(c.p("machine_id")).seat == null ? "0" : "1");
            data.put("machine_live_key1", "1400000000");
            data.put("machine_live_sig1", "sig-" + c.uid());
            data.put("machine_live_key2", "");
            data.put("machine_live_sig2", "");
            data.put("bz", "");
            data.put("kf_url", "");
            data.put("user_is_music", "1");
            data.put("User_music", "1");
            return ok("成功", data);
        });
        server.on("machine_getSearchDetail", c -> {
            List<Map<String, Object>> recent = new ArrayList<>();
            for (String id : played.getOrDefault(c.uid(), Set.of())) {
                recent.add(machine(id, c.uid()));
            }
            List<Map<String, Object>> all = list(c.uid(), "", null);
            return map("recentPlayMachineList", recent, "recentNewMachineList", all.subList(all.size() - 2, all.size()), "machineList", List.of());
        });
        server.on("machine_searchMachineList", c -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> m : list(c.uid(), "", null)) {
                if (!c.p("search").isEmpty() && (m.get("machine_name").toString().contains(c.p("search"))
                        || m.get("machine_number").toString().contains(c.p("search")))) {
                    found.add(m);
                }
            }
            return map("machineList", found, "recentPlayMachineList", List.of(), "recentNewMachineList", List.of());
        });
        server.on("machine_getUtilPlayInstructions", c -> machines.containsKey(c.p("machine_id"))
                ? map("content", "<p>" + machines.get(c.p("machine_id")).get("machine_name") + "：开始游戏扣除"
                + machines.get(c.p("machine_id")).get("machine_price") + "金币，每次推币1金币。</p>") : fail("机器不存在"));
        // Room orders and machine commands come as form posts that carry user_id, without a token.
        server.onOpen("doll_updateDollData", this::roomOrder);
        server.onOpen("doll_TuiBiJi", c -> command(c, Set.of(1, 4), Set.of(), Set.of(5, 7)));
        server.onOpen("doll_TiaoTiaoQiu", c -> command(c, Set.of(1, 4), Set.of(), Set.of(5, 7)));
        server.onOpen("doll_WanShengYe", c -> command(c, Set.of(5, 36, 51), Set.of(6, 35, 61), Set.of(9))); // "51"/"61": one push/shot (GameModel.sendMessage, repeat 2)
        server.onOpen("doll_ZhuaWaWa", this::claw);
        server.onOpen("doll_addMsgFix", c -> {
            Map<String, Object> user = server.users.get(c.uid());
            if (user == null || !rooms.containsKey(c.p("machine_id")) || c.p("info_text").isEmpty()) {
                return fail("发送失败");
            }
            List<Map<String, Object>> chat = room(c.p("machine_id")).chat;
            chat.add(0, map("info_id", String.valueOf(chat.size() + 1), "user_id", c.uid(), "user_img", user.get("user_img"),
                    "user_nickname", user.get("user_nickname"), "info_text", c.p("info_text"), "machine_id", c.p("machine_id"),
                    "lrsj", String.valueOf(System.currentTimeMillis()), "member_level_id", 1, "level_logo", "",
                    "privilege_id", "", "privilege_logo", "", "user_is_watch", "0"));
            return ok("发送成功", null);
        });
        server.onOpen("doll_addMachineService", c -> {
            faults.add(map("machine_id", c.p("machine_id"), "user_id", c.uid(), "params", c.map.toString()));
            return ok("已提交，客服会尽快处理", null);
        });
        server.onOpen("doll_updateUserMachineGameLog", c -> ok("成功", null));
        server.onOpen("otherFile_fileEntityUploadImg", c -> ok("成功", map("imgUrl", server.storeUpload(c.body))));
        server.onOpen("otherFile_imgsUpload", c -> ok("成功", map("url", server.storeUpload(c.body))));
    }

    private Object group(GameServer.Call c, java.util.function.Predicate<String> change) {
        boolean known = false;
        for (Map<String, Object> m : machines.values()) {
            known |= m.get("machine_group_num").equals(c.p("machine_group_num"));
        }
        if (!known) {
            return fail("机器不存在");
        }
        change.test(c.p("machine_group_num"));
        return map("reminder_time", c.n("reminder_time", 0));
    }

    /** The lobby groups with how many users are in their rooms. */
    List<Map<String, Object>> groups() {
        Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
        for (Object[] c : CATALOGUE) {
            groups.computeIfAbsent((String) c[0], g -> map("group_id", g, "group_name", c[1], "group_logo", "", "group_type", c[2],
                    "online_num", "0", "userList", new ArrayList<>()));
        }
        for (Map.Entry<String, Room> e : rooms.entrySet()) {
            Map<String, Object> group = groups.get(machines.get(e.getKey()).get("group_id"));
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> users = (List<Map<String, Object>>) group.get("userList");
            users.addAll(people(e.getValue()));
            group.put("online_num", String.valueOf(users.size()));
        }
        return new ArrayList<>(groups.values());
    }

    /** The seat holder (is_game "1") and the watchers of a room. */
    private List<Map<String, Object>> people(Room room) {
        List<Map<String, Object>> people = new ArrayList<>();
        Set<String> ids = new LinkedHashSet<>(room.watchers);
        if (room.seat != null) {
            ids.add(room.seat);
        }
        for (String id : ids) {
            Map<String, Object> u = server.users.get(id);
            if (u != null) {
                people.add(map("user_id", id, "user_nickname", u.get("user_nickname"), "user_img", u.get("user_img"),
                        "member_level_name", u.get("member_level_name"), "member_level_logo", u.get("member_level_logo"),
                        "member_level_id", num(u.get("member_level_id")), "is_game", id.equals(room.seat) ? "1" : "0"));
            }
        }
        return people;
    }

    private Map<String, Object> machine(String machineId, String userId) {
        Map<String, Object> m = new LinkedHashMap<>(machines.get(machineId));
        Room room = rooms.get(machineId);
        m.put("user_id", room.seat == null ? "" : room.seat);
        m.put("gameUserImg", people(room));
        m.put("gameUserCount", room.watchers.size());
        m.put("machineIsCollect", collected.getOrDefault(userId, Set.of()).contains(m.get("machine_group_num")));
        return m;
    }

    /** Machines of a group ("" or "0": all), only those of the given machine groups when groupNums is set. */
    private List<Map<String, Object>> list(String userId, String groupId, Set<String> groupNums) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> m : machines.values()) {
            if ((groupId.isEmpty() || "0".equals(groupId) || m.get("group_id").equals(groupId))
                    && (groupNums == null || groupNums.contains(m.get("machine_group_num")))) {
                list.add(machine((String) m.get("machine_id"), userId));
            }
        }
        return list;
    }

    /** doll_updateDollData.do: state 2 enter, 0 refresh, 1 start, 4 reserve, -4 cancel reserve, -2 leave the seat, -1 leave the room. */
    private Object roomOrder(GameServer.Call c) {
        String userId = c.uid();
        Map<String, Object> user = server.users.get(userId);
        Map<String, Object> machine = machines.get(c.p("machine_id"));
        if (user == null || machine == null) {
            return fail(user == null ? "用户不存在" : "机器不存在");
        }
        Room room = room(c.p("machine_id"));
        String isGame = "";
        String info = "";
        switch (c.n("state", 0)) {
            case 2:
                room.watchers.add(userId);
                break;
            case 1: {
                int price = num(machine.get("machine_price"));
                if (userId.equals(room.seat)) {
                    isGame = "0";
                } else if (room.seat != null || !"1".equals(machine.get("zt"))) {
                    isGame = "1";
                    info = room.seat != null ? "机器已被占用，可以预约" : "机器维护中";
                } else if (!room.queue.isEmpty() && !room.queue.get(0).equals(userId)) {
                    isGame = "1";
                    info = "已有玩家预约，请稍候";
                } else if (num(user.get("user_cost")) < price) {
                    isGame = "-1";
                    info = "金币不足，请充值";
                } else {
                    server.accounts.addCoins(userId, -price);
                    room.seat = userId;
                    room.logId = String.valueOf(++logIds);
                    room.since = System.currentTimeMillis();
                    room.pushes = 0;
                    room.won = 0;
                    room.lastLeaver = null;
                    room.queue.remove(userId);
                    room.watchers.add(userId);
                    played.computeIfAbsent(userId, k -> new LinkedHashSet<>()).add(c.p("machine_id"));
                    server.accounts.bumpTask(userId, "2", 1);
                    isGame = "0";
                    info = "游戏开始";
                }
                break;
            }
            case 4:
                if (room.seat != null && !room.seat.equals(userId) && !room.queue.contains(userId)) {
                    room.queue.add(userId);
                }
                isGame = "1";
                info = room.queue.contains(userId) ? "预约成功" : "机器空闲，请直接开始";
                break;
            case -4:
                room.queue.remove(userId);
                isGame = "1";
                info = "已取消预约";
                break;
            case -2:
                info = leaveSeat(c.p("machine_id"), userId);
                isGame = "1";
                break;
            case -1:
                leaveSeat(c.p("machine_id"), userId);
                room.watchers.remove(userId);
                room.queue.remove(userId);
                break;
            default:
                break;
        }
        return ok("成功", roomData(c.p("machine_id"), userId, isGame, info));
    }

    private Map<String, Object> roomData(String machineId, String userId, String isGame, String info) {
        Room room = rooms.get(machineId);
        Map<String, Object> user = server.users.get(userId);
        String groupNum = (String) machines.get(machineId).get("machine_group_num");
        List<Map<String, Object>> positions = new ArrayList<>();
        for (Map<String, Object> m : machines.values()) {
            if (m.get("machine_group_num").equals(groupNum)) {
                String seat = rooms.get(m.get("machine_id")).seat;
                Map<String, Object> holder = seat == null ? Map.of() : server.users.get(seat);
                positions.add(map("machine_id", m.get("machine_id"), "machine_number", m.get("machine_number"),
                        "machine_alias", m.get("machine_alias"), "zt", seat == null ? "0" : "1", "user_id", seat == null ? "" : seat,
                        "user_img", holder.getOrDefault("user_img", ""), "member_level_logo", "", "grade_icon", "",
                        "privilege_logo", "", "user_is_watch", "0", "end_time", "", "translation", ""));
            }
        }
        List<Map<String, Object>> watchers = people(room);
        Map<String, Object> data = map("cost", num(user.get("user_cost")), "integral", num(user.get("user_integral")),
                "is_gameUser", room.seat == null ? "0" : "1", "is_my_game", userId.equals(room.seat) ? "0" : "1", "is_game", isGame,
                "info", info, "roomData", watchers, "machine_group_data", positions, "infoList", room.chat,
                "is_queue", room.queue.contains(userId) ? "1" : "0", "queue_nums", room.queue.size(),
                "user_cost_log_id", userId.equals(room.seat) ? room.logId : "", "user_come_log_id", "",
                "roomTimeNum", "60", "roomTimeOut", "60", "service_time", String.valueOf(secondsLeft(machineId)),
                "user_nickname", user.get("user_nickname"), "user_img", user.get("user_img"), "user_is_bad", "0");
        data.put("dragon_ball_raffle_num", "9026".equals(machines.get(machineId).get("machine_types")) ? 5 : 0); // dragon balls a draw needs
        if (room.seat != null) {
            Map<String, Object> holder = server.users.get(room.seat);
            data.put("gameUser", map("user_id", room.seat, "user_img", holder.get("user_img"), "user_nickname", holder.get("user_nickname"),
                    "grade_icon", "", "privilege_logo", "", "user_is_watch", "0", "member_level_logo", ""));
        }
        return data;
    }

    /** The seconds left of the seat's time (machine_user_time) since its game started or its holder last pushed; 0 when free. */
    private long secondsLeft(String machineId) {
        Room room = rooms.get(machineId);
        long left = num(machines.get(machineId).get("machine_user_time")) - (System.currentTimeMillis() - room.since) / 1000;
        return room.seat == null ? 0 : Math.max(0, left);
    }

    /** Frees the seat the user holds on the machine and tells the waiting users; gives the settlement text. */
    String leaveSeat(String machineId, String userId) {
        Room room = rooms.get(machineId);
        if (!userId.equals(room.seat)) {
            return userId.equals(room.lastLeaver) ? room.lastInfo : "";
        }
        room.seat = null;
        String info = "本局推币" + room.pushes + "次，赢得" + room.won + "金币";
        room.lastLeaver = userId;
        room.lastInfo = info;
        String groupNum = (String) machines.get(machineId).get("machine_group_num");
        Map<String, Integer> waiting = reminders.remove(groupNum);
        if (!room.queue.isEmpty()) { // the first to reserve the machine is told too
            waiting = waiting == null ? new LinkedHashMap<>() : waiting;
            waiting.putIfAbsent(room.queue.get(0), 0);
        }
        if (waiting != null) {
            List<Map<String, Object>> group = new ArrayList<>();
            for (Map<String, Object> m : machines.values()) {
                if (m.get("machine_group_num").equals(groupNum)) {
                    group.add(machine((String) m.get("machine_id"), ""));
                }
            }
            String msg = server.gson.toJson(map("machineList", group));
            for (String waiter : waiting.keySet()) {
                server.publish(waiter, server.gson.toJson(map("type", "1", "msg", msg)));
            }
        }
        return info;
    }

    /** A push-coin style machine command (doll_TuiBiJi / doll_WanShengYe): message is the command code. */
    private Object command(GameServer.Call c, Set<Integer> push, Set<Integer> fire, Set<Integer> out) {
        String userId = c.uid();
        Map<String, Object> user = server.users.get(userId);
        if (user == null || !rooms.containsKey(c.p("machine_id"))) {
            return fail("参数错误");
        }
        Room room = room(c.p("machine_id"));
        int code = c.n("message", -1);
        room.commands.add(c.p("message") + ("1".equals(c.p("is_repeat")) ? " auto " + c.p("num_repeat") : ""));
        String status = "0";
        String info = "";
        int added = 0;
        if (out.contains(code) && (userId.equals(room.seat) || userId.equals(room.lastLeaver))) {
            info = leaveSeat(c.p("machine_id"), userId);
        } else if ("0".equals(c.p("is_repeat"))) {
            // zero counts (the fishing room sends them on entry and to stop an auto mode): nothing to push
        } else if (!userId.equals(room.seat)) {
            status = "-1";
            info = "请先开始游戏";
        } else if (push.contains(code) || fire.contains(code)) {
            if (num(user.get("user_cost")) < 1) {
                status = "-1";
                info = "金币不足，请充值";
            } else {
                room.pushes++;
                room.since = System.currentTimeMillis();
                added = room.pushes % (push.contains(code) ? 3 : 4) == 0 ? (push.contains(code) ? 2 : 3) : 0;
                room.won += added;
                server.accounts.addCoins(userId, added - 1);
                if (push.contains(code)) {
                    server.accounts.bumpTask(userId, "3", 1);
                }
            }
        }
        return new GameServer.Answer().with("code", "200").with("info", info).with("message", String.valueOf(code))
                .with("status", status).with("cost", String.valueOf(num(user.get("user_cost")))).with("cionCount", String.valueOf(added))
                .with("integral", user.get("user_integral")).with("resultCode", 0);
    }

    /** doll_ZhuaWaWa.do: action 0 starts (a new round after a grab takes the price), 1-5 move, 6 grabs (every second grab catches and wins the price back), 7 asks the result (cionCount). */
    private Object claw(GameServer.Call c) {
        String userId = c.uid();
        Map<String, Object> user = server.users.get(userId);
        Map<String, Object> machine = machines.get(c.p("machine_id"));
        if (user == null || machine == null) {
            return fail("参数错误");
        }
        Room room = room(c.p("machine_id"));
        String action = c.p("message").isEmpty() ? c.p("action") : c.p("message");
        String status = "0";
        String info = "";
        if ("0".equals(action)) {
            int price = num(machine.get("machine_price"));
            if (userId.equals(room.seat)) {
                room.caught = false; // the first round, paid for by the room order (doll_updateDollData state 1)
            } else if (room.seat != null) {
                status = "-1";
                info = "机器已被占用";
            } else if (num(user.get("user_cost")) < price) {
                status = "-1";
                info = "金币不足，请充值";
            } else {
                server.accounts.addCoins(userId, -price);
                room.seat = userId;
                room.caught = false;
                server.accounts.bumpTask(userId, "2", 1);
                played.computeIfAbsent(userId, k -> new LinkedHashSet<>()).add(c.p("machine_id"));
            }
        } else if (!userId.equals(room.seat) && !"7".equals(action)) {
            status = "-1";
            info = "请先开始游戏";
        } else if ("6".equals(action)) {
            room.caught = ++room.grabs % 2 == 0;
            server.accounts.addCoins(userId, room.caught ? num(machine.get("machine_price")) : 0);
            room.seat = null;
            info = room.caught ? "恭喜抓中" : "很遗憾没抓中";
        }
        return new GameServer.Answer().with("code", "200").with("info", info).with("message", action).with("status", status)
                .with("wawa", room.caught ? "1" : "0").with("cionCount", room.caught ? String.valueOf(machine.get("machine_price")) : "0").with("cost", String.valueOf(num(user.get("user_cost")))).with("resultCode", 0);
    }

    void setOutOfService(String machineId, boolean out) {
        machines.get(machineId).put("zt", out ? "0" : "1");
    }
}
