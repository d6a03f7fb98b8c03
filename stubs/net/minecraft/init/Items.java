// Stand-in of Minecraft/Forge for this mod: the vanilla items the mod refers to.
package net.minecraft.init;

import net.minecraft.item.Item;
import net.minecraft.item.ItemMonsterPlacer;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public class Items {
    public static final Item field_190931_a = register("air", new Item());
    public static final Item field_151032_g = register("arrow", new Item());
    public static final Item field_151133_ar = register("bucket", new Item().func_77625_d(16));
    public static final Item field_151131_as = register("water_bucket", new Item().func_77625_d(1));
    public static final Item field_151100_aR = register("dye", new Item().func_77627_a(true));
    public static final Item field_185160_cR = register("elytra", new Item().func_77656_e(432));

    static {
        // Named only by id in the mod's default kits file (config/decacraft_kits.json).
        register("cooked_beef", new Item());
        register("golden_apple", new Item().func_77627_a(true));
        // The spawn egg of each entity registered with one; its tag names the entity.
        register("spawn_egg", new ItemMonsterPlacer());
    }

    private static Item register(String name, Item item) {
        // Uses the registry name as the translation key, unlike vanilla, where keys often differ,
        // such as water_bucket's bucketWater.
        item.func_77655_b(name).setRegistryName("minecraft", name);
        ForgeRegistries.ITEMS.register(item);
        return item;
    }
}
