// Stand-in of Minecraft/Forge for this mod: an attribute value computed from base and modifiers.
package net.minecraft.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

public class ModifiableAttributeInstance implements IAttributeInstance {
    private final IAttribute attribute;
    private double baseValue;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();

    public ModifiableAttributeInstance(IAttribute attribute) {
        this.attribute = attribute;
        this.baseValue = attribute.func_111110_b();
    }

    @Override
    public IAttribute func_111123_a() {
        return attribute;
    }

    @Override
    public double func_111125_b() {
        return baseValue;
    }

    @Override
    public void func_111128_a(double baseValue) {
        this.baseValue = baseValue;
    }

    @Override
    public double func_111126_e() {
        // Recomputed on every call with no cache; the result matches Minecraft's order of add,
        // add-base-multiple, then multiply.
        double value = baseValue;
        for (AttributeModifier m : modifiers.values()) {
            if (m.func_111169_c() == 0) value += m.func_111164_d();
        }
        double result = value;
        for (AttributeModifier m : modifiers.values()) {
            if (m.func_111169_c() == 1) result += value * m.func_111164_d();
        }
        for (AttributeModifier m : modifiers.values()) {
            if (m.func_111169_c() == 2) result *= 1.0D + m.func_111164_d();
        }
        return attribute.func_111109_a(result);
    }

    @Nullable
    @Override
    public AttributeModifier func_111127_a(UUID id) {
        return modifiers.get(id);
    }

    @Override
    public void func_111121_a(AttributeModifier modifier) {
        if (modifiers.containsKey(modifier.func_111167_a())) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
        modifiers.put(modifier.func_111167_a(), modifier);
    }

    @Override
    public void func_188479_b(UUID id) {
        modifiers.remove(id);
    }
}
