// Stand-in of Minecraft/Forge for this mod: tile entity names, world generators and smelting recipes.
package net.minecraftforge.fml.common.registry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraft.world.chunk.IChunkProvider;
import net.minecraft.world.gen.IChunkGenerator;
import net.minecraftforge.fml.common.IWorldGenerator;

public class GameRegistry {
    private static final Map<ResourceLocation, Class<? extends TileEntity>> TILE_BY_NAME = new HashMap<>();
    private static final Map<Class<? extends TileEntity>, ResourceLocation> TILE_NAMES = new HashMap<>();
    private static final List<IWorldGenerator> WORLD_GENERATORS = new ArrayList<>();
    private static final Map<IWorldGenerator, Integer> WORLD_GENERATOR_WEIGHTS = new HashMap<>();
    private static final Map<Item, SmeltingResult> SMELTING = new LinkedHashMap<>();

    /** A smelting output and the experience it gives. */
    public record SmeltingResult(ItemStack output, float experience) {
    }

    public static void registerTileEntity(Class<? extends TileEntity> tileEntityClass, ResourceLocation key) {
        if (TILE_BY_NAME.containsKey(key)) {
            throw new IllegalArgumentException("Duplicate tile entity id " + key);
        }
        TILE_BY_NAME.put(key, tileEntityClass);
        TILE_NAMES.put(tileEntityClass, key);
    }

    /** The registered tile entity ids. */
    public static java.util.Set<ResourceLocation> getTileEntityKeys() {
        return TILE_BY_NAME.keySet();
    }

    /** The id a tile entity class is saved under, or null if not registered. */
    @Nullable
    public static ResourceLocation getTileEntityKey(Class<? extends TileEntity> tileEntityClass) {
        return TILE_NAMES.get(tileEntityClass);
    }

    /** Generators run by generateWorld, lighter weight first. */
    public static void registerWorldGenerator(IWorldGenerator generator, int weight) {
        WORLD_GENERATOR_WEIGHTS.put(generator, weight);
        WORLD_GENERATORS.add(generator);
        WORLD_GENERATORS.sort((a, b) -> Integer.compare(WORLD_GENERATOR_WEIGHTS.get(a), WORLD_GENERATOR_WEIGHTS.get(b)));
    }

    /** Runs every registered world generator on one chunk, each with a Random seeded from the world seed and the chunk position. */
    public static void generateWorld(int chunkX, int chunkZ, World world, IChunkGenerator chunkGenerator, IChunkProvider chunkProvider) {
        long worldSeed = world.func_72905_C();
        Random seeds = new Random(worldSeed);
        // Forge writes nextLong() >> 2 + 1L, a shift by three bits with no added one, so chunk
        // seeds here differ from Forge's.
        long xSeed = (seeds.nextLong() >> 2) + 1L;
        long zSeed = (seeds.nextLong() >> 2) + 1L;
        long chunkSeed = (xSeed * chunkX + zSeed * chunkZ) ^ worldSeed;
        for (IWorldGenerator generator : List.copyOf(WORLD_GENERATORS)) {
            generator.generate(new Random(chunkSeed), chunkX, chunkZ, world, chunkGenerator, chunkProvider);
        }
    }

    public static void addSmelting(Block input, ItemStack output, float experience) {
        // A later recipe for the same block replaces the earlier one; Forge keeps the first and
        // ignores the conflicting one.
        SMELTING.put(Item.func_150898_a(input), new SmeltingResult(output, experience));
    }

    /** The smelting result of the input's item, or null. */
    @Nullable
    public static SmeltingResult getSmeltingResult(ItemStack input) {
        return input.func_190926_b() ? null : SMELTING.get(input.func_77973_b());
    }
}
