// Stand-in of Minecraft/Forge for this mod: which hand holds an item.
package net.minecraft.util;

public enum EnumHand {
    MAIN_HAND,
    OFF_HAND
}
