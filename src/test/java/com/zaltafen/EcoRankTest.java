/*
 * Checks the economy and rank commands through chat. Each test joins players with join, runs
 * commands with Boot.run, reads the text they return, then checks balances with PlayerDecacoins,
 * ranks and end times with PlayerRank, and items with count. Ops issue /decacoin and /rank set,
 * and non-ops check the refusals. A rank set by command also grants that rank's kit, while
 * PlayerRank.set changes it directly and lets the kit and perk tests skip payment. Time-based
 * rules are driven by Boot ticks and by leaving and joining again through rejoin.
 */
package com.zaltafen;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;

import org.junit.jupiter.api.Test;

import com.zaltafen.economy.PlayerDecacoins;
import com.zaltafen.init.ModItems;
import com.zaltafen.rank.PlayerRank;
import com.zaltafen.rank.Rank;

/** E1 /decacoin, E3 /rank, E8 /kit, E9 perks, E10 /adminform. */
class EcoRankTest {

    /**
     * Each name maps to its own x from 1000 to 1199: floorMod keeps the offset in 0 to 199 even
     * for a negative hashCode, so a hash of -3 gives 197 and x 1197. Every player stands at y 70
     * and z 100.
     */
    static EntityPlayerMP join(String name, boolean op) {
        EntityPlayerMP p = op ? Boot.op(name) : Boot.join(name);
        p.func_70107_b(1000 + Math.floorMod(name.hashCode(), 200), 70, 100);
        return p;
    }

    static int count(EntityPlayerMP p, net.minecraft.item.Item item) {
        int n = 0;
        // The sizes of all matching stacks in field_70462_a are summed, so 16 apples split over
        // two stacks still count as 16.
        for (ItemStack s : p.field_71071_by.field_70462_a) if (s.func_77973_b() == item) n += s.func_190916_E();
        return n;
    }

    @Test
    void decacoinBalanceAndOpChanges() {
        EntityPlayerMP op = join("EcoBanker", true);
        EntityPlayerMP p = join("EcoPayee", false);
        // a joined player reads his balance as English text from the lang file
        assertEquals("Your balance: 0 DecaCoin\n", Boot.run(p, "/decacoin"));
        // The op's add of 120 must both change the balance and tell the payee his new balance.
        Boot.run(op, "/decacoin add 120 EcoPayee");
        assertEquals(120, PlayerDecacoins.get(p));
        assertTrue(Boot.told(p).contains("Your balance: 120 DecaCoin"), Boot.told(p));
        // Taking more than the balance is refused with the current amount and leaves 120; the take
        // of 20 after it leaves 100.
        assertTrue(Boot.run(op, "/decacoin take 200 EcoPayee").contains("EcoPayee has only 120 DecaCoin"));
        assertEquals(120, PlayerDecacoins.get(p));
        Boot.run(op, "/decacoin take 20 EcoPayee");
        assertEquals(100, PlayerDecacoins.get(p));
        Boot.run(op, "/decacoin set 7 EcoPayee");
        assertEquals(7, PlayerDecacoins.get(p));
        // The item subcommand hands out 70 DECACOIN items and leaves the stored balance of 7
        // alone.
        Boot.run(op, "/decacoin item 70 EcoPayee");
        assertEquals(70, count(p, ModItems.DECACOIN));
        assertEquals(7, PlayerDecacoins.get(p));
    }

    @Test
    void decacoinRefusals() {
        EntityPlayerMP p = join("EcoCheater", false);
        // For a non-op, add with an amount is refused for permission, while add with no amount
        // gets Usage. For the op, a negative amount is too small and an unknown name cannot be
        // found, and none of these moves any coins.
        assertTrue(Boot.run(p, "/decacoin add 5").contains("permission"));
        assertTrue(Boot.run(p, "/decacoin add").contains("Usage"));
        EntityPlayerMP op = join("EcoBanker2", true);
        assertTrue(Boot.run(op, "/decacoin add -5").contains("too small"));
        assertTrue(Boot.run(op, "/decacoin add 5 EcoNobody").contains("cannot be found"));
        assertEquals(0, PlayerDecacoins.get(p));
        assertEquals(0, PlayerDecacoins.get(op));
    }

    @Test
    void rankShowAndSet() {
        EntityPlayerMP op = join("EcoRanker", true);
        EntityPlayerMP p = join("EcoRanked", false);
        assertTrue(Boot.run(p, "/rank").contains("Игрок"));
        // Premium for 3 days puts the end 3 × 86,400,000 ms ahead of now, allowing 5 seconds
        // either way, and also grants the premium kit checked below.
        Boot.run(op, "/rank set premium EcoRanked 3");
        assertEquals(Rank.PREMIUM, PlayerRank.get(p));
        assertEquals(3 * 86_400_000L, PlayerRank.until(p) - System.currentTimeMillis(), 5000);
        // the premium kit came with it: 3000 coins and 16 golden apples
        assertEquals(3000, PlayerDecacoins.get(p));
        assertEquals(16, count(p, net.minecraft.item.Item.func_111206_d("minecraft:golden_apple")));
        String shown = Boot.run(p, "/rank");
        assertTrue(shown.contains("Премиум") && shown.contains("/heal"), shown);
        // A non-op cannot set ranks, and an unknown rank name leaves the player at PREMIUM.
        assertTrue(Boot.run(p, "/rank set hero").contains("permission"));
        assertTrue(Boot.run(op, "/rank set king EcoRanked").contains("Нет такого ранга"));
        assertEquals(Rank.PREMIUM, PlayerRank.get(p));
    }

    /**
     * The player is taken off the server's player list and joined again as a non-op under the same
     * name, which runs the login checks; callers go on with the returned player.
     */
    static EntityPlayerMP rejoin(EntityPlayerMP p) {
        Boot.start().server.func_184103_al().func_72367_e(p);
        return join(p.func_70005_c_(), false);
    }

    @Test
    void rankUpkeepTeamFlightAndExpiry() {
        EntityPlayerMP op = join("EcoKeeper", true);
        EntityPlayerMP p = join("EcoFlyer", false);
        Boot.run(op, "/rank set legend EcoFlyer");
        net.minecraft.scoreboard.Scoreboard sb = p.func_71121_q().func_96441_U();
        // A legend is put in the scoreboard team cr6legend and gets the coloured display name
        // checked here.
        assertEquals("cr6legend", sb.func_96509_i("EcoFlyer").func_96661_b());
        assertEquals("§6[Легенда] §fEcoFlyer", p.func_145748_c_().func_150260_c());
        Boot.run(p, "/fly");
        assertTrue(p.field_71075_bZ.field_75101_c);
        // flight comes back on login and, once a second, when something took it away
        p = rejoin(p);
        assertTrue(p.field_71075_bZ.field_75101_c);
        assertTrue(Boot.start().clients.get("EcoFlyer").field_71439_g.field_71075_bZ.field_75101_c);
        // With the flag cleared by hand, 20 ticks are enough for the once-a-second upkeep to turn
        // flight back on.
        p.field_71075_bZ.field_75101_c = false;
        Boot.start().tick(20);
        assertTrue(p.field_71075_bZ.field_75101_c);
        // an upgrade moves the player to the new team
        Boot.run(op, "/rank set lavalord EcoFlyer");
        assertEquals("cr5lavalord", sb.func_96509_i("EcoFlyer").func_96661_b());
        // a rank past its end falls back to Игрок on login, and by the minute timer while online
        PlayerRank.set(p, Rank.LAVA_LORD, System.currentTimeMillis() - 1000);
        p = rejoin(p);
        assertEquals(Rank.PLAYER, PlayerRank.get(p));
        assertNull(sb.func_96509_i("EcoFlyer"));
        assertFalse(p.field_71075_bZ.field_75101_c);
        assertTrue(Boot.told(p).contains("закончился"), Boot.told(p));
        PlayerRank.set(p, Rank.VIP, System.currentTimeMillis() - 1000);
        // With field_70173_aa at 1180 the rank survives 19 ticks (up to 1199) and falls back on
        // the 20th, when it reaches 1200.
        p.field_70173_aa = 1180;
        Boot.start().tick(19);
        assertEquals(Rank.VIP, PlayerRank.get(p));
        Boot.start().tick(1);
        assertEquals(Rank.PLAYER, PlayerRank.get(p));
    }

    @Test
    void kitsByRankWithCooldown() throws Exception {
        // The kit config lives in config/decacraft_kits.json under the server's folder and must
        // already list the vip kit.
        java.io.File f = new java.io.File(Boot.start().server.func_71238_n(), "config/decacraft_kits.json");
        assertTrue(new String(java.nio.file.Files.readAllBytes(f.toPath())).contains("\"vip\""));
        EntityPlayerMP p = join("EcoKitter", false);
        String list = Boot.run(p, "/kit");
        assertTrue(list.contains("vip §7— вещи: §8нужен ВИП"), list);
        assertTrue(Boot.run(p, "/kit vip").contains("Этот набор для ВИП и выше"));
        // The premium player may take the vip kit, and "VIP" matches it regardless of case.
        PlayerRank.set(p, Rank.PREMIUM, 0L);
        Boot.run(p, "/kit VIP");
        // The vip kit gives 1000 coins and 32 cooked beef; taking it again at once reports the
        // full 24-hour wait, and an unknown kit changes nothing.
        assertEquals(1000, PlayerDecacoins.get(p));
        assertEquals(32, count(p, net.minecraft.item.Item.func_111206_d("minecraft:cooked_beef")));
        String again = Boot.run(p, "/kit vip");
        assertTrue(again.contains("Набор vip можно взять через 24 ч 0 мин"), again);
        assertTrue(Boot.run(p, "/kit").contains("premium §7— вещи: §aможно забрать"));
        assertTrue(Boot.run(p, "/kit king").contains("Нет такого набора: king"));
        assertEquals(1000, PlayerDecacoins.get(p));
    }

    @Test
    void perkCommands() {
        EntityPlayerMP p = join("EcoPerky", false);
        assertTrue(Boot.run(p, "/feed").contains("Нужна привилегия ВИП"));
        PlayerRank.set(p, Rank.VIP, 0L);
        // Food is set to 3 so that /feed visibly raises it to 20; a second /feed straight after
        // reports a 120-second wait.
        p.func_71024_bL().func_75114_a(3);
        Boot.run(p, "/feed");
        assertEquals(20, p.func_71024_bL().func_75116_a());
        assertTrue(Boot.run(p, "/feed").contains("Подожди ещё 120 с"));
        // With 3 old coins in hand, /hat moves one to the head slot and leaves 2 in the hand.
        p.func_184611_a(net.minecraft.util.EnumHand.MAIN_HAND, new ItemStack(ModItems.OLD_COIN, 3));
        Boot.run(p, "/hat");
        assertEquals(1, p.func_184582_a(net.minecraft.inventory.EntityEquipmentSlot.HEAD).func_190916_E());
        assertEquals(2, p.func_184614_ca().func_190916_E());
        Boot.run(p, "/ec");
        // After /ec the player's open container differs from his own; it is closed so the later
        // commands start with none open.
        assertNotSame(p.field_71069_bz, p.field_71070_bA);
        p.func_71053_j();
        assertTrue(Boot.run(p, "/heal").contains("Нужна привилегия Премиум"));
        assertTrue(Boot.run(p, "/fly").contains("Нужна привилегия Легенда"));
        PlayerRank.set(p, Rank.LEGEND, 0L);
        ItemStack wings = new ItemStack(net.minecraft.init.Items.field_185160_cR);
        // The held item is damaged to 100: /repair brings it to 0, a second /repair finds nothing
        // to mend, and repair all needs Lava lord.
        wings.func_77964_b(100);
        p.func_184611_a(net.minecraft.util.EnumHand.MAIN_HAND, wings);
        Boot.run(p, "/repair");
        assertEquals(0, wings.func_77952_i());
        assertTrue(Boot.run(p, "/repair").contains("не нужно чинить"));
        assertTrue(Boot.run(p, "/repair all").contains("Нужна привилегия Лава лорд"));
        // Health is set to 5 so that /heal must raise it to the maximum.
        p.func_70606_j(5f);
        Boot.run(p, "/heal");
        assertEquals(p.func_110138_aP(), p.func_110143_aJ());
        Boot.run(p, "/craft");
        assertInstanceOf(net.minecraft.inventory.ContainerWorkbench.class, p.field_71070_bA);
        p.func_71053_j();
        // lava lords have no cooldowns and may repair everything
        PlayerRank.set(p, Rank.LAVA_LORD, 0L);
        // At LAVA_LORD, repair all mends the one damaged item, and a second /heal straight after
        // the first still succeeds.
        wings.func_77964_b(5);
        assertTrue(Boot.run(p, "/repair all").contains("Починено предметов: 1"));
        Boot.run(p, "/heal");
        assertTrue(Boot.run(p, "/heal").contains("Здоровье восстановлено"));
        // an op without a rank may use them too
        EntityPlayerMP op = join("EcoPerkOp", true);
        assertTrue(Boot.run(op, "/feed").contains("Ты сыт"));
    }

    @Test
    void flyTwiceReturnsAnOpBelowLegendToTheStart() {
        EntityPlayerMP op = join("EcoFlyOp", true);
        // For an op below legend the second /fly reports flight off and clears the flag again.
        assertTrue(Boot.run(op, "/fly").contains("Полёт включён"));
        assertTrue(op.field_71075_bZ.field_75101_c);
        assertTrue(Boot.run(op, "/fly").contains("Полёт выключен"));
        assertFalse(op.field_71075_bZ.field_75101_c);
    }

    @Test
    void adminFormReachesClients() throws Exception {
        EntityPlayerMP p = join("EcoAdmin", false);
        assertTrue(Boot.run(p, "/adminform").contains("только для Админа"));
        PlayerRank.set(p, Rank.ADMIN, 0L);
        assertTrue(Boot.run(p, "/adminform demon").contains("Демон-лорд"));
        assertTrue(Boot.run(p, "/adminform dragon").contains("Нет такого облика: dragon"));
        Boot.start().tick(2);
        // ClientPanther's private static FORMS map is read by reflection; it is keyed by entity
        // id, and the demon form shows as 7.
        java.lang.reflect.Field f = com.zaltafen.client.ClientPanther.class.getDeclaredField("FORMS");
        f.setAccessible(true);
        java.util.Map<?, ?> forms = (java.util.Map<?, ?>) f.get(null);
        assertEquals(7, forms.get(p.func_145782_y()));
        assertTrue(Boot.run(p, "/adminform off").contains("выключен"));
        Boot.start().tick(2);
        assertNull(forms.get(p.func_145782_y()));
        // With no argument the command toggles, so after off it brings back the last form, 7.
        Boot.run(p, "/adminform");          // toggles back to the last form
        Boot.start().tick(2);
        assertEquals(7, forms.get(p.func_145782_y()));
        Boot.run(p, "/adminform");
    }
}
