/*
 * Keeps a player's decacoin count as an integer under a fixed key in the PlayerPersisted compound
 * of the entity data. Every write goes through set, which never stores a negative value.
 */
package com.zaltafen.economy;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;

/**
 * Баланс игрока в декакоинах. Хранится в getEntityData -> PlayerPersisted.
 */
public final class PlayerDecacoins {

    private static final String KEY = "zaltafen_decacoins";

    private static NBTTagCompound data(EntityPlayer player) {
        NBTTagCompound root = player.getEntityData();
        // Creates the PlayerPersisted compound on first access, so reads and writes on a fresh
        // player have a compound to work in.
        if (!root.func_74764_b("PlayerPersisted")) root.func_74782_a("PlayerPersisted", new NBTTagCompound());
        return root.func_74775_l("PlayerPersisted");
    }

    public static int get(EntityPlayer player) {
        return data(player).func_74762_e(KEY);
    }

    public static void set(EntityPlayer player, int coins) {
        // Negative values are stored as 0.
        data(player).func_74768_a(KEY, Math.max(0, coins));
    }

    public static void add(EntityPlayer player, int coins) {
        // The sum is taken in long and clamped to 0..Integer.MAX_VALUE, so adding 5 to MAX_VALUE
        // keeps MAX_VALUE.
        long sum = (long) get(player) + coins;
        set(player, (int) Math.max(0, Math.min(Integer.MAX_VALUE, sum)));
    }

    /** @return true, если хватило. */
    public static boolean take(EntityPlayer player, int coins) {
        int have = get(player);
        // All or nothing: a short balance is left untouched.
        if (have < coins) return false;
        set(player, have - coins);
        return true;
    }

    private PlayerDecacoins() {}
}
