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

    static EntityPlayerMP join(String name, boolean op) {
        EntityPlayerMP p = op ? Boot.op(name) : Boot.join(name);
        p.func_70107_b(1000 + Math.floorMod(name.hashCode(), 200), 70, 100);
        return p;
    }

    static int count(EntityPlayerMP p, net.minecraft.item.Item item) {
        int n = 0;
        for (ItemStack s : p.field_71071_by.field_70462_a) if (s.func_77973_b() == item) n += s.func_190916_E();
        return n;
    }

    @Test
    void decacoinBalanceAndOpChanges() {
        EntityPlayerMP op = join("EcoBanker", true);
        EntityPlayerMP p = join("EcoPayee", false);
        // a joined player reads his balance as English text from the lang file
        assertEquals("Your balance: 0 DecaCoin\n", Boot.run(p, "/decacoin"));
        Boot.run(op, "/decacoin add 120 EcoPayee");
        assertEquals(120, PlayerDecacoins.get(p));
        assertTrue(Boot.told(p).contains("Your balance: 120 DecaCoin"), Boot.told(p));
        assertTrue(Boot.run(op, "/decacoin take 200 EcoPayee").contains("EcoPayee has only 120 DecaCoin"));
        assertEquals(120, PlayerDecacoins.get(p));
        Boot.run(op, "/decacoin take 20 EcoPayee");
        assertEquals(100, PlayerDecacoins.get(p));
        Boot.run(op, "/decacoin set 7 EcoPayee");
        assertEquals(7, PlayerDecacoins.get(p));
        Boot.run(op, "/decacoin item 70 EcoPayee");
        assertEquals(70, count(p, ModItems.DECACOIN));
        assertEquals(7, PlayerDecacoins.get(p));
    }

    @Test
    void decacoinRefusals() {
        EntityPlayerMP p = join("EcoCheater", false);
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
        Boot.run(op, "/rank set premium EcoRanked 3");
        assertEquals(Rank.PREMIUM, PlayerRank.get(p));
        long days = (PlayerRank.until(p) - System.currentTimeMillis()) / 86_400_000L;
        assertEquals(2, days);
        // the premium kit came with it: 3000 coins and 16 golden apples
        assertEquals(3000, PlayerDecacoins.get(p));
        assertEquals(16, count(p, net.minecraft.item.Item.func_111206_d("minecraft:golden_apple")));
        String shown = Boot.run(p, "/rank");
        assertTrue(shown.contains("Премиум") && shown.contains("/heal"), shown);
        assertTrue(Boot.run(p, "/rank set hero").contains("permission"));
        assertTrue(Boot.run(op, "/rank set king EcoRanked").contains("Нет такого ранга"));
        assertEquals(Rank.PREMIUM, PlayerRank.get(p));
    }
}
