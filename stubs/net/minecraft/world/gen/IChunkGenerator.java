// Stand-in of Minecraft/Forge for this mod: generates the terrain of chunks.
package net.minecraft.world.gen;

public interface IChunkGenerator {
}
