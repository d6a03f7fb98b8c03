/*
 * Ore block whose drop item comes from a Supplier resolved on each func_180660_a call rather than
 * at construction. The base count is 1, and a positive fortune multiplies it by a random bonus.
 * The XP drop is drawn between minXp and maxXp.
 */
package com.zaltafen.block;

import com.zaltafen.ZaltaFen;

import java.util.Random;
import java.util.function.Supplier;

import net.minecraft.block.Block;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.item.Item;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

public class BlockCrystalOre extends Block {

    private final Supplier<Item> drop;
    private final int minXp;
    private final int maxXp;

    public BlockCrystalOre(String name, Supplier<Item> drop, int harvestLevel, float hardness, int minXp, int maxXp) {
        super(Material.field_151576_e);
        this.drop = drop;
        this.minXp = minXp;
        this.maxXp = maxXp;

        setRegistryName("zaltafen", name);
        func_149663_c("zaltafen." + name);
        func_149647_a(ZaltaFen.TAB);
        func_149711_c(hardness);
        func_149752_b(5);
        func_149672_a(SoundType.field_185851_d);
        setHarvestLevel("pickaxe", harvestLevel);
    }

    @Override
    public Item func_180660_a(IBlockState state, Random rand, int fortune) {
        return drop.get();
    }

    @Override
    public int func_149745_a(Random random) {
        // Fixed at 1, so func_149679_a below derives its counts from this single item.
        return 1;
    }

    @Override
    public int func_149679_a(int fortune, Random random) {

        if (fortune > 0) {
            // The bonus is clamped at 0, so the count ranges from 1 to fortune+1. Example: fortune
            // 2 gives nextInt(4) in 0..3, so the bonus is -1..2, clamped to 0, 0, 1 or 2, for
            // counts 1, 1, 2 or 3.
            int bonus = random.nextInt(fortune + 2) - 1;

            if (bonus < 0) {
                bonus = 0;
            }

            return func_149745_a(random) * (bonus + 1);
        } else {
            return func_149745_a(random);
        }
    }

    @Override
    public int getExpDrop(IBlockState state, IBlockAccess world, BlockPos pos, int fortune) {
        // Uses the world's random when the access is a World, and otherwise a new Random.
        Random rand = world instanceof World ? ((World) world).field_73012_v : new Random();

        // Passes minXp and maxXp unchanged to MathHelper.func_76136_a, so their order is left to
        // the caller.
        return MathHelper.func_76136_a(rand, minXp, maxXp);
    }
}
