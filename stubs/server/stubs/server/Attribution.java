/*
 * Stand-in for the attribution service that the OpenInstall SDK asks (see the SdkClient stand-in), with
 * the inviter's share page it serves. Opening a share link (/share?<parameters>, uid the inviter's code, as
 * the app builds it from the invite.do address) registers the link's parameters, as JSON, for the device
 * that opened it and redirects to the wake-up link (/share/open/<n>) that opens the app with them. The
 * service knows a device only by its address, the fingerprint such services match an install by.
 * attribution/wakeup?link= answers the parameters of a wake-up link it gave (404 for any other link);
 * attribution/install?install=<id> answers those of the install: its first query takes the last share link
 * opened from its address that no wake-up or install has used yet (none: empty parameters), and later
 * queries of the same install answer the same.
 */
package stubs.server;

import static stubs.server.GameServer.answer;
import static stubs.server.GameServer.map;
import static stubs.server.GameServer.ok;

import com.sun.net.httpserver.HttpExchange;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

class Attribution {
    private final GameServer server;
    /** wake-up link -> the parameters of the share link that gave it. */
    private final Map<String, String> links = new HashMap<>();
    /** device address -> the wake-up link of the last share link opened there and not used yet. */
    private final Map<String, String> opened = new HashMap<>();
    /** install id -> its parameters ("" when none). */
    private final Map<String, String> installs = new HashMap<>();

    Attribution(GameServer server) {
        this.server = server;
    }

    /** Gives the reply to send, or null for a share link, whose redirect it sets. */
    synchronized Object serve(HttpExchange ex, String path) {
        Map<String, String> query = new LinkedHashMap<>();
        GameServer.parseForm(ex.getRequestURI().getRawQuery(), query);
        String device = ex.getRemoteAddress().getAddress().getHostAddress();
        if (path.equals("/share")) {
            String link = server.baseUrl() + "/share/open/" + (links.size() + 1);
            links.put(link, server.gson.toJson(query));
            opened.put(device, link);
            ex.getResponseHeaders().set("Location", link);
            return null;
        } else if (path.equals("/attribution/wakeup") && links.containsKey(query.get("link"))) {
            opened.values().remove(query.get("link"));
            return ok("成功", map("channel", "", "data", links.get(query.get("link"))));
        } else if (path.equals("/attribution/install")) {
            String link = installs.containsKey(query.get("install")) ? null : opened.remove(device);
            installs.putIfAbsent(query.get("install"), link == null ? "" : links.get(link));
            return ok("成功", map("channel", "", "data", installs.get(query.get("install"))));
        }
        return answer("404", "未知链接", null);
    }
}
