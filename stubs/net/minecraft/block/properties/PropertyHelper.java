// Stand-in of Minecraft/Forge for this mod: the common part of block state properties.
package net.minecraft.block.properties;

/**
 * Properties are compared by identity here; Minecraft compares name and value class.
 */
public abstract class PropertyHelper<T extends Comparable<T>> implements IProperty<T> {
    private final String name;

    protected PropertyHelper(String name) {
        this.name = name;
    }

    @Override
    public String func_177701_a() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
