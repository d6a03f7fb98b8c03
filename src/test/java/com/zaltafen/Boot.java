/*
 * Starts one shared server for every test in the JVM. A SiteStandIn serves the site URL and secret
 * that the mod's config names. The helpers then join players, grant op, run commands and collect
 * chat. Every helper goes through start(), so the first caller pays for the boot and later callers
 * reuse it.
 */
package com.zaltafen;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.text.ITextComponent;

import standin.SiteStandIn;
import standin.Start;

/** Boots the mod once per test JVM through the README's start, with the site stand-in behind it. */
public final class Boot {
    public static final String SECRET = "test-secret";
    private static Start start;
    private static SiteStandIn site;

    /**
     * Synchronized so tests boot the server only once. If the boot throws, start stays null and
     * the next call tries again.
     */
    public static synchronized Start start() {
        if (start == null) {
            try {
                site = SiteStandIn.start(0, SECRET);
                File dir = Files.createTempDirectory("zaltafen").toFile();
                new File(dir, "config").mkdirs();
                // The config must exist before Start.boot reads it, so the mod points at this site
                // and this secret.
                Files.write(new File(dir, "config/decacraft.cfg").toPath(), ("site {\n    S:siteUrl=" + site.url()
                        + "\n    S:serverSecret=" + SECRET + "\n}\n").getBytes(StandardCharsets.UTF_8));
                start = Start.boot(dir);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return start;
    }

    public static SiteStandIn site() {
        start();
        return site;
    }

    /** A player joins and passes the login check through the mod's own client code. */
    public static EntityPlayerMP join(String name) {
        EntityPlayerMP p = start().join(name);
        // One tick lets the login check run before the player is looked up again by name.
        start.tick(1);
        return start.player(name);
    }

    public static EntityPlayerMP op(String name) {
        EntityPlayerMP p = join(name);
        start.server.func_184103_al().addOp(p.func_110124_au(), 4);
        return p;
    }

    /** Runs a command as the player and returns what the player was told meanwhile. */
    public static String run(EntityPlayerMP p, String line) {
        // Chat is cleared first so that only messages from this command are returned.
        p.chatMessages.clear();
        start().command(p, line);
        return told(p);
    }

    public static String told(EntityPlayerMP p) {
        StringBuilder sb = new StringBuilder();
        for (ITextComponent c : p.chatMessages) sb.append(c.func_150260_c()).append('\n');
        return sb.toString();
    }

    private Boot() {}
}
