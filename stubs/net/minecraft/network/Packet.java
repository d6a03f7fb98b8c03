// Stand-in of Minecraft/Forge for this mod: a vanilla packet (a plain data holder here).
package net.minecraft.network;

/**
 * Has no read, write or process methods, unlike Minecraft's Packet.
 */
public interface Packet<T extends INetHandler> {
}
