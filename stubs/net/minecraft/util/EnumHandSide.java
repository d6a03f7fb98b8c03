// Stand-in of Minecraft/Forge for this mod: left or right side of a body.
package net.minecraft.util;

public enum EnumHandSide {
    LEFT,
    RIGHT
}
