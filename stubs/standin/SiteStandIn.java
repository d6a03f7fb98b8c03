// Stand-in of the shop site for this mod: a small signed-HTTP server on 127.0.0.1 for site/SiteLink.java.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Holds nothing until addCoins/addRank/addCommand/addLinkCode (or the console) adds it.
 * Every request must carry X-Deca-Time and X-Deca-Sign = hex HMAC-SHA256(secret,
 * "time\nMETHOD\npath\n" + body); otherwise it is answered 401.
 */
public class SiteStandIn {

    private final String secret;
    private final HttpServer http;
    private int nextId = 1;

    private final Map<Integer, JsonObject> deliveries = new LinkedHashMap<>();
    private final Set<Integer> ackedIds = new HashSet<>();
    private final Map<Integer, String> commands = new LinkedHashMap<>();
    private final Map<Integer, String> commandOutputs = new LinkedHashMap<>();
    private final Map<String, String> linkCodes = new LinkedHashMap<>();

    /** Each received ack result {id, ok, message}. */
    public final List<JsonObject> acks = new CopyOnWriteArrayList<>();
    /** Each received command result {id, output}. */
    public final List<JsonObject> commandResults = new CopyOnWriteArrayList<>();
    /** Each received sync body {players:[...], online, max}. */
    public final List<JsonObject> syncs = new CopyOnWriteArrayList<>();
    /** Each received link body {code, uuid, name}, held code or not. */
    public final List<JsonObject> linkRequests = new CopyOnWriteArrayList<>();
    /** "METHOD path status" of every request. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** Number of requests answered 401. */
    public volatile int rejected;

    public SiteStandIn(int port, String secret) throws IOException {
        this.secret = secret;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/api/server/", this::handle);
    }

    public static SiteStandIn start(int port, String secret) throws IOException {
        SiteStandIn s = new SiteStandIn(port, secret);
        s.start();
        return s;
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The value for siteUrl in config/decacraft.cfg. */
    public String url() {
        return "http://127.0.0.1:" + getPort();
    }

    /* ===== What a test or the console adds ===== */

    public synchronized int addCoins(String uuid, int amount) {
        JsonObject d = newDelivery(uuid, "coins");
        d.addProperty("amount", amount);
        return d.get("id").getAsInt();
    }

    public synchronized int addRank(String uuid, String rankId) {
        JsonObject d = newDelivery(uuid, "rank");
        d.addProperty("rank", rankId);
        return d.get("id").getAsInt();
    }

    private JsonObject newDelivery(String uuid, String kind) {
        JsonObject d = new JsonObject();
        d.addProperty("id", nextId++);
        d.addProperty("uuid", uuid);
        d.addProperty("kind", kind);
        deliveries.put(d.get("id").getAsInt(), d);
        return d;
    }

    public synchronized int addCommand(String command) {
        int id = nextId++;
        commands.put(id, command);
        return id;
    }

    /** A code a player may send with /link; it is used up by the first request that sends it. */
    public synchronized void addLinkCode(String code, String message) {
        linkCodes.put(code, message);
    }

    /* ===== What a test reads ===== */

    public synchronized List<JsonObject> pending() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : deliveries.values()) {
            if (!ackedIds.contains(d.get("id").getAsInt())) out.add(d);
        }
        return out;
    }

    public synchronized boolean isAcked(int deliveryId) {
        return ackedIds.contains(deliveryId);
    }

    /** The output the server posted for a command, or null while it is unanswered. */
    public synchronized String commandOutput(int commandId) {
        return commandOutputs.get(commandId);
    }

    public JsonObject lastSync() {
        return syncs.isEmpty() ? null : syncs.get(syncs.size() - 1);
    }

    /* ===== HTTP ===== */

    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getRawPath();
        byte[] body = ex.getRequestBody().readAllBytes();
        int status;
        JsonObject answer = new JsonObject();
        if (!signed(method, path, body, ex.getRequestHeaders().getFirst("X-Deca-Time"),
                ex.getRequestHeaders().getFirst("X-Deca-Sign"))) {
            rejected++;
            status = 401;
            answer.addProperty("error", "bad signature");
        } else {
            status = 200;
            String text = new String(body, StandardCharsets.UTF_8);
            synchronized (this) {
                switch (method + " " + path) {
                    case "GET /api/server/pending" -> {
                        JsonArray arr = new JsonArray();
                        for (JsonObject d : pending()) arr.add(d);
                        answer.add("deliveries", arr);
                    }
                    case "POST /api/server/ack" -> {
                        for (JsonElement e : results(text)) {
                            acks.add(e.getAsJsonObject());
                            ackedIds.add(e.getAsJsonObject().get("id").getAsInt());
                        }
                        answer.addProperty("ok", true);
                    }
                    case "GET /api/server/commands" -> {
                        JsonArray arr = new JsonArray();
                        for (Map.Entry<Integer, String> c : commands.entrySet()) {
                            if (commandOutputs.containsKey(c.getKey())) continue;
                            JsonObject o = new JsonObject();
                            o.addProperty("id", c.getKey());
                            o.addProperty("command", c.getValue());
                            arr.add(o);
                        }
                        answer.add("commands", arr);
                    }
                    case "POST /api/server/command-result" -> {
                        for (JsonElement e : results(text)) {
                            JsonObject r = e.getAsJsonObject();
                            commandResults.add(r);
                            commandOutputs.put(r.get("id").getAsInt(), r.get("output").getAsString());
                        }
                        answer.addProperty("ok", true);
                    }
                    case "POST /api/server/sync" -> {
                        syncs.add(JsonParser.parseString(text).getAsJsonObject());
                        answer.addProperty("ok", true);
                    }
                    case "POST /api/server/link" -> {
                        JsonObject r = JsonParser.parseString(text).getAsJsonObject();
                        linkRequests.add(r);
                        String message = linkCodes.remove(r.get("code").getAsString());
                        answer.addProperty("ok", message != null);
                        answer.addProperty("message", message != null ? message : "Unknown code");
                    }
                    default -> {
                        status = 404;
                        answer.addProperty("error", "not found");
                    }
                }
            }
        }
        requests.add(method + " " + path + " " + status);
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static JsonArray results(String text) {
        JsonObject o = JsonParser.parseString(text).getAsJsonObject();
        return o.has("results") ? o.getAsJsonArray("results") : new JsonArray();
    }

    private boolean signed(String method, String path, byte[] body, String time, String sign) {
        if (time == null || sign == null) return false;
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            mac.update((time + "\n" + method + "\n" + path + "\n").getBytes(StandardCharsets.UTF_8));
            mac.update(body);
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal()) hex.append(String.format("%02x", b));
            return MessageDigest.isEqual(hex.toString().getBytes(StandardCharsets.UTF_8),
                    sign.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            return false;
        }
    }

    /* ===== Console ===== */

    /**
     * java standin.SiteStandIn PORT SECRET, then lines on stdin:
     * coins UUID AMOUNT | rank UUID RANKID | command TEXT... | code CODE [MESSAGE...] | show | stop
     */
    public static void main(String[] args) throws IOException {
        SiteStandIn site = start(Integer.parseInt(args[0]), args[1]);
        System.out.println("Site stand-in at " + site.url());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            String[] w = line.trim().split("\\s+", 3);
            try {
                switch (w[0]) {
                    case "coins" -> System.out.println("delivery " + site.addCoins(w[1], Integer.parseInt(w[2])));
                    case "rank" -> System.out.println("delivery " + site.addRank(w[1], w[2]));
                    case "command" -> System.out.println("command "
                            + site.addCommand(line.trim().substring("command".length()).trim()));
                    case "code" -> {
                        site.addLinkCode(w[1], w.length > 2 ? w[2] : "Account linked");
                        System.out.println("code " + w[1]);
                    }
                    case "show" -> {
                        System.out.println("pending " + site.pending());
                        System.out.println("acks " + site.acks);
                        System.out.println("command results " + site.commandResults);
                        System.out.println("last sync " + site.lastSync());
                        System.out.println("rejected " + site.rejected);
                    }
                    case "stop" -> {
                        site.stop();
                        return;
                    }
                    case "" -> { }
                    default -> System.out.println("unknown: " + w[0]);
                }
            } catch (RuntimeException e) {
                System.out.println("bad line: " + e);
            }
        }
        site.stop();
    }
}
