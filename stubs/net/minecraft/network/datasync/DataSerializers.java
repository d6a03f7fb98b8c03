// Stand-in of Minecraft/Forge for this mod: the synced data value types the mod uses.
package net.minecraft.network.datasync;

import net.minecraft.item.ItemStack;

public class DataSerializers {
    /**
     * These are empty and not entered in any registry, unlike Minecraft's, which register each
     * with an id.
     */
    public static final DataSerializer<Byte> field_187191_a = new DataSerializer<Byte>() { };
    public static final DataSerializer<Integer> field_187192_b = new DataSerializer<Integer>() { };
    public static final DataSerializer<Float> field_187193_c = new DataSerializer<Float>() { };
    public static final DataSerializer<ItemStack> field_187196_f = new DataSerializer<ItemStack>() { };
    public static final DataSerializer<Boolean> field_187198_h = new DataSerializer<Boolean>() { };
}
