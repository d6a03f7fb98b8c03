package com.zaltafen;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

import org.junit.jupiter.api.Test;

import com.zaltafen.economy.PlayerDecacoins;
import com.zaltafen.init.ModBlocks;
import com.zaltafen.init.ModItems;

/** The host's player actions, player tick events and client sync, driven through mod jobs. */
class HostTest {

    private static EntityPlayerMP at(String name, int x) {
        EntityPlayerMP p = Boot.join(name);
        World w = p.field_70170_p;
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) w.func_180501_a(new BlockPos(x + dx, 63, 100 + dz), Blocks.field_150348_b.func_176223_P(), 3);
        }
        p.func_70107_b(x + 0.5, 64, 100.5);
        return p;
    }

    private static Minecraft client(String name) {
        return Boot.start().clients.get(name);
    }

    @Test
    void rightClicksRunItemAndBlockHooks() {
        EntityPlayerMP p = at("HostUse", 9000);
        Minecraft mc = client("HostUse");
        int before = PlayerDecacoins.get(p);
        p.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(ModItems.DECACOIN, 5));
        assertEquals(EnumActionResult.SUCCESS, mc.field_71442_b.useItem(EnumHand.MAIN_HAND));
        assertEquals(before + 5, PlayerDecacoins.get(p));
        assertTrue(p.func_184614_ca().func_190926_b());

        BlockPos cutter = new BlockPos(9001, 64, 100);
        p.field_70170_p.func_180501_a(cutter, ModBlocks.GEM_CUTTER.func_176223_P(), 3);
        assertEquals(EnumActionResult.SUCCESS, mc.field_71442_b.useItemOn(cutter, EnumFacing.UP, EnumHand.MAIN_HAND));
        assertNotSame(p.field_71069_bz, p.field_71070_bA);
        assertTrue(mc.field_71462_r instanceof GuiContainer);
    }
}
