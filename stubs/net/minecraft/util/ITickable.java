// Stand-in of Minecraft/Forge for this mod: something updated every tick.
package net.minecraft.util;

public interface ITickable {
    void func_73660_a();
}
