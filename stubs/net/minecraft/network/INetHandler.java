// Stand-in of Minecraft/Forge for this mod: one side's handler of a connection.
package net.minecraft.network;

/**
 * Declares no disconnect callback, unlike Minecraft's, which has one taking the reason.
 */
public interface INetHandler {
}
