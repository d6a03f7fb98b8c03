/*
 * Server tests run against the shared Boot instance. One checks that the item registry remaps old
 * module ids from a save; the others send MessageBlockAction packets from a client and watch how
 * the server throttles them, both per action kind and per 20-tick second.
 */
package com.zaltafen;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

import org.junit.jupiter.api.Test;

import com.zaltafen.init.ModBlocks;
import com.zaltafen.network.MessageBlockAction;
import com.zaltafen.quest.TotemQuests;

/** S4 old item remapping; S5 per-message limits and the packet budget. */
class AccNetTest {

    static EntityPlayerMP join(String name, int z) {
        EntityPlayerMP p = Boot.join(name);
        p.func_70107_b(7005, 65, z);
        return p;
    }

    /** The player's own client sends the message. */
    static void send(String name, IMessage m) {
        // sendToServer goes through whichever client Minecraft.current names, so it is set to the
        // sender and always cleared afterwards.
        Minecraft.current = Boot.start().clients.get(name);
        try {
            ZaltaFen.NETWORK.sendToServer(m);
        } finally {
            Minecraft.current = null;
        }
    }

    /** A stack as a save holds it, read back. */
    static ItemStack loaded(String id) {
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74778_a("id", id);
        tag.func_74774_a("Count", (byte) 1);
        // The stack is built from a tag holding only an id and a count of 1. Ids with no current
        // item come back as empty stacks.
        return new ItemStack(tag);
    }

    static Object module(String id) {
        // Current module items live at zaltafen:module_ followed by the id.
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation("zaltafen", "module_" + id));
    }

    @Test
    void oldModuleIdsInASaveLoadAsCurrentItems() {
        Boot.start();
        // the names a save made by an older version holds, as the host posts them when loading it
        ((ForgeRegistry<?>) ForgeRegistries.ITEMS).postMissingMappings(List.of(
                new ResourceLocation("zaltafen", "module_speed_2"), new ResourceLocation("zaltafen", "module_matter_big"),
                new ResourceLocation("zaltafen", "module_dark_shield"), new ResourceLocation("zaltafen", "module_haste_7"),
                new ResourceLocation("zaltafen", "rough_ruby_2"), new ResourceLocation("othermod", "module_speed_2")));
        // module_speed_2 maps to module_speed, module_matter_big to module_matter, and
        // module_dark_shield to module_dark_shield_1.
        assertSame(module("speed"), loaded("zaltafen:module_speed_2").func_77973_b());
        assertSame(module("matter"), loaded("zaltafen:module_matter_big").func_77973_b());
        assertSame(module("dark_shield_1"), loaded("zaltafen:module_dark_shield").func_77973_b());
        // no current item to go to, another name form, another mod: left missing
        assertTrue(loaded("zaltafen:module_haste_7").func_190926_b());
        assertTrue(loaded("zaltafen:rough_ruby_2").func_190926_b());
        assertTrue(loaded("othermod:module_speed_2").func_190926_b());
    }

    @Test
    void eachActionKindWaitsItsTicks() {
        EntityPlayerMP p = join("AccThrottled", 10);
        BlockPos totem = new BlockPos(7005, 64, 12);
        // The totem block is placed at the target position first, so the actions have a totem to
        // act on.
        p.field_70170_p.func_180501_a(totem, ModBlocks.LAVA_TOTEM.func_176223_P(), 3);
        // start and abandon in one tick: the abandon comes too soon after the start
        send("AccThrottled", new MessageBlockAction(totem, MessageBlockAction.TOTEM, TotemQuests.START, 0));
        send("AccThrottled", new MessageBlockAction(totem, MessageBlockAction.TOTEM, TotemQuests.ABANDON, 0));
        Boot.start().tick(1);
        // Slot 0 of the quest state still reads 0 after the start, because the abandon sent in the
        // same tick had no effect.
        assertEquals(0, TotemQuests.state(p)[0]);
        // After four more ticks, five since the start, the abandon goes through and slot 0 becomes
        // -1.
        Boot.start().tick(4);
        send("AccThrottled", new MessageBlockAction(totem, MessageBlockAction.TOTEM, TotemQuests.ABANDON, 0));
        Boot.start().tick(1);
        assertEquals(-1, TotemQuests.state(p)[0]);
    }

    @Test
    void moreThanSixtyPacketsInOneSecondDisconnect() {
        EntityPlayerMP p = join("AccFlooder", 20);
        // wait for a fresh 20-tick bucket
        while (p.field_70170_p.func_82737_E() % 20 != 0) Boot.start().tick(1);
        // 60 packets inside one 20-tick bucket leave the player connected; the 61st one
        // disconnects it.
        for (int i = 0; i < 60; i++) send("AccFlooder", new MessageBlockAction(BlockPos.field_177992_a, 0, 0, 0));
        Boot.start().tick(1);
        assertSame(p, Boot.start().player("AccFlooder"));
        send("AccFlooder", new MessageBlockAction(BlockPos.field_177992_a, 0, 0, 0));
        Boot.start().tick(1);
        assertNull(Boot.start().player("AccFlooder"));
        // The old connection's func_150730_f is no longer null once the player has been dropped.
        assertNotNull(p.field_71135_a.field_147371_a.func_150730_f());
        // a new second starts a new budget
        EntityPlayerMP q = join("AccSteady", 30);
        while (q.field_70170_p.func_82737_E() % 20 != 0) Boot.start().tick(1);
        // 40 packets in one bucket and 40 in the next make 80 over 21 ticks, yet the player stays
        // connected, because the count starts over each bucket.
        for (int i = 0; i < 40; i++) send("AccSteady", new MessageBlockAction(BlockPos.field_177992_a, 0, 0, 0));
        Boot.start().tick(20);
        for (int i = 0; i < 40; i++) send("AccSteady", new MessageBlockAction(BlockPos.field_177992_a, 0, 0, 0));
        Boot.start().tick(1);
        assertSame(q, Boot.start().player("AccSteady"));
    }
}
