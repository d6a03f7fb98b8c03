/*
 * Hands out item kits defined in KitConfig for each rank, with a separate cooldown per kit stored
 * through PlayerRank under "kit_<id>". A bare /kit lists each configured kit with its state for
 * this player. With an argument, it checks that the kit exists, that the player's rank reaches it
 * and that its cooldown has ended, and then calls give. CommandDonate.buyRank calls give and
 * giveHeroItems after a purchase, which is why give starts the cooldown itself.
 */
package com.zaltafen.rank;

import com.zaltafen.economy.PlayerDecacoins;
import com.zaltafen.init.ModItems;
import com.zaltafen.item.Binding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.annotation.Nullable;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;

/** /kit [ранг] — наборы по рангу, раз в cooldownSeconds. Без аргумента
 *  показывает список наборов и статус их кулдаунов. */
public class CommandKit extends CommandBase {
    @Override public String func_71517_b() { return "kit"; }
    @Override public String func_71518_a(ICommandSender sender) { return "/kit [" + String.join("|", KitConfig.rankIds()) + "]"; }
    @Override public boolean func_184882_a(MinecraftServer server, ICommandSender sender) { return true; }

    private static Rank kitRank(String id) {
        Rank r = Rank.byId(id);
        // A kit exists only when the id names a Rank and KitConfig has an entry for it; otherwise
        // the result is null.
        return r != null && KitConfig.has(r.id) ? r : null;
    }

    private static String time(long s) {
        // 3725 s prints as "1 ч 2 мин" and 125 s as "2 мин 5 с"; seconds are dropped once an hour
        // or more remains.
        return s >= 3600 ? (s / 3600) + " ч " + ((s % 3600) / 60) + " мин"
                : (s / 60) + " мин " + (s % 60) + " с";
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        EntityPlayerMP p = func_71521_c(sender);
        Rank rank = PlayerRank.get(p);
        if (args.length == 0) {
            p.func_145747_a(new TextComponentString("\u00A76=== Наборы ==="));
            for (String id : KitConfig.rankIds()) {
                Rank k = kitRank(id);
                if (k == null) continue;
                // The states are checked in order: rank too low, cooldown running, available. So a
                // kit above the player's rank never shows its cooldown.
                String state = !rank.atLeast(k) ? "\u00A78нужен " + k.title
                        : PlayerRank.cooldownLeft(p, "kit_" + k.id) > 0
                                ? "\u00A77через " + time(PlayerRank.cooldownLeft(p, "kit_" + k.id))
                                : "\u00A7aможно забрать";
                p.func_145747_a(new TextComponentString(
                        k.color + k.id + " \u00A77\u2014 вещи: " + state));
            }
            return;
        }
        // The argument is lowercased with Locale.ROOT before lookup, so "Hero" and "hero" find the
        // same kit.
        Rank k = kitRank(args[0].toLowerCase(Locale.ROOT));
        if (k == null) throw new CommandException("Нет такого набора: " + args[0]);
        if (!rank.atLeast(k))
            throw new CommandException("Этот набор для " + k.title + " и выше — смотри /donate");
        long left = PlayerRank.cooldownLeft(p, "kit_" + k.id);
        if (left > 0)
            throw new CommandException("Набор " + k.id + " можно взять через " + time(left));
        give(p, k);
    }

    /** Выдаёт меч, топор и трезубец героя, привязанные к игроку. */
    public static void giveHeroItems(EntityPlayerMP p) {
        for (Item it : new Item[]{
                ModItems.HERO_SWORD,
                ModItems.HERO_AXE,
                ModItems.HERO_TRIDENT}) {
            ItemStack s = new ItemStack(it);
            // Each hero item is bound to this player before it goes into the inventory; if the
            // inventory is full, the item is dropped instead.
            Binding.bind(s, p);
            if (!p.field_71071_by.func_70441_a(s))
                p.func_71019_a(s, false);
        }
        p.field_71069_bz.func_75142_b();
        p.func_145747_a(new TextComponentString(
                "\u00A7eПолучены меч, топор и трезубец героя (привязаны к тебе)"));
    }

    /** Выдаёт набор ранга и запускает его кулдаун. Используется и командой,
     *  и при (пере)покупке ранга. */
    public static void give(EntityPlayerMP p, Rank k) {
        KitConfig.Kit kit = KitConfig.get(k.id);
        // A rank without a configured kit returns silently, with no message and no cooldown; a
        // rank purchase then grants nothing extra.
        if (kit == null) return;
        // The cooldown starts before any items are given, using the kit's configured seconds.
        PlayerRank.startCooldown(p, "kit_" + k.id, kit.cooldownSeconds);
        List<ItemStack> give = new ArrayList<>();
        if (kit.coins > 0) PlayerDecacoins.add(p, kit.coins);
        // Copies of the configured stacks are handed out, so the KitConfig templates themselves
        // never enter a player's inventory.
        for (ItemStack s : kit.items) give.add(s.func_77946_l());
        for (ItemStack s : give)
            if (!p.field_71071_by.func_70441_a(s)) p.func_71019_a(s, false);
        p.field_71069_bz.func_75142_b();
        p.func_145747_a(new TextComponentString(
                "\u00A7aНабор " + k.colored() + "\u00A7a получен."
                        + (kit.coins > 0 ? " \u00A76+" + kit.coins + " DecaCoin" : "")));
    }

    @Override
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, @Nullable BlockPos pos) {
        // Completes from the configured kit ids only.
        if (args.length == 1) return func_175762_a(args, KitConfig.rankIds());
        return Collections.emptyList();
    }
}
