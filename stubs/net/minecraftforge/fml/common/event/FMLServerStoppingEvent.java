// Stand-in of Minecraft/Forge for this mod: lifecycle event when the server stops.
package net.minecraftforge.fml.common.event;

public class FMLServerStoppingEvent extends FMLStateEvent {
}
