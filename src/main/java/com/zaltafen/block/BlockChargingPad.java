package com.zaltafen.block;

import com.zaltafen.ZaltaFen;
import com.zaltafen.tile.TileChargingPad;

import net.minecraft.block.Block;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

/**
 * Зарядная площадка. Турбины закачивают в неё энергию, а она заряжает предметы игроков,
 * стоящих на ней. GUI нет.
 */
public class BlockChargingPad extends Block {

    public BlockChargingPad(String name) {
        super(Material.field_151573_f);
        setRegistryName("zaltafen", name);
        func_149663_c("zaltafen." + name);
        func_149647_a(ZaltaFen.TAB);
        func_149711_c(4.0F);
        func_149752_b(15.0F);
        func_149672_a(SoundType.field_185852_e);
        setHarvestLevel("pickaxe", 2);
    }

    @Override
    public boolean hasTileEntity(IBlockState state) {
        return true;
    }

    @Override
    public TileEntity createTileEntity(World world, IBlockState state) {
        return new TileChargingPad();
    }
}
