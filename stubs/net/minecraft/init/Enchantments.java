// Stand-in of Minecraft/Forge for this mod: the vanilla enchantments the mod refers to.
package net.minecraft.init;

import net.minecraft.enchantment.Enchantment;

public class Enchantments {
    /**
     * Stub enchantments from vanilla 1.12.2 used by the mod.
     */
    public static final Enchantment field_180313_o = Enchantment.register(19, "knockback", new Enchantment());
    public static final Enchantment field_185306_r = Enchantment.register(33, "silk_touch", new Enchantment());
    public static final Enchantment field_185308_t = Enchantment.register(35, "fortune", new Enchantment());
    public static final Enchantment field_185312_x = Enchantment.register(51, "infinity", new Enchantment());
}
