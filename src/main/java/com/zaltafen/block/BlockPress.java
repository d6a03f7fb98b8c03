/*
 * A GUI machine block that creates a TilePress for each placement. It lets BlockMachine spill the
 * press's slots when the block is broken.
 */
package com.zaltafen.block;

import com.zaltafen.gui.GuiHandler;
import com.zaltafen.tile.TilePress;

import net.minecraft.block.state.IBlockState;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;
import net.minecraftforge.items.ItemStackHandler;

/**
 * Пресс. ПКМ открывает GUI пресса; при разрушении содержимое выпадает в мир.
 */
public class BlockPress extends BlockMachine {

    public BlockPress(String name) {
        super(name, GuiHandler.PRESS);
    }

    @Override
    public TileEntity createTileEntity(World world, IBlockState state) {
        return new TilePress();
    }

    @Override
    protected ItemStackHandler inventory(TileEntity te) {
        // A non-TilePress tile or a missing tile gives null, so the removal drops nothing extra.
        return te instanceof TilePress ? ((TilePress) te).inventory : null;
    }
}
