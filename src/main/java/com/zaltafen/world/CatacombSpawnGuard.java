/*
 * Blocks mob spawns near catacombs. On the server, any spawn check for a creature other than a
 * catacomb mob is denied when a catacomb spawner tile sits in an already loaded chunk within two
 * chunks of the spawn and no more than 24 blocks above or below it.
 */
package com.zaltafen.world;

import com.zaltafen.entity.EntityCatacombMob;
import com.zaltafen.tile.TileCatacombSpawner;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.chunk.Chunk;
import net.minecraftforge.event.entity.living.LivingSpawnEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.Event;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

@Mod.EventBusSubscriber(modid = "zaltafen")
public final class CatacombSpawnGuard {

    /** Search radius in chunks around the spawn position. */
    private static final int CHUNKS = 2;
    /** Maximum vertical distance to a spawner, in blocks. */
    private static final int VERTICAL = 24;

    @SubscribeEvent
    public static void onCheckSpawn(LivingSpawnEvent.CheckSpawn event) {
        if (event.getEntityLiving() instanceof EntityCatacombMob || event.getWorld().field_72995_K) return;
        // Flooring puts negative coordinates in the right block, so -0.5 becomes -1 rather than 0.
        int x = (int) Math.floor(event.getX());
        int y = (int) Math.floor(event.getY());
        int z = (int) Math.floor(event.getZ());
        if (nearCatacombs(event.getWorld(), x, y, z)) {
            event.setResult(Event.Result.DENY);
        }
    }

    /**
     * Does a catacomb spawner lie nearby. Only chunks that are already
     * loaded are checked, so none get loaded or generated here.
     */
    public static boolean nearCatacombs(World world, int x, int y, int z) {
        // The arithmetic shift floors negatives too: x 35 gives chunk 2 and x -1 gives chunk -1.
        // The loops then scan a 5 by 5 chunk square, which is chunks 0 to 4 around chunk 2.
        int cx = x >> 4;
        int cz = z >> 4;
        for (int dx = -CHUNKS; dx <= CHUNKS; dx++) {
            for (int dz = -CHUNKS; dz <= CHUNKS; dz++) {
                // The loaded check uses the chunk's corner block and runs before the chunk is
                // fetched.
                if (!world.func_175667_e(new BlockPos((cx + dx) << 4, 64, (cz + dz) << 4))) continue;
                Chunk chunk = world.func_72964_e(cx + dx, cz + dz);
                for (TileEntity te : chunk.func_177434_r().values()) {
                    if (te instanceof TileCatacombSpawner
                            && Math.abs(te.func_174877_v().func_177956_o() - y) <= VERTICAL) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private CatacombSpawnGuard() {
    }
}
