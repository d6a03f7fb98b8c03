// Stand-in of Minecraft/Forge for this mod: an attribute kind (max health, attack damage, ...).
package net.minecraft.entity.ai.attributes;

public interface IAttribute {
    String func_111108_a();

    double func_111110_b();

    double func_111109_a(double value);
}
