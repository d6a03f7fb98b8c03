/*
 * Registers /link with the alias привязать for any sender, since func_184882_a returns true. It
 * accepts one alphanumeric code of 4 to 12 characters and enforces a five-second gap per player
 * through LAST. It then upper-cases the code and passes it to SiteLink.link.
 */
package com.zaltafen.site;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;

/** /link КОД — привязка ника к аккаунту сайта. */
public class CommandLink extends CommandBase {

    // время последней попытки по игроку, для паузы между вызовами
    private static final Map<UUID, Long> LAST =
            new WeakHashMap<>();

    @Override public String func_71517_b() { return "link"; }
    @Override public List<String> func_71514_a() { return Collections.singletonList("привязать"); }
    @Override public String func_71518_a(final ICommandSender sender) {
        return "/link КОД (код — в личном кабинете на сайте)";
    }
    @Override public boolean func_184882_a(final MinecraftServer s, final ICommandSender sender) {
        return true;
    }

    @Override
    public void func_184881_a(final MinecraftServer server, final ICommandSender sender,
                              final String[] args) throws CommandException {
        final EntityPlayerMP p = func_71521_c(sender);
        // Example: "ab12" and "ABCD12345678" pass, while "abc", a 13-character code or a code with
        // a hyphen throws the usage text.
        if (args.length != 1 || !args[0].matches("[A-Za-z0-9]{4,12}")) {
            throw new WrongUsageException(func_71518_a(sender));
        }
        final long now = System.currentTimeMillis();
        final Long last = LAST.get(p.func_110124_au());
        // Example: a try 3000 ms after the last accepted one gives 3000 < 5000 and is refused
        // without touching LAST, so the wait always counts from the last accepted try.
        if (last != null && now - last < 5_000) {
            throw new CommandException("Подождите пару секунд");
        }
        // Stored before the site call, so the pause applies whatever SiteLink.link does with the
        // code.
        LAST.put(p.func_110124_au(), now);
        p.func_145747_a(new TextComponentString("§7Проверяю код на сайте..."));
        SiteLink.link(p, args[0].toUpperCase(Locale.ROOT));
    }
}
