// Stand-in of Minecraft/Forge for this mod: an attribute with a default and a clamping range.
package net.minecraft.entity.ai.attributes;

public class RangedAttribute implements IAttribute {
    private final String name;
    private final double defaultValue;
    private final double min;
    private final double max;

    /**
     * Unlike Minecraft's constructor, this one never checks that min ≤ max and the default lies
     * within them.
     */
    public RangedAttribute(String name, double defaultValue, double min, double max) {
        this.name = name;
        this.defaultValue = defaultValue;
        this.min = min;
        this.max = max;
    }

    @Override
    public String func_111108_a() {
        return name;
    }

    @Override
    public double func_111110_b() {
        return defaultValue;
    }

    @Override
    public double func_111109_a(double value) {
        return Math.max(min, Math.min(max, value));
    }
}
