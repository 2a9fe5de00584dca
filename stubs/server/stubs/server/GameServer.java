/*
 * Stand-in for the game's server, for runs and tests only. It serves on 127.0.0.1 (a free port) the
 * HTTP API the app calls, GET or form POST /JinBiTuiTuiLe_Web/<name>.do with mapStr=<json> and a
 * token header, answering {"code","info","data"} from in-memory state ("401" for a token it does not
 * know or has expired); the domain list /rout/config.json; uploaded files under /files/ and /cos/ (the COS stand-in); and an
 * in-process MQTT broker (Moquette) on which it publishes the notices the server pushes.
 * This class holds the HTTP plumbing and the switches; the areas Accounts, Machines and Posts
 * register the endpoints.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GameServer {
    public static final String SERVER_PROPERTY = "yuzhoudwc.server";
    public static final String MQTT_PROPERTY = "yuzhoudwc.mqtt";
    public static final String TOPIC = "mqtt_server/app_message/";
    static final String BASE = "/JinBiTuiTuiLe_Web/";

    final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Map<String, Endpoint> open = new HashMap<>();
    private final Map<String, Endpoint> guarded = new HashMap<>();
    /** user_id -> the user's fields, named as in the app's UserInfo. */
    final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    /** token -> user_id; an expired token is removed. */
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    private final List<String> calls = new ArrayList<>();
    String maintenanceNotice;
    String updateVersion;

    final Accounts accounts = new Accounts(this);
    final Machines machines = new Machines(this);
    final Posts posts = new Posts(this);
    final Me me = new Me(this);
    public final Shop shop = new Shop(this);
    public final Lobby lobby = new Lobby(this);
    public final Wheels wheels = new Wheels(this);
    final Attribution attribution = new Attribution(this);

    private HttpServer http;
    private ExecutorService pool;
    private io.moquette.broker.Server broker;
    private int mqttPort;

    interface Endpoint {
        Object answer(Call call);
    }

    /** One request: endpoint name, its parameters and, on endpoints that need a token, the caller. */
    static final class Call {
        String name;
        String token;
        JsonObject map = new JsonObject();
        Map<String, String> query = new HashMap<>();
        Map<String, Object> user;
        byte[] body;

        /** A mapStr value, else a plain parameter, else "". */
        String p(String key) {
            JsonElement e = map.get(key);
            if (e != null && !e.isJsonNull()) {
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            String q = query.get(key);
            return q == null ? "" : q;
        }

        int n(String key, int orElse) {
            try {
                return Integer.parseInt(p(key).trim());
            } catch (NumberFormatException e) {
                return orElse;
            }
        }

        /** The caller: the token's user, else the user_id the request names. */
        String uid() {
            return user != null ? (String) user.get("user_id") : p("user_id");
        }
    }

    /** A whole reply, for answers other than code "200" or with fields beside code, info and data. */
    static final class Answer extends LinkedHashMap<String, Object> {
        Answer with(String key, Object value) {
            put(key, value);
            return this;
        }
    }

    static Answer answer(String code, String info, Object data) {
        return new Answer().with("code", code).with("info", info).with("data", data);
    }

    static Answer ok(String info, Object data) {
        return answer("200", info, data);
    }

    static Answer fail(String info) {
        return answer("500", info, null);
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    void on(String name, Endpoint endpoint) {
        guarded.put(name, endpoint);
    }

    void onOpen(String name, Endpoint endpoint) {
        open.put(name, endpoint);
    }

    public GameServer() {
        accounts.register();
        machines.register();
        posts.register();
        me.register();
        shop.register();
        new Rewards(this).register();
        new Welfare(this).register();
        wheels.register();
    }

    /** Starts the HTTP server and the MQTT broker, each on a free port of 127.0.0.1. */
    public synchronized GameServer start() throws IOException {
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "game-server");
            t.setDaemon(true);
            return t;
        });
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serve);
        http.setExecutor(pool);
        http.start();
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            mqttPort = s.getLocalPort();
        }
        Properties p = new Properties();
        p.setProperty("host", "127.0.0.1");
        p.setProperty("port", String.valueOf(mqttPort));
        p.setProperty("websocket_port", "disabled");
        p.setProperty("allow_anonymous", "true");
        p.setProperty("persistence_enabled", "false");
        p.setProperty("telemetry_enabled", "false");
        broker = new io.moquette.broker.Server();
        broker.startServer(new io.moquette.broker.config.MemoryConfig(p));
        return this;
    }

    public synchronized void stop() {
        if (broker != null) {
            broker.stopServer();
            broker = null;
        }
        if (http != null) {
            http.stop(0);
            pool.shutdownNow();
            http = null;
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public String mqttUrl() {
        return "tcp://127.0.0.1:" + mqttPort;
    }

    /** Sets the setting the app reads (ApiMsgRetrofit.hostFor) so its example hosts point here. */
    public GameServer pointAppHere() {
        System.setProperty(SERVER_PROPERTY, baseUrl());
        System.setProperty(MQTT_PROPERTY, mqttUrl());
        return this;
    }

    /** A maintenance notice for app_upgrade_check.do; null ends maintenance. */
    public synchronized void setMaintenance(String notice) {
        maintenanceNotice = notice;
    }

    /** A newer version that the update check forces on every other version; null: no update. */
    public synchronized void setForcedUpdate(String newVersion) {
        updateVersion = newVersion;
    }

    /** The next call with this token answers "401". */
    public synchronized void expireToken(String token) {
        tokens.remove(token);
    }

    /** Every token of the user is expired. */
    public synchronized void expireTokensOf(String userId) {
        tokens.values().removeIf(userId::equals);
    }

    public synchronized String tokenOf(String userId) {
        for (Map.Entry<String, String> e : tokens.entrySet()) {
            if (e.getValue().equals(userId)) {
                return e.getKey();
            }
        }
        return null;
    }

    /** The code last sent to this phone number by userIndex_megSendCode.do (the SMS it stands for). */
    public synchronized String codeFor(String phone) {
        return accounts.codes.get(phone);
    }

    /** A copy of the user's fields (user_id, user_nickname, user_cost = coins, ...), or null. */
    public synchronized Map<String, Object> user(String userId) {
        Map<String, Object> u = users.get(userId);
        return u == null ? null : new LinkedHashMap<>(u);
    }

    /** Sets one of the user's fields, as the server's own records would have it (say a teen-mode lock). */
    public synchronized void setUserField(String userId, String field, Object value) {
        users.get(userId).put(field, value);
    }

    public synchronized int coins(String userId) {
        return Accounts.num(users.get(userId).get("user_cost"));
    }

    public synchronized void setCoins(String userId, int coins) {
        users.get(userId).put("user_cost", String.valueOf(coins));
    }

    /** Puts a mail into the user's box; gold > 0 is an attachment the user can take. */
    public synchronized void sendMail(String userId, String content, int gold) {
        accounts.addMail(userId, content, gold);
    }

    /** A post by the user in circle 1..3; pictures as the app sends them ("[{'img':'url'}]", or ""). */
    public synchronized void addPost(String userId, String circleId, String content, String pictures) {
        Map<String, Object> u = users.getOrDefault(userId, Map.of());
        posts.add(circleId, userId, (String) u.get("user_nickname"), (String) u.get("user_code"), content, pictures);
    }

    /** The stored bytes of an uploaded file or COS object, by its path (/files/..., /cos/...), or null. */
    public synchronized byte[] file(String path) {
        return files.get(path);
    }

    /** Names of the endpoints called so far, in order. */
    public synchronized List<String> calls() {
        return new ArrayList<>(calls);
    }

    /** Adds a played game to the user's records (machine_getMachineGameLog.do); integral > 0 is a win. */
    public synchronized void addGameRecord(String userId, String groupId, String machineName, int integral) {
        me.addRecord(userId, groupId, machineName, integral);
    }

    /** The feedback reports sent by problem_addReport.do, each with user_id, type, description, contact. */
    public synchronized List<Map<String, Object>> reports() {
        return new ArrayList<>(me.reports);
    }

    /** login_updateVersion.do answers isSealedNumber 1 for this user from now on. */
    public synchronized void sealUser(String userId) {
        accounts.seal(userId);
    }

    /** Shows the machine as under maintenance (zt "0"); a game cannot start on it. */
    public synchronized void setOutOfService(String machineId, boolean out) {
        machines.setOutOfService(machineId, out);
    }

    /** The user now on the machine's seat, or null. */
    public synchronized String seatOf(String machineId) {
        return machines.room(machineId).seat;
    }

    /** The pushes and shots of the game now or last played on the machine. */
    public synchronized int pushes(String machineId) {
        return machines.room(machineId).pushes;
    }

    /** The machine commands received for the machine (see Machines.Room.commands). */
    public synchronized List<String> commands(String machineId) {
        return new ArrayList<>(machines.room(machineId).commands);
    }

    /** Sends a notice to the app of one user, on the topic the app subscribes to. */
    public void publish(String userId, String json) {
        if (broker == null) {
            return;
        }
        io.netty.handler.codec.mqtt.MqttPublishMessage message = io.netty.handler.codec.mqtt.MqttMessageBuilders.publish()
                .topicName(TOPIC + userId)
                .qos(io.netty.handler.codec.mqtt.MqttQoS.AT_LEAST_ONCE)
                .retained(false)
                .payload(io.netty.buffer.Unpooled.copiedBuffer(json.getBytes(StandardCharsets.UTF_8)))
                .build();
        broker.internalPublish(message, "game-server");
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/"); // as Tomcat merges "//"
        byte[] body = readAll(ex.getRequestBody());
        int status = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        if (path.startsWith("/share") || path.startsWith("/attribution/")) {
            Object reply = attribution.serve(ex, path);
            status = reply == null ? 302 : 200;
            out = reply == null ? new byte[0] : gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        } else if (path.startsWith("/rout/") && path.endsWith("config.json")) {
            out = gson.toJson(map("domains", List.of(baseUrl()))).getBytes(StandardCharsets.UTF_8);
        } else if (path.startsWith("/files/") || path.startsWith("/cos/")) {
            synchronized (this) {
                if ("GET".equals(ex.getRequestMethod())) {
                    out = files.get(path);
                    type = "application/octet-stream";
                    if (out == null) {
                        status = 404;
                        out = new byte[0];
                    }
                } else {
                    files.put(path, body);
                    out = gson.toJson(ok("成功", map("url", baseUrl() + path))).getBytes(StandardCharsets.UTF_8);
                }
            }
        } else if (path.startsWith(BASE)) {
            Map<String, String> params = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            String name = path.substring(BASE.length()).trim();
            name = name.endsWith(".do") ? name.substring(0, name.length() - 3) : name;
            Object reply = dispatch(name, params, ex.getRequestHeaders().getFirst("token"), body);
            if (reply == null) {
                status = 404;
                reply = answer("404", "no such endpoint: " + name, null);
            }
            out = reply instanceof byte[] ? (byte[]) reply : gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        } else {
            status = 404;
            out = new byte[0];
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private synchronized Object dispatch(String name, Map<String, String> params, String token, byte[] body) {
        calls.add(name);
        Call call = new Call();
        call.name = name;
        call.token = token;
        call.query = params;
        call.body = body;
        String mapStr = params.get("mapStr");
        if (mapStr != null && !mapStr.isEmpty()) {
            try {
                call.map = JsonParser.parseString(mapStr).getAsJsonObject();
            } catch (RuntimeException e) {
                return fail("参数错误");
            }
        }
        Endpoint endpoint = open.get(name);
        if (endpoint == null && (endpoint = guarded.get(name)) != null) {
            String userId = token == null ? null : tokens.get(token);
            if (userId == null || !users.containsKey(userId)) {
                return answer("401", "登录已失效，请重新登录", null);
            }
            call.user = users.get(userId);
        }
        if (endpoint == null) {
            return null;
        }
        Object reply = endpoint.answer(call);
        return reply instanceof Answer || reply instanceof byte[] ? reply : ok("成功", reply);
    }

    static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        in.transferTo(bytes);
        return bytes.toByteArray();
    }

    /** Stores the first file part of a multipart body under /files/ and gives back its URL. */
    String storeUpload(byte[] body) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int start = text.indexOf("\r\n\r\n");
        int end = start < 0 ? -1 : text.indexOf("\r\n--", start + 4);
        byte[] content = start < 0 ? body : text.substring(start + 4, end < 0 ? text.length() : end).getBytes(StandardCharsets.ISO_8859_1);
        String path = "/files/upload" + (files.size() + 1) + ".png";
        files.put(path, content);
        return baseUrl() + path;
    }

    /** Runs the stand-in until the process ends: java stubs.server.GameServer */
    public static void main(String[] args) throws Exception {
        GameServer server = new GameServer().start();
        System.out.println("game server " + server.baseUrl() + "  mqtt " + server.mqttUrl());
        Thread.currentThread().join();
    }
}
