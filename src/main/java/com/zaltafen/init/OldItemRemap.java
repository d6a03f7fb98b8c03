package com.zaltafen.init;

import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

/**
 * Remaps missing {@code module_*} item ids of this mod to current registry
 * names: any {@code module_matter*} id goes to {@code module_matter},
 * {@code module_dark_shield} goes to {@code module_dark_shield_1}, and any
 * other id with a numeric suffix goes to the id without it. Anything
 * unresolved is left alone.
 */
@Mod.EventBusSubscriber(modid = "zaltafen")
public final class OldItemRemap {

    @SubscribeEvent
    public static void onMissingItems(RegistryEvent.MissingMappings<Item> event) {
        for (RegistryEvent.MissingMappings.Mapping<Item> mapping : event.getAllMappings()) {
            ResourceLocation key = mapping.key;
            // Only ids in this mod's namespace are touched. Other mods' missing ids pass through
            // unchanged.
            if (!"zaltafen".equals(key.func_110624_b())) continue;
            Item target = replacement(key.func_110623_a());
            // With no replacement, the mapping is left as it is.
            if (target != null) mapping.remap(target);
        }
    }

    private static Item replacement(String path) {
        if (!path.startsWith("module_")) return null;
        // This check is a prefix match, so every module_matter variant goes to one item.
        if (path.startsWith("module_matter")) return item("module_matter");
        // This case must come before the suffix strip, because the bare id has no number to strip.
        if (path.equals("module_dark_shield")) return item("module_dark_shield_1");
        // Mechanical tier-suffix strip: module_haste_7 -> module_haste.
        String stripped = path.replaceAll("_\\d+$", "");
        if (!stripped.equals(path)) return item(stripped);
        return null;
    }

    private static Item item(String path) {
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation("zaltafen", path));
    }

    private OldItemRemap() {
    }
}
