/*
 * Exercises the site link from the game side against a local site server: player codes sent by
 * /link, coin and rank deliveries with their acknowledgements, web-console commands and the
 * periodic player sync. Every test drives the shared server S by ticking it, because the link's
 * fetched work is only applied on a server tick, and reads what the site recorded (requests, acks,
 * link requests, syncs) to check the outcome. Tests that point the link at another site or secret
 * rebuild it through restartLink and always restore the boot config in a finally block, so the
 * tests that follow see the usual link again.
 */
package com.zaltafen;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collection;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.entity.player.EntityPlayerMP;

import org.junit.jupiter.api.Test;

import com.zaltafen.economy.PlayerDecacoins;
import com.zaltafen.rank.KitConfig;
import com.zaltafen.rank.PlayerRank;
import com.zaltafen.rank.Rank;
import com.zaltafen.site.SiteLink;

import standin.SiteStandIn;
import standin.Start;

/** E11 /link, E12 site deliveries, E13 web console, E14 sync — through the site stand-in. */
class SiteLinkTest {
    private static final Start S = Boot.start();
    /**
     * Each joined player gets its own x, 4 past the previous one, so the first is at 6504 and the
     * next at 6508.
     */
    private static int nextX = 6500;

    private static EntityPlayerMP joinHere(String name) {
        EntityPlayerMP p = Boot.join(name);
        p.func_70107_b(nextX += 4, 70, 10);
        return p;
    }

    /**
     * Name-based UUID of "OfflinePlayer:" plus the name; the tests expect the link to report
     * exactly this value for a joined player.
     */
    private static String uuid(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)).toString();
    }

    /** Ticks the server (SiteLink's work runs on its next tick) until the condition holds, at most 30 s. */
    private static void await(BooleanSupplier done, String what) {
        await(done, what, true);
    }

    /**
     * Checks the condition before the deadline, so a condition already true returns at once
     * without a tick; otherwise it ticks once (if asked) and sleeps 50 ms per round, giving
     * roughly 600 rounds before the 30 s limit fails the test.
     */
    private static void await(BooleanSupplier done, String what, boolean tick) {
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            if (tick) S.tick(1);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Waits for one whole poll (pending, then commands) that starts after now, without ticking: the
     * deliveries it fetched wait on the server's queue until the caller ticks.
     */
    private static void awaitPoll(SiteStandIn site) {
        // Only requests logged after this index count, so a poll that was already under way when
        // the caller arrived cannot satisfy the wait.
        int from = site.requests.size();
        await(() -> {
            List<String> r = site.requests.subList(from, site.requests.size());
            // A commands request counts only if it comes at or after the first successful pending
            // request, which makes the pair one whole poll in order.
            int i = r.indexOf("GET /api/server/pending 200");
            return i >= 0 && r.subList(i, r.size()).stream().anyMatch(x -> x.startsWith("GET /api/server/commands"));
        }, "a poll", false);
    }

    /**
     * Returns the first acknowledgement with that id, or null when the site has none for it yet.
     */
    private static JsonObject ack(SiteStandIn site, int id) {
        for (JsonObject a : site.acks) if (a.get("id").getAsInt() == id) return a;
        return null;
    }

    private static File bootConfig() {
        return new File(S.server.func_71238_n(), "config");
    }

    private static File configFor(String url, String secret) throws Exception {
        // A fresh temporary folder per call, so files the link writes next to its config (such as
        // the applied-ids list) start empty and are not shared with the boot config.
        File dir = Files.createTempDirectory("sitecfg").toFile();
        Files.write(new File(dir, "decacraft.cfg").toPath(), ("site {\n    S:siteUrl=" + url
                + "\n    S:serverSecret=" + secret + "\n}\n").getBytes(StandardCharsets.UTF_8));
        return dir;
    }

    /** A server restart as the link sees it: stopped, memory of a fresh JVM, started on that config folder. */
    private static void restartLink(File configDir) throws Exception {
        // The executor is read before stop, so the old link thread can still be waited for after
        // the link is stopped.
        Field exec = SiteLink.class.getDeclaredField("exec");
        exec.setAccessible(true);
        ExecutorService old = (ExecutorService) exec.get(null);
        SiteLink.stop();
        // The old link thread finishes its request first, so it cannot reach the next site.
        if (old != null) old.awaitTermination(20, TimeUnit.SECONDS);
        // Both static collections are emptied only after the old thread has ended, so the new link
        // starts with the empty memory of a fresh JVM and must rebuild anything it needs from its
        // config folder.
        for (String name : new String[] {"APPLIED_IDS", "UNACKED"}) {
            Field f = SiteLink.class.getDeclaredField(name);
            f.setAccessible(true);
            ((Collection<?>) f.get(null)).clear();
        }
        SiteLink.start(S.server, configDir);
    }

    @Test
    void linkShowsTheSitesAnswer() {
        SiteStandIn site = Boot.site();
        EntityPlayerMP p = joinHere("SiteLinker");
        EntityPlayerMP q = joinHere("SiteLinker2");
        site.addLinkCode("AB12CD", "Linked to shop account 7");
        // The code is typed in lower case; the reply comes at once while the site's answer arrives
        // later on a tick.
        assertTrue(Boot.run(p, "/link ab12cd").contains("Проверяю код"));
        await(() -> Boot.told(p).contains("Linked to shop account 7"), "the site's answer");
        JsonObject sent = site.linkRequests.get(site.linkRequests.size() - 1);
        // The site receives the code in upper case even though the player typed it in lower case.
        assertEquals("AB12CD", sent.get("code").getAsString());
        assertEquals(uuid("SiteLinker"), sent.get("uuid").getAsString());
        assertEquals("SiteLinker", sent.get("name").getAsString());
        // The code is used up, so the same code from another player is refused by the site.
        Boot.run(q, "/link AB12CD");
        await(() -> Boot.told(q).contains("Unknown code"), "the site's refusal");
        assertTrue(Boot.told(q).contains("§cUnknown code"));
    }

    @Test
    void linkRefusesBadCodesRepeatsAndAnOffLink() throws Exception {
        EntityPlayerMP p = joinHere("SiteLinkRules");
        int before = Boot.site().linkRequests.size();
        // Two letters is refused, and so is a code with a hyphen, both with the usage text and
        // without any request reaching the site.
        assertTrue(Boot.run(p, "/link ab").contains("/link КОД"));
        assertTrue(Boot.run(p, "/link ABCD-12").contains("/link КОД"));
        assertTrue(Boot.run(p, "/link ABCD12").contains("Проверяю код"));
        // A second code right after an accepted one is turned away, so after the wait and three
        // more ticks exactly one request, before + 1, has reached the site.
        assertTrue(Boot.run(p, "/link ABCD13").contains("Подождите пару секунд"));
        await(() -> Boot.site().linkRequests.size() > before, "the link request");
        S.tick(3);
        assertEquals(before + 1, Boot.site().linkRequests.size());
        SiteLink.stop();
        try {
            EntityPlayerMP q = joinHere("SiteLinkOff");
            assertTrue(Boot.run(q, "/link ABCD14").contains("Связь с сайтом сейчас выключена"));
        } finally {
            restartLink(bootConfig());
        }
    }

    @Test
    void coinsDeliveryIsCreditedOnceAckedAndKeptAcrossRestart() throws Exception {
        String secret = "restart-secret";
        // Port 0 lets the site pick a free port; it is kept so the second site can come back on
        // the same URL that the config folder names.
        SiteStandIn up = SiteStandIn.start(0, secret);
        int port = up.getPort();
        File dir = configFor(up.url(), secret);
        SiteStandIn back = null;
        try {
            EntityPlayerMP p = joinHere("SiteRestart");
            restartLink(dir);
            int id = up.addCoins(uuid("SiteRestart"), 25);
            // The poll has fetched the delivery and handed it to the server; the site goes down
            // before the server applies it, so the acknowledgement does not reach it.
            awaitPoll(up);
            up.stop();
            // The site is already down, so these ticks apply the queued delivery while its
            // acknowledgement cannot be delivered.
            S.tick(2);
            assertEquals(25, PlayerDecacoins.get(p));
            assertTrue(Boot.told(p).contains("+25 DecaCoin"));
            File applied = new File(dir, "decacraft_applied.txt");
            // An applied but unacknowledged delivery is written to the applied file with its id,
            // which is what survives the restart.
            assertTrue(Files.readString(applied.toPath()).contains("\"id\":" + id));

            // Restart; the site is back and still lists the delivery as pending.
            back = SiteStandIn.start(port, secret);
            // The new site hands out the same id again, so it looks like the very delivery the
            // link already applied.
            assertEquals(id, back.addCoins(uuid("SiteRestart"), 25));
            restartLink(dir);
            SiteStandIn site = back;
            await(() -> site.isAcked(id), "the acknowledgement");
            awaitPoll(site);
            S.tick(3);
            // Still 25, not 50: after the restart the link acknowledges the id found in its
            // applied file instead of crediting it a second time.
            assertEquals(25, PlayerDecacoins.get(p));
            assertTrue(ack(site, id).get("ok").getAsBoolean());
            assertTrue(site.pending().isEmpty());
            // Once the acknowledgement is accepted, the id is removed from the applied file,
            // leaving it empty.
            assertEquals("", Files.readString(applied.toPath()).trim());
        } finally {
            up.stop();
            if (back != null) back.stop();
            restartLink(bootConfig());
        }
    }

    @Test
    void deliveryRulesAndRankThroughBuyRank() {
        SiteStandIn site = Boot.site();
        EntityPlayerMP p = joinHere("SiteRanker");
        String u = uuid("SiteRanker");
        int noCoins, zero, tooMany, notForSale, coins, vip;
        // All six deliveries are added under the site's lock and in this order, which the outcomes
        // below rely on: the first vip arrives while the player has no coins.
        synchronized (site) {
            noCoins = site.addRank(u, "vip");
            zero = site.addCoins(u, 0);
            // Both 0 and 10,000,001 come back as a wrong amount, so a valid amount lies somewhere
            // strictly between them.
            tooMany = site.addCoins(u, 10_000_001);
            notForSale = site.addRank(u, "admin");
            coins = site.addCoins(u, 150);
            vip = site.addRank(u, "vip");
        }
        // The vip rank is the last delivery added, so waiting for its acknowledgement is the end
        // point for all six.
        await(() -> site.isAcked(vip), "the rank delivery");
        assertFalse(ack(site, noCoins).get("ok").getAsBoolean());
        assertTrue(ack(site, noCoins).get("message").getAsString().contains("Не хватает decacoin"));
        assertTrue(Boot.told(p).contains("Покупка с сайта не прошла"));
        assertEquals("неверная сумма", ack(site, zero).get("message").getAsString());
        assertEquals("неверная сумма", ack(site, tooMany).get("message").getAsString());
        assertEquals("Эту привилегию нельзя купить", ack(site, notForSale).get("message").getAsString());
        assertTrue(ack(site, coins).get("ok").getAsBoolean());
        assertEquals("куплено", ack(site, vip).get("message").getAsString());
        assertEquals(Rank.VIP, PlayerRank.get(p));
        KitConfig.Kit kit = KitConfig.get("vip");
        // 150 coins minus the rank's price plus the kit's coins leaves 50 plus the kit's coins, so
        // the vip rank cost 100 here; a missing kit adds nothing.
        assertEquals(50 + (kit == null ? 0 : kit.coins), PlayerDecacoins.get(p));
    }

    @Test
    void offlinePlayersDeliveryWaitsUntilTheyJoin() {
        SiteStandIn site = Boot.site();
        int id = site.addCoins(uuid("SiteLater"), 12);
        awaitPoll(site);
        // The delivery was fetched and ticks have passed, yet with the player offline it stays
        // unacknowledged.
        S.tick(3);
        assertFalse(site.isAcked(id));
        EntityPlayerMP p = joinHere("SiteLater");
        await(() -> site.isAcked(id), "the delivery after joining");
        assertEquals(12, PlayerDecacoins.get(p));
        assertTrue(ack(site, id).get("ok").getAsBoolean());
    }

    @Test
    void webConsoleCommandRunsAndItsOutputReachesTheSite() {
        SiteStandIn site = Boot.site();
        EntityPlayerMP p = joinHere("SiteConsole");
        int id = site.addCommand("decacoin add 5 SiteConsole");
        await(() -> site.commandOutput(id) != null, "the command's output");
        assertEquals(5, PlayerDecacoins.get(p));
        assertTrue(site.commandOutput(id).contains("5"), site.commandOutput(id));
        // The output must be the command's own text containing 5, not the placeholder reply used
        // when a command prints nothing.
        assertFalse(site.commandOutput(id).contains("(выполнено, без вывода)"));
    }

    @Test
    void syncListsOnlinePlayersWithCoinsAndRank() throws Exception {
        SiteStandIn site = Boot.site();
        EntityPlayerMP p = joinHere("SiteSyncer");
        PlayerDecacoins.set(p, 77);
        PlayerRank.set(p, Rank.PREMIUM, System.currentTimeMillis() + 86_400_000L);
        int before = site.syncs.size();
        // Restarting resets the sync schedule, so the first sync arrives about 15 s later, inside
        // await's 30 s limit.
        restartLink(bootConfig()); // first sync 15 s after the link starts, then every 60 s
        await(() -> site.syncs.size() > before, "a sync");
        JsonObject sync = site.lastSync();
        assertEquals(S.server.func_184103_al().func_181057_v().size(), sync.get("online").getAsInt());
        JsonObject mine = null;
        for (JsonElement e : sync.getAsJsonArray("players")) {
            if (e.getAsJsonObject().get("name").getAsString().equals("SiteSyncer")) mine = e.getAsJsonObject();
        }
        assertNotNull(mine, sync.toString());
        assertEquals(uuid("SiteSyncer"), mine.get("uuid").getAsString());
        assertEquals(77, mine.get("coins").getAsInt());
        // The rank is reported by its lower-case name, and a timed rank also carries minutes and a
        // positive expiry.
        assertEquals("premium", mine.get("rank").getAsString());
        assertTrue(mine.has("minutes") && mine.get("until").getAsLong() > 0);
    }

    @Test
    void wrongSecretGetsNothingApplied() throws Exception {
        SiteStandIn site = SiteStandIn.start(0, "right-secret");
        try {
            EntityPlayerMP p = joinHere("SiteWrongKey");
            restartLink(configFor(site.url(), "wrong-secret"));
            int id = site.addCoins(uuid("SiteWrongKey"), 40);
            int cmd = site.addCommand("decacoin add 5 SiteWrongKey");
            // Two refusals mean both the pending and the commands request were turned away with
            // the wrong secret.
            await(() -> site.rejected >= 2, "two refused requests");
            S.tick(5);
            assertEquals(0, PlayerDecacoins.get(p));
            assertFalse(site.isAcked(id));
            assertNull(site.commandOutput(cmd));
            // Every request the link made got 401, so the site never handed out a delivery or
            // command to apply.
            assertTrue(site.requests.stream().allMatch(r -> r.endsWith(" 401")), site.requests.toString());
        } finally {
            site.stop();
            restartLink(bootConfig());
        }
    }
}
