/*
 * A GUI machine block that creates a TileGemCutter for each placement. Through the inventory hook
 * it hands BlockMachine the cutter's item slots, which are spilled when the block is broken.
 */
package com.zaltafen.block;

import com.zaltafen.gui.GuiHandler;
import com.zaltafen.tile.TileGemCutter;

import net.minecraft.block.state.IBlockState;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;
import net.minecraftforge.items.ItemStackHandler;

/**
 * Гранильный станок. ПКМ открывает GUI огранки; при разрушении содержимое выпадает в мир.
 */
public class BlockGemCutter extends BlockMachine {

    public BlockGemCutter(String name) {
        super(name, GuiHandler.GEM_CUTTER);
    }

    @Override
    public TileEntity createTileEntity(World world, IBlockState state) {
        return new TileGemCutter();
    }

    /**
     * Any other tile, or no tile at all, yields null, so BlockMachine drops nothing extra for it.
     */
    @Override
    protected ItemStackHandler inventory(TileEntity te) {
        // The water in the tank is not dropped.
        return te instanceof TileGemCutter ? ((TileGemCutter) te).inventory : null;
    }
}
