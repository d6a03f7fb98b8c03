// Stand-in of Minecraft/Forge for this mod: outcome of an item or block use.
package net.minecraft.util;

public enum EnumActionResult {
    SUCCESS,
    PASS,
    FAIL
}
