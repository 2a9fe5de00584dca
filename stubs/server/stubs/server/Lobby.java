/*
 * Stand-in for the game's server (see GameServer): what the lobby shows beside the groups. The banner
 * and activity icons of the index data (indexIconList; login_tip "0" banner, "1" icon, "2" game icon)
 * and the prize marquee (prizeList), filled as users win coins.
 */
package stubs.server;

import static stubs.server.GameServer.map;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Lobby {
    private final GameServer server;
    final List<Map<String, Object>> icons = new ArrayList<>();
    final List<Map<String, Object>> prizes = new ArrayList<>();

    Lobby(GameServer server) {
        this.server = server;
        addBanner("13", "");
        addBanner("12", "103");
    }

    /** A lobby banner: link_fun says what a tap opens (12: the machine named by explain, 13: tasks, 14: rank, ...). */
    public synchronized void addBanner(String linkFun, String explain) {
        icons.add(map("icon_img", "", "link_fun", linkFun,
                "icon_explain", explain, "login_tip", "0", "machine_id", ""));
    }

    /** Takes away the lobby banners with this link_fun. */
    public synchronized void removeBanner(String linkFun) {
        icons.removeIf(icon -> linkFun.equals(icon.get("link_fun")));
    }

    /** A win shown in the marquee, newest first; taps on it open the machine. */
    public synchronized void addPrize(String userId, String machineId, int coins) {
        Map<String, Object> user = server.users.get(userId);
        prizes.add(0, map("user_id", userId, "user_code", user.get("user_code"), "user_img", user.get("user_img"),
                "machine_id", machineId, "get_coin", coins, "title", user.get("user_nickname"),
                "content", user.get("user_nickname") + " 赢得" + coins + "金币"));
    }
}
