/*
 * Holds a TileCatacombSpawner for each placed block. A click from a player who passes
 * func_184812_l_ opens the GuiHandler.SPAWNER screen at the block's coordinates. The constructor
 * calls func_149722_s and sets a very large resistance.
 */
package com.zaltafen.block;

import com.zaltafen.ZaltaFen;
import com.zaltafen.gui.GuiHandler;
import com.zaltafen.tile.TileCatacombSpawner;

import net.minecraft.block.Block;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.BlockRenderLayer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class BlockCatacombSpawner extends Block {

    public BlockCatacombSpawner(String name) {
        super(Material.field_151576_e);
        setRegistryName("zaltafen", name);
        func_149663_c("zaltafen." + name);
        func_149647_a(ZaltaFen.TAB);
        func_149722_s();
        // The resistance is 6000000F, far above the 6 used by the decor blocks.
        func_149752_b(6000000F);
        func_149672_a(SoundType.field_185852_e);
        func_149715_a(0.4F);
    }

    @Override
    public boolean func_149662_c(IBlockState state) {
        // Returns false here and uses the CUTOUT layer below, so the block is drawn with cutout
        // transparency.
        return false;
    }

    @Override
    public BlockRenderLayer func_180664_k() {
        return BlockRenderLayer.CUTOUT;
    }

    @Override
    public boolean hasTileEntity(IBlockState state) {
        return true;
    }

    @Override
    public TileEntity createTileEntity(World world, IBlockState state) {
        return new TileCatacombSpawner();
    }

    @Override
    public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player, EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ) {
        // Players who fail func_184812_l_ get false, so this block does not consume their click.
        if (!player.func_184812_l_()) {
            return false;
        }
        // The GUI is opened only when field_72995_K is set; when it is clear the method still
        // returns true.
        if (world.field_72995_K) {
            player.openGui(ZaltaFen.instance, GuiHandler.SPAWNER, world, pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
        }

        return true;
    }
}
