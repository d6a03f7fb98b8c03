// Stand-in of Minecraft/Forge for this mod: the value type of a synced data key.
package net.minecraft.network.datasync;

/**
 * No read, write or copy methods, unlike Minecraft's.
 */
public interface DataSerializer<T> {
}
