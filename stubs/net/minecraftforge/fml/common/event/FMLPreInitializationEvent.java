// Stand-in of Minecraft/Forge for this mod: first lifecycle event (before the registry events).
package net.minecraftforge.fml.common.event;

/**
 * Unlike Forge, this offers no suggested config file and no mod log.
 */
public class FMLPreInitializationEvent extends FMLStateEvent {
}
