/*
 * A plain iron-material block that needs an iron pickaxe or better to mine and can serve as a
 * beacon base.
 */
package com.zaltafen.block;

import com.zaltafen.ZaltaFen;

import net.minecraft.block.Block;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;

/** Монолит — блок, годный в основание маяка. */
public class BlockMonolith extends Block {

    public BlockMonolith(String name) {
        super(Material.field_151573_f);
        setRegistryName("zaltafen", name);
        func_149663_c("zaltafen." + name);
        func_149647_a(ZaltaFen.TAB);
        func_149711_c(5.0F);
        func_149752_b(10.0F);
        func_149672_a(SoundType.field_185853_f);
        setHarvestLevel("pickaxe", 2);
    }

    @Override
    public boolean isBeaconBase(IBlockAccess world, BlockPos pos, BlockPos beacon) {
        // Answers true for every position and beacon, so it counts in any layer of a beacon
        // pyramid.
        return true;
    }
}
