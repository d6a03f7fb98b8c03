package com.zaltafen.rank;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.scoreboard.ScorePlayerTeam;
import net.minecraft.scoreboard.Scoreboard;
import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * Ранг игрока хранится в сохраняемом NBT и переживает смерть. Полёт ({@link #FLY}) действует только
 * при ранге от {@code LEGEND}. Префиксы в табе задаются командами скорборда. Полёт перевыдаётся
 * при входе и после возрождения.
 */
@Mod.EventBusSubscriber(modid = "zaltafen")
public final class PlayerRank {

    private static final String KEY = "zaltafen_rank";
    static final String FLY = "zaltafen_rank_fly";
    private static final String CD = "zaltafen_rank_cd";
    private static final String UNTIL = "zaltafen_rank_until";
    /** 30 дней. */
    public static final long MONTH_MS = 30L * 24 * 3600 * 1000;

    /**
     * Creates the persisted compound the first time it is needed. The returned compound is the one
     * stored on the player, so writes to it are kept.
     */
    static NBTTagCompound data(EntityPlayer player) {
        NBTTagCompound root = player.getEntityData();
        if (!root.func_74764_b(EntityPlayer.PERSISTED_NBT_TAG)) {
            root.func_74782_a(EntityPlayer.PERSISTED_NBT_TAG, new NBTTagCompound());
        }
        return root.func_74775_l(EntityPlayer.PERSISTED_NBT_TAG);
    }

    public static Rank get(EntityPlayer player) {
        Rank r = Rank.byId(data(player).func_74779_i(KEY));
        return r == null ? Rank.PLAYER : r;
    }

    /** Время окончания привилегии (мс); 0 = навсегда. */
    public static long until(EntityPlayer player) {
        return data(player).func_74763_f(UNTIL);
    }

    /** Сколько осталось до окончания. */
    public static String left(EntityPlayer player) {
        long u = until(player);
        if (u <= 0) return "навсегда";
        // Clamped at 0 so an expired rank reads "0 ч 0 мин" until checkExpired runs. Example:
        // 90000 s gives "1 дн 1 ч".
        long s = Math.max(0, (u - System.currentTimeMillis()) / 1000);
        return s >= 86400 ? (s / 86400) + " дн " + ((s % 86400) / 3600) + " ч"
                          : (s / 3600) + " ч " + ((s % 3600) / 60) + " мин";
    }

    /** Ленивое истечение (на логине и раз в минуту): просроченный ранг → Игрок. */
    static void checkExpired(EntityPlayerMP player) {
        long u = until(player);
        // Only a real time limit (u > 0) that has passed can demote. An existing PLAYER is left
        // alone, so the message is sent once.
        if (u > 0 && System.currentTimeMillis() > u && get(player) != Rank.PLAYER) {
            Rank old = get(player);
            set(player, Rank.PLAYER, 0L);
            player.func_145747_a(new TextComponentString("§cСрок привилегии " + old.colored() + "§c закончился. Продлить: §f/donate buy " + old.id));
        }
    }

    /** Выдача со сроком: {@code until} — время в мс (0 = навсегда; для Игрока не учитывается). */
    public static void set(EntityPlayerMP player, Rank rank, long until) {
        // PLAYER is always stored with 0, so a demoted player carries no stale end time.
        data(player).func_74772_a(UNTIL, rank == Rank.PLAYER ? 0L : until);
        set(player, rank);
    }

    /** Установить ранг, срок не меняется. */
    public static void set(EntityPlayerMP player, Rank rank) {
        data(player).func_74778_a(KEY, rank.id);
        // MODER and ADMIN count as at least LEGEND by ordinal, so they keep the flag.
        if (!rank.atLeast(Rank.LEGEND)) setFly(player, false);   // ниже Легенды полёт выключается
        applyTeam(player);
    }

    public static boolean flyOn(EntityPlayer player) {
        // Both the stored flag and the current rank are required. A flag left over from a higher
        // rank does nothing after a demotion.
        return data(player).func_74767_n(FLY) && get(player).atLeast(Rank.LEGEND);
    }

    public static void setFly(EntityPlayer player, boolean on) {
        data(player).func_74757_a(FLY, on);
        // Creative and spectator manage their own flight, so for them only the flag is stored.
        if (!player.func_184812_l_() && !player.func_175149_v()) {   // не трогаем креатив/спектатор
            player.field_71075_bZ.field_75101_c = on;
            // Turning flight off also ends flight that is already in progress, so the player
            // drops.
            if (!on) player.field_71075_bZ.field_75100_b = false;
            player.field_70143_R = 0f;   // нет урона от падения после полёта
            player.func_71016_p();
        }
    }

    /** Остаток кулдауна в секундах (с округлением вверх); 0 = готово. */
    public static long cooldownLeft(EntityPlayer player, String what) {
        long until = data(player).func_74775_l(CD).func_74763_f(what);
        // Adding 999 rounds up, so 1500 ms left gives 2 s. A key that was never set reads 0, and
        // the negative result is clamped to 0.
        return Math.max(0, (until - System.currentTimeMillis() + 999) / 1000);
    }

    /** Запустить кулдаун на {@code seconds} от сейчас. */
    public static void startCooldown(EntityPlayer player, String what, long seconds) {
        NBTTagCompound d = data(player);
        NBTTagCompound cd = d.func_74775_l(CD);
        cd.func_74772_a(what, System.currentTimeMillis() + seconds * 1000L);
        // Put back explicitly in case the read above gave a compound that is not yet attached to
        // d.
        d.func_74782_a(CD, cd);
    }

    // ---------- командные префиксы ----------
    // Детерминированное имя: выше ранг → меньшая цифра в имени команды.
    private static String teamName(Rank r) {
        // Example: VIP (ordinal 1) gives "cr8vip" and HERO (ordinal 5) gives "cr4hero". The digit
        // depends on enum order.
        return "cr" + (9 - r.ordinal()) + r.id;
    }

    /** Привести скорборд в соответствие с рангом: одна cr-команда у игрока, prefix из Rank. */
    public static void applyTeam(EntityPlayerMP player) {
        // Uses the scoreboard of world 0 for every player.
        Scoreboard sb = player.func_184102_h().func_71218_a(0).func_96441_U();
        Rank rank = get(player);
        String name = player.func_70005_c_();

        // убрать cr-команду другого ранга
        ScorePlayerTeam current = sb.func_96509_i(name);
        // Only "cr" teams are removed. A team from elsewhere is left in place.
        if (current != null && current.func_96661_b().startsWith("cr") && !current.func_96661_b().equals(teamName(rank))) {
            sb.func_96512_b(name, current);
        }

        if (rank == Rank.PLAYER) {
            player.refreshDisplayName();   // вернуть чистый ник
            return;
        }
        ScorePlayerTeam team = sb.func_96508_e(teamName(rank));
        if (team == null) team = sb.func_96527_f(teamName(rank));
        // Rewrites the prefix only when it differs, so an existing team picks up a changed title
        // or colour.
        if (!rank.prefix().equals(team.func_96668_e())) team.func_96666_b(rank.prefix());
        // A player who still belongs to a non-"cr" team is not moved and gets no prefix.
        if (sb.func_96509_i(name) == null) sb.func_151392_a(name, team.func_96661_b());
        player.refreshDisplayName();
    }

    // ---------- логин/респавн/тик ----------

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.player instanceof EntityPlayerMP) {
            // Expiry runs first so the team and flight match the rank after any demotion.
            checkExpired((EntityPlayerMP) event.player);
            applyTeam((EntityPlayerMP) event.player);
            if (flyOn(event.player)) setFly(event.player, true);
        }
    }

    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (flyOn(event.player)) setFly(event.player, true);
    }

    /** Раз в секунду: вернуть allowFlying владельцам полёта, если он сброшен. */
    @SubscribeEvent
    public static void onTick(TickEvent.PlayerTickEvent event) {
        EntityPlayer p = event.player;
        // Runs on the server only, at the end of the tick, every 20 ticks (once a second).
        if (event.phase != TickEvent.Phase.END || p.field_70170_p.field_72995_K || p.field_70173_aa % 20 != 0) return;
        // 1200 ticks is 60 s.
        if (p.field_70173_aa % 1200 == 0 && p instanceof EntityPlayerMP) checkExpired((EntityPlayerMP) p); // раз в минуту
        if (flyOn(p) && !p.field_71075_bZ.field_75101_c && !p.func_175149_v()) {
            p.field_71075_bZ.field_75101_c = true;
            p.func_71016_p();
        }
    }

    private PlayerRank() {
    }
}
