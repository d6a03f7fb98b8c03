// Stand-in of Minecraft/Forge for this mod: order in which subscribers run (first to last).
package net.minecraftforge.fml.common.eventhandler;

public enum EventPriority {
    HIGHEST, HIGH, NORMAL, LOW, LOWEST
}
