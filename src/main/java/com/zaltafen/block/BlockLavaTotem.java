/*
 * A lava-side totem block. On the server, a right-click makes TotemQuests sync that player's totem
 * quests. On the client, it records the clicked position in GuiLavaTotem.totem.
 */
package com.zaltafen.block;

import com.zaltafen.client.GuiLavaTotem;
import com.zaltafen.quest.TotemQuests;

import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/**
 * Тотем у лавы. ПКМ на сервере синхронизирует квесты тотема с игроком.
 */
public class BlockLavaTotem extends BlockCatacombDecorFacing {

    public BlockLavaTotem(String name) {
        super(name, Material.field_151576_e, SoundType.field_185851_d, 10, 2, 0, 2, 14, 16, 14, true,
                BlockCatacombDecor.Fx.TOTEM);
        func_149711_c(3.0F);
        func_149752_b(2000.0F);
    }

    @Override
    public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player,
                                  EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ) {
        // The cast is guarded, so a server-side player that is not an EntityPlayerMP gets no sync.
        if (!world.field_72995_K && player instanceof EntityPlayerMP) {
            TotemQuests.sync((EntityPlayerMP) player, true);
        }
        // The client keeps the clicked totem's position for the screen's actions.
        if (world.field_72995_K) GuiLavaTotem.totem = pos;
        // Returning true on both sides marks the click as handled, so the held item is not used as
        // well.
        return true;
    }
}
