/*
 * A wall console block that carries its own tile entity. Right-clicking it opens its screen on the
 * client side only, with nothing done on the server.
 */
package com.zaltafen.block;

import com.zaltafen.client.ClientGuis;
import com.zaltafen.tile.TileExpConsole;

import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/**
 * Консоль опыта. ПКМ открывает GUI консоли (открытие — локально на клиенте).
 */
public class BlockExpConsole extends BlockCatacombDecorFacing {

    public BlockExpConsole(String name) {
        super(name, Material.field_151573_f, SoundType.field_185852_e, 7, 2.0, 0, 3, 14, 15, 14, true,
                BlockCatacombDecor.Fx.NONE);
        func_149711_c(3.0F);
    }

    @Override
    public boolean hasTileEntity(IBlockState state) {
        return true;
    }

    @Override
    public TileEntity createTileEntity(World world, IBlockState state) {
        // A new tile is made for each placed block, since hasTileEntity answers true for every
        // state.
        return new TileExpConsole();
    }

    @Override
    public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player,
                                  EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ) {
        // Only the client opens the screen, keyed by the clicked position. Both sides still return
        // true, so the click counts as handled and the held item is not used.
        if (world.field_72995_K) ClientGuis.openExpConsole(pos);
        return true;
    }
}
