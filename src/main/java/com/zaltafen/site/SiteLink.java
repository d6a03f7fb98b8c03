/*
 * Connects a game server to a website over signed JSON HTTP calls, run on one background thread. A
 * fixed-delay poll confirms earlier deliveries, fetches pending ones and hands them to the server
 * thread for applying, then fetches console commands, runs them there and posts their output. A
 * second task builds a snapshot of online players on the server thread and posts it. Delivery
 * results wait in UNACKED until the site accepts them, and are mirrored to a file so that ids
 * applied before a restart are skipped and confirmed again. start must run before any other call;
 * link reports back when the link is off.
 */
package com.zaltafen.site;

import com.zaltafen.economy.PlayerDecacoins;
import com.zaltafen.rank.CommandDonate;
import com.zaltafen.rank.PlayerRank;
import com.zaltafen.rank.Rank;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.stats.StatList;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.common.config.Configuration;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Мостик к сайту.
 *
 * Что происходит в фоне (раз в 10 секунд):
 *   - GET /api/server/pending → выданные сайтом покупки → применяем (DecaCoin /
 *     донат-ранг) и подтверждаем через /ack;
 *   - GET /api/server/commands → команды из веб-консоли админки → выполняем на
 *     главном потоке и отправляем вывод через /command-result.
 *
 * Раз в 60 секунд отправляем снимок состояния (/sync): онлайн + данные каждого
 * игрока.
 *
 * Связь выключена, если в config/decacraft.cfg пусты siteUrl/serverSecret
 * или сервер не выделенный. Все запросы подписаны HMAC-SHA256 по общему секрету.
 */
public final class SiteLink {

    private static final Logger LOG = LogManager.getLogger("DecaCraftSite");

    private static String siteUrl = "";
    private static String secret = "";
    /**
     * Non-null only after a successful start and until stop; its single thread runs polls, syncs,
     * link calls and ack flushes one after another.
     */
    private static ScheduledExecutorService exec;
    /**
     * Set only when the link is enabled; onMain drops every task while it is null.
     */
    private static MinecraftServer server;

    /* Файл с применёнными, но не подтверждёнными выдачами, чтобы не выдать дважды после рестарта. */
    private static File appliedFile;
    /* Результаты применённых, но ещё не подтверждённых сайтом выдач. */
    private static final List<JsonObject> UNACKED = Collections.synchronizedList(new ArrayList<>());
    /* id уже применённых выдач. */
    private static final Set<Integer> APPLIED_IDS = Collections.synchronizedSet(new HashSet<>());

    public static boolean enabled() {
        return exec != null;
    }

    /** Читает конфиг и запускает фоновые задачи. */
    public static void start(MinecraftServer srv, File configDir) {
        Configuration cfg = new Configuration(new File(configDir, "decacraft.cfg"));
        cfg.load();
        siteUrl = cfg.getString("siteUrl", "site", "",
                "Адрес сайта DecaCraft, например https://shop.example (пусто — связь выключена)")
                .trim().replaceAll("/+$", "");
        secret = cfg.getString("serverSecret", "site", "",
                "Общий секрет с сайтом (DECA_SERVER_SECRET в .env сайта)").trim();
        // Writes the file back only when defaults were added, e.g. on the first run when the
        // "site" keys did not exist yet.
        if (cfg.hasChanged()) cfg.save();

        // Any of the three conditions leaves exec null, so enabled() stays false and no task is
        // scheduled.
        if (siteUrl.isEmpty() || secret.isEmpty() || !srv.func_71262_S()) {
            LOG.info("Связь с сайтом выключена (нет siteUrl/serverSecret в config/decacraft.cfg"
                    + " или это не выделенный сервер)");
            return;
        }
        server = srv;
        appliedFile = new File(configDir, "decacraft_applied.txt");
        // Loaded before scheduling, so the first poll already skips stored ids and resends their
        // results.
        loadApplied();

        // A daemon thread does not keep the JVM alive if stop is never called.
        exec = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "DecaCraft-Site");
            t.setDaemon(true);
            return t;
        });
        // With a fixed delay the next run is timed from the end of the previous one, so slow HTTP
        // calls (up to 5 s connect plus 8 s read each) never overlap runs; both tasks share the
        // one thread.
        exec.scheduleWithFixedDelay(SiteLink::pollSafe, 5, 10, TimeUnit.SECONDS);
        exec.scheduleWithFixedDelay(SiteLink::syncSafe, 15, 60, TimeUnit.SECONDS);
        LOG.info("Связь с сайтом {} включена", siteUrl);
    }

    public static void stop() {
        if (exec != null) {
            // Interrupts a running task; results still in UNACKED stay in the applied file for the
            // next start.
            exec.shutdownNow();
            exec = null;
        }
    }

    /** Отправляет на сайт код привязки игрока и сообщает ему ответ. */
    public static void link(EntityPlayerMP p, String code) {
        if (!enabled()) {
            p.func_145747_a(new TextComponentString("§cСвязь с сайтом сейчас выключена"));
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("uuid", p.func_110124_au().toString());
        body.addProperty("name", p.func_70005_c_());
        // Only the UUID is kept, so the reply looks the player up again when it is delivered; if
        // they have left by then, the message is dropped.
        UUID id = p.func_110124_au();
        exec.execute(() -> {
            String msg;
            boolean ok = false;
            try {
                JsonObject r = request("POST", "/api/server/link", body.toString());
                // A missing "ok" field counts as failure, so an empty response yields "Ошибка" in
                // red.
                ok = r.has("ok") && r.get("ok").getAsBoolean();
                msg = r.has("message") ? r.get("message").getAsString()
                        : (ok ? "Готово" : "Ошибка");
            } catch (Exception e) {
                LOG.warn("link: {}", e.toString());
                msg = "Сайт сейчас недоступен, попробуйте позже";
            }
            String text = (ok ? "§a" : "§c") + msg;
            onMain(srv -> {
                EntityPlayerMP pl = srv.func_184103_al().func_177451_a(id);
                if (pl != null) pl.func_145747_a(new TextComponentString(text));
            });
        });
    }

    /* ===== Фоновый опрос ===== */

    private static void pollSafe() {
        try {
            // Confirming earlier results first lets the site drop them from the pending list;
            // anything still listed is filtered through APPLIED_IDS below.
            flushAcks();
            JsonObject r = request("GET", "/api/server/pending", "");
            JsonArray list = r.has("deliveries") ? r.getAsJsonArray("deliveries") : new JsonArray();
            List<JsonObject> todo = new ArrayList<>();
            for (JsonElement e : list) {
                JsonObject d = e.getAsJsonObject();
                // This check runs off the server thread; applyAll repeats it because several polls
                // can queue the same id before the first batch runs.
                if (!APPLIED_IDS.contains(d.get("id").getAsInt())) todo.add(d);
            }
            if (!todo.isEmpty()) {
                onMain(srv -> applyAll(srv, todo));
            }
        } catch (Exception e) {
            LOG.debug("poll: {}", e.toString());
        }
        // Outside the try, so commands are still fetched when the pending request fails.
        pollCommands();
    }

    /** Забираем команды из веб-консоли админки, выполняем и шлём вывод обратно. */
    private static void pollCommands() {
        try {
            JsonObject r = request("GET", "/api/server/commands", "");
            JsonArray list = r.has("commands") ? r.getAsJsonArray("commands") : new JsonArray();
            // With no commands nothing is scheduled and nothing is posted.
            if (list.size() == 0) return;

            List<JsonObject> results = Collections.synchronizedList(new ArrayList<>());
            // Released in finally, so a malformed entry (e.g. no "command" field) ends the loop
            // early but still wakes the waiting thread.
            CountDownLatch done = new CountDownLatch(1);
            onMain(srv -> {
                try {
                    for (JsonElement e : list) {
                        JsonObject c = e.getAsJsonObject();
                        String cmd = c.get("command").getAsString();
                        StringBuilder out = new StringBuilder();
                        try {
                            srv.func_71187_D().func_71556_a(consoleSender(srv, out), cmd);
                        } catch (Throwable t) {
                            // Catching Throwable keeps one failing command from stopping the rest;
                            // a null exception message prints as "null".
                            out.append("Ошибка: ").append(t.getMessage());
                        }
                        JsonObject res = new JsonObject();
                        res.addProperty("id", c.get("id").getAsInt());
                        String outText = out.toString().trim();
                        if (outText.isEmpty()) outText = "(выполнено, без вывода)";
                        // Output is capped at 3900 characters, e.g. a 5000-character result is cut
                        // to its first 3900.
                        if (outText.length() > 3900) outText = outText.substring(0, 3900);
                        res.addProperty("output", outText);
                        results.add(res);
                    }
                } finally {
                    done.countDown();
                }
            });
            // If the server thread does not finish within 10 seconds, nothing is posted in this
            // cycle and the collected results are discarded.
            if (done.await(10, TimeUnit.SECONDS) && !results.isEmpty()) {
                JsonArray arr = new JsonArray();
                for (JsonObject o : results) arr.add(o);
                JsonObject body = new JsonObject();
                body.add("results", arr);
                request("POST", "/api/server/command-result", body.toString());
            }
        } catch (Exception e) {
            LOG.debug("commands: {}", e.toString());
        }
    }

    /** Отправитель-консоль, чей вывод собирается в out. */
    private static net.minecraft.command.ICommandSender consoleSender(MinecraftServer srv, StringBuilder out) {
        // func_70003_b returns true for every level and command, and every message sent to it
        // becomes one line in out.
        return new net.minecraft.command.ICommandSender() {
            public String func_70005_c_() { return "WebConsole"; }
            @Override
            public boolean func_70003_b(int lvl, String cmd) { return true; }
            public net.minecraft.world.World func_130014_f_() { return srv.func_130014_f_(); }
            public MinecraftServer func_184102_h() { return srv; }
            public BlockPos func_180425_c() { return srv.func_130014_f_().func_175694_M(); }
            public boolean func_174792_t_() { return true; }
            @Override
            public void func_145747_a(ITextComponent component) {
                out.append(component.func_150260_c()).append("\n");
            }
        };
    }

    /** Применяет пачку выдач на главном потоке, складывает результаты под ack. */
    private static void applyAll(MinecraftServer srv, List<JsonObject> todo) {
        boolean any = false;
        for (JsonObject d : todo) {
            int id = d.get("id").getAsInt();
            // Skips ids that an earlier batch applied after this one was queued.
            if (APPLIED_IDS.contains(id)) continue; // уже применяли

            EntityPlayerMP p;
            try {
                p = srv.func_184103_al().func_177451_a(UUID.fromString(d.get("uuid").getAsString()));
            } catch (IllegalArgumentException e) {
                // A malformed UUID is neither recorded nor acknowledged, so the delivery is listed
                // again on every poll.
                continue; // битый uuid — пропускаем без подтверждения
            }
            // Nothing is recorded for offline players, so the delivery comes back in later polls
            // until they are online.
            if (p == null) continue; // игрок оффлайн — попробуем позже, когда зайдёт

            String kind = d.get("kind").getAsString();
            boolean ok;
            String message;
            if ("coins".equals(kind)) {
                int amount = d.get("amount").getAsInt();
                // Accepted range is 1 to 10,000,000; 0 or 20,000,000 produce a failed result that
                // is still recorded and acknowledged.
                if (amount <= 0 || amount > 10_000_000) {
                    ok = false;
                    message = "неверная сумма";
                } else {
                    PlayerDecacoins.add(p, amount);
                    p.func_145747_a(new TextComponentString("§6+" + amount
                            + " DecaCoin с сайта DecaCraft. Баланс: " + PlayerDecacoins.get(p)));
                    ok = true;
                    message = "выдано";
                }
            } else if ("rank".equals(kind)) {
                Rank rank = Rank.byId(d.get("rank").getAsString());
                // A null return means success; any other value is the error text sent to the site
                // and to the player.
                String err = CommandDonate.buyRank(p, rank);
                ok = err == null;
                message = ok ? "куплено" : err;
                if (!ok) {
                    // сообщаем игроку о неудачной покупке
                    p.func_145747_a(new TextComponentString(
                            "§cПокупка с сайта не прошла: " + err));
                }
            } else {
                ok = false;
                message = "неизвестный тип";
            }

            JsonObject res = new JsonObject();
            res.addProperty("id", id);
            res.addProperty("ok", ok);
            // Keeps at most 190 characters of the message, e.g. a 250-character error is cut to
            // 190.
            res.addProperty("message", message.length() > 190 ? message.substring(0, 190) : message);
            // Every delivery reaching this point is recorded, failed ones included, so none is
            // applied or retried twice.
            APPLIED_IDS.add(id);
            UNACKED.add(res);
            any = true;
        }
        if (any) {
            // Saved before the ack is sent, so a restart in between still knows these ids and
            // resends their results.
            saveApplied();
            // Runs on the background thread because the ack is an HTTP call.
            exec.execute(SiteLink::flushAcks); // подтверждаем сразу, не ждём следующий цикл
        }
    }

    /** Шлём подтверждения. Если /ack не дошёл, выдача повторно не применится (APPLIED_IDS). */
    private static void flushAcks() {
        List<JsonObject> batch;
        synchronized (UNACKED) {
            if (UNACKED.isEmpty()) return;
            // The copy is taken under the lock and the request is sent outside it, so applyAll can
            // keep adding results while the ack is in flight.
            batch = new ArrayList<>(UNACKED);
        }
        JsonArray arr = new JsonArray();
        for (JsonObject o : batch) arr.add(o);
        JsonObject body = new JsonObject();
        body.add("results", arr);
        try {
            request("POST", "/api/server/ack", body.toString());
            synchronized (UNACKED) {
                // Removes only the entries that were sent; results added meanwhile stay for the
                // next flush.
                UNACKED.removeAll(batch);
            }
            // Rewrites the file with what is still unacknowledged, so confirmed ids leave the file
            // while staying in APPLIED_IDS in memory.
            saveApplied();
        } catch (Exception e) {
            LOG.debug("ack: {}", e.toString());
        }
    }

    /* ===== Снимок состояния ===== */

    private static void syncSafe() {
        try {
            // A one-element array lets the lambda hand its result back; countDown followed by a
            // successful await makes the write visible to this thread.
            JsonObject[] body = new JsonObject[1];
            CountDownLatch done = new CountDownLatch(1);
            onMain(srv -> {
                try {
                    JsonObject root = new JsonObject();
                    JsonArray players = new JsonArray();
                    for (EntityPlayerMP p : srv.func_184103_al().func_181057_v()) {
                        JsonObject o = new JsonObject();
                        o.addProperty("uuid", p.func_110124_au().toString());
                        o.addProperty("name", p.func_70005_c_());
                        o.addProperty("coins", PlayerDecacoins.get(p));
                        o.addProperty("rank", PlayerRank.get(p).id);
                        // Divided by 1000, e.g. 90,500 becomes 90.
                        o.addProperty("until", PlayerRank.until(p) / 1000L);
                        // Integer division by 1200, e.g. a stat value of 25,000 is sent as 20.
                        o.addProperty("minutes", p.func_147099_x()
                                .func_77444_a(StatList.field_188097_g) / 1200);
                        players.add(o);
                    }
                    root.add("players", players);
                    root.addProperty("online", srv.func_71233_x());
                    root.addProperty("max", srv.func_71275_y());
                    body[0] = root;
                } finally {
                    done.countDown();
                }
            });
            // body[0] stays null if building the snapshot threw, and then nothing is sent.
            if (done.await(10, TimeUnit.SECONDS) && body[0] != null) {
                request("POST", "/api/server/sync", body[0].toString());
            }
        } catch (Exception e) {
            LOG.debug("sync: {}", e.toString());
        }
    }

    /* ===== HTTP + подпись ===== */

    /** Подписанный запрос к сайту. Возвращает JSON-ответ. */
    private static JsonObject request(String method, String path, String body) throws Exception {
        byte[] data = body.getBytes(StandardCharsets.UTF_8);
        // Seconds, sent in X-Deca-Time, so the site can check the signature against the same
        // value.
        String ts = String.valueOf(System.currentTimeMillis() / 1000L);
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        // The signed text is the timestamp, method and path, each followed by a newline, then the
        // raw body bytes; for a GET to "/api/server/pending" at time 12345 that is
        // "12345\nGET\n/api/server/pending\n" with an empty body.
        mac.update((ts + "\n" + method + "\n" + path + "\n").getBytes(StandardCharsets.UTF_8));
        mac.update(data);
        StringBuilder sig = new StringBuilder();
        // Two lowercase hex digits per byte, 64 characters for the 32-byte digest.
        for (byte b : mac.doFinal()) sig.append(String.format("%02x", b));

        HttpURLConnection conn = (HttpURLConnection) new URL(siteUrl + path).openConnection();
        conn.setRequestMethod(method);
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(8000);
        conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        conn.setRequestProperty("X-Deca-Time", ts);
        conn.setRequestProperty("X-Deca-Sign", sig.toString());
        // GET sends no body; its signature still covers the empty byte array.
        if (!"GET".equals(method)) {
            conn.setDoOutput(true);
            try (java.io.OutputStream os = conn.getOutputStream()) {
                os.write(data);
            }
        }
        int code = conn.getResponseCode();
        // Error statuses are read from the error stream so the body is consumed before the
        // exception below.
        InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        if (in != null) {
            byte[] tmp = new byte[4096];
            int n;
            while ((n = in.read(tmp)) > 0 && buf.size() < 1_048_576) buf.write(tmp, 0, n);
            in.close();
        }
        if (code >= 400) {
            // Status 400 and above becomes an exception, which every caller logs and otherwise
            // ignores.
            throw new IllegalStateException("HTTP " + code + " " + path);
        }
        String text = new String(buf.toByteArray(), StandardCharsets.UTF_8);
        // An empty body yields an empty object, so callers' has() checks fall back to defaults; a
        // body that is not a JSON object throws.
        return text.isEmpty() ? new JsonObject() : new JsonParser().parse(text).getAsJsonObject();
    }

    private static void onMain(java.util.function.Consumer<MinecraftServer> task) {
        // Read once, so the check and the scheduled call use the same instance.
        MinecraftServer s = server;
        if (s != null) s.func_152344_a(() -> task.accept(s));
    }

    /* ===== Хранение id уже применённых выдач ===== */

    private static void loadApplied() {
        try {
            // No file means a first run with nothing to restore.
            if (!appliedFile.exists()) return;
            for (String line : Files.readAllLines(appliedFile.toPath(), StandardCharsets.UTF_8)) {
                line = line.trim();
                if (line.isEmpty()) continue;
                JsonObject o = new JsonParser().parse(line).getAsJsonObject();
                APPLIED_IDS.add(o.get("id").getAsInt());
                // Restored entries are resent by the first flushAcks before any new pending list
                // is fetched.
                UNACKED.add(o); // после рестарта сначала пере-подтвердим
            }
        } catch (Exception e) {
            // A bad line stops reading there; ids from the earlier lines stay loaded.
            LOG.warn("Не прочитать {}: {}", appliedFile, e.toString());
        }
    }

    /**
     * Static synchronized, so the server thread in applyAll and the background thread in flushAcks
     * never write the file at the same time.
     */
    private static synchronized void saveApplied() {
        try {
            List<String> lines = new ArrayList<>();
            synchronized (UNACKED) {
                for (JsonObject o : UNACKED) lines.add(o.toString());
            }
            // Files.write replaces the whole file, so it always holds exactly the current
            // unacknowledged results.
            Files.write(appliedFile.toPath(), lines, StandardCharsets.UTF_8);
        } catch (Exception e) {
            LOG.warn("Не записать {}: {}", appliedFile, e.toString());
        }
    }

    /**
     * Only static members; no instances.
     */
    private SiteLink() {}
}
