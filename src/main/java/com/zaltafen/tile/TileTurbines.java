/*
 * Three concrete turbines that differ only in how they compute output: by counting water or lava
 * on the six faces, or from altitude, sky access and weather. The base class caches each result
 * for 20 ticks.
 */
package com.zaltafen.tile;

import net.minecraft.block.material.Material;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;

public final class TileTurbines {

    /** Output per adjacent water block. */
    public static class Hydro extends TileTurbine {
        @Override
        protected int computeGeneration() {
            // There are six faces at most, so output ranges from 0 to 24.
            return 4 * countAround(this, Material.field_151586_h);
        }
    }

    /** Output per adjacent lava block. */
    public static class Thermal extends TileTurbine {
        @Override
        protected int computeGeneration() {
            // Six lava faces give at most 60.
            return 10 * countAround(this, Material.field_151587_i);
        }
    }

    /**
     * Output from altitude and weather — higher up the better, rain and
     * thunderstorm boost output. Needs sky access.
     */
    public static class Wind extends TileTurbine {
        @Override
        protected int computeGeneration() {
            int y = field_174879_c.func_177956_o();
            if (y < 64 || !field_145850_b.func_175678_i(field_174879_c.func_177984_a())) return 0;

            // Integer division runs before the cap: at y 100 the base is 2 + 36/4 = 11, and the
            // cap of 30 is reached from y 176.
            float gen = Math.min(30, 2 + (y - 64) / 4);
            // Thunder is checked first, so a storm doubles the output instead of taking the rain
            // bonus; 11 becomes 22.
            if (field_145850_b.func_72911_I()) {
                gen *= 2f;
            } else if (field_145850_b.func_72896_J()) {
                gen *= 1.5f;
            }
            return (int) gen;
        }
    }

    static int countAround(TileTurbine tile, Material material) {
        int count = 0;
        for (EnumFacing side : EnumFacing.field_82609_l) {
            BlockPos p = tile.func_174877_v().func_177972_a(side);
            if (tile.func_145831_w().func_180495_p(p).func_185904_a() == material) count++;
        }
        return count;
    }

    private TileTurbines() {
    }
}
