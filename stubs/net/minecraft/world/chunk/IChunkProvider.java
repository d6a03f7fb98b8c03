// Stand-in of Minecraft/Forge for this mod: gives the chunks of a world.
package net.minecraft.world.chunk;

public interface IChunkProvider {
}
