/*
 * Handles "/rank". With no arguments it shows the sender's rank, time left and perk lines from
 * Perks. "/rank set" needs permission level 2 and takes a rank id, an optional target player and
 * an optional day count. It writes the rank and expiry to PlayerRank, notifies both sides and
 * hands out kits through CommandKit.
 */
package com.zaltafen.rank;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;

public class CommandRank extends CommandBase {

    @Override public String func_71517_b() { return "rank"; }
    @Override public String func_71518_a(ICommandSender s) {
        return "/rank  |  /rank set <ранг> [игрок] [дней]";
    }
    /**
     * Level 0 lets anyone view their rank; the set branch checks level 2 itself.
     */
    @Override public int func_82362_a() { return 0; }
    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) { return true; }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        if (args.length == 0) {
            EntityPlayerMP p = func_71521_c(sender);
            Rank r = PlayerRank.get(p);
            sender.func_145747_a(new TextComponentString("§7Твой ранг: " + r.colored()
                    + (r != Rank.PLAYER ? " §7— осталось: §f" + PlayerRank.left(p) : "")));
            for (String line : Perks.describe(r)) sender.func_145747_a(new TextComponentString(line));
            return;
        }

        // /rank set <ранг> [игрок] [дней]
        if (!args[0].equals("set") || args.length < 2) throw new WrongUsageException(func_71518_a(sender));
        if (!sender.func_70003_b(2, func_71517_b())) {
            throw new CommandException("commands.generic.permission");
        }
        Rank r = Rank.byId(args[1]);
        // An unknown id gives null, which is reported instead of failing later.
        if (r == null) throw new CommandException("Нет такого ранга: " + args[1]);
        EntityPlayerMP target = args.length >= 3 ? func_184888_a(server, sender, args[2])
                                                 : func_71521_c(sender);
        // Days are bounded to 0..3650. The default is 30 for buyable ranks and 0 otherwise.
        int days = args.length >= 4 ? func_175764_a(args[3], 0, 3650) : (r.buyable() ? 30 : 0);

        // A 0 expiry means no time limit. Otherwise, for example, 7 days gives now + 604,800,000
        // ms. The long multiplier matters: 3650 days is 315,360,000,000 ms, beyond int range.
        PlayerRank.set(target, r, days == 0 ? 0 : System.currentTimeMillis() + days * 86_400_000L);
        sender.func_145747_a(new TextComponentString("§aИгроку " + target.func_70005_c_()
                + " выдан ранг " + r.colored() + "§a, срок: " + PlayerRank.left(target)));
        // Skips the second message when operators grant a rank to themselves.
        if (target != sender) target.func_145747_a(
                new TextComponentString("§aТебе выдан ранг " + r.colored() + "§a!"));
        // MODER and higher receive the LAVA_LORD kit; other non-PLAYER ranks get their own.
        if (r != Rank.PLAYER) CommandKit.give(target, r.atLeast(Rank.MODER) ? Rank.LAVA_LORD : r);
        if (r == Rank.HERO) CommandKit.giveHeroItems(target);
    }

    @Override
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, @Nullable BlockPos pos) {
        if (args.length == 1) return func_71530_a(args, "set");
        if (args.length == 2) {
            List<String> ids = new ArrayList<>();
            for (Rank x : Rank.values()) ids.add(x.id);
            return func_175762_a(args, ids);
        }
        // The third argument completes from online player names.
        if (args.length == 3) return func_71530_a(args, server.func_71213_z());
        if (args.length == 4) return func_71530_a(args, "30", "7", "0");
        return Collections.emptyList();
    }
}
