// Stand-in of Minecraft/Forge for this mod: lifecycle event after the registry events.
package net.minecraftforge.fml.common.event;

public class FMLInitializationEvent extends FMLStateEvent {
}
