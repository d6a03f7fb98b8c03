/*
 * A GUI machine block that creates a TileModStation for each placement. It exposes that tile's
 * inventory so BlockMachine can spill the station's items when the block is broken.
 */
package com.zaltafen.block;

import com.zaltafen.gui.GuiHandler;
import com.zaltafen.tile.TileModStation;

import net.minecraft.block.state.IBlockState;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;
import net.minecraftforge.items.ItemStackHandler;

/**
 * Станция модулей. ПКМ открывает GUI станции; при разрушении содержимое выпадает в мир.
 */
public class BlockModStation extends BlockMachine {

    public BlockModStation(String name) {
        super(name, GuiHandler.MOD_STATION);
    }

    @Override
    public TileEntity createTileEntity(World world, IBlockState state) {
        return new TileModStation();
    }

    @Override
    protected ItemStackHandler inventory(TileEntity te) {
        // A tile of any other type, or none at all, gives null, and BlockMachine then skips the
        // spill entirely.
        return te instanceof TileModStation ? ((TileModStation) te).inventory : null;
    }
}
