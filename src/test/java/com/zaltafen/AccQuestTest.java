/*
 * Follows a lava-totem quest from the client's screen to its reward, and checks the actions the
 * server refuses. atTotem joins a player through Boot and puts a totem two blocks south of him in
 * both the server and client worlds. clickAction presses the screen's action row, send posts a raw
 * totem message as that client, and kill credits mob kills to the player. TotemQuests.state(p) is
 * read back as a four-int array after each step, and Boot.start().tick advances the shared server
 * and clients so each action takes effect.
 */
package com.zaltafen;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;

import org.junit.jupiter.api.Test;

import com.zaltafen.client.GuiLavaTotem;
import com.zaltafen.entity.CatacombType;
import com.zaltafen.entity.EntityCatacombMob;
import com.zaltafen.init.ModBlocks;
import com.zaltafen.init.ModItems;
import com.zaltafen.network.MessageBlockAction;
import com.zaltafen.quest.TotemQuests;

/** A6 totem quests (B15 quest actions: the screen's actions reach the server). */
class AccQuestTest {

    /** A player at (7050, 65, z) with a lava totem two blocks away, in the server's and his client's world. */
    static EntityPlayerMP atTotem(String name, int z) {
        EntityPlayerMP p = Boot.join(name);
        p.func_70107_b(7050.5, 65, z + 0.5);
        BlockPos totem = new BlockPos(7050, 65, z + 2);
        // The same block state goes into the client's world too, so a client-side right-click
        // meets the totem there as well.
        p.field_70170_p.func_180501_a(totem, ModBlocks.LAVA_TOTEM.func_176223_P(), 3);
        client(name).field_71441_e.func_180501_a(totem, ModBlocks.LAVA_TOTEM.func_176223_P(), 3);
        return p;
    }

    static Minecraft client(String name) {
        return Boot.start().clients.get(name);
    }

    /**
     * Each kill spawns a fresh mob of the given type one block east of the player and hits it for
     * 1e6 from the player, so the kill is his; assertTrue fails the test if the hit is not taken.
     */
    static void kill(EntityPlayerMP p, CatacombType type, int n) {
        for (int i = 0; i < n; i++) {
            EntityCatacombMob mob = new EntityCatacombMob(p.field_70170_p);
            mob.setType(type);
            mob.func_70107_b(p.field_70165_t + 1, p.field_70163_u, p.field_70161_v);
            assertTrue(mob.func_70097_a(DamageSource.func_76365_a(p), 1e6F));
        }
    }

    /** Clicks the quest screen's action row: offset 0 = Start / Claim, 100 = Abandon. */
    static void clickAction(Minecraft mc, int dx) throws Exception {
        GuiScreen screen = mc.field_71462_r;
        // The screen is a 300 by 190 panel centred in the window, with the action row 96 in from
        // its left and 28 up from its bottom. On a 400 by 300 window, x = 50 + 96 = 146 and y = 55
        // + 162 = 217, and the click lands 5 pixels inside the button.
        int x = (screen.field_146294_l - 300) / 2 + 96, y = (screen.field_146295_m - 190) / 2 + 190 - 28;
        mc.mouseClick(x + dx + 5, y + 5, 0);
    }

    static int pieces(EntityPlayerMP p) {
        int n = 0;
        // Counts only the first totem-piece item, summing stack sizes over the main inventory.
        for (ItemStack s : p.field_71071_by.field_70462_a) if (s.func_77973_b() == ModItems.TOTEM_PIECES[0]) n += s.func_190916_E();
        return n;
    }

    static void send(String name, int action, int quest, BlockPos pos) {
        // The client is current only during the send and is cleared in finally, so later code
        // never sends as this player even if the send throws; the six ticks let the server handle
        // the message before the caller reads the state.
        Minecraft.current = client(name);
        try {
            ZaltaFen.NETWORK.sendToServer(new MessageBlockAction(pos, MessageBlockAction.TOTEM, action, quest));
        } finally {
            Minecraft.current = null;
        }
        Boot.start().tick(6);
    }

    @Test
    void questFromTheTotemScreenToItsReward() throws Exception {
        EntityPlayerMP p = atTotem("AccQuester", 10);
        Minecraft mc = client("AccQuester");
        mc.field_71442_b.useItemOn(new BlockPos(7050, 65, 12), EnumFacing.NORTH, EnumHand.MAIN_HAND);
        Boot.start().tick(1);
        assertTrue(mc.field_71462_r instanceof GuiLavaTotem);
        clickAction(mc, 0); // Start, quest 1 selected
        Boot.start().tick(1);
        assertTrue(Boot.told(p).contains("Quest 1 started"), Boot.told(p));
        // 79 hamster kills leave stage 0 one short, and wolves do not count at this stage, so the
        // third element stays at 79.
        kill(p, CatacombType.HAMSTER, 79);
        kill(p, CatacombType.WOLF, 3); // not this stage's mob
        assertArrayEquals(new int[] {0, 0, 79, 0}, TotemQuests.state(p));
        // The 80th hamster moves the second element to stage 1 and resets the count to 0.
        kill(p, CatacombType.HAMSTER, 1);
        assertArrayEquals(new int[] {0, 1, 0, 0}, TotemQuests.state(p));
        kill(p, CatacombType.WOLF, 20);
        assertTrue(Boot.told(p).contains("All stages done!"));
        mc.field_71442_b.useItemOn(new BlockPos(7050, 65, 12), EnumFacing.NORTH, EnumHand.MAIN_HAND);
        Boot.start().tick(5); // the screen opens again with the progress
        clickAction(mc, 0); // Claim
        Boot.start().tick(1);
        assertEquals(1, pieces(p));
        assertArrayEquals(new int[] {-1, 2, 0, 1}, TotemQuests.state(p));
        assertArrayEquals(TotemQuests.state(p), com.zaltafen.network.MessageTotemState.client);
        assertTrue(TotemQuests.unlocked(1, 1));
    }

    @Test
    void questActionsRefused() {
        EntityPlayerMP p = atTotem("AccQuestRules", 20);
        BlockPos totem = new BlockPos(7050, 65, 22);
        // quest 2 is locked until quest 1 is claimed; unknown quests do not start
        send("AccQuestRules", TotemQuests.START, 1, totem);
        send("AccQuestRules", TotemQuests.START, 9, totem);
        assertEquals(-1, TotemQuests.state(p)[0]);
        // only at a totem within reach
        send("AccQuestRules", TotemQuests.START, 0, totem.func_177982_a(0, 0, 1));
        // At z 40 the player is about 18 blocks from the totem at z 22, so the start is refused;
        // back at z 20.5 it is accepted.
        p.func_70107_b(7050.5, 65, 40);
        send("AccQuestRules", TotemQuests.START, 0, totem);
        assertEquals(-1, TotemQuests.state(p)[0]);
        p.func_70107_b(7050.5, 65, 20.5);
        send("AccQuestRules", TotemQuests.START, 0, totem);
        assertEquals(0, TotemQuests.state(p)[0]);
        // one quest at a time; no reward before the last stage; kills by no player do not count
        send("AccQuestRules", TotemQuests.START, 1, totem);
        send("AccQuestRules", TotemQuests.CLAIM, 0, totem);
        // The mob dies from a damage source with no player behind it. Together with the second
        // start and the early claim, it must leave the state at {0, 0, 0, 0} and give no pieces.
        EntityCatacombMob mob = new EntityCatacombMob(p.field_70170_p);
        mob.setType(CatacombType.HAMSTER);
        mob.func_70097_a(DamageSource.field_76376_m, 1e6F);
        assertArrayEquals(new int[] {0, 0, 0, 0}, TotemQuests.state(p));
        assertEquals(0, pieces(p));
        // abandoning frees the totem for another start
        send("AccQuestRules", TotemQuests.ABANDON, 0, totem);
        assertEquals(-1, TotemQuests.state(p)[0]);
        assertTrue(Boot.told(p).contains("Quest abandoned"));
    }
}
