/*
 * A machine block with no GUI; every placed instance gets a new TileChargingPad as its tile
 * entity.
 */
package com.zaltafen.block;

import com.zaltafen.tile.TileChargingPad;

import net.minecraft.block.state.IBlockState;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

/**
 * Зарядная площадка. Турбины закачивают в неё энергию, а она заряжает предметы игроков,
 * стоящих на ней. GUI нет.
 */
public class BlockChargingPad extends BlockMachine {

    public BlockChargingPad(String name) {
        // Passing -1 makes BlockMachine's right-click handler return false at once, so the click
        // is not consumed and no screen opens.
        super(name, -1);
    }

    @Override
    public TileEntity createTileEntity(World world, IBlockState state) {
        return new TileChargingPad();
    }
}
