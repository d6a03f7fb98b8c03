// Stand-in of Minecraft/Forge for this mod: time to register models and renderers.
package net.minecraftforge.client.event;

import net.minecraftforge.fml.common.eventhandler.Event;

public class ModelRegistryEvent extends Event {
}
