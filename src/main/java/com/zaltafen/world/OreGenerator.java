/*
 * A world-generation hook that scatters veins of three mod ores through each populated overworld
 * chunk, using WorldGenMinable. generate chooses the numbers for each ore, and veins turns them
 * into random positions inside the chunk's block range. The same Random drives both where a vein
 * sits and how it is shaped, so the output depends on the order of these calls.
 */
package com.zaltafen.world;

import com.zaltafen.init.ModBlocks;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.chunk.IChunkProvider;
import net.minecraft.world.gen.IChunkGenerator;
import net.minecraft.world.gen.feature.WorldGenMinable;
import net.minecraftforge.fml.common.IWorldGenerator;

/**
 * Жилы кристальных руд в камне верхнего мира: кобальт, палладий, адамантит — каждая следующая
 * реже, мельче и глубже.
 */
public class OreGenerator implements IWorldGenerator {

    @Override
    public void generate(Random random, int chunkX, int chunkZ, World world,
                         IChunkGenerator chunkGenerator, IChunkProvider chunkProvider) {
        // Overworld only (dimension 0).
        if (world.field_73011_w.getDimension() != 0) return;
        // Arguments: ore, blocks per vein, veins per chunk, lowest and highest y (exclusive).
        veins(world, random, chunkX, chunkZ, ModBlocks.COBALT_ORE, 8, 6, 8, 48);
        // Cobalt above gets 6 veins of 8 blocks at y 8 to 47. Palladium gets 4 veins of 6 at y 6
        // to 31, and adamantite gets 2 veins of 4 at y 4 to 15.
        veins(world, random, chunkX, chunkZ, ModBlocks.PALLADIUM_ORE, 6, 4, 6, 32);
        veins(world, random, chunkX, chunkZ, ModBlocks.ADAMANTITE_ORE, 4, 2, 4, 16);
    }

    private static void veins(World world, Random random, int chunkX, int chunkZ, Block ore,
                              int size, int count, int minY, int maxY) {
        // WorldGenMinable replaces only stone. It adds +8 itself, which centres the veins in the 2x2 chunks that are
        // loaded while this chunk is populated, so no further chunk gets loaded.
        WorldGenMinable gen = new WorldGenMinable(ore.func_176223_P(), size);
        // One generator object serves every vein of an ore; only the position changes between
        // calls.
        for (int i = 0; i < count; i++) {
            // x and z fall in 16*chunk to 16*chunk+15, and y is minY + nextInt(maxY - minY), so
            // maxY must exceed minY or nextInt throws. For example, cobalt at chunkX 2 gives x in
            // 32..47 and y in 8..47.
            BlockPos pos = new BlockPos(chunkX * 16 + random.nextInt(16),
                    minY + random.nextInt(maxY - minY), chunkZ * 16 + random.nextInt(16));
            gen.func_180709_b(world, random, pos);
        }
    }
}
