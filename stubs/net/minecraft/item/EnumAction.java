// Stand-in of Minecraft/Forge for this mod: the animation of an item in use.
package net.minecraft.item;

public enum EnumAction {
    NONE,
    EAT,
    DRINK,
    BLOCK,
    BOW
}
