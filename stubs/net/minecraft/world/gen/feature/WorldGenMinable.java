// Stand-in of Minecraft/Forge for this mod: places one vein of ore blocks into stone.
package net.minecraft.world.gen.feature;

import java.util.Random;

import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class WorldGenMinable {
    private final IBlockState ore;
    private final int size;

    public WorldGenMinable(IBlockState ore, int size) {
        this.ore = ore;
        this.size = size;
    }

    /**
     * Walks size steps in random directions from 8 blocks east and south of the position, turning each
     * stone block it stands on into ore. Returns whether any block was placed.
     */
    public boolean func_180709_b(World world, Random random, BlockPos pos) {
        boolean placed = false;
        BlockPos p = pos.func_177982_a(8, 0, 8);
        for (int i = 0; i < size; i++) {
            // Any stone state counts here, polished kinds included, where the game's vein takes
            // only natural stone and fills a blob.
            if (world.func_180495_p(p).func_177230_c() == Blocks.field_150348_b) {
                placed |= world.func_180501_a(p, ore, 2);
            }
            p = p.func_177972_a(EnumFacing.field_82609_l[random.nextInt(6)]);
        }
        return placed;
    }
}
