// Stand-in of Minecraft/Forge for this mod: an entity's value of one attribute with its modifiers.
package net.minecraft.entity.ai.attributes;

import java.util.UUID;

import javax.annotation.Nullable;

public interface IAttributeInstance {
    IAttribute func_111123_a();

    double func_111125_b();

    void func_111128_a(double baseValue);

    double func_111126_e();

    @Nullable
    AttributeModifier func_111127_a(UUID id);

    void func_111121_a(AttributeModifier modifier);

    void func_188479_b(UUID id);
}
