// Stand-in of Minecraft/Forge for this mod: an enchantment type, stored on stacks by numeric id.
package net.minecraft.enchantment;

import java.util.HashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class Enchantment extends IForgeRegistryEntry.Impl<Enchantment> {
    private static final Map<Integer, Enchantment> BY_ID = new HashMap<>();
    private static final Map<Enchantment, Integer> IDS = new HashMap<>();

    /** Gives the enchantment its numeric id and its registry name "minecraft:<name>". */
    public static Enchantment register(int id, String name, Enchantment enchantment) {
        enchantment.setRegistryName(new ResourceLocation(name));
        BY_ID.put(id, enchantment);
        IDS.put(enchantment, id);
        return enchantment;
    }

    @Nullable
    public static Enchantment func_185262_c(int id) {
        // Reading a field of Enchantments makes the JVM initialise that class before the lookup.
        net.minecraft.init.Enchantments.field_180313_o.getClass();
        return BY_ID.get(id);
    }

    public static int func_185258_b(Enchantment enchantment) {
        Integer id = IDS.get(enchantment);
        return id == null ? -1 : id;
    }

}
