// Stand-in of Minecraft/Forge for this mod: something with a lower-case name.
package net.minecraft.util;

public interface IStringSerializable {
    String func_176610_l();
}
