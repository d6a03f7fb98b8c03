// Stand-in of Minecraft/Forge for this mod: a 16x16 column of a world, seen through the world's maps.
package net.minecraft.world.chunk;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class Chunk {
    private final int x;
    private final int z;
    private final World world;

    public Chunk(World world, int x, int z) {
        this.world = world;
        this.x = x;
        this.z = z;
    }

    /** The tile entities that stand in this chunk. */
    public Map<BlockPos, TileEntity> func_177434_r() {
        // A fresh copy on each call, so changes to it never reach the world, where the game
        // returns the chunk's own map.
        Map<BlockPos, TileEntity> map = new HashMap<>();
        for (TileEntity te : world.field_147482_g) {
            BlockPos p = te.func_174877_v();
            if (p.func_177958_n() >> 4 == x && p.func_177952_p() >> 4 == z) {
                map.put(p, te);
            }
        }
        return map;
    }
}
