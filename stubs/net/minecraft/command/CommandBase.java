// Stand-in of Minecraft/Forge for this mod: base of commands with argument parsing helpers.
package net.minecraft.command;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;

public abstract class CommandBase implements ICommand {
    /** Operator level needed by the default permission check. */
    public int func_82362_a() {
        return 4;
    }

    @Override
    public List<String> func_71514_a() {
        return Collections.emptyList();
    }

    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        return sender.func_70003_b(func_82362_a(), func_71517_b());
    }

    @Override
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, @Nullable BlockPos targetPos) {
        return Collections.emptyList();
    }

    @Override
    public int compareTo(ICommand other) {
        return func_71517_b().compareTo(other.func_71517_b());
    }

    public static int func_175755_a(String input) throws NumberInvalidException {
        try {
            return Integer.parseInt(input);
        } catch (NumberFormatException e) {
            throw new NumberInvalidException("commands.generic.num.invalid", input);
        }
    }

    public static int func_180528_a(String input, int min) throws NumberInvalidException {
        return func_175764_a(input, min, Integer.MAX_VALUE);
    }

    public static int func_175764_a(String input, int min, int max) throws NumberInvalidException {
        int value = func_175755_a(input);
        if (value < min) {
            throw new NumberInvalidException("commands.generic.num.tooSmall", value, min);
        }
        if (value > max) {
            throw new NumberInvalidException("commands.generic.num.tooBig", value, max);
        }
        return value;
    }

    public static EntityPlayerMP func_71521_c(ICommandSender sender) throws PlayerNotFoundException {
        if (sender instanceof EntityPlayerMP player) {
            return player;
        }
        throw new PlayerNotFoundException("commands.generic.player.unspecified");
    }

    /** The online player named by target (name, ignoring case, or UUID); the sender itself for "@p"/"@s". */
    public static EntityPlayerMP func_184888_a(MinecraftServer server, ICommandSender sender, String target) throws CommandException {
        // Only "@p" and "@s" count as selectors here, and both give the sender; in Minecraft "@p"
        // picks the player nearest the sender, and other selectors are resolved too.
        if (target.equals("@p") || target.equals("@s")) {
            return func_71521_c(sender);
        }
        EntityPlayerMP player = server.func_184103_al().func_152612_a(target);
        if (player == null) {
            try {
                player = server.func_184103_al().func_177451_a(UUID.fromString(target));
            } catch (IllegalArgumentException e) {
                // not a UUID either
            }
        }
        if (player == null) {
            throw new PlayerNotFoundException("commands.generic.player.notFound", target);
        }
        return player;
    }

    public static boolean func_71523_a(String prefix, String candidate) {
        return candidate.regionMatches(true, 0, prefix, 0, prefix.length());
    }

    public static List<String> func_71530_a(String[] args, String... possibilities) {
        return func_175762_a(args, Arrays.asList(possibilities));
    }

    public static List<String> func_175762_a(String[] args, Collection<?> possibilities) {
        String last = args.length == 0 ? "" : args[args.length - 1];
        List<String> result = new ArrayList<>();
        for (Object o : possibilities) {
            String s = String.valueOf(o);
            if (func_71523_a(last, s)) {
                result.add(s);
            }
        }
        return result;
    }
}
