/*
 * A GUI machine block that creates a TilePatternEncoder for each placement. When the block is
 * broken, it passes the encoder's item slots to BlockMachine, which drops their contents into the
 * world.
 */
package com.zaltafen.block;

import com.zaltafen.gui.GuiHandler;
import com.zaltafen.tile.TilePatternEncoder;

import net.minecraft.block.state.IBlockState;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;
import net.minecraftforge.items.ItemStackHandler;

/**
 * Кодировщик шаблонов. ПКМ открывает GUI кодировщика; при разрушении содержимое выпадает в мир.
 */
public class BlockPatternEncoder extends BlockMachine {

    public BlockPatternEncoder(String name) {
        super(name, GuiHandler.PATTERN_ENCODER);
    }

    @Override
    public TileEntity createTileEntity(World world, IBlockState state) {
        return new TilePatternEncoder();
    }

    @Override
    protected ItemStackHandler inventory(TileEntity te) {
        // Any tile that is not a TilePatternEncoder, including a missing one, gives null, and then
        // nothing is spilled.
        return te instanceof TilePatternEncoder ? ((TilePatternEncoder) te).inventory : null;
    }
}
